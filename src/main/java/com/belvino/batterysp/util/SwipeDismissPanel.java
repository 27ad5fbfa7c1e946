/*
 * Turns single-finger touches on a content view into a vertical swipe-to-dismiss gesture,
 * translating and scaling the content and fading the background view while reporting drag, press,
 * long press and dismiss events through SwipeListener and OnDismissListener. setViews must be
 * called before onTouch receives events, because press scheduling and drags use both views. On
 * release, an upward drag past dismissDistance either calls onAutoDismiss or runs animateDismiss,
 * and any other drag runs animateSnapBack. All touch and animation state lives in the public
 * fields, which onTouch, both animators and LongPressTask share.
 */
package com.belvino.batterysp.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.Method;

public class SwipeDismissPanel {

    /**
     * -1 means no anchor. downY and downX move to the latest point on every drag move, while
     * rawDownY and rawDownX keep the original down position that the offsets are measured from.
     */
    public float downY = -1;
    public float rawDownY = -1;
    public float downX = -1;
    public float rawDownX = -1;
    public boolean dragging;
    public View backgroundView;
    public View contentView;
    public SwipeListener listener;
    public OnDismissListener dismissCallback;
    /**
     * Set when the snap-back animation starts and cleared when it ends; while set, animateSnapBack
     * does nothing.
     */
    public boolean animating = false;
    public int screenHeight;
    public int statusBarHeight;
    public ViewConfiguration viewConfig;
    /**
     * Displacement from the down point plus lastOffsetY; negative means the content moved up.
     */
    public float offsetY;
    public float offsetX;
    public int activePointerId;
    /**
     * Also subtracted from the content height in the translation correction that applyOffsets and
     * onTouch compute.
     */
    public int dismissDistance = 500;//交互中判断是否可以取消的值
    /**
     * Lower limit for the content scale only; the background alpha can still drop to 0.
     */
    public float minAlpha = 0.4f;
    public LongPressTask longPressTask;
    /**
     * Written by the snap-back animation, so a drag that starts while it runs continues from the
     * shown position; cleared by resetTouchState.
     */
    public float lastOffsetY = 0;
    public float lastOffsetX = 0;
    /**
     * When true, releasing past the threshold calls listener.onAutoDismiss(true) instead of
     * animating.
     */
    public boolean autoDismiss = false;
    public boolean debugEnabled = false;
    /**
     * True from a down until up or cancel; a drag clears it through resetPress, so a drag never
     * reports a tap.
     */
    public boolean pressed = false;
    /**
     * Set by LongPressTask so that the following up does not also report a short tap.
     */
    public boolean longPressFired = false;

    public SwipeDismissPanel(Context context) {
        viewConfig = ViewConfiguration.get(context);
        statusBarHeight = getStatusBarHeight(context);
        screenHeight = getScreenHeight(context);
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setDismissCallback(OnDismissListener dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setViews(View bgView, View contentView) {
        backgroundView = bgView;
        this.contentView = contentView;
    }

    /**
     * Reuses a single LongPressTask and posts it on backgroundView after the system long-press
     * timeout.
     */
    public final void scheduleLongPress() {
        longPressFired = false;
        if (longPressTask == null) {
            longPressTask = new LongPressTask();
        }
        backgroundView.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Cancels a pending long press without reporting a tap, unlike cancelPress.
     */
    public final void resetPress() {
        backgroundView.removeCallbacks(longPressTask);
        pressed = false;
        longPressFired = false;
    }

    /**
     * Clears the drag flag, the anchors and the carried offsets; offsetX and offsetY keep their
     * values for animateSnapBack.
     */
    public final void resetTouchState(MotionEvent event) {
        dragging = false;
        downY = -1;
        downX = -1;
        rawDownY = -1;
        rawDownX = -1;
        lastOffsetY = 0;
        lastOffsetX = 0;
    }

    /**
     * Returns true when the event is consumed by the panel and false to let it pass on.
     */
    public boolean onTouch(MotionEvent event) {
        // A second finger snaps back an active drag; otherwise all state is cleared and the event
        // passes on.
        if (event.getPointerCount() > 1) { //多指操作
            if (dragging) {
                dragging = false;
                animateSnapBack();
                return true;
            } else {
                resetTouchState(event);
                resetPress();
                return false;
            }
        }
        // A tap is reported on up unless the long press already fired, and false is returned for
        // every event in this branch.
        if (listener != null && listener.canSwipe()) { //不拖动，只处理按压与长按
            log(StringResolver.decode(""));
            if (dismissCallback != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressed = true;
                    scheduleLongPress();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelPress();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    resetPress();
                }
            }
            dragging = false;
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下时的处理
            log(StringResolver.decode(""));
            resetTouchState(event);
            downY = event.getY();
            downX = event.getX();
            rawDownY = event.getRawY();
            rawDownX = event.getRawX();
            // Downs too close to the top or bottom edge are consumed without starting a press or a
            // drag.
            if (isTouchOutOfRange()) {
                return true;
            }
            pressed = true;
            scheduleLongPress();

            // Stored so that a move from a different pointer aborts the gesture.
            activePointerId = event.getPointerId(0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {  //移动时的处理

            log(StringResolver.decode("") + dragging + StringResolver.decode("") + rawDownY + StringResolver.decode("") + isTouchOutOfRange());
            if (isTouchOutOfRange()) {
                return true;
            }
            // -1 means there was no valid down since the last up or cancel.
            if (rawDownY == -1) {
                return true;
            }
            if (activePointerId != event.getPointerId(0)) {
                if (dragging) {
                    animateSnapBack();
                }
                resetTouchState(event);
                return true;
            }
            float eventY = event.getY();
            float eventX = event.getX();

            // The drag starts once vertical movement exceeds twice the scaled touch slop and 1.5
            // times the horizontal movement. Example: with slop 8, dy 20 and dx 12 start a drag
            // (20 > 16, 20 > 18), but dx 14 does not (20 < 21). Once dragging, every move passes.
            if (dragging || Math.abs(eventY - downY) > viewConfig.getScaledTouchSlop() * 2 && Math.abs(eventY - downY) > Math.abs(eventX - downX) * 1.5) {
                downY = eventY;
                downX = eventX;
                log(StringResolver.decode(""));
                // Starting or continuing a drag cancels the pending long press without a tap.
                resetPress();
                float rawY = event.getRawY();
                float rawX = event.getRawX();
                if (!dragging) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragStart();
                    }

                }
                // Raw screen coordinates are used, so moving the content does not shift the
                // measured offset.
                offsetY = rawY - rawDownY + lastOffsetY;
                offsetX = rawX - rawDownX + lastOffsetX;
                // Example: height 1000 and offsetY -300 give rate 0.7 and background alpha 178.
                // rate only falls below 0 when the offset exceeds the height.
                float rate = 1 - Math.abs(offsetY / contentView.getHeight());
                if (rate > 1) {
                    rate = 1f;
                } else if (rate < 0) {
                    rate = 0;
                }
                // mutate keeps the alpha change on this view's drawable instead of its shared
                // state.
                backgroundView.getBackground().mutate().setAlpha((int) (rate * 255));
                if (listener != null) {
                    listener.onDrag(rate);

                    // Only upward drags beyond dismissDistance count as past the threshold, and
                    // the state is reported on every move.
                    if (offsetY < -dismissDistance) {
                        listener.onThresholdChanged(true);
                    } else {
                        listener.onThresholdChanged(false);
                    }
                }
                // Clamped only after the alpha and onDrag have used the unclamped value.
                if (rate < minAlpha) {
                    rate = minAlpha;
                }
                if (offsetY > 0) {
                    contentView.setTranslationY(offsetY - (contentView.getHeight() - dismissDistance) * (1 - rate) / 2);

                } else {
                    contentView.setTranslationY(offsetY + (contentView.getHeight() - dismissDistance) * (1 - rate) / 2);
                }
                contentView.setTranslationX(offsetX);
                contentView.setScaleX(rate);
                contentView.setScaleY(rate);
                return true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {  //抬起时的处理

            log(StringResolver.decode("") + dragging);
            if (isTouchOutOfRange()) {
                return true;
            }
            // Clearing the anchor makes later moves of this gesture be ignored.
            rawDownY = -1;
            // Reports a tap only if the press was still pending; a drag has already cleared it.
            cancelPress();
            if (dragging) {
                // Only an upward drag past dismissDistance dismisses; downward drags always snap
                // back.
                if (offsetY < -dismissDistance) {
                    if (autoDismiss) {
                        if (listener != null) {
                            listener.onAutoDismiss(true);
                        }
                    } else {
                        animateDismiss(offsetY);
                    }
                } else {
                    animateSnapBack();
                }
                dragging = false;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

            resetPress();

            rawDownY = -1;
            if (dragging) {
                animateSnapBack();
                dragging = false;
                return true;
            }
        }

        return false;
    }

    /**
     * Depends only on the down position. Example: status bar 60 and screen 2000 accept downs from
     * 60 to 1880. If getScreenHeight returned 0, every down counts as out of range.
     */
    public final boolean isTouchOutOfRange() {
        return rawDownY < statusBarHeight || rawDownY > screenHeight - statusBarHeight * 2;
    }


    /**
     * Keeps offsetX proportional to offsetY so the content returns along a straight line. Example:
     * offsets (-40, -200) give rateX 0.2, so at y -100 x is -20.
     */
    public final void animateSnapBack() {
        if (!animating && offsetY != 0) {
            float oX = offsetX;
            float oY = offsetY;
            float rateX = oX / oY;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(offsetY, 0);
            valueAnimator.addUpdateListener((valueAnimator1) -> {
                if (animating) {
                    offsetY = ((Float) valueAnimator1.getAnimatedValue());
                    offsetX = rateX * offsetY;
                    lastOffsetY = offsetY;
                    lastOffsetX = offsetX;
                    applyOffsets(offsetX, offsetY);
                }
            });

            valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Restores full background alpha, zeroes the offsets and reports threshold
                    // false, then onReset.
                    if (animating) {
                        backgroundView.getBackground().mutate().setAlpha(255);
                        offsetY = 0;
                        offsetX = 0;
                        animating = false;
                        if (listener != null) {
                            listener.onThresholdChanged(false);
                            listener.onReset();
                        }
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setDuration(100).start();
        }
    }

    /**
     * A press that ends before the long press fired reports onDismiss with needMenu false; after a
     * long press nothing is reported.
     */
    public final void cancelPress() {
        if (pressed) {
            if (!longPressFired) {
                backgroundView.removeCallbacks(longPressTask);
                if (dismissCallback != null) {
                    dismissCallback.onDismiss(contentView, false);
                }
            }
            pressed = false;
        }
    }

    /**
     * Looks up a dimension resource by name and returns its pixel size, or 0 when no such resource
     * exists.
     */
    public final int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""));
        int height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        return height;
    }

    /**
     * Calls, by reflection, a method taking a DisplayMetrics on the default display and returns
     * its heightPixels. Any exception is printed and 0 is returned.
     */
    public int getScreenHeight(Context context) {
        int dpi = 0;
        Display display = ((WindowManager) context.getSystemService(StringResolver.decode(""))).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        try {
            c = Class.forName(StringResolver.decode(""));
            Method method = c.getMethod(StringResolver.decode(""), DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * Reports onDismiss with needMenu true only if the press is still active and contentView is
     * set, then marks the long press as fired.
     */
    public final class LongPressTask implements Runnable {

        public LongPressTask() {
        }

        @Override
        public void run() {
            if (pressed && dismissCallback != null) {
                if (contentView != null) {
                    dismissCallback.onDismiss(contentView, true);
                    longPressFired = true;
                }
            }
        }
    }


    public interface OnDismissListener {
        /**
         * needMenu is true from a long press and false from a short tap.
         */
        void onDismiss(View view, boolean needMenu);
    }

    public interface SwipeListener {

        void onDragStart();

        boolean canSwipe();

        void onDrag(float rate);

        /**
         * barAuto is true from an autoDismiss release and false after animateDismiss ends.
         */
        void onAutoDismiss(boolean barAuto);

        void onReset();

        void onThresholdChanged(boolean isAbove);

    }

    /**
     * The parameter only picks the direction; the animation starts from the field offsetY and runs
     * to a full content height away, here upward because it is only called for offsets below
     * -dismissDistance.
     */
    public void animateDismiss(float offsetY) {
        float value = this.offsetY;
        int move = offsetY > 0 ? contentView.getHeight() : -contentView.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(value, move);
        animator.addUpdateListener(y -> {
            applyOffsets(this.offsetX, (float) y.getAnimatedValue());
        });
        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onThresholdChanged(false);
                    listener.onAutoDismiss((false));
                }
                // Only the view transforms are reset; the offset fields and the background alpha
                // keep their values.
                applyOffsets(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Shrinks the content by its offset and pulls it toward the start by (height -
     * dismissDistance) * (1 - rate) / 2. Example: height 1000, dismissDistance 500 and offsetY
     * -300 give rate 0.7, correction 75 and translationY -225.
     */
    public final void applyOffsets(float offsetX, float offsetY) {
        float rate = 1 - Math.abs(offsetY / contentView.getHeight());
        if (rate < minAlpha) {
            rate = minAlpha;
        }

        if (offsetY > 0) {
            contentView.setTranslationY(offsetY - (contentView.getHeight() - dismissDistance) * (1 - rate) / 2);
        } else {
            contentView.setTranslationY(offsetY + (contentView.getHeight() - dismissDistance) * (1 - rate) / 2);
        }
        contentView.setTranslationX(offsetX);
        contentView.setScaleX(rate);
        contentView.setScaleY(rate);
    }

    /**
     * Writes to logcat only when debugEnabled is set, tagged with the class name.
     */
    public final void log(String s) {
        if (debugEnabled) {
            Log.d(SwipeDismissPanel.class.getName(), s);
        }
    }
}
