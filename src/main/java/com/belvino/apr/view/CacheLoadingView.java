/*
 * Draws a rotating loading bitmap until finishLoading is set, and from then on draws like a plain
 * AppCompatImageView. While loading, each onDraw advances angle by 5 degrees and draws the bitmap
 * rotated about the view centre in a fixed 20dp square. It then calls invalidate so the next frame
 * follows.
 */
package com.belvino.apr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.gd.apr.R;
import com.belvino.batterysp.util.ScreenUtils2;

public class CacheLoadingView extends android.support.v7.widget.AppCompatImageView {

    public final Bitmap loadingBitmap;
    public Paint paint;
    public Rect rect;
    public int angle = 0;

    /**
     * Read at the start of every onDraw. Once it is true, the next frame skips invalidate and the
     * spinning stops.
     */
    public boolean finishLoading = false;

    public boolean getFinishLoading() {
        return finishLoading;
    }

    public void setFinishLoading(boolean finishLoading) {
        this.finishLoading = finishLoading;
    }

    public CacheLoadingView(Context context) {
        this(context, null);
    }

    public CacheLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.am_cl_loading);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new Rect();
        new Rect();

        // The field initialisers for width and height run before this constructor body, so their 0
        // defaults are overwritten here.
        width = ScreenUtils2.dpToPx(getContext(), 20);
        height = ScreenUtils2.dpToPx(getContext(), 20);
    }

    public int width = 0;
    public int height = 0;

    @Override
    public void onDraw(Canvas canvas) {
        if (finishLoading) {
            super.onDraw(canvas);
            return;
        }

        angle += 5; //每次进来加5，不断地自转到360度循环

        // Starting from 0, the angle reaches 360 after 72 frames; the next step gives 365, which
        // resets to 0.
        if (angle > 360) {
            angle = 0;
        }
        int centerX = getWidth();
        int centerY = getHeight();

        // Moving the origin to the centre lets the rect sit around (0,0), so the rotation turns
        // about the centre; if dpToPx gives 40, rect becomes (-20,-20,20,20).
        canvas.translate(centerX / 2, centerY / 2);

        rect.set(-width / 2, -height / 2, width / 2, height / 2);

        // The save and restore pair keeps the rotation to this one bitmap.
        canvas.save();
        canvas.rotate(angle);
        canvas.drawBitmap(loadingBitmap, null, rect, paint); //每次画去画布上面最新状态下的内容，无需上次旋转的内容
        canvas.restore();

        canvas.save();

        invalidate(); ///就会不断地调用onDraw()方法
    }
}
