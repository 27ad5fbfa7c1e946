/*
 * Hosts three pages in a tabbed ViewPager and keeps two of them in step with package broadcasts
 * and EventBus events. onCreate sets up the toolbar first. setupViewPager then registers
 * PackageChangeReceiver and attaches an adapter that serves the fragments list. Finally onCreate
 * links the tabs to the pager and registers with EventBus. Broadcasts and NameHolder events reach
 * the pages by casting the fragments at index 0 and 1 to OnQueryListener, so those two pages must
 * implement it. onDestroy undoes both registrations.
 */
package com.belvino.apr.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.gd.apr.R;
import com.belvino.apr.ui.apkfile.ApkFileFragment;
import com.belvino.apr.ui.apkhistory.UnInstallHistoryFragment;
import com.belvino.apr.ui.apkinstall.InstallAppFragment;
import com.util.OnQueryListener;
import com.belvino.batterysp.util.AppRecordManager;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.NameHolder;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringResolver;
import com.raldato.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppManagerActivity extends BaseActivity {

    public ViewPager viewPager;
    /**
     * Built once per activity when fields are initialised. The adapter hands out these same
     * instances, so indices 0, 1 and 2 here match tab positions 0, 1 and 2 and the order of the
     * titles array.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>() {
        {
            Fragment installFragment = InstallAppFragment.newInstance();
            Fragment apkFragment = ApkFileFragment.newInstance();
            Fragment uninstallFragment = UnInstallHistoryFragment.newInstance();
            add(installFragment);
            add(apkFragment);
            add(uninstallFragment);
        }
    };

    /**
     * Null until setupViewPager runs, and set back to null after unregistering in onDestroy, so a
     * second pass through onDestroy skips the unregister.
     */
    public PackageChangeReceiver packageReceiver;
    /**
     * Filled in setupViewPager with one data scheme and two actions from StringResolver.decode;
     * the receiver compares incoming actions against two decoded values.
     */
    public IntentFilter intentFilter = new IntentFilter();

    static {
        StringResolver.decode("");
    }

    /**
     * Cancelled results for request codes 1009 and 1008 are only logged; everything else is left
     * to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009 && resultCode == Activity.RESULT_CANCELED) {
            Logs.debug(StringResolver.decode(""));
        }
        if (requestCode == 1008 && resultCode == Activity.RESULT_CANCELED) {
            Logs.debug(StringResolver.decode(""));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * EventBus delivers this on the main thread, where the fragment reload can touch views. A null
     * event is ignored; otherwise the page at index 1 reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackUpEvent(NameHolder nameHolder) {
        if (nameHolder != null) {
            Logs.debug(StringResolver.decode("") + (nameHolder.getName()));
            ((OnQueryListener) fragments.get(1)).reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        viewPager = findViewById(R.id.container);
        initToolbar();
        setupViewPager();
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.memory_clean_transparent));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Paired with the unregister in onDestroy; without that the default bus would keep
        // referencing this activity after it closes.
        EventBus.getDefault().register(this);

        // Each time the screen is created, stores the current time in milliseconds under a decoded
        // key and then records a tracking event.
        PrefsUtils.putLong(StringResolver.decode(""), System.currentTimeMillis());
        EventTracker.recordShare(StringResolver.decode(""));
    }

    /**
     * The unregister is wrapped in try because setupViewPager swallows a failed registerReceiver,
     * leaving a receiver object that may never have been registered. The EventBus unregister
     * follows, and super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        if (packageReceiver != null) {
            try {
                unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            packageReceiver = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The toolbar home press closes the activity and reports the item as handled; other items go
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Registers the package receiver before attaching the adapter. It must run after viewPager is
     * assigned in onCreate and before setupWithViewPager, which takes the tab labels from this
     * adapter.
     */
    public final void setupViewPager() {
        // setup PackageChangeReceiver
        packageReceiver = new PackageChangeReceiver();
        intentFilter.addDataScheme(StringResolver.decode(""));
        intentFilter.addAction(StringResolver.decode(""));
        intentFilter.addAction(StringResolver.decode(""));
        try {
            registerReceiver(packageReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The titles follow the order of the fragments list. Their count also becomes getCount, so
        // adding a title without a matching fragment would make getItem fail.
        String[] titles = {getString(R.string.am_lib_viewpager_title_uninstall),
                getString(R.string.am_lib_viewpager_title_apk_file),
                getString(R.string.am_lib_viewpager_title_uninstall_history)};

        AppManagerFragmentAdapter viewpagerAdapter = new AppManagerFragmentAdapter(getSupportFragmentManager(), titles);
        // With three pages, a limit of 2 keeps every page's fragment alive from any position, so
        // broadcasts and events can reach pages that are not on screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewpagerAdapter);
    }


    /**
     * init toolbar
     *
     */
    public final void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.am_lib_main_activity_toolbar_title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
    }

    /**
     * Serves pages straight from the outer activity's fragments list. The titles array supplies
     * both the page count and the tab labels.
     */
    public class AppManagerFragmentAdapter extends FragmentStatePagerAdapter {

        public String[] titles;

        public AppManagerFragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null titles array yields zero pages instead of a crash.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The position is not checked against the list size, so a getCount larger than the
            // list would throw here.
            return fragments == null ? null : (Fragment) fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Compares the broadcast action against two decoded values. For the first, it removes the
     * package's stored record, calls onQueryChanged on page 0 and reloads page 1. For the second,
     * it updates the record with 1, passes the name to onQuerySubmit on page 0 and reloads page 1.
     */
    public class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(StringResolver.decode(""))) {
                // The scheme-specific part of the data Uri is the text after the scheme and colon,
                // and it is used as the package name.
                String pkgName = intent.getData().getSchemeSpecificPart();
                Logs.debug(StringResolver.decode("") + pkgName);
                // In both branches storage is changed first, then page 0 is told, then page 1
                // reloads.
                AppRecordManager.getInstance().getDao().removeRecord(pkgName);
                ((OnQueryListener) fragments.get(0)).onQueryChanged(pkgName, true);
                ((OnQueryListener) fragments.get(1)).reload();
            }
            if (intent.getAction().equals(StringResolver.decode(""))){
                String pkgName = intent.getData().getSchemeSpecificPart();
                AppRecordManager.getInstance().getDao().updateRecord(pkgName,1);
                Logs.debug(StringResolver.decode("") + pkgName);
                ((OnQueryListener) fragments.get(0)).onQuerySubmit(pkgName);
                ((OnQueryListener) fragments.get(1)).reload();
            }
        }
    }
}
