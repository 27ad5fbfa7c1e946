/*
 * Animates particles on a background loop driven by run(). Each pass of about 16ms moves every
 * particle a fixed fraction of the way toward target. Once every particle has arrived, the loop
 * clears them all and pauses for 50ms. While there are 10 or fewer particles, a new random one is
 * spawned inside bounds, at most once every 32ms. The loop repeats until animController is
 * disposed, which happens when the view detaches. run reads animController on every pass, so it
 * must be assigned before the loop starts. bounds and target must also be set before the loop
 * starts.
 */
package com.belvino.batterysp.modules.phoneBoost;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import io.reactivex.disposables.Disposable;
import com.belvino.batterysp.view.BaseParticleView;

import java.util.Random;

public class ParticleAnimView extends BaseParticleView implements Runnable {
    /**
     * Disposing it ends the run loop at its next check.
     */
    public Disposable animController;
    public RectF bounds = new RectF();
    public PointF target = new PointF();
    public long lastSpawnTime = 0;
    public Random random = new Random();

    public ParticleAnimView(Context context) {
        this(context, null);
    }

    public ParticleAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animController != null) {
            animController.dispose();
        }
    }

    @Override
    public void run() {
        while (true) {
            boolean updating = false;
            for (Particle particle : particles) {
                // 判断是否已到达目标位置
                float distX = Math.abs(target.x - particle.x);
                float distY = Math.abs(target.y - particle.y);
                // A particle counts as arrived only when it is within 10px of the target on both
                // axes.
                if (distX > 10 || distY > 10) {
                    // Each pass covers 16/250 of the remaining gap. A 250px gap shrinks to 234px,
                    // then about 219px, a geometric ease-in toward the target.
                    particle.x += (target.x - particle.x) * 16 / 250f;
                    particle.y += (target.y - particle.y) * 16 / 250f;
                    updating = true;
                }
            }

            // 移动完毕后，清空并睡眠50ms后继续
            if (!updating) {
                particles.clear();
                SystemClock.sleep(50);
            }

            // 添加新的点
            if (particles.size() <= 10 && System.currentTimeMillis() - lastSpawnTime >= 32) {
                // 随机大小(1 ~ bounds宽度的1/10)
                int maxRadio = (int) ((bounds.right - bounds.left) / 10);
                if (maxRadio > 0) {
                    float r = random.nextInt(maxRadio) + 1;
                    // The centre stays at least r inside each edge. random.nextInt needs a
                    // positive bound, so the height must also exceed 2r; a height above a fifth of
                    // the width covers every possible r.
                    float x = bounds.left + random.nextInt((int) (bounds.right - bounds.left - 2 * r)) + r;
                    float y = bounds.top + random.nextInt((int) (bounds.bottom - bounds.top - 2 * r)) + r;
                    Particle p = new Particle(r, x, y);
                    particles.add(p);
                    lastSpawnTime = System.currentTimeMillis();
                }
            }

            if (animController.isDisposed()) {
                return;
            }
            // postInvalidate is the call that may be made from this worker thread. The 16ms sleep
            // gives roughly 60 frames per second.
            postInvalidate();
            SystemClock.sleep(16);
        }
    }
}
