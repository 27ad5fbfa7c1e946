/*
 * Reuses the file list's loading, sorting and state handling for installed apps, swapping in its
 * own layout, row holder, data source and the size that the size order compares. Its two query
 * callbacks keep the list current as packages come and go, editing the inherited items list in
 * place, re-sorting it and refreshing the adapter and state once the view exists.
 */
package com.belvino.apr.ui.apkinstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvino.apr.ui.apkfile.ApkFileFragment;
import com.belvino.batterysp.util.AppUtils;
import com.belvino.batterysp.util.AppViewHolder;
import com.belvino.batterysp.util.BindableViewHolder;
import com.belvino.batterysp.util.VersionedItem;
import com.gd.apr.R;

import java.util.Iterator;
import java.util.List;

/**
 * The app manager's first tab: the apps the user installed, sorted by date, size or name, each with its
 * uninstall button.
 */
public class InstallAppFragment extends ApkFileFragment {

    public static Fragment newInstance() {
        return new InstallAppFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.am_fragment_install_app, container, false);
    }

    @Override
    public BindableViewHolder createHolder(ViewGroup parent) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.am_item_install_app, parent, false));
    }

    @Override
    public List<VersionedItem> findItems(Context context) {
        // findItems runs inside the background task, so the per-app package lookups below also
        // stay off the main thread.
        List<VersionedItem> apps = AppUtils.getNonSystemApps(context);
        for (VersionedItem app : apps) {
            readPackageInfo(context, app);
        }
        return apps;
    }

    @Override
    public long sizeOf(VersionedItem item) {
        // The size order ranks by app size plus data size, so an app with little code but a lot of
        // data still sorts high.
        return item.getSize() + item.getDataSize();
    }

    // the install time and version the list shows come from the package's info
    public static void readPackageInfo(Context context, VersionedItem app) {
        try {
            // Flag 0 requests no optional parts of the package info, only the base fields read
            // here.
            PackageInfo info = context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            app.lastUpdated = info.lastUpdateTime;
            app.version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // a package was added (AppManagerActivity drops it from the uninstall history)
    @Override
    public void onQueryChanged(String content, boolean firstQuery) {
        // Once detached there is no PackageManager to ask, so the event is dropped.
        if (getContext() == null) {
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(content, 0);
            VersionedItem app = new VersionedItem();
            app.setLabel(info.applicationInfo.loadLabel(pm).toString());
            app.setIcon(info.applicationInfo.loadIcon(pm));
            app.setPackageName(content);
            app.setProcessName(info.applicationInfo.processName);
            app.lastUpdated = info.lastUpdateTime;
            app.version = info.versionName;
            // Any existing entry with this package name is removed first, so an update or
            // reinstall does not leave two rows.
            onQuerySubmit(content);
            items.add(app);
            sortItems();
            // The adapter is null until onViewCreated; an event before then only changes items,
            // which loadItems later clears anyway.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                showState();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // a package was removed (AppManagerActivity marks its uninstall record)
    @Override
    public void onQuerySubmit(String query) {
        Iterator<Object> it = items.iterator();
        while (it.hasNext()) {
            // Walking with the iterator allows removal during the loop, and every matching entry
            // is removed, not just the first.
            if (query.equals(((VersionedItem) it.next()).getPackageName())) {
                it.remove();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showState();
        }
    }
}
