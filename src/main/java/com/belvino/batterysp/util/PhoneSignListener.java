/*
 * Acts as the sign listener of a LuckyDrawPhoneSignView, keeping an ActiveLuckyPhoneDrawActivity
 * in a final field set once at construction.
 */
package com.belvino.batterysp.util;

import com.obrozo.active.base.draw.LuckyDrawPhoneSignView;
import com.obrozo.active.ui.ActiveLuckyPhoneDrawActivity;

public final class PhoneSignListener implements LuckyDrawPhoneSignView.SignListener {
    private final ActiveLuckyPhoneDrawActivity activity;
    public PhoneSignListener(ActiveLuckyPhoneDrawActivity activity) {
        this.activity = activity;
    }
}
