package com.belvino.batterysp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belvino.batterysp.util.AppAccountAuthenticator;

/** Hands the app's account authenticator to the system (res/xml/authenticator.xml). */
public class AccountAuthService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new AppAccountAuthenticator(this).getIBinder();
    }
}
