/*
 * Shows a rotating scan image. After XML inflation the view fills itself from its own layout and
 * loads a rotate animation that runs at even speed. Callers start or stop the animation, and
 * detaching from the window stops it.
 */
package com.belvino.batterysp.modules.viruskillnew.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvino.niuniu.speed.R;

public class LeiDaView_1 extends RelativeLayout {

    public ImageView scanImage;
    public Animation rotateAnimation;

    public LeiDaView_1(Context context) {
        this(context, null);
    }

    public LeiDaView_1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeiDaView_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs the inner layout to be inflated already, because the scan image is looked up among
     * this view's children.
     */
    public final void initViews() {
        scanImage = findViewById(R.id.iv_virus_scan);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_scan_virus);
        // 设置匀速变换
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }


    @Override
    public void onDetachedFromWindow() {
        stopScanAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The children come from this layout, so scanImage and rotateAnimation are set only when
        // the view is inflated from XML; start and stop throw a NullPointerException otherwise.
        inflate(getContext(), R.layout.ly_leida_view_1, this);

        initViews();
    }


    public void stopScanAnimation() {
        scanImage.clearAnimation();
    }

    public void startScanAnimation() {
        scanImage.clearAnimation();
        scanImage.startAnimation(rotateAnimation);
    }


}
