/*
 * Android sync adapter that records an event when it is created and on each sync run. Each
 * onPerformSync logs the account and authority, adds one to the sync result's entry count and
 * records another event; it reads and writes no data through the provider.
 */
package com.belvino.batterysp.util;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public String logTag = StringDecoder.decode("");
    public Context context = null;

    public SyncAdapter(Context paramContext, boolean paramBoolean) {
        super(paramContext, paramBoolean);
        this.context=paramContext;
        this.context.getContentResolver();

        EventTracker.recordEvent(context,StringDecoder.decode(""),StringDecoder.decode(""));
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {

        Log.e(logTag,StringDecoder.decode("") + account + StringDecoder.decode("") + authority);

        // Adds one entry per run whatever the sync did, so the reported count rises by one on each
        // call.
        syncResult.stats.numEntries += 1;
        EventTracker.recordEvent(context,StringDecoder.decode(""),StringDecoder.decode(""));

    }
}
