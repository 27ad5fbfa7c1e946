/*
 * Draws a particle's background drawable, when it has one, and then the normal particle drawing on
 * top of it.
 */
package com.belvino.batterysp.util;

import android.graphics.Canvas;

// Draws the particle's background (its cloud) under the bitmap.
public class CloudParticleRenderer extends BasicParticleRenderer {
    @Override
    protected void onDraw(Canvas canvas, CellStyle particle, ParticleSlot slot) {
        if (particle.background != null) {
            int left = (int) particle.getStartX();
            int top = (int) particle.getStartY();
            // Bounds start at the truncated start point, with getCount as width and getSize as
            // height; start (10.7, 4.2), count 20 and size 8 give 10, 4, 30, 12.
            particle.background.setBounds(left, top, left + particle.getCount(), top + particle.getSize());
            particle.background.draw(canvas);
        }
        super.onDraw(canvas, particle, slot);
    }
}
