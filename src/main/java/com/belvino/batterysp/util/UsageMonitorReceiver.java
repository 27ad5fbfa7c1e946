package com.belvino.batterysp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BroadcastReceiver that refreshes usage statistics when needed and
 * resets its refresh timer on a registered broadcast.
 */
public class UsageMonitorReceiver extends BroadcastReceiver {

    /** Factory creating the receiver from a context argument */
    public static final LazyValue<UsageMonitorReceiver> FACTORY =
            new LazyValue<UsageMonitorReceiver>() {
                @Override
                public UsageMonitorReceiver create(Object[] args) {
                    return new UsageMonitorReceiver((Context) args[0]);
                }
            };

    public volatile long lastCheckTime;
    public volatile boolean usageEnabled;
    public final AtomicBoolean registered;
    public final Context context;

    public UsageMonitorReceiver(Context context) {
        // Reads the helper's shared instance; the value itself is not used
        UsageStatsHelper.Holder holder = UsageStatsHelper.Holder.INSTANCE;
        this.usageEnabled = false;
        this.registered = new AtomicBoolean(false);
        this.context =  context;
    }


    /**
     * Refresh usage stats if more than 30 seconds have elapsed.
     * Failures are logged and do not stop the refresh.
     */
    public final void refreshIfStale(Context ctx) {
        long now = System.currentTimeMillis();
        if (Math.abs(lastCheckTime - now) > 30_000) {
            // Refresh stats
            try {
                UsageStatsHelper.refresh(ctx);
            } catch (Throwable t) {
                Log2.log(StringResolver.decode(""), t);
            }
            // Update enabled flag
            try {
                usageEnabled = UsageStatsHelper.hasUsage(ctx);
            } catch (Throwable t) {
                Log2.log(StringResolver.decode(
                        ""),
                        t);
            }
            lastCheckTime = System.currentTimeMillis();

            // Register this receiver once
            if (registered.compareAndSet(false, true)) {
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringResolver.decode(""));
                    ctx.registerReceiver(this, filter);
                } catch (Throwable t) {
                    Log2.log(StringResolver.decode(
                            ""),
                            t);
                }
            }
        }
    }

    /**
     * Clears the lastCheckTime to force a refresh on the next refreshIfStale call.
     */
    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if (StringResolver.decode("")
                .equals(action)) {
            lastCheckTime = 0;
        }
    }
}
