/*
 * Renders a frosted copy of another view: each draw paints sourceView into a small bitmap shrunk
 * by downsampleFactor, runs ScriptIntrinsicBlur over it, draws the result scaled back up at the
 * source's offset, and then fills with overlayColor. prepareBuffers owns the bitmaps, the canvas
 * and the allocations, and rebuilds them when dirty is set or the source size changes; blurImage
 * then uses them. The RenderScript context follows the window: it is destroyed on detach and made
 * again on attach. When cropBottom is not -1, only a bottom strip of the blur is kept and drawn.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belvino.batterysp.R;
import com.belvino.batterysp.util.StringResolver;

/**
 * Draws a blurred, downsampled copy of a source view with a color overlay,
 * using RenderScript.
 */
public class BlurringView extends View {

    /**
     * Forces prepareBuffers to rebuild on the next draw; it is set by a new downsample factor, a
     * re-created RenderScript or a crop.
     */
    public boolean dirty;

    public RenderScript renderScript;
    public Bitmap sourceBitmap;
    public Bitmap blurredBitmap;
    public Canvas blurCanvas;

    public Allocation inputAllocation;
    public Allocation outputAllocation;

    public ScriptIntrinsicBlur blurScript;

    public int lastWidth, lastHeight;

    public View sourceView;

    public int overlayColor;
    public int downsampleFactor;
    public int blurRadius;
    /**
     * Height in dp of the bottom strip to keep; -1 keeps the whole blurred bitmap.
     */
    public int cropBottom = -1;

    public BlurringView(final Context context) {
        this(context, null);
    }

    public static int dpToPx(Context context,float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public BlurringView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        int defaultOverlayColor = Color.parseColor(StringResolver.decode(""));
        initRenderScript(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        // Style attributes are read by index: 0 is the radius (default 11), 1 the downsample
        // factor (default 6) and 2 the overlay color. initRenderScript must run first, because
        // setBlurRadius calls the blur script.
        setBlurRadius(a.getInt(0, 11));
        setDownsampleFactor(a.getInt(1, 6));
        setOverlayColor(a.getColor(2, defaultOverlayColor));

        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (renderScript == null) {
            // After a detach has destroyed the old context, a new script is made, the radius is
            // applied to it again, and dirty makes prepareBuffers build allocations against the
            // new context.
            initRenderScript(getContext());
            setBlurRadius(blurRadius);
            dirty = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceView != null) {
            boolean surfaceReady = prepareBuffers();
            if (surfaceReady) {
                // Clears the small bitmap to the source's plain background color, or to
                // transparent, so nothing from the previous frame shows where the source draws
                // nothing.
                if (sourceView.getBackground() != null
                        && sourceView.getBackground() instanceof ColorDrawable) {
                    sourceBitmap.eraseColor(((ColorDrawable) sourceView.getBackground()).getColor());
                } else {
                    sourceBitmap.eraseColor(0);
                }

                sourceView.draw(blurCanvas);

              // The crop is converted to pixels and then divided by the factor to match the small
              // bitmap; for 30 dp at density 3 with factor 6, that is 90 / 6 = 15 rows.
              if(cropBottom!=-1){
                  blurImage(dpToPx(getContext(),cropBottom) / downsampleFactor);
              }else{
                  blurImage(cropBottom);
              }

                canvas.save();
                // Moves to the source's position relative to this view and scales up by the
                // factor, undoing blurCanvas's 1/factor scale. The bitmap is placed at the source
                // bitmap's height minus its own, so a cropped strip lines up with the bottom; an
                // uncropped one gets offset 0.
                canvas.translate(sourceView.getX() - this.getX(),
                        sourceView.getY() - this.getY());

                canvas.scale(downsampleFactor, downsampleFactor);
                canvas.drawBitmap(blurredBitmap, 0, sourceBitmap.getHeight() - blurredBitmap.getHeight(), null);
                canvas.restore();
            }
            // The overlay is drawn whenever a source is set, even if the buffers could not be
            // prepared.
            canvas.drawColor(overlayColor);
        }
    }

    /**
     * @param radius radius in 0..25 range
     */
    public void setBlurRadius(int radius) {
        blurRadius = radius;
        blurScript.setRadius(radius);
    }

    /**
     * @param factor > 0 values
     */
    public void setDownsampleFactor(int factor) {
        // Rejects zero or negative values before they reach the divisions in prepareBuffers;
        // setting the same factor again does not mark the buffers dirty.
        if (factor <= 0) {
            throw new IllegalArgumentException(StringResolver.decode(""));
        }
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            dirty = true;
        }
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    public final void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
    }

    public boolean prepareBuffers() {
        int width = sourceView.getWidth();
        int height = sourceView.getHeight();

        if (blurCanvas == null || dirty || lastWidth != width || lastHeight != height) {
            dirty = false;

            lastWidth = width;
            lastHeight = height;

            // For a 1080 x 600 source with factor 6 this gives 180 x 100, which the padding below
            // turns into 184 x 104; 4 is always added, so the result is a multiple of 4 above the
            // quotient even when the quotient already was one.
            int scaledWidth = width / downsampleFactor;
            int scaledHeight = height / downsampleFactor;

            // pad to a multiple of 4
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;

            // Bitmaps are reused when the padded size is unchanged; a smaller cropped
            // blurredBitmap fails this check, so both are made again.
            if (blurredBitmap == null || blurredBitmap.getWidth() != scaledWidth
                    || blurredBitmap.getHeight() != scaledHeight) {

                sourceBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                if (sourceBitmap == null) {
                    return false;
                }

                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                if (blurredBitmap == null) {
                    return false;
                }
            }

            // The canvas and allocations are remade on every rebuild, even when the bitmaps were
            // kept, because the rebuild may follow a new RenderScript context.
            blurCanvas = new Canvas(sourceBitmap);
            blurCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);

            inputAllocation = Allocation.createFromBitmap(renderScript, sourceBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        }
        return true;
    }
    /**
     * Keeps the bottom bottomCrop rows across the full width; for a 184-row bitmap and 15 rows,
     * the copy starts at row 169. The input is recycled when a different bitmap comes back, so the
     * caller must use the returned one. A crop taller than the bitmap makes createBitmap throw.
     */
    public final Bitmap cropBitmap(Bitmap button, int bottomCrop) {
        if (button == null) {
            return null;
        }

        final int buttonWidth = button.getWidth();
        final int buttonHeight = button.getHeight();
        final int cropHeight = bottomCrop;

        // 指定裁剪的区域
        // 取整个宽度，只裁剪底部高度
        final int startX = 0;  // 从左边开始
        final int startY = buttonHeight - cropHeight;  // 从指定的底部位置开始
        final int width = buttonWidth;  // 取整个宽度
        final int height = cropHeight;  // 只取底部指定高度

        // 使用 Bitmap.createBitmap 进行裁剪
        Bitmap croppedBitmap = Bitmap.createBitmap(button, startX, startY, width, height, null, false);

        // 如果传入的 bitmap 不等于复制图像时，并且没有被回收我们再回收它们
        if (button != null && !button.equals(croppedBitmap) && !button.isRecycled()) {
            button.recycle();
        }

        return croppedBitmap;
    }
    public void blurImage(int bottomCrop) {
        try {
            // Copies in, blurs into the output allocation and copies back into blurredBitmap; any
            // exception, such as a crop taller than the bitmap, is printed and leaves
            // blurredBitmap uncropped.
            inputAllocation.copyFrom(sourceBitmap);
            blurScript.setInput(inputAllocation);
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(blurredBitmap);

            if(bottomCrop!=-1){
                blurredBitmap =cropBitmap(blurredBitmap,bottomCrop);
                // the cropped bitmap is smaller: the buffers are made again at full size on the next draw
                dirty = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
