/*
 * Watches one system setting through a content observer whose callbacks run on the main thread,
 * and passes each change on to its listeners. A single shared instance is reached through
 * getInstance. register must be called with an Application before any change is delivered.
 * Listeners are added and removed on their own, and on each change the setting is read as an
 * integer: every listener gets true unless the value equals 1.
 */
package com.belvino.batterysp.util;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;

public final class AutoRotateObserver extends ContentObserver{

    public ArrayList<RotateListener> listeners;
    /**
     * Set only after the observer is actually registered, so later calls to register do not
     * register the same observer twice.
     */
    public Boolean registered = false;

    public Application application;

    public static AutoRotateObserver getInstance(){
        return Holder.getInstance();
    }

    public AutoRotateObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    /**
     * The nested class is initialized only when getInstance first touches it, so the single
     * instance is created lazily.
     */
    public static class Holder{//饿汉模式且是延迟加载
        public static final AutoRotateObserver INSTANCE = new AutoRotateObserver();
        public static AutoRotateObserver getInstance(){
            return INSTANCE;
        }
    }


    public void register(Application application){
        // Stored before the version and null checks, so it is kept even when registration is
        // skipped.
        this.application = application;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return;
        if (application == null || application.getContentResolver() == null || registered){
            return;
        }
        Uri uri = Settings.System.getUriFor(StringDecoder.decode(""));
        if (uri!=null){
            // notifyForDescendants is true, so changes to URIs beneath this one also reach
            // onChange.
            this.application.getContentResolver().registerContentObserver(uri, true,this);
            registered = true;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return;

        if(application == null || application.getContentResolver() == null
                || this.listeners == null || this.listeners.isEmpty()){
            return;
        }
        // A missing setting reads as 0, which is not 1, so in that case listeners are told true.
        int autoRotate = Settings.System.getInt(application.getContentResolver(),
                StringDecoder.decode(""), 0);
        for (RotateListener listener : listeners){
            listener.onRotationChanged(autoRotate != 1);
        }
    }


    public void removeListener(RotateListener listener) {
        if (listener == null){
            return;
        }
        if (this.listeners != null){
            this.listeners.remove(listener);
        }
    }

    public void addListener(RotateListener listener) {
        if (listener == null) {
            return;
        }
        if (this.listeners == null){
            this.listeners = new ArrayList<>();
        }
        // Duplicate adds are ignored, so each listener is called at most once per change.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

}
