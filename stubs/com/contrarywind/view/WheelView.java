package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belvino.batterysp.util.WheelFlingListener;
import com.belvino.batterysp.util.WheelHandler;
import com.belvino.batterysp.util.WheelInertiaTask;
import com.belvino.batterysp.util.WheelScrollTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Android-PickerView's WheelView (the library is not served): a wheel of items that is dragged,
 * flung (WheelInertiaTask) and snapped to the nearest item (WheelScrollTask), driven by WheelHandler. It keeps
 * the member names its callers use: O8〇oO8〇88(float) flings, O8〇oO8〇88(u3007Ooo) snaps, Oo0() settles the
 * selected item.
 */
public class WheelView extends View {

    /** What started a snap to the nearest item. */
    public enum u3007Ooo {
        〇Ooo
    }

    public final Handler handler = new WheelHandler(this);
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final GestureDetector gestureDetector;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ScheduledFuture<?> future;
    public List<?> items = new ArrayList<>();
    public float totalScrollY;
    public float itemHeight;
    public float lastY;
    public int initPosition;
    public int selectedItem;
    public boolean loop;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        float density = getResources().getDisplayMetrics().density;
        // Item height is a fixed 40 dp and text a fixed 16 dp. Android-PickerView instead derives
        // item height from text size and line spacing, and reads sizes and colours from attrs.
        itemHeight = 40 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Flings the wheel with the given velocity. */
    public void O8〇oO8〇88(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new WheelInertiaTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Scrolls the wheel smoothly to the nearest item. */
    public void O8〇oO8〇88(u3007Ooo action) {
        cancelFuture();
        int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        offset = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** The wheel came to rest: the item under the middle is the selected one. */
    public void Oo0() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        selectedItem = loop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        invalidate();
    }

    public boolean isLoop() {
        return loop;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getItemsCount() {
        return items.size();
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is not clamped at the first and last items when loop is off. The
                // library stops the wheel at its ends.
                totalScrollY += lastY - event.getRawY();
                lastY = event.getRawY();
                invalidate();
                break;
            default:
                // Every release snaps to the nearest item. The library tells a short tap from a
                // drag, and on a tap scrolls to the tapped item.
                O8〇oO8〇88(u3007Ooo.〇Ooo);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY % itemHeight;
        float centerY = getHeight() / 2f;
        int visible = (int) (getHeight() / itemHeight) / 2 + 1;
        for (int i = -visible; i <= visible; i++) {
            int index = initPosition + change + i;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(items.get(index)), getWidth() / 2f, y, paint);
        }
    }
}
