/*
 * A CoordinatorLayout behavior that accepts every nested scroll and treats every sibling as a
 * dependency, yet moves nothing. The scroll callbacks are empty, and dependency changes report
 * that the child was left as it was.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAnimBehavior extends CoordinatorLayout.Behavior<View> {
    public View dependentView;

    public ScrollAnimBehavior() {
    }

    public ScrollAnimBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // 返回 true表示接受滚动 会初始化相关参数,如果返回false则后续不会响应滚动
        if (dependentView != null) {
            float maxTranslateY = dependentView.getMeasuredHeight();
            float currentHeadViewHeight = target.getHeight();
        }
        // Returning true for any axis and target means the later nested-scroll callbacks are
        // always delivered to this behavior.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Makes every sibling a dependency, so onDependentViewChanged is called whenever any of
        // them changes.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // False tells CoordinatorLayout that the child's size and position were not changed here.
        return false;
    }
}
