/*
 * Moves each particle leftward within its lane, one step per update call.
 */
package com.belvino.batterysp.util;

// One lane of ParticleSystem (offset and size in px): places each of its particles in the lane and moves it along.
public class ParticleSlot {
    public int offset;
    public int size;
    public int maxCount;

    public void update(CellStyle particle) {
        // Every update pins the particle to the lane's offset, even if the particle does not move.
        particle.setStartY(offset);
        // A particle that starts left of zero and is not yet selected stays parked.
        if (particle.getStartX() < 0 && !particle.isSelected()) {
            return;
        }
        // Steps left by percent/50 px per call, so percent 100 moves 2 px and percent 25 moves 0.5
        // px. Marking the particle selected keeps it moving once it drifts past zero.
        particle.setStartX(particle.getStartX() - particle.getPercent() / 50f);
        particle.setSelected(true);
        // Focusable is cleared only once the whole width, startX plus count, has left the lane on
        // the left.
        if (particle.getStartX() + particle.getCount() < 0) {
            particle.setFocusable(false);
        }
    }
}
