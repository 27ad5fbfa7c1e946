/*
 * onSigned marks the held day as signed in its model, records state 1 for that day through
 * Logger2, raises the signed-days counter and then refreshes the view.
 */
package com.belvino.batterysp.util;

import com.obrozo.active.base.draw.LuckyDrawPhoneSignView;
import com.support.Logger2;

/**
 * Completes a day's phone sign-in once its reward is taken: the day is marked signed, the signed-day count
 * goes up and the sign-in view shows it.
 */
public class SignCallback {
    public final LuckyDrawPhoneSignView view;
    public final SignInResponse.SignInDay day;

    public SignCallback(LuckyDrawPhoneSignView view, SignInResponse.SignInDay day) {
        this.view = view;
        this.day = day;
    }

    public void onSigned() {
        day.setSignState(1);
        Logger2.INSTANCE.setSignState(day.currentDay, 1);
        DayCounter.increment(DayCounter.KEY_SIGNED_DAYS);
        // Clearing this static flag lets another sign-in start; it is cleared even when the
        // adapter is null.
        LuckyDrawPhoneSignView.signInProgress = false;
        // The adapter may not exist yet; then only the data changes and no list is redrawn.
        if (view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
    }
}
