package com.belvino.batterysp.util;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * Scrolls the WheelView with decreasing velocity until it comes to a stop.
 */
public final class WheelInertiaTask extends TimerTask {

    public final WheelView wheelView;
    public final float initialVelocity;
    public float velocity;

    /**
     * @param wheelView the associated WheelView instance
     * @param velocity  initial scroll velocity
     */
    public WheelInertiaTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // Clamp velocity to avoid extreme speeds
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F) {
                velocity = (initialVelocity > 0) ? 2000F : -2000F;
            } else {
                velocity = initialVelocity;
            }
        }

        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            // Velocity too low, stop scrolling
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        int dy = (int) (velocity / 100F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - dy);

        // Keep the scroll position within the item range
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float topLimit = -wheelView.getInitPosition() * itemHeight;
            float bottomLimit =
                    (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;

            if ((double) wheelView.getTotalScrollY() - itemHeight * 0.25 < topLimit) {
                topLimit = wheelView.getTotalScrollY() + dy;
            } else if ((double) wheelView.getTotalScrollY() + itemHeight * 0.25 > bottomLimit) {
                bottomLimit = wheelView.getTotalScrollY() + dy;
            }

            // Bounce back if hitting scroll limits
            if (wheelView.getTotalScrollY() <= topLimit) {
                velocity = 40F;
                wheelView.setTotalScrollY((int) topLimit);
            } else if (wheelView.getTotalScrollY() >= bottomLimit) {
                wheelView.setTotalScrollY((int) bottomLimit);
                velocity = -40F;
            }
        }

        // Decelerate scrolling
        if (velocity < 0F) {
            velocity += 20F;
        } else {
            velocity -= 20F;
        }

        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
