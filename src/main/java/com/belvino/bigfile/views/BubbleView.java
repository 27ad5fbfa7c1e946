/*
 * Draws bubbles that rise along curves through a central area the size of a given center view.
 * addBubbles starts staggered groups of 2–4 particles built by getRodmBubble. Each group has a
 * ValueAnimator that moves its particles with updatePosition and calls postInvalidate, and onDraw
 * paints every particle in the shared bubbles list. Groups add their particles to that list when
 * they start and remove them when their animation ends. The view should be measured and
 * setCenterView should have run before bubbles are made, or the sizes used are still zero.
 * stopAnimations, which also runs on detach, cancels every animator and empties the list.
 */
package com.belvino.bigfile.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.belvino.batterysp.util.BubbleParticle;
import com.belvino.batterysp.util.ScreenUtils2;
import com.belvino.batterysp.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BubbleView extends View {
    public String tag = StringDecoder.decode("");
    /**
     * Holds every particle currently drawn, across all running groups.
     */
    public List<BubbleParticle> bubbles = new ArrayList<>();
    public Paint fillPaint, strokePaint;
    /**
     * Set in onMeasure and read by getRodmBubble. They are 0 before the first measure.
     */
    public int width;
    public int height;

    /**
     * Stay 0 until the posted read in setCenterView runs; at 0, every middle point sits exactly at
     * the view's center.
     */
    public float centerWidth = 0;
    public float centerHeight = 0;


    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        //气泡的常量属性
        initPaints();
    }

    public void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(10);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BubbleParticle bubble : bubbles) {
            // Particles whose x is 30 pixels or less are skipped; each drawn circle uses that
            // particle's own alpha.
            if (bubble.position.x > 30) {
                fillPaint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.position.x, bubble.position.y, bubble.radius, fillPaint);
            }
        }
    }

    /**
     * Builds three points and a radius of 0–7 dp. The start is below the bottom edge, the middle
     * is inside a centered box the size of the center view, and the end is above that box. With
     * width 1000, height 2000, centerWidth 400 and centerHeight 600, the middle x is 300–700, the
     * middle y is 700–1300, and the end y is 0–700.
     */
    public BubbleParticle getRodmBubble() {
        float rodmRadius = (float) (ScreenUtils2.dpToPxSystem(7) * Math.random());
        float rodmCenterX = (float) (centerWidth * Math.random());
        float rodmCenterY = (float) (centerHeight * Math.random());

        PointF rodmCenterPointF = new PointF(width / 2 - centerWidth / 2 + rodmCenterX, height / 2 - centerHeight / 2 + rodmCenterY);

        // The start y is the view height plus up to 20 dp, so bubbles begin just off-screen at the
        // bottom.
        PointF startPoint = new PointF((float) (width * Math.random()), height + (float) (Math.random() * ScreenUtils2.dpToPxSystem(20)));
        //贝塞尔曲线终点位于中心视图上方
        PointF endPoint = new PointF((float) (width * Math.random()), (float) (Math.random() * (height / 2 - centerHeight / 2)));
        BubbleParticle bubble = new BubbleParticle(startPoint, rodmCenterPointF, endPoint, rodmRadius, width);

        return bubble;
    }

    public int getItemTime() {
        return 1000;
    }

    /**
     * 添加气泡，开始动画，
     *
     * @param num
     */

    public void addBubbles(int num) {
        // Clearing drops particles from earlier calls; animators from those calls still update
        // their own particle lists.
        bubbles.clear();
        // A num of 0 is treated as 1. Group n starts after 500·n ms, so num 3 gives delays of 0,
        // 500 and 1000.
        for (int n = 0; n < (num == 0 ? 1 : num); n++) {
            addBubbleAnimation(500 * n);
        }
    }

    /**
     * 设置气泡颜色
     *
     * @param colorID
     */

    public void setBubbleColor(int colorID) {
        // colorID is a color resource id, resolved through the view's resources.
        fillPaint.setColor(getResources().getColor(colorID));
    }

    // 在中心视图测量完成后记录其宽高
    public void setCenterView(final View centerView) {
        // Posting defers the read to the view's message queue, after its layout, so the measured
        // sizes are set.
        centerView.post(new Runnable() {
            @Override
            public void run() {
                centerWidth = centerView.getMeasuredWidth();
                centerHeight = centerView.getMeasuredHeight();
            }
        });
    }

    /**
     * 发送每一个气泡，
     *每一个气泡发射时，都大约形成2-4个的小气泡，前后浮动
     * @param startDelayTime
     */
    public final void addBubbleAnimation(long startDelayTime) {
       final List<BubbleParticle> particles = new ArrayList<>();
        // Random values in [0,3) are truncated, so count is 2, 3 or 4.
        final int count =(int) (2 + Math.random()*3);
        for (int i = 0; i < count; i++) {
            BubbleParticle particle = getRodmBubble();
            particles.add(particle);
        }
        bubbles.addAll(particles);
        // The value runs 0→1 (forward) and then 1→2 (reverse) over 3000 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1f, 2f);
        animator.setDuration(3000L);
        //设置动画间播放间的时间间隔
        animator.setStartDelay(startDelayTime);
        // One-element arrays let the anonymous listener write values, since captured locals must
        // be effectively final.
        final float[] bezierFactor = new float[1];
        final boolean[] reverse = {false};
        //持续监听属性值的变化，并分发相关View更新状态
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value < 1) {
                    // f = 0.5v(3.8−1.8v) gives 0 at v=0, 0.725 at v=0.5 and 1.0 at v=1.
                    bezierFactor[0] = 0.5f * value * (3.8f - 1.8f * value);
                    reverse[0] = false;

                } else {
                    // With u = v−1, f = 0.5u(0.4+1.6u) gives 0 at u=0, 0.3 at u=0.5 and 1.0 at
                    // u=1.
                    bezierFactor[0] = (0.4f + 1.6f * (value - 1f)) * (value - 1f) * 0.5f;
                    reverse[0] = true;

                }

                for (int i = 0; i < count; i++) {
                    BubbleParticle particle = particles.get(i);
                    //更新气泡状态
                    particle.updatePosition(bezierFactor[0], reverse[0]);
                }
                // postInvalidate schedules onDraw from any thread.
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes only this group's particles, leaving other groups on screen.
                for (BubbleParticle particle:particles) {
                    bubbles.remove(particle);
                }
            }
        });
        animator.start();

        // Created lazily. Copy-on-write lets stopAnimations iterate while new animators are added.
        // Finished animators stay in the list until stopAnimations clears it.
        if (animators == null) {
            animators = new CopyOnWriteArrayList<>();
        }
        animators.add(animator);

    }

    public List<ValueAnimator> animators;

    //在这里销毁气泡，移除气泡，和移除气泡动画。
    public void stopAnimations() {
        Log.e(tag, StringDecoder.decode(""));
        if (animators != null && animators.size() > 0) {
            for (ValueAnimator animator : animators
            ) {
                if (animator != null) {
                    // Running animators are cancelled first, and then their listeners are removed,
                    // so their callbacks stop updating particles and invalidating this view.
                    if (animator.isRunning()) {
                        animator.cancel();
                    }
                }

                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                }
            }
            animators.clear();
        }
        if (bubbles != null) {
            bubbles.clear();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops all animators once the view leaves its window, so nothing keeps redrawing it.
        stopAnimations();
    }
}
