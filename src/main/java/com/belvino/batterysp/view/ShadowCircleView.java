/*
 * Draws a filled circle with a soft shadow at the view's center and switches to a darker fill
 * while pressed. setColor stores the base color and derives the pressed and shadow colors from it.
 * drawableStateChanged redraws when the press state changes, and onDraw picks the fill color and
 * sizes the shadow from the radius.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShadowCircleView extends View {
    public int color;
    public float radius;
    public Paint paint;
    public int pressedColor;
    public int shadowColor;

    public ShadowCircleView(Context context) {
        this(context, null);
    }

    public ShadowCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        setColor(0xffff0000);
        // A software layer is used so the shadow layer set in onDraw is drawn around the circle;
        // hardware-accelerated canvases ignore shadow layers on shapes on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        // Being clickable lets the view enter the pressed state that onDraw checks.
        setClickable(true);
    }

    /**
     * 计算按下时的颜色值, 在原色彩的基础上加深20%
     */
    public final void computePressedColor() {
        // Keeps the top (alpha) byte and scales each of the three lower bytes by 0.8. For example,
        // 0xffff0000 becomes 0xffcc0000, since 0xff * 0.8 = 204 = 0xcc.
        int r = (color >> 24) << 24;
        int g = (int) ((((color >> 16) & 0xff) * 0.8F)) << 16;
        int b = (int) ((((color >> 8) & 0xff) * 0.8F)) << 8;
        int a = (int) (((color & 0xff) * 0.8F));
        pressedColor = (r | g | b | a);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (radius == 0f) {
            // Computed only while the radius is zero, from the measured width: a width of 200
            // gives 100 * 0.65 = 65. A later size change keeps the old value unless
            // setCircleRadius(0) resets it.
            radius = getMeasuredWidth() / 2f * 0.65f;
        }
        paint.setColor(isPressed() ? pressedColor : color);
        if (!isInEditMode()) {
            // The shadow blur is half the radius with no offset, and it is skipped in the layout
            // editor preview.
            paint.setShadowLayer(radius / 2f, 0, 0, shadowColor);
        }
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
    }

    public void setCircleRadius(float radius) {
        // No redraw is requested, so the new radius shows on the next draw.
        this.radius = radius;
    }

    public void setColor(int color) {
        this.color = color;
        computePressedColor();
        computeShadowColor();
        postInvalidate();
    }

    /**
     * 计算阴影的颜色值, 通过color值修改透明度(alpha)
     */
    public final void computeShadowColor() {
        // Replaces the alpha with 0x5f and keeps the RGB, so 0xffff0000 gives 0x5fff0000.
        shadowColor = ((0x5f) << 24) | (color & 0xFFFFFF);
    }
}
