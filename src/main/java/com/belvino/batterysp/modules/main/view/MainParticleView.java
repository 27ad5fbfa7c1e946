/*
 * A background thread animates particles for the home screen. Every 150 ms it spawns one particle
 * at the view's centre and gives it a random target. On each tick of about 16 ms, every particle
 * moves a fixed share of its remaining distance, decaying particles are pruned, and a redraw is
 * posted. The particle list and its drawing belong to BaseParticleView. The thread starts in the
 * constructor and loops while running is true. paused idles the loop, and onDetachedFromWindow
 * clears running and recycles every particle.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;

import com.belvino.batterysp.view.BaseParticleView;
import com.belvino.batterysp.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 主界面粒子view
 */
public class MainParticleView extends BaseParticleView implements Runnable{

    /**
     * Volatile because the UI thread writes these flags while the worker thread reads them.
     */
    public volatile boolean running = true;

    public volatile boolean paused = false;

    public MainParticleView(Context context) {
        this(context,null);
    }

    public MainParticleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Thread(this).start();
    }
    public long lastSpawnTime = 0;

    public Random random = new Random();

    public List<Particle> expiredParticles = new ArrayList<>();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        Particle.recycleAll();
    }

    @Override
    public void run() {
        while (running) {
            // Before the first measure the width is 0, so the loop idles instead of spawning
            // everything at the origin.
            if (getMeasuredWidth() == 0 || paused) {
                SystemClock.sleep(16);
                continue;
            }
            // 1. 创建新粒子
            if (System.currentTimeMillis() - lastSpawnTime > 150) {
                lastSpawnTime = System.currentTimeMillis();
                float targetX = random.nextInt(getMeasuredWidth() + 1);
                float targetY;
                //中间区域只生成上方和下方的
                if (targetX > getMeasuredWidth() / 4 && targetX < getMeasuredWidth() / 4 * 3) {
                    targetY = random.nextInt(getMeasuredHeight() / 2 + 1);
                    if (targetY > getMeasuredHeight() / 4) {
                        targetY += getMeasuredHeight() / 2;
                    }
                } else {
                    //左右两侧
                    targetY = random.nextInt(getMeasuredHeight() + 1);
                }
                int minRaius = 10;
                int maxRaius = 10;
                // The radius is 10 plus a random value below 10dp converted to pixels.
                minRaius = random.nextInt(ScreenUtils2.dpToPx(getContext(), maxRaius)) + minRaius;
                int color = ColorUtils.setAlphaComponent(Color.WHITE, random.nextInt(255));
                Particle particle = Particle.create(minRaius, getMeasuredWidth() / 2, getMeasuredHeight() / 2, targetX, targetY, color);
                particles.add(particle);
            }
            // 2. 更新所有的粒子
            expiredParticles.clear();
            for (Particle particle : particles) {
                //update x y
                particle.x += (particle.targetX - particle.x) * 16 / 1300f;
                particle.y += (particle.targetY - particle.y) * 16 / 1300f;
                //update life
                if (particle.x > particle.targetX - particle.x) {
                    // While the check holds, life shrinks by 16/2600 of itself per tick, and the
                    // particle expires once life falls below 5.
                    particle.life -= particle.life * 16 / 2600f;
                    if (particle.life < 5) {
                        expiredParticles.add(particle);
                    }
                }
            }
            // Expired particles are removed after the loop, because removing them inside the
            // for-each would throw ConcurrentModificationException.
            particles.removeAll(expiredParticles);
            //3. 刷新View
            postInvalidate();
            SystemClock.sleep(16);
        }
    }

}
