/*
 * Draws each entry of a shared particle list as a filled circle whose opacity follows its life;
 * moving the particles and calling invalidate are left to subclasses, and Particle keeps a locked
 * pool that create reuses.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view that draws its particles as dots; the subclass moves them on its own thread and asks for a redraw.
 */
public class BaseParticleView extends View {
    /**
     * Copy-on-write so another thread can add or remove particles while onDraw iterates over a
     * snapshot.
     */
    public List<Particle> particles = new CopyOnWriteArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseParticleView(Context context) {
        this(context, null);
    }

    public BaseParticleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle particle : particles) {
            paint.setColor(particle.color);
            // Set after setColor, which would otherwise reset alpha from the color; life 100 gives
            // 255, 50 gives 127 (127.5 truncated), and values outside 0-100 clamp to 0 or 255.
            paint.setAlpha(Math.max(0, Math.min(255, (int) (particle.life * 255 / 100f))));
            canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
        }
    }

    /**
     * A dot: where it is, where it heads, its size, colour and remaining life (100 when new).
     */
    public static class Particle {
        public static final List<Particle> pool = new ArrayList<>();

        public float radius;
        public float x;
        public float y;
        public float targetX;
        public float targetY;
        public int color = 0xFFFFFFFF;
        public float life = 100;

        public Particle(float radius, float x, float y) {
            this.radius = radius;
            this.x = x;
            this.y = y;
            // Targets start at the position, so a particle made here has nowhere to head.
            this.targetX = x;
            this.targetY = y;
        }

        public static Particle create(float radius, float x, float y, float targetX, float targetY, int color) {
            Particle particle;
            synchronized (pool) {
                // Takes the last pooled particle under the pool's lock, or makes a new one; every
                // field is then reset, so nothing from earlier use survives.
                particle = pool.isEmpty() ? new Particle(radius, x, y) : pool.remove(pool.size() - 1);
            }
            particle.radius = radius;
            particle.x = x;
            particle.y = y;
            particle.targetX = targetX;
            particle.targetY = targetY;
            particle.color = color;
            particle.life = 100;
            return particle;
        }

        public static void recycleAll() {
            synchronized (pool) {
                pool.clear();
            }
        }
    }
}
