/*
 * Keeps up to three top entries from an asynchronous AppRanker ranking and tells registered
 * listeners when they arrive. addListener stores a listener and starts load. The load callback
 * fills first, second and third, rebuilds items through isReady, calls onReady on every listener,
 * then sets loaded. The instance from getInstance is created with the context from AppContext2 and
 * shared by all callers.
 */
package com.belvino.batterysp.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * Rebuilt by isReady from the non-null slots in order (first, second, third), so it holds
     * between zero and three entries.
     */
    public List<AppPowerUsage> items = new ArrayList<>();
    public AppPowerUsage first;
    public AppPowerUsage second;
    public AppPowerUsage third;
    public List<Listener> listeners = new ArrayList<>();
    public boolean loaded;
    public Context context;
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AdManager instance;

    public AdManager(Context context) {
        this.context = context;
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager(AppContext2.getContext());
        }
        return instance;
    }

    public final void load() {
        final long s = System.currentTimeMillis();
        new AppRanker(context).rankInstalled(0, new AppRanker.ResultCallback() {
            @Override
            public void onResult(List<AppPowerUsage> appUsages) {
                Logs.debug(StringDecoder.decode(""), StringDecoder.decode("") + appUsages.size());
                // A ranking of two apps sets first and second and leaves third null, and an empty
                // ranking nulls all three slots.
                first = appUsages.size() > 0 ? appUsages.get(0) : null;
                second = appUsages.size() > 1 ? appUsages.get(1) : null;
                third = appUsages.size() > 2 ? appUsages.get(2) : null;
                // Called only to refill items before listeners read it; its return value is
                // ignored here.
                isReady();
                for (Listener l : listeners) {
                    l.onReady();
                }
                // Set after the listeners run, so a listener that checks loaded inside onReady
                // still sees the value from before this load.
                loaded = true;
                Logs.debug(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - s));
            }
        });
    }

    public final boolean isReady() {
        items.clear();
        boolean ready = false;

        if (first != null) {
            items.add(first);
            ready = true;
        }
        if (second != null) {
            items.add(second);
            ready = true;

        }
        if (third != null) {
            items.add(third);
            ready = true;
        }
        return ready;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }

        // Every call starts a new ranking, even when the listener is null, and each completed load
        // notifies all listeners present at that time. Adding two listeners runs the ranking
        // twice.
        load();
    }

    public interface Listener {
        void onReady();
    }
}
