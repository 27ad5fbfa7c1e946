/*
 * Hosts the app's main screen: a tab bar synced with a ViewPager of fragments, three pages
 * normally and five when AdConfig.isDebugMode() is true. onCreate resets some per-day preferences,
 * binds views, picks the tab set, builds tabs and then fragments, and routes the launching intent.
 * handleIntent and onNewIntent route intents to a page or another activity, and EventBus messages
 * can also select a tab or move the task back. Activity and permission results mostly post
 * EventBus codes or retry registerWallpaperReceiver. The static tabTitles and tabIcons arrays are
 * shared state: setupTabs, setupFragments and opcl all depend on them matching the fragment order.
 */
package com.belvino.batterysp.modules.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrozo.active.ui.ActiveLuckyPhoneDrawActivity;
import com.belvino.batterysp.junkclean.LeritasService;
import com.belvino.batterysp.modules.main.adapter.FragmentAdapter;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.fragment.BatterDetailFragment;
import com.belvino.batterysp.modules.main.fragment.BatteryAnimFragment;
import com.belvino.batterysp.modules.main.fragment.BatteryFragment;
import com.belvino.batterysp.modules.main.fragment.GuideFragment;
import com.belvino.batterysp.modules.main.fragment.MeFragment;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.modules.storage.ScanDetialJunkActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.RedPackageInfo;
import com.belvino.batterysp.util.GoldCoinDialog;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.RewardHelper;
import com.common.AdConfig;
import com.common.RewardResult;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.SettingsPermissionHelper;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.TrackFlags;
import com.belvino.batterysp.util.DateUtil;
import com.belvino.batterysp.util.Sdk;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.LauncherHelper;
import com.belvino.batterysp.util.PermissionChecker2;
import com.common.ClickLimiter;
import com.belvino.batterysp.util.AdDialogHelper;
import com.common.AdCallback;
import com.belvino.batterysp.util.ResultCallback3;
import com.common.ExitDialog;
import com.belvino.batterysp.util.IntHolder2;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.NetworkUtils;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.CalendarEventUtils;
import com.belvino.batterysp.util.TraceTimer;

import ddd.androidx.support.ui.widget.WallPaperTipsPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 主页面
 */
public class MainActivity extends AbstractBaseActivity {

    /**
     * Intent extra key read in handleIntent; when its boolean value is true, the tab at index 2 is
     * selected.
     */
    public static final String EXTRA_OPEN_MINE_TAB = StringDecoder.decode("");
    /**
     * Static and possibly replaced by configureTabsForFeature, so it must be final before
     * setupTabs, setupFragments and opcl read it; index i must describe the i-th fragment added in
     * setupFragments.
     */
    public static String[] tabTitles = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Parallel to tabTitles: setupTabs reads icons[i] for every title index, so this array must be
     * at least as long as tabTitles.
     */
    public static int[] tabIcons = {R.drawable.main_tab_home, R.drawable.main_tab_battery, R.drawable.main_tab_mine};
    /**
     * Kept so onResume can notify it after a day change.
     */
    public FragmentAdapter pagerAdapter;

    public TabLayout tabLayout = null;
    public ViewPager viewPager = null;
    /**
     * Stored, together with tabSelectedListener, so onDestroy can remove the same listener
     * instances it added.
     */
    public ViewPager.OnPageChangeListener tabPageListener = null;
    public TabLayout.OnTabSelectedListener tabSelectedListener = null;
    /**
     * Set by registerWallpaperReceiver; each enabled call replaces the reference, so onDestroy
     * only unregisters the newest receiver.
     */
    public BroadcastReceiver wallpaperTipsReceiver;

    /**
     * Set true at the end of onCreate and false in onDestroy; it is static, so it describes the
     * latest instance rather than a particular one.
     */
    public static boolean isAlive = false;
    /**
     * Permission names re-checked in onActivityResult for request 1000, after the user returns
     * from settings.
     */
    public static String[] permissions = {StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     *权限是否被用户永久性的拒绝
     */
    public boolean permissionPermanentlyDenied;
    /**
     * Starts true and is overwritten by each grant result scanned for request 9562.
     */
    public boolean permissionGranted = true;
    /**
     * One-shot flag read by loadRemoteConfig on each resume; it is cleared before any work, so one
     * true value triggers at most one load.
     */
    public static boolean syncRemoteConfig = false;

    /**
     * Makes some tabs act like buttons: when the selected page's title matches one of two decoded
     * keys, it runs an action and snaps the pager back to the last accepted page instead of
     * staying there.
     */
    public final ViewPager.OnPageChangeListener opcl = new ViewPager.OnPageChangeListener() {
        // Last accepted page index; 0 matches the first tab that setupTabs selects.
        public int position = 0;
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The title is looked up by page index, so tabTitles needs an entry for every page.
            String title = tabTitles[i];
            DebugLog.logErrorWithMarker(StringDecoder.decode(""), "" + title);
            // A title equal to this first key skips both special cases and is recorded as a normal
            // page.
            if (!StringDecoder.decode("").equals(title)) {
                if (StringDecoder.decode("").equals(title)) {
                    ActiveLuckyPhoneDrawActivity.start(MainActivity.this, StringDecoder.decode(""));
                    // Returning before the last line leaves position unchanged, so the pager goes
                    // back to the last normal page.
                    getViewPager(MainActivity.this).setCurrentItem(this.position);
                    return;
                }
                if (StringDecoder.decode("").equals(title)) {
                    LauncherHelper.warmUp();
                    getViewPager(MainActivity.this).setCurrentItem(this.position);
                    return;
                }
            }
            this.position = i;
        }

        @Override
        public void onPageScrollStateChanged(int i1) {

        }
    };

    /**
     *上次按返回键时的时间
     */
    public long backPressAt = 0L;
    /**
     * Day key from DateUtil.formatToday(); onResume compares it with the current day to detect a
     * date change.
     */
    public String currentThemeKey;

    /**
     * Static accessor that lets the anonymous opcl listener reach this activity's pager.
     */
    public static ViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    /**
     * Must run before configureTabsForFeature and initMainContent, which use both views.
     */
    public final void bindViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    /**
     * In debug mode, replaces both static arrays with five entries to match the five fragments
     * setupFragments adds in that mode; a single-title set hides the tab bar.
     */
    public final void configureTabsForFeature() {
        if (AdConfig.isDebugMode()) {
            tabTitles = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
            tabIcons = new int[]{R.drawable.main_tab_home, R.drawable.main_tab_battery_anim, R.drawable.main_tab_battery,
                    R.drawable.lucky_draw_main_tab_icon, R.drawable.main_tab_mine};
        }
        if (tabTitles.length == 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tabs are created before fragments so the TabLayoutOnPageChangeListener has tabs to sync, and
     * handleIntent comes last because it moves the pager and reads tabLayout.getTabAt(2).
     */
    public final void initMainContent() {
        if (NetworkUtils.isNetworkConnected(this)){
            consumeContext(this);
        }
        setupTabs(tabTitles, tabIcons);
        setupFragments();
        handleIntent(getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Saves the day key that onResume uses to decide whether to recreate the activity.
        currentThemeKey = DateUtil.formatToday();
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

        TraceTimer.tracer.traceStart(this, StringDecoder.decode(""));
        // Subscribes onMessageEvent; onDestroy unregisters only if still registered.
        EventBus.getDefault().register(this);

        // Per-day reset: if the stored date is missing or not today, an int counter goes back to
        // 0, today is stored and a boolean flag is cleared, so those values restart each day.
        String accept = PrefsUtils.getString4(StringDecoder.decode(""));
        if (TextUtils.isEmpty(accept) || !DateUtil.isSameDay(accept)){
            PrefsUtils.putInt(StringDecoder.decode(""), 0);
            PrefsUtils.putString(StringDecoder.decode(""), DateUtil.formatToday());
            PrefsUtils.putBoolean(StringDecoder.decode(""), false);
        }

        bindViews();
        configureTabsForFeature();
        initMainContent();
        // When RewardHelper does not start its screen, sticky code 80030 is posted right away;
        // otherwise onActivityResult posts the same code after request 4097 returns, so
        // subscribers get it on both paths.
        if (!registerWallpaperReceiver()){
            EventBus.getDefault().postSticky(new EventMessage2<>(80030));
        }
        DebugLog.logDebugAll(StringDecoder.decode(""));
        isAlive = true;
        TraceTimer.tracer.traceStart(this, StringDecoder.decode(""));
        LeritasService.startWithExtras(null, StringDecoder.decode(""));
    }

    /**
     * Fragment order must match tabTitles: three pages normally (battery, detail, me) and five in
     * debug mode, with the extra two placed at indices 1 and 3.
     */
    public final void setupFragments() {
        List<Fragment> fragmentList = new ArrayList<>(tabTitles.length);
        fragmentList.add(new BatteryFragment());
        // 充电动画
        if (AdConfig.isDebugMode())
            fragmentList.add(new BatteryAnimFragment());
        // 充电详情
        fragmentList.add(new BatterDetailFragment());

        // 引导
        if (AdConfig.isDebugMode())
            fragmentList.add(new GuideFragment());

        //我的
        fragmentList.add(new MeFragment());
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);

        // The two stock sync listeners keep the tab bar and pager in step in both directions.
        tabPageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        viewPager.addOnPageChangeListener(tabPageListener);
        viewPager.addOnPageChangeListener(opcl);
        // The limit is pages minus one (3 pages give 2, 5 give 4), so every fragment stays alive
        // while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Used by onMessageEvent for code 80023.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Builds one tab per title with a custom view inflated from main_tab_item that shows the title
     * and the icon at the same index; only index 0 is added as selected.
     */
    public final void setupTabs(String[] titles, int[] icons) {
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = getLayoutInflater().inflate(R.layout.main_tab_item, null);
            tab.setCustomView(tabView);

            TextView title = tabView.findViewById(R.id.tv_des);
            title.setText(titles[i]);
            ImageView image = tabView.findViewById(R.id.iv_top);
            image.setImageResource(icons[i]);
            tabLayout.addTab(tab, i == 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TraceTimer.tracer.traceStart(this, StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebugAll(StringDecoder.decode(""));
        registerWallpaperReceiver();
        TraceTimer.tracer.traceResume(this, StringDecoder.decode(""));
        // On a day change, the key is updated first and the activity is recreated so
        // date-dependent content is rebuilt.
        if (!TextUtils.equals(currentThemeKey, DateUtil.formatToday())) {
            currentThemeKey = DateUtil.formatToday();
            recreate();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // Runs on every resume but acts only when syncRemoteConfig is set.
        loadRemoteConfig();
    }

    /**
     * When SDK feature 500 is enabled, openFeature runs at once; otherwise a listener is
     * registered, a success passes its result to openFeature through deliverFeatureData, and an
     * error posts code 80020.
     */
    public final void loadRemoteConfig() {
        if (!syncRemoteConfig) return;
        syncRemoteConfig = false;
        if (Sdk.impl.isEnabled(500)) {
            openFeature(null);
            return;
        }
        Sdk.registerListener(StringDecoder.decode(""), new ResultCallback3() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.NotNull RewardResult rewardResult) {
                DebugLog.logDebugAll(StringDecoder.decode("")+ rewardResult.getMoney());
                deliverFeatureData(MainActivity.this, rewardResult);
            }

            @Override
            public void onError(int errorCode, @org.jetbrains.annotations.NotNull String errorInfo) {
                DebugLog.logDebugAll(StringDecoder.decode("")+ errorCode+ StringDecoder.decode("")+ errorInfo);
                EventMessage2<?> eventMessage = new EventMessage2<>(80020);
                EventBus.getDefault().post(eventMessage);
            }
        });
    }

    /**
     * Static bridge so the anonymous callback can call the instance method.
     */
    public static void deliverFeatureData(MainActivity activity, RewardResult remote) {
        activity.openFeature(remote);
    }

    public static void consumeContext(Context context) {
    }


    @Override
    public void onNewIntent(Intent intent) {
        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onNewIntent(intent);
        // A null intent is ignored, so getIntent keeps the previous one.
        if (intent == null)
            return;
        // When this extra is true, the same intent is started again and this instance finishes
        // instead of handling it.
        boolean relaunch = intent.getBooleanExtra(StringDecoder.decode(""), false);
        if (relaunch) {
            startActivity(intent);
            finish();
            return;
        }
        // setIntent makes later getIntent calls return the new intent, and handleIntent then
        // routes it.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 处理传入的 Intent
     */
    public final void handleIntent(Intent intent) {
        // A missing type extra is null, matches neither key, and falls through to the else branch.
        String type = intent.getStringExtra(StringDecoder.decode(""));
        if (StringDecoder.decode("").equals(type)) {
            // Shows the first page.
            viewPager.setCurrentItem(0);
        } else if (StringDecoder.decode("").equals(type)) {
            EventTracker.recordEvent(StringDecoder.decode(""), null, null);
            EventTracker.recordPage(StringDecoder.decode(""));
        } else {
            // From code 0x1001 (4097) opens the junk scan screen and returns, so the boost and tab
            // extras below are skipped.
            int from = intent.getIntExtra(StringDecoder.decode(""), 0);
            if (from == 0x1001) {
                startActivity(new Intent(this, ScanDetialJunkActivity.class));
                return;
            }
            // Only the from-background flag starts NewBoostActivity; the tab extra below is still
            // checked afterwards.
            boolean launchFromBg = intent.getBooleanExtra(StringDecoder.decode(""), false);
            if (launchFromBg) {
                EventTracker.recordEvent(StringDecoder.decode(""), null, null);
                startActivity(new Intent(this, NewBoostActivity.class));
            }

            if (intent.getBooleanExtra(EXTRA_OPEN_MINE_TAB, false)) {
                // Assumes at least three tabs; getTabAt returns null for a missing index, and
                // tab.select() would then throw.
                TabLayout.Tab tab = tabLayout.getTabAt(2);
                tab.select();
            }
        }
    }

    /**
     * Returns epoch milliseconds for today at the given hour in the default time zone, with
     * minutes, seconds and milliseconds zeroed; adding 0 days leaves the date unchanged. For
     * example, 19 gives today 19:00:00.000.
     */
    public final Long getTodayMillis(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onDestroy() {
        DebugLog.logDebugAll(StringDecoder.decode(""));
        isAlive = false;
        // All cleanup shares one try, so an exception skips the remaining steps, but
        // super.onDestroy still runs.
        try {
            // 清除监听
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            // Both views come from bindViews, so a non-null tabLayout is taken to mean listeners
            // were added.
            if (tabLayout != null) {
                viewPager.removeOnPageChangeListener(tabPageListener);
                viewPager.removeOnPageChangeListener(opcl);
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }
            isAlive = false;
            if (wallpaperTipsReceiver != null) {
                // The receiver may already have unregistered itself in onReceive, in which case
                // Android throws IllegalArgumentException here; it is caught below.
                unregisterReceiver(wallpaperTipsReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread: 80023 selects the third tab, and 80027 sends the whole task to
     * the background without finishing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage2 event) {
        if (event.getCode() == 80023) {
            selectTab(2);
        }else if (event.getCode() == 80027){
            moveTaskToBack(true);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Exit needs two presses within 2000 ms: a press at 10000 shows the toast, one at 11500
     * (difference 1500) exits, and one at 12500 (difference 2500) only shows the toast again.
     */
    public void handleBackPress() {
        long now = System.currentTimeMillis();
        if (now - backPressAt > 2000L) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            backPressAt = now;
        } else {
            handleExitRequest();
        }
    }

    /**
     * Without debug mode, a found rule and a disallowed channel, the launcher intent fires at
     * once; otherwise, if ClickLimiter allows, ExitDialog is shown, where confirm runs
     * AdDialogHelper action 1 and close fires the launcher intent; else the intent fires directly.
     * The activity is never finished on this path.
     */
    public final void handleExitRequest() {
        RedPackageInfo setting = Sdk.findRule(StringDecoder.decode(""));
        if (!AdConfig.isDebugMode() || setting == null || Sdk.isAllowed(setting.getChannel())) {
            launchLauncherIntent();
        } else if (ClickLimiter.allow(1)) {
            ExitDialog.show(this, new ExitDialog.Listener() {
                @Override
                public void onConfirm() {
                    AdDialogHelper.handleAction(MainActivity.this, 1);
                }

                @Override
                public void onClose() {
                    launchLauncherFrom(MainActivity.this);
                }
            });
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        } else {
            launchLauncherIntent();
        }
    }

    /**
     * Static bridge for the dialog listener.
     */
    public static void launchLauncherFrom(MainActivity activity) {
        activity.launchLauncherIntent();
    }

    /**
     * Does nothing if ActivityStateChecker reports this activity is not alive; otherwise it starts
     * a new-task intent whose action and category are decoded keys.
     */
    public final void launchLauncherIntent() {
        if (!ActivityStateChecker.isAlive(this)) return;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * 页面返回结果回调
     * @param requestCode     请求码
     * @param resultCode      结果码
     * @param data            data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logDebugAll(StringDecoder.decode("") + resultCode);
        // Request 1000 is the settings screen opened for a permanent denial; on return the
        // permissions are checked again, and if granted, 80015 is posted and the receiver
        // registration is retried.
        if (requestCode == 1000) {
            boolean has = PermissionChecker2.hasPermissions(this, permissions);
            if (has) {
                EventBus.getDefault().post(new EventMessage2(80015));
                registerWallpaperReceiver();
            }
        }else if (requestCode == 4097){
            DebugLog.logDebugAll(StringDecoder.decode("") + resultCode);
            RewardHelper.Companion.showRewardTips(getApplicationContext(), resultCode == RESULT_OK);
            EventMessage2<?> eventMessage = new EventMessage2<>(80030);
            EventBus.getDefault().post(eventMessage);
        }else if (requestCode == 4098){
            loadAndOpenFeature();
        }else if (requestCode == 4099){
            // Request 4099 posts 80032 only if SettingsPermissionHelper now reports the
            // permission.
            if (SettingsPermissionHelper.getInstance().hasPermission(this)){
                EventBus.getDefault().post(new EventMessage2(80032));
            }
        }
    }

    /**
     * Calls RewardHelper.tryShowDailyReward with request 4097 and registers a receiver only when
     * it returns true; it is called from onCreate, every onResume and after permission grants, and
     * returns that same flag.
     */
    public final boolean registerWallpaperReceiver() {
        boolean enabled = RewardHelper.Companion.tryShowDailyReward(this, 4097);
        if (enabled){
            try {
                wallpaperTipsReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // One-shot receiver: it unregisters itself on the first broadcast, then
                        // shows WallPaperTipsPage after 1000 ms on the receiver's looper, which is
                        // the main thread for a receiver registered without a handler.
                        unregisterReceiver(this);
                        DebugLog.logDebugAll(StringDecoder.decode(""));
                        new Handler(Looper.myLooper()).postDelayed(() -> WallPaperTipsPage.show(MainActivity.this), 1000);
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder.decode(""));
                registerReceiver(wallpaperTipsReceiver, intentFilter);
            } catch (Exception ignored) {

            }
        }
        return enabled;
    }

    /**
     * 动态权限权限请求结果回调
     * @param requestCode  请求码
     * @param permissions  权限码
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 9562: a granted entry sets permissionGranted true, and the first denied entry
        // that is not the excluded decoded permission sets it false, checks whether the denial is
        // permanent and stops. For example, [granted, denied] gives false, and [excluded denied,
        // granted] gives true. An empty result keeps the previous value.
        if (requestCode == 9562) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!permissions[i].equals(StringDecoder.decode(""))) {
                        permissionGranted = false;
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            permissionPermanentlyDenied = true;
                        }
                        break;
                    }
                } else {
                    permissionGranted = true;
                }
            }
            if (permissionPermanentlyDenied) {
                // 权限被用户永久拒绝
                PermissionChecker2.openSettingsForResult(this, 1000);
            }
            if (permissionGranted) {
                    EventBus.getDefault().post(new EventMessage2(80015));
                    registerWallpaperReceiver();
                return;
            }
            // Reports only a denial that can still be asked again.
            if (!permissionPermanentlyDenied) {
                ErrorReporter2.report(StringDecoder.decode(""));
            }
        }else if (requestCode == 321){
            // Request 321: when the first result is granted, 80034 is posted.
            if (grantResults.length > 0) if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                EventMessage2<?> eventMessage = new EventMessage2<>(80034);
                EventBus.getDefault().post(eventMessage);
            }
        }else if (requestCode == 0){
            // Request 0: for the matching granted permission, adds a calendar event for today from
            // 19:00 to 20:00, using getTodayMillis.
            for (int i = 0; i < permissions.length; i++){
                if (permissions[i].equals(StringDecoder.decode(""))){
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        CalendarEventUtils.addEvent(AppContext2.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), getTodayMillis(19), getTodayMillis(20), 0);
                    }
                }
            }
        }
    }

    /**
     * The remote result is not read; openFeature only loads the main page ad with a no-op
     * callback.
     */
    public final void openFeature(RewardResult remote) {
        AdLoader.load(this, AdConfig.Keys.MAIN_PAGE_AD, new AdCallback() {});
    }

    /**
     * Reached after request 4098. It returns early outside debug mode or when
     * GoldCoinDialog.canShow() is true; otherwise it registers a listener whose success goes to
     * onDataReceived and whose error goes to showFetchedInfoDialog.
     */
    public final void loadAndOpenFeature() {
        DebugLog.logDebugAll(StringDecoder.decode(""));
        if (!AdConfig.isDebugMode()) {
            DebugLog.logDebugAll(StringDecoder.decode(""));
            return;
        }
        if (GoldCoinDialog.canShow()) {
            DebugLog.logDebugAll(StringDecoder.decode(""));
            return;
        }
        Sdk.registerListener(StringDecoder.decode(""), new ResultCallback3() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.NotNull RewardResult rewardResult) {
                receiveFeatureData(MainActivity.this, rewardResult);
            }

            @Override
            public void onError(int errorCode, @org.jetbrains.annotations.NotNull String errorInfo) {
                showInfoDialog(MainActivity.this);
            }
        });
    }

    /**
     * Static bridge for the anonymous callback.
     */
    public static void receiveFeatureData(MainActivity activity, RewardResult remote) {
        activity.onDataReceived(remote);
    }

    public final void onDataReceived(@NotNull RewardResult remote) {
    }

    /**
     * Static bridge for the error path of loadAndOpenFeature.
     */
    public static void showInfoDialog(MainActivity activity) {
        activity.showFetchedInfoDialog();
    }
    /**
     * Registers another listener; on success it wraps the money value in IntHolder2, builds
     * TrackFlags from it, a decoded key and 100, and shows GoldCoinDialog with a no-op callback;
     * errors are ignored.
     */
    public final void showFetchedInfoDialog() {
        Sdk.registerListener(StringDecoder.decode(""), new ResultCallback3() {
            @Override
            public void onSuccess(@org.jetbrains.annotations.NotNull RewardResult rewardResult) {
                IntHolder2 money2 = new IntHolder2(rewardResult.getMoney());
                TrackFlags params = new TrackFlags(money2.getValue(), StringDecoder.decode(""), 100);
                GoldCoinDialog.show(MainActivity.this, params, new GoldCoinDialog.Callback2() {
                    @Override
                    public void onResult() {
                    }
                });
            }

            @Override
            public void onError(int errorCode, @org.jetbrains.annotations.NotNull String errorInfo) {

            }
        });
    }
}
