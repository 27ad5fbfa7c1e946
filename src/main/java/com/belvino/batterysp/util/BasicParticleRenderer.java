/*
 * Renders a particle by drawing its bitmap at its start point with the particle's alpha; a
 * particle with no bitmap draws nothing.
 */
package com.belvino.batterysp.util;

import android.graphics.Canvas;
import android.graphics.Paint;

// Draws the particle's bitmap where its slot placed it.
public class BasicParticleRenderer extends ParticleRenderer {
    /**
     * One Paint is reused for every particle, so the alpha is set again on each draw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onDraw(Canvas canvas, CellStyle particle, ParticleSlot slot) {
        if (particle.bitmap != null) {
            // Alpha runs from 0 to 1 and is scaled to 0..255; for example, 0.5 gives 127.
            paint.setAlpha((int) (particle.getAlpha() * 255));
            canvas.drawBitmap(particle.bitmap, particle.getStartX(), particle.getStartY(), paint);
        }
    }
}
