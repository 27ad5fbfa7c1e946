/*
 * Inflates the launch pad layout and exposes the pad image's width and position to callers that
 * need them.
 */
package com.belvino.batterysp.modules.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.niuniu.speed.R;

/**
 * RocketLauncher是火箭发射器的布局
 */
public class RocketLauncher extends LinearLayout {

    /**
     * 发射台的图片
     */
    public ImageView launcherImage;


    /**
     * RocketLauncher的构造函数，渲染和配置RocketLauncher的布局.
     */
    public RocketLauncher(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.launcher, this);
        launcherImage = findViewById(R.id.launcher_img);
        final int ICON_WIDTH = launcherImage.getLayoutParams().width;
        final int ICON_HEIGHT = launcherImage.getLayoutParams().height;

    }

    /**
     * The measured width, which is 0 until the layout has been done.
     */
    public int getImgWidth() {
        return launcherImage.getWidth();
    }

    /**
     * getX is relative to the image's parent view and includes any translation, so it is not a
     * screen coordinate.
     */
    public int getImgParX() {
        return (int) launcherImage.getX();
    }

    public int getImgParY() {
        return (int) launcherImage.getY();
    }

    public void setHighlighted(boolean highlighted) {
    }

}
