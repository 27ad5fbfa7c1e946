package com.belvino.batterysp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belvino.batterysp.util.SyncAdapter;

/** Hands the app's sync adapter to the system (res/xml/sync_adapter.xml). */
public class SyncService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new SyncAdapter(getApplicationContext(), true).getSyncAdapterBinder();
    }
}
