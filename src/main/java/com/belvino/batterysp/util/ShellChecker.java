/*
 * A Condition whose check shows the permission guide: a GuideLayout built from the config becomes
 * the view of a long toast, placed at the bottom centre and raised by the layout's guide offset.
 * check returns true once the toast is shown, and false if building or showing it throws a
 * RuntimeException.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.Toast;

import mobi.android.guide.GuideLayout;

/** Shows the permission guide in a plain toast, where the window parameters of a toast can't be changed. */
public class ShellChecker implements Condition {

    public final Context context;
    public final DelayedChecker.Config config;

    public ShellChecker(Context context, @NonNull DelayedChecker.Config config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean check() {
        try {
            GuideLayout guideLayout = new GuideLayout(context, config);
            Toast toast = new Toast(context);
            toast.setView(guideLayout);
            toast.setDuration(Toast.LENGTH_LONG);
            // With Gravity.BOTTOM, the y offset is measured up from the bottom edge, so getGuideY
            // sets how high the guide sits.
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, guideLayout.getGuideY());
            toast.show();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
