/*
 * On start the application hands itself to several static holders and stores a battery snapshot in
 * a static field that others can replace through setConfig. reinitApp marks the app started and,
 * the first time, registers an account so the system runs periodic sync for it.
 */
package com.belvino.batterysp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.AppHolder;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.StorageUtils2;
import com.belvino.niuniu.speed.R;

public class MyApp extends Application {
    public static Context appContext;
    // cleared before the app opens a system page or another screen on purpose
    public static boolean sAppStarted;
    public static boolean sEnabled;
    // the channel name, once known
    public static String sText;
    // the last battery snapshot
    public static SessionRecord config = new SessionRecord();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // The static contexts are set first, so code reached later in startup can use them.
        AppContext2.init(this);
        AppHolder.appContext = this;
        StorageUtils2.sContext = this;
        // the sticky battery broadcast gives the snapshot at once; BatteryChargeReceiver keeps it current
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            setConfig(new SessionRecord(battery));
        }
    }

    public static SessionRecord getConfig() {
        return config;
    }

    public static void setConfig(SessionRecord record) {
        config = record;
    }

    // what waits for the privacy consent
    public void reinitApp() {
        sAppStarted = true;
        // the app's account, once; the system then runs the app's SyncAdapter for it
        Account account = new Account(getString(R.string.app_name), getString(R.string.account_type));
        String authority = getString(R.string.sync_authority);
        // addAccountExplicitly returns false when the account already exists, so the sync settings
        // are applied only when it is first added.
        if (AccountManager.get(this).addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            // The period is in seconds: 60 * 60 = 3600, which is one hour.
            ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, 60 * 60);
        }
    }
}
