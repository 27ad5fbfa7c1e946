/*
 * Hosts a tabbed list of installed apps. initViews builds two or three fragments with matching
 * tabs, links them to a ViewPager and registers a package broadcast receiver. It then either loads
 * apps through LoadAppsTask or, on a shortcut launch, reuses the pinned list in cleanCache and
 * checks permission. Menu choices, package broadcasts and finished loads each post an EventMessage
 * with a numeric code on the default EventBus. LoadAppsTask fetches and sorts non-system apps off
 * the main thread, swaps the Lottie animation for the content group, refills appList in place and
 * writes it back to cleanCache. The permission dialog launches an activity with request code 10,
 * and onActivityResult reloads on return.
 */
package com.belvino.batterysp.modules.softmanage;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.common.AppComparator;
import com.belvino.batterysp.util.AppConfig;
import com.util.EventMessage;
import com.util.BaseAsyncTask;
import com.belvino.batterysp.util.ConfigLoader;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.PermissionGuideToast;
import com.belvino.batterysp.util.StorageUtils2;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.AppUtils;
import com.belvino.batterysp.util.VersionedItem;
import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoftManageActivity extends BaseActivity {
        public PackageRemovedReceiver packageReceiver;
    /**
     * LoadAppsTask fills this list in place, and getApps and getAppsOf hand it out. The menu only
     * posts its events while the list is non-empty.
     */
    public List<VersionedItem> appList = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from AppConfig in initViews. It stays 0 when no config loads, and 0 adds the extra
     * first tab and fragment.
     */
    public int permissionState;
    public IntentFilter receiverFilter = new IntentFilter();
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;

    @BindView(R.id.group)
    public Group group;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    /**
     * Set from an intent extra in initViews; it decides between loading apps at once and reusing
     * the cached pinned list.
     */
    public boolean isFromShortcut;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.softmanage_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancelling and nulling the view lets the delayed runnable in playAnimation and the UI
        // runnable in LoadAppsTask see null and skip their work.
        if (null != lottieAnimView) {
            lottieAnimView.cancelAnimation();
            lottieAnimView = null;
        }
        if (packageReceiver != null) {
            // Registration in initViews is itself guarded, so unregistering may fail if
            // registration never succeeded; the exception is only printed.
            try {
                unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            packageReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Two menu items post EventMessage codes 5 and 6, and home goes through onBackPressed.
        // Every item, handled or not, returns true.
        switch (id) {
            case R.id.menu_date:
                if (appList.size() > 0) {
                    EventBus.getDefault().post(new EventMessage(5));
                }
                break;
            case R.id.menu_size:
                if (appList.size() > 0) {
                    EventBus.getDefault().post(new EventMessage(6));
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        playAnimation();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the one the permission dialog's positive button uses. On return, an
        // EventMessage2 is posted and the app list is loaded again.
        if (requestCode == 10) {
            EventBus.getDefault().post(new EventMessage2(80014));
            new LoadAppsTask().execute();
        }
    }

    /**
     * Turns a broadcast whose action matches a decoded string into an EventMessage with code 2.
     * The message carries the scheme-specific part of the intent's data URI.
     */
    public class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(StringDecoder.decode(""))) {
                Uri data = intent.getData();
                String pkgName = data.getSchemeSpecificPart();
                EventBus.getDefault().post(new EventMessage(pkgName, 2));
            }

        }
    }

    /**
     * Static bridge that LoadAppsTask.onPostExecute uses to re-run the permission check.
     */
    public static void refreshPermission(SoftManageActivity softManageActivity) {
        softManageActivity.checkAndRequestPermission();
    }

    /**
     * Returns the field itself, not a copy, so callers that clear or fill the result change
     * appList directly.
     */
    public static List getAppsOf(SoftManageActivity softManageActivity) {
        return softManageActivity.appList;

    }

    public final void playAnimation() {
        // Shortcut launches hide this view in initViews, so nothing is loaded or played then.
        if(lottieAnimView.getVisibility()==View.GONE){
            return;
        }
        lottieAnimView.useHardwareAcceleration();
        lottieAnimView.setImageAssetsFolder(StringDecoder.decode(""));
        lottieAnimView.setAnimation(StringDecoder.decode(""));
        // Playback starts 200 ms later; the null check covers onDestroy having cleared the field
        // in the meantime.
        lottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != lottieAnimView) {
                    lottieAnimView.playAnimation();
                }
            }
        }, 200);
    }


    @Override
    public void initViews() {

        // Both extras use decoded keys, and fromPosition defaults to 0, the first page.
        isFromShortcut = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        int fromPosition = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        // Shortcut launches skip the loading animation and LoadAppsTask, show the content group
        // straight away and check permission.
        if (isFromShortcut) {
            lottieAnimView.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
            checkAndRequestPermission();
        }else {
            new LoadAppsTask().execute();
        }
           toolbar.setTitle(StringDecoder.decode(""));
        initToolbar(toolbar,true);
        setLightStatusBar(this,false);
        AppConfig appConfig = ConfigLoader.loadConfig(this);
        if (appConfig != null) {
            permissionState = appConfig.getPermissionState();
        }
        // Fragments and tabs are added in the same order under the same condition, so tab i
        // matches page i: 3 pages when permissionState is 0, otherwise 2.
        if (permissionState == 0) {
            fragments.add(AppUninstallListFragment.newInstance(0));
        }
        fragments.add(AppListsFragment.newInstance(1));
        fragments.add(ApkManageFrament.newInstance());
        if (permissionState == 0) {
            tabLayout.addTab(tabLayout.newTab().setText(StringDecoder.decode("")));
        }
        tabLayout.addTab(tabLayout.newTab().setText(StringDecoder.decode("")));
        tabLayout.addTab(tabLayout.newTab().setText(StringDecoder.decode("")));
        // Keeps every other page alive; with 3 fragments the limit is 2.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // The two listeners sync in both directions: swiping moves the selected tab, and tapping a
        // tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // A position at or past the page count is shifted down by one. For example, with 2 pages,
        // fromPosition 2 opens index 1.
        viewPager.setCurrentItem(fragments.size() <= fromPosition ? fromPosition - 1 : fromPosition);
        // The filter gets one data scheme and two actions, all decoded. A failed registration is
        // printed, and the activity carries on without package events.
        packageReceiver=new PackageRemovedReceiver();
        receiverFilter.addDataScheme(StringDecoder.decode(""));
        receiverFilter.addAction(StringDecoder.decode(""));
        receiverFilter.addAction(StringDecoder.decode(""));
        try {
            registerReceiver(packageReceiver, receiverFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reuses cleanCache's pinned list and, after 500 ms, posts code 4, the same code
        // LoadAppsTask posts once its list is ready.
        if (isFromShortcut) {
            appList = NewMainFragment.cleanCache.getPinnedApps();
           viewPager.postDelayed(new Runnable() {
               @Override
               public void run() {
                   EventBus.getDefault().post(new EventMessage(4));
               }
           },500);

        }
    }


    /**
     * 检查并且请求权限
     */
    public final void checkAndRequestPermission() {
        // The dialog appears only when both ActivityStateChecker checks report not granted.
        if (!ActivityStateChecker.isGranted() && !ActivityStateChecker.isGranted(this)) {
            showPermissionDialog(this);
        }
    }

    /**
     * 显示权限对话框
     */
    public void showPermissionDialog(final Context context) {
        // The negative button only dismisses. The positive one clears MyApp.sEnabled, starts a
        // decoded intent with request code 10 for onActivityResult and shows a guide toast with
        // code 103. If no activity can handle the intent, the error is caught and printed.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_manager_permission_tips_title)
                .setMessage(R.string.app_manager_permission_tips_message)
                .setNegativeButton(R.string.app_manager_permission_tips_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.app_manager_permission_tips_open, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    MyApp.sEnabled=false;
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent,10);
                    PermissionGuideToast.showGuideByCode(context, 103);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).create().show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_soft_manage;
    }

    /**
     * Same live list that getAppsOf returns, for callers that hold the activity.
     */
    public List<VersionedItem> getApps() {
        return appList;
    }


    /**
     * Serves the activity's fragments list by reference, so getCount follows that list's size.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> mfragments) {
            super(fm);
            this.fragments = mfragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


    }

    /**
     * Loads the app list off the main thread and publishes it to the activity on completion.
     */
    public class LoadAppsTask extends BaseAsyncTask<Void, Void, List<VersionedItem>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<VersionedItem> doInBackground(Void... voids) {
            // Uses the context stored in StorageUtils2 rather than the activity, and sorts the
            // result with AppComparator before anything else sees it.
            List<VersionedItem> appList = AppUtils.getNonSystemApps(StorageUtils2.sContext);
            Collections.sort(appList, new AppComparator());
            // An empty result returns early, so the loading animation stays visible and the
            // content group is not shown.
            if(appList.size()==0){
                return appList;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted from the background thread; the null check covers the activity having
                    // been destroyed in the meantime.
                    if(null==lottieAnimView){
                        return;
                    }
                    lottieAnimView.cancelAnimation();
                    lottieAnimView.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                }
            });
            return appList;
        }

        @Override
        public void onPostExecute(List<VersionedItem> aVoid) {
            super.onPostExecute(aVoid);
            // A dialog needs a live window, so permission is only re-checked while the activity is
            // neither finishing nor destroyed. The list update below runs in any case.
            if (!isFinishing() && !isDestroyed()) {
                SoftManageActivity.refreshPermission(SoftManageActivity.this);
            }
            // Clearing and refilling keeps the same appList object that getApps hands out. Code 4
            // is then posted, and the list is stored as cleanCache's pinned apps, which
            // SoftActivity.onResume reads.
            SoftManageActivity.getAppsOf(SoftManageActivity.this).clear();
            SoftManageActivity.getAppsOf(SoftManageActivity.this).addAll(aVoid);
            EventBus.getDefault().post(new EventMessage(4));
            NewMainFragment.cleanCache.setPinnedApps(SoftManageActivity.getAppsOf(SoftManageActivity.this));

        }
    }
}
