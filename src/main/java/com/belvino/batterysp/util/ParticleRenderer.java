/*
 * Base class that turns drawing on and off through one flag. Subclasses implement onDraw, and draw
 * calls it only while the flag is set.
 */
package com.belvino.batterysp.util;

import android.graphics.Canvas;

// Draws one kind of particle (ParticleSystem keys them by CellStyle.getPosition()); draws nothing while inactive.
public abstract class ParticleRenderer {
    /**
     * False by default, so a new renderer draws nothing until setActive(true) is called.
     */
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public final void draw(Canvas canvas, CellStyle particle, ParticleSlot slot) {
        if (active) {
            onDraw(canvas, particle, slot);
        }
    }

    protected abstract void onDraw(Canvas canvas, CellStyle particle, ParticleSlot slot);
}
