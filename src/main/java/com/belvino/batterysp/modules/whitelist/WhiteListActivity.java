/*
 * Lets the user tick launcher apps in a grid and stores the ticked and unticked sets in shared
 * preferences. Each resume starts a background task that queries launcher activities, drops this
 * app's own entries and sorts by label; on completion the grid is rebuilt with previously ticked
 * apps first. The confirm button saves the adapter's checked and unchecked keys and closes the
 * screen, while the toolbar's back arrow closes it without saving. onCreate must create iconLoader
 * before onResume starts loading, since every LaunchItem is built with it.
 */
package com.belvino.batterysp.modules.whitelist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.common.AppAdapter;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.IconLoader;
import com.belvino.batterysp.util.LaunchItem;
import com.util.BaseAsyncTask;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhiteListActivity extends AbstractBaseActivity implements View.OnClickListener, View.OnTouchListener{

    public GridView mAppGrid;
    public ProgressBar mLoadingBar;
    public IconLoader iconLoader;
    public ImageView mConfirmButton;
    public Toolbar mToolbar;
    /**
     * Holds the most recent load task; each resume replaces it, and onDestroy cancels the one
     * held.
     */
    public BaseAsyncTask<String, Integer, List<LaunchItem>> mLoadTack;
    /**
     * Reused across loads and cleared at the start of each onPostExecute; after a load with saved
     * picks it becomes the list shown in the grid.
     */
    public List<LaunchItem> selectedApps = new ArrayList<LaunchItem>();
    public AppAdapter mAppAdapter;
    public ImageView iv_bottom_bg;

    public final void applyViews() {

        mAppGrid = findViewById(R.id.gv_app_list);
        mLoadingBar = findViewById(R.id.pb_loading_progressbar);
        mConfirmButton = findViewById(R.id.iv_confirm);
        iv_bottom_bg = findViewById(R.id.iv_bottom_bg);
        mConfirmButton.setOnClickListener(this);
        mConfirmButton.setOnTouchListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_confirm) {
            Set<String> disabledSet = mAppAdapter.getCheckedKeys();
            Set<String> enabledSet = mAppAdapter.getUncheckedKeys();
            SharedPreferences sp = getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE);

            // Each remove and put goes through its own editor and apply(), which writes
            // asynchronously, so finish() does not wait for the data to reach disk.
            sp.edit().remove(StringDecoder.decode("")).apply();
            //check apps
            sp.edit().putStringSet(StringDecoder.decode(""), disabledSet).apply();
            sp.edit().remove(StringDecoder.decode("")).apply();
           //Select apps
            sp.edit().putStringSet(StringDecoder.decode(""), enabledSet).apply();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list);
        setupToolbar();
        applyViews();
        iconLoader = IconLoader.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mLoadTack != null) {
            mLoadTack.cancel();
        }
        iconLoader.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up apps installed or removed while the screen was
        // hidden, at the cost of rebuilding the adapter and dropping unsaved ticks.
        startLoadingApps();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.iv_confirm) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mConfirmButton.setScaleX(0.8f);
                mConfirmButton.setScaleY(0.8f);
            } else if (action == MotionEvent.ACTION_UP) {
                mConfirmButton.setScaleX(1.0f);
                mConfirmButton.setScaleY(1.0f);
            }
            // Returning false leaves the event unconsumed, so the click listener still fires on
            // release.
            return false;
        }
        return false;
    }

    /**
     * Load the launcher activities of the installed applications
     */
    public final List<LaunchItem> loadLauncherApps() {
        PackageManager packageManager = AppContext2.getContextObject().getPackageManager();
        Intent intent = new Intent(StringDecoder.decode(""), null);
        intent.addCategory(StringDecoder.decode(""));
        final List<ResolveInfo> resolveInfos = AppContext2.getContextObject()
                .getPackageManager().queryIntentActivities(intent,0);
        List<LaunchItem> launchApps = new ArrayList<LaunchItem>();
        // queryIntentActivities with flags 0 returns each activity matching the intent's action
        // and category. One LaunchItem is built per match, so an app with several matching
        // activities yields several items.
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = resolveInfos.get(i);
            launchApps.add(new LaunchItem(packageManager, resolveInfo, iconLoader,null));
        }
        return launchApps;
    }

    public final void startLoadingApps() {
        mLoadTack = new BaseAsyncTask<String, Integer, List<LaunchItem>>() {
            @Override
            public void onPreExecute() {
                mAppGrid.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
               iv_bottom_bg.setVisibility(View.GONE);
                mLoadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public List<LaunchItem> doInBackground(String... params) {
                List<LaunchItem> launchApps = loadLauncherApps();
                List<LaunchItem> filterApps = new ArrayList<LaunchItem>();
                for (LaunchItem item : launchApps) {
                    // Matches are collected and removed after the loop, since removing from
                    // launchApps while iterating it would throw ConcurrentModificationException.
                    if (item.component.getPackageName().equals(AppContext2.getContextObject().getPackageName()))
                        filterApps.add(item);
                }
                launchApps.removeAll(filterApps);
                    sortByLabel(launchApps);
                return launchApps;
            }

            @Override
            public void onPostExecute(List<LaunchItem> launchApps) {
                //Build the adapter from the loaded apps, checked apps first
                selectedApps.clear();
                // The set returned by getStringSet must not be modified, so its contents are
                // copied into a new HashSet before being passed on.
                SharedPreferences sp = WhiteListActivity.this.getSharedPreferences(StringDecoder.decode(""),
                        MODE_PRIVATE);
                //get the saved set of checked apps
                Set<String> preSet = sp.getStringSet(StringDecoder.decode(""), new HashSet<String>());
                HashSet<String> disabledSet = new HashSet<String>();
                disabledSet.addAll(preSet);
                // An empty saved set skips matching entirely, leaving every item's enabled flag as
                // constructed and giving the adapter an empty set.
                if (disabledSet.size() != 0) {
                    for (LaunchItem item : launchApps) {
                        // Saved keys are flattened component names, so a match is per activity,
                        // not per package.
                        if (disabledSet.contains(item.component.flattenToString())) {
                            //checked app
                            item.enabled = true;
                            selectedApps.add(item);
                            // Sorting after every add keeps selectedApps ordered by label. Because
                            // launchApps is already sorted, the final list is ticked apps by label
                            // followed by the rest by label, e.g. saved {Chat} with apps Alarm,
                            // Chat, Maps gives Chat, Alarm, Maps.
                            sortByLabel(selectedApps);
                            continue;
                        }
                        //unchecked app
                        item.enabled = false;
                        disabledSet.remove(item.component.flattenToString());
                    }
                    // If no saved key matched a loaded app, the plain sorted list is used, though
                    // the adapter still receives the saved set.
                    if (selectedApps != null && selectedApps.size() > 0) {
                        //Add the remaining apps after the checked ones
                        launchApps.removeAll(selectedApps);
                        selectedApps.addAll(launchApps);
                        mAppAdapter = new AppAdapter(WhiteListActivity.this, selectedApps, disabledSet);
                    } else {
                        mAppAdapter = new AppAdapter(WhiteListActivity.this, launchApps, disabledSet);
                    }
                } else {
                    //No checked apps saved
                    mAppAdapter = new AppAdapter(WhiteListActivity.this, launchApps, new HashSet<String>());
                }
                // The grid and button are revealed only now, reversing onPreExecute's hiding.
                mAppGrid.setAdapter(mAppAdapter);
                mLoadingBar.setVisibility(View.GONE);
                mAppGrid.setVisibility(View.VISIBLE);
                mConfirmButton.setVisibility(View.VISIBLE);
                iv_bottom_bg.setVisibility(View.VISIBLE);
            }
        };
        mLoadTack.execute();
    }

    public final void setupToolbar() {
        mToolbar = findViewById(R.id.id_toolbar);
        mToolbar.setTitle(getString(R.string.menu_whitelist));

        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Sort app by their label
     * @param launchApps
     */
    public final void sortByLabel(List<LaunchItem> launchApps) {
        // Collections.sort is stable, so apps with equal labels keep their query order.
        Collections.sort(launchApps, new Comparator<LaunchItem>() {
            @Override
            public int compare(LaunchItem launch1, LaunchItem launch2) {
                //Compare their names
                return launch1.label.compareTo(launch2.label);
            }
        });
    }

}
