/*
 * A TimerTask that glides a WheelView: each run moves the scroll offset by a tenth of the
 * remaining velocity and posts a handler message. It cancels itself once the velocity reaches ±1
 * or, on a non-looping wheel, an edge of the list.
 */
package com.belvino.batterysp.util;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {
    public final WheelView wheelView;
    public int initialVelocity;
    public int velocity;
    public int step;

    public WheelScrollTask(WheelView wheel, int initialVelocity) {
        this.wheelView = wheel;
        this.initialVelocity = initialVelocity;
        velocity = Integer.MAX_VALUE; // 标记尚未开始滑动
        step = 0;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            velocity = initialVelocity;  // 这是刚开始滑动的时候。
        }
        // 每次移动剩余速度的十分之一，至少移动1
        int currentVelocity = velocity;
        // The cast truncates toward zero: velocity 250 gives steps 25, 22, 20, and so on, and any
        // velocity of magnitude 9 or less moves by ±1 each tick.
        step = (int) (currentVelocity * 0.1f);

        if (step == 0) {
            if (currentVelocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        if (Math.abs(velocity) <= 1) {
            wheelView.cancelFuture();  //取消滚动任务
            wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
            if (!wheelView.isLoop()) {  //是否循环
                float itemHeight = wheelView.getItemHeight();
                float topLimitPos = -wheelView.getInitPosition() * itemHeight;  // 代表上面边界的位置
                float bottomLimitPos = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;  // 底部边界的位置
                // With initPosition 2, itemHeight 40 and 10 items, the bounds are -80 and 280; the
                // step is undone so the offset stays inside them.
                if (wheelView.getTotalScrollY() <= topLimitPos || wheelView.getTotalScrollY() >= bottomLimitPos) { //设置滚动的边界
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                    wheelView.cancelFuture();
                    wheelView.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            // Velocity drops only after a normal step, never on an edge stop.
            velocity -= step;
        }
    }
}
