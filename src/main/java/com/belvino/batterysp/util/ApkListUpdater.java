/*
 * Runnable that replaces the item list of the fragment's adapter with the list stored at
 * construction, so the swap can be handed off and run later as a single unit.
 */
package com.belvino.batterysp.util;

import com.belvino.batterysp.modules.softmanage.ApkManageFrament;

import java.util.List;

public class ApkListUpdater implements Runnable {

    public final ApkManageFrament fragment;
    public final List data;

    public ApkListUpdater(ApkManageFrament fragment, List data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        // The adapter is fetched through the fragment class's static accessor on each run rather
        // than being held here.
        ApkManageFrament.getAdapter(fragment).setNewData(data);
    }
}
