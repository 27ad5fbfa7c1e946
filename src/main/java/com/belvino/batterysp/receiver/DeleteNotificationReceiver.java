package com.belvino.batterysp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringResolver;

/**
 * Told when the user swipes away a reminder push of LeritasService.showNotification: reports the dismissal
 * with the push's origin, which the push carries in the extras LeritasService puts on its delete intent.
 */
public class DeleteNotificationReceiver extends BroadcastReceiver {
    /** The keys LeritasService.showNotification puts the flag and the origin under (hidden strings). */
    public static final String EXTRA_FROM_PUSH = StringResolver.decode("");
    public static final String EXTRA_FROM = StringResolver.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA_FROM_PUSH, false)) {
            return;
        }
        EventTracker.recordClick(intent.getStringExtra(EXTRA_FROM));
    }
}
