/*
 * A service that listens for one broadcast action while it is alive: it registers in onCreate and
 * unregisters in onDestroy. For each broadcast it reads the active network from
 * ConnectivityManager and turns its type into a state code. It then rebroadcasts the received
 * intent with a new action and that code as an int extra. onBind returns null, so the service can
 * only be started, not bound.
 */
package com.belvino.batterysp.modules.netspeedlib.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.belvino.batterysp.util.StringDecoder;

public class NetworkService extends Service {

    /**
     * A static pass-through that lets the anonymous receiver call sendNetworkState on its
     * enclosing service.
     */
    public static void notifyNetworkState(NetworkService networkService, Context context, Intent intent, int currNetState) {
        networkService.sendNetworkState(context, intent, currNetState);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Created together with the service instance, so onDestroy unregisters the same object that
     * onCreate registered.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            // A missing connectivity manager and a missing active network both report -1.
            if (connectivityManager == null) {
                notifyNetworkState(NetworkService.this, context, intent, -1);
                return;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                notifyNetworkState(NetworkService.this, context, intent, -1);
                return;
            }
            // State codes: 1 = Wi-Fi, 2 = mobile, -1 = no connection
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    notifyNetworkState(NetworkService.this, context, intent, 1);
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    notifyNetworkState(NetworkService.this, context, intent, 2);
                    break;
                default:
                    // Network types other than Wi-Fi and mobile send no broadcast at all.
                    return;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    public final void sendNetworkState(Context context, Intent intent, int currentNetState) {
        // This changes the intent that was received, not a copy: its action is overwritten and the
        // extra added before it is sent on.
        intent.setAction(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), currentNetState);
        context.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
