/*
 * Registers itself at run time for screen-on and user-present broadcasts; screen-on reaches only
 * receivers registered this way. The registered flag makes a repeated register or unregister do
 * nothing. Every broadcast it gets leads to the same service call.
 */
package com.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvino.batterysp.junkclean.LeritasService;

/**
 * The service's ear for the screen coming on and the user unlocking the phone: each time it asks the service
 * to check its reminders (the service itself keeps them apart in time).
 */
public class SystemEventReceiver extends BroadcastReceiver {
    public boolean registered;

    public void register(Context context) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void unregister(Context context) {
        if (!registered) {
            return;
        }
        try {
            // Unregistering through a context the receiver was not registered on throws
            // IllegalArgumentException. The flag is cleared anyway.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions end in the same call, and the intent is not read.
        LeritasService.startWithExtras(null, LeritasService.scheduleAction);
    }
}
