/*
 * Shows which of six permissions or settings the app still lacks, counts the missing ones, and
 * lets the user fix them one at a time or all in a row. initViews runs initPermissionStates, which
 * loads the six flags and passes them to updateStatusAndButtons to redraw the header and the
 * buttons. The "fix all" button queues a key for each missing item in stringList and opens the
 * first screen itself. Each later return of window focus opens the next queued screen, and
 * onActivityResult re-reads the flag matching each request code. Every path that leaves for
 * another screen first sets MyApp.sAppStarted to false.
 */
package com.belvino.batterysp.modules.main.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.batterysp.util.ActivityStateChecker;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.OverlayPermissionHelper;
import com.util.PermissionRequestHelper;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.SettingsIntents;
import com.belvino.batterysp.util.SettingsPermissionHelper;
import com.belvino.batterysp.util.StringResolver;
import com.util.UsageAccessHelper;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-start has no request-code check in onActivityResult: it is settled through the
 * PermissionRequestHelper callbacks in onWindowFocusChanged and kept in PrefsUtils, not read back
 * from the system.
 */
public class PermissionManageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_clean)
    public TextView tv_clean;
    @BindView(R.id.tv_tip1)
    public TextView tv_tip1;
    @BindView(R.id.tv_tip2)
    public TextView tv_tip2;
    @BindView(R.id.self_click)
    public TextView self_click;
    @BindView(R.id.user_click)
    public TextView user_click;
    @BindView(R.id.notification_click)
    public TextView notification_click;
    @BindView(R.id.window_click)
    public TextView window_click;
    @BindView(R.id.battery_click)
    public TextView battery_click;
    @BindView(R.id.msg_notify_click)
    public TextView msgNotify_click;
    /**
     * Loaded from PrefsUtils in initPermissionStates and written back only by the
     * PermissionRequestHelper callbacks.
     */
    public boolean selfGranted;
    /**
     * Scratch list refilled by updateStatusAndButtons on every call, in the fixed order self,
     * user, notification, window, battery, message notification; only its true entries matter, for
     * the count.
     */
    public List<Boolean> list = new ArrayList<>();
    // Keys of the permissions still to be requested one after another
    public List<String> stringList = new ArrayList<>();
    public boolean userPermissionGranted;
    public boolean notificationGranted;
    public boolean windowGranted;
    public boolean batteryOptimizationIgnored;
    public boolean msgNotifyGranted;
    /**
     * Number of missing items; initPermissionStates overwrites this starting value during
     * initViews, and onBackPressed posts it on the EventBus.
     */
    public int count = 4;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread; onDestroy clears it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Set by the "fix all" button and by the auto-start button; every other single-item button
     * clears it, so coming back from those screens does not move on through the queue in
     * onWindowFocusChanged.
     */
    public boolean awaitingPermissionResult;

    /**
     * Set just before the auto-start settings screen is opened, so the next focus gain asks for
     * the outcome instead of launching the next queued item.
     */
    public boolean selfStartPending;

    /**
     * Below API 23 the flag keeps whatever value it had, false by default, so the battery item
     * then counts as missing; the service comes from this activity while the package name comes
     * from the given context.
     */
    public final void checkBatteryOptimization(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) this
                    .getSystemService(StringResolver.decode(""));
            boolean ignoring = powerManager.isIgnoringBatteryOptimizations(context
                    .getPackageName());
            batteryOptimizationIgnored = ignoring;
        }
    }

    /**
     * Runs once the queue is empty: hides the "fix all" button and restyles each still-missing
     * item's button as an active button with the btn_clean background, so the user can retry items
     * one by one.
     */
    public final void showPendingButtons() {
        tv_clean.setVisibility(View.GONE);
        if (!selfGranted) {
            self_click.setVisibility(View.VISIBLE);
            self_click.setTextColor(Color.parseColor(StringResolver.decode("")));
            self_click.setText(StringResolver.decode(""));
            self_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!userPermissionGranted) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setTextColor(Color.parseColor(StringResolver.decode("")));
            user_click.setText(StringResolver.decode(""));
            user_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!notificationGranted) {
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setTextColor(Color.parseColor(StringResolver.decode("")));
            notification_click.setText(StringResolver.decode(""));
            notification_click.setBackgroundResource(R.drawable.btn_clean);
        }
        if (!windowGranted) {
            window_click.setVisibility(View.VISIBLE);
            window_click.setTextColor(Color.parseColor(StringResolver.decode("")));
            window_click.setText(StringResolver.decode(""));
            window_click.setBackgroundResource(R.drawable.btn_clean);
        }

        if (!(batteryOptimizationIgnored)) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setTextColor(Color.parseColor(StringResolver.decode("")));
            battery_click.setText(StringResolver.decode(""));
            battery_click.setBackgroundResource(R.drawable.btn_clean);
        }

        if (!(msgNotifyGranted)) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setTextColor(Color.parseColor(StringResolver.decode("")));
            msgNotify_click.setText(StringResolver.decode(""));
            msgNotify_click.setBackgroundResource(R.drawable.btn_clean);
        }
    }


    /**
     * Each branch checks for one queued key, removes it so it is not launched twice, opens the
     * matching screen with the same request code the single-item button uses, and for most items
     * also opens NotiPermissiionShowActivity on top with a mode extra (2, 4 or 3). Only the first
     * matching branch runs per call; onWindowFocusChanged calls this again after each return.
     */
    public final void launchNextPermissionRequest() {
        if (stringList.contains(StringResolver.decode(""))) {
            MyApp.sAppStarted = false;
            stringList.remove(StringResolver.decode(""));
            OverlayPermissionHelper.getInstance().requestPermission(this, 104);
            startActivity(new Intent(this, NotiPermissiionShowActivity.class));
        } else if (stringList.contains(StringResolver.decode(""))) {
            MyApp.sAppStarted = false;
            stringList.remove(StringResolver.decode(""));
            Intent usageAccessIntent = new Intent(StringResolver.decode(""));
            startActivityForResult(usageAccessIntent, 103);
            Intent notiPermissiionShowActivityIntent = new Intent(this, NotiPermissiionShowActivity.class);
            notiPermissiionShowActivityIntent.putExtra(StringResolver.decode(""), 2);
            startActivity(notiPermissiionShowActivityIntent);
        } else if (stringList.contains(StringResolver.decode(""))) {
            MyApp.sAppStarted = false;
            stringList.remove(StringResolver.decode(""));
            selfStartPending = true;
            SettingsIntents.openAutoStartSettings(this, 101);
            Intent destop = new Intent(this, NotiPermissiionShowActivity.class);
            // The mode extra 4 is added only when isSpecialManufacturer matches; otherwise the
            // guide screen opens with no extra.
            if (isSpecialManufacturer()) {
                destop.putExtra(StringResolver.decode(""), 4);
            }
            startActivity(destop);
        } else if (stringList.contains(StringResolver.decode(""))) {
            MyApp.sAppStarted = false;
            stringList.remove(StringResolver.decode(""));
            launchComponentSettings();
            Intent destop = new Intent(this, NotiPermissiionShowActivity.class);
            destop.putExtra(StringResolver.decode(""), 3);
            startActivity(destop);
        } else if (stringList.contains(StringResolver.decode(""))) {
            MyApp.sAppStarted = false;
            stringList.remove(StringResolver.decode(""));
            SettingsIntents.openNotificationSettings(this, 108);
        }
    }

    /**
     * Each request code re-reads just its own flag, then the whole header and button set is
     * redrawn; for example, returning with code 107 re-runs checkBatteryOptimization, and a
     * refusal leaves the count unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both 102 and 103 update userPermissionGranted, but through different checks; the buttons
        // in this activity start the usage screen with 103.
        if (requestCode == 102) {
            userPermissionGranted = UsageAccessHelper.getInstance().isGranted(this);
        }
        if (requestCode == 103) {
            userPermissionGranted = ActivityStateChecker.check();
        }
        if (requestCode == 104) {
            notificationGranted = OverlayPermissionHelper.getInstance().checkPermission(this);
        }
        if (requestCode == 105) {
            windowGranted = SettingsPermissionHelper.getInstance().hasPermission(this);
        }
        if (requestCode == 107) {
            checkBatteryOptimization(this);
        }
        if (requestCode == 108) {
            msgNotifyGranted = OverlayPermissionHelper.getInstance().hasPermission(this);
        }
        // The four arguments are the fields themselves; battery and message-notification state are
        // read from fields inside updateStatusAndButtons.
        updateStatusAndButtons(selfGranted, userPermissionGranted, notificationGranted, windowGranted);
    }

    @Override
    public void onBackPressed() {
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        // The payload is the missing count from the last updateStatusAndButtons call, so
        // subscribers get the state as it stood when the user left.
        EventBus.getDefault().post(new EventMessage2(80018, Integer.valueOf(count)));
        super.onBackPressed();
        overridePendingTransition(0, R.anim.translate_exitanim);
    }

    @Override
    public void onDestroy() {
        // Drops every pending callback and message so nothing queued on the main looper runs after
        // the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.recordClick(StringResolver.decode(""));
        EventTracker.recordClick(StringResolver.decode(""));
        EventTracker.recordClick(StringResolver.decode(""));
        EventTracker.recordClick(StringResolver.decode(""));
    }

    /**
     * All seven bound buttons share this handler; the single-item cases act only while their flag
     * is false, so tapping an already-granted item only records the click.
     */
    @OnClick({R.id.self_click, R.id.user_click, R.id.notification_click, R.id.window_click, R.id.tv_clean, R.id.battery_click, R.id.msg_notify_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.self_click:
                MyApp.sAppStarted = false;
                // Cleared first so that returning from this screen does not continue the queue; it
                // is set again below only when auto-start is still missing.
                awaitingPermissionResult = false;
                if (!selfGranted) {
                    awaitingPermissionResult = true;
                    selfStartPending = true;
                    SettingsIntents.openAutoStartSettings(this, 101);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class));
                }
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            case R.id.user_click:
                MyApp.sAppStarted = false;
                awaitingPermissionResult = false;
                if (!userPermissionGranted) {
                    Intent usageIntent = new Intent(StringResolver.decode(""));
                    startActivityForResult(usageIntent, 103);
                    Intent notiPermissiionShowActivityIntent = new Intent(this, NotiPermissiionShowActivity.class);
                    notiPermissiionShowActivityIntent.putExtra(StringResolver.decode(""), 2);
                    startActivity(notiPermissiionShowActivityIntent);
                }
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            case R.id.notification_click:
                MyApp.sAppStarted = false;
                awaitingPermissionResult = false;
                if (!notificationGranted) {
                    OverlayPermissionHelper.getInstance().requestPermission(this, 104);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class));
                }
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            case R.id.window_click:
                MyApp.sAppStarted = false;
                awaitingPermissionResult = false;
                if (!windowGranted) {
                    SettingsPermissionHelper.getInstance().requestPermission(this, 105);
                    Intent notiPermissiionShowActivityIntent = new Intent(this, NotiPermissiionShowActivity.class);
                    notiPermissiionShowActivityIntent.putExtra(StringResolver.decode(""), 1);
                    startActivity(notiPermissiionShowActivityIntent);
                }
                EventTracker.recordClick(StringResolver.decode(""));
                break;
            // "Fix all": rebuilds the queue from the current flags, then opens the first missing
            // item in the order window, notification, usage, auto-start, battery, message
            // notification, removing its key and returning. Later items come out of
            // launchNextPermissionRequest, which checks keys in its own order. With everything
            // granted the queue stays empty and nothing is launched.
            case R.id.tv_clean:
                awaitingPermissionResult = true;
                EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                // Cleared so keys left from an earlier run are not added twice.
                stringList.clear();
                if (!selfGranted) {
                    stringList.add(StringResolver.decode(""));
                }
                if (!userPermissionGranted) {
                    stringList.add(StringResolver.decode(""));
                }
                if (!notificationGranted) {
                    stringList.add(StringResolver.decode(""));
                }
                if (!windowGranted) {
                    stringList.add(StringResolver.decode(""));
                }
                if (!batteryOptimizationIgnored) {
                    stringList.add(StringResolver.decode(""));
                }
                if (!msgNotifyGranted) {
                    stringList.add(StringResolver.decode(""));
                }
                // Because the window key is removed here whenever it was added,
                // launchNextPermissionRequest never has to handle it.
                if (!windowGranted) {
                    MyApp.sAppStarted = false;
                    stringList.remove(StringResolver.decode(""));
                    SettingsPermissionHelper.getInstance().requestPermission(this, 105);
                    Intent destop = new Intent(this, NotiPermissiionShowActivity.class);
                    destop.putExtra(StringResolver.decode(""), 1);
                    startActivity(destop);
                    return;
                }
                if (!notificationGranted) {
                    MyApp.sAppStarted = false;
                    stringList.remove(StringResolver.decode(""));
                    OverlayPermissionHelper.getInstance().requestPermission(this, 104);
                    startActivity(new Intent(this, NotiPermissiionShowActivity.class));
                    return;
                }
                if (!userPermissionGranted) {
                    MyApp.sAppStarted = false;
                    stringList.remove(StringResolver.decode(""));
                    // An exception from starting either screen is swallowed, and the handler still
                    // returns with the usage key already removed.
                    try {
                        Intent usageAccessIntent = new Intent(StringResolver.decode(""));
                        startActivityForResult(usageAccessIntent, 103);
                        Intent notiPermissiionShowActivityIntent = new Intent(this, NotiPermissiionShowActivity.class);
                        notiPermissiionShowActivityIntent.putExtra(StringResolver.decode(""), 2);
                        startActivity(notiPermissiionShowActivityIntent);
                    } catch (Exception e) {
                    }

                    return;
                }
                // Sets selfStartPending so the next focus gain goes through the auto-start
                // callbacks before any later queued item.
                if (!selfGranted) {
                    MyApp.sAppStarted = false;
                    stringList.remove(StringResolver.decode(""));
                    selfStartPending = true;
                    SettingsIntents.openAutoStartSettings(this, 101);
                    Intent destop = new Intent(this, NotiPermissiionShowActivity.class);
                    if (isSpecialManufacturer()) {
                        destop.putExtra(StringResolver.decode(""), 4);
                    }
                    startActivity(destop);
                    return;
                }
                if (!batteryOptimizationIgnored) {
                    MyApp.sAppStarted = false;
                    stringList.remove(StringResolver.decode(""));
                    launchComponentSettings();
                    Intent destop = new Intent(this, NotiPermissiionShowActivity.class);
                    destop.putExtra(StringResolver.decode(""), 3);
                    startActivity(destop);
                    return;
                }
                if (!msgNotifyGranted) {
                    MyApp.sAppStarted = false;
                    stringList.remove(StringResolver.decode(""));
                    SettingsIntents.openNotificationSettings(this, 108);
                    return;
                }
                break;

            // The battery and message-notification buttons record no click event, unlike the other
            // single-item buttons.
            case R.id.battery_click:
                MyApp.sAppStarted = false;
                awaitingPermissionResult = false;
                if (!batteryOptimizationIgnored) {
                    launchComponentSettings();
                    Intent destop = new Intent(this, NotiPermissiionShowActivity.class);
                    destop.putExtra(StringResolver.decode(""), 3);
                    startActivity(destop);
                }
                break;

            case R.id.msg_notify_click:
                MyApp.sAppStarted = false;
                awaitingPermissionResult = false;
                if (!msgNotifyGranted) {
                    SettingsIntents.openNotificationSettings(this, 108);
                }
                break;

        }
    }

    /**
     * Drives the queue: focus comes back when the settings screen or the guide screen closes, and
     * nothing happens unless a "fix all" run or the auto-start button set
     * awaitingPermissionResult.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (awaitingPermissionResult && hasFocus) {
            // Cleared before the request so that a second focus gain before a callback fires does
            // not ask again; both callbacks store the answer, redraw, and go on to the next queued
            // item.
            if (selfStartPending) {
                selfStartPending = false;

                // Ask the user whether auto start was enabled, then continue with the next request
                PermissionRequestHelper.request(this, new PermissionRequestHelper.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        selfGranted = true;
                        PrefsUtils.putBoolean(StringResolver.decode(""), true);
                        updateStatusAndButtons(selfGranted, userPermissionGranted, notificationGranted, windowGranted);
                        launchNextPermissionRequest();
                        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    }
                }, new PermissionRequestHelper.DeniedCallback() {
                    @Override
                    public void onDenied() {
                        selfGranted = false;
                        PrefsUtils.putBoolean(StringResolver.decode(""), false);
                        updateStatusAndButtons(selfGranted, userPermissionGranted, notificationGranted, windowGranted);
                        launchNextPermissionRequest();
                        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    }
                });
            } else if (stringList.size() > 0) {
                launchNextPermissionRequest();
            } else {
                showPendingButtons();
            }
        }
    }

    /**
     * Case-insensitive match of Build.MANUFACTURER against two resolved names; it only decides
     * whether the guide screen gets mode 4.
     */
    public final boolean isSpecialManufacturer() {
        return StringResolver.decode("").equalsIgnoreCase(android.os.Build.MANUFACTURER) || StringResolver.decode("").equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    @Override
    public void initViews() {
        // When the launching intent sets this boolean extra, the toolbar shows a close icon and a
        // blank title; otherwise it gets the resolved title.
        if (getIntent().getBooleanExtra(StringResolver.decode(""), false)) {
            toolbar.setNavigationIcon(R.drawable.dialog_close);
            toolbar.setTitle(" ");
        } else {
            toolbar.setTitle(StringResolver.decode(""));
        }
        setLightStatusBar(this, false);
        initToolbar(toolbar, true);

        initPermissionStates();
    }

    /**
     * Restyles only the items that are granted: visible, no background and status text, so they no
     * longer look clickable; missing items keep their current look here and are styled by
     * showPendingButtons. The parameter names hide the fields of the same name.
     */
    public final void updateButtonVisibility(boolean selfGranted, boolean userGranted, boolean notifGranted, boolean windowGranted) {
        if (selfGranted) {
            self_click.setVisibility(View.VISIBLE);
            self_click.setBackground(null);
            self_click.setText(StringResolver.decode(""));
            self_click.setTextColor(Color.parseColor(StringResolver.decode("")));
        }

        if (userGranted) {
            user_click.setVisibility(View.VISIBLE);
            user_click.setBackground(null);
            user_click.setText(StringResolver.decode(""));
            user_click.setTextColor(Color.parseColor(StringResolver.decode("")));
        }

        if (notifGranted) {
            notification_click.setVisibility(View.VISIBLE);
            notification_click.setBackground(null);
            notification_click.setText(StringResolver.decode(""));
            notification_click.setTextColor(Color.parseColor(StringResolver.decode("")));
        }

        if (windowGranted) {
            window_click.setVisibility(View.VISIBLE);
            window_click.setBackground(null);
            window_click.setText(StringResolver.decode(""));
            window_click.setTextColor(Color.parseColor(StringResolver.decode("")));
        }

        // These last two items take their state from fields rather than from parameters.
        if (batteryOptimizationIgnored) {
            battery_click.setVisibility(View.VISIBLE);
            battery_click.setBackground(null);
            battery_click.setText(StringResolver.decode(""));
            battery_click.setTextColor(Color.parseColor(StringResolver.decode("")));
        }

        if (msgNotifyGranted) {
            msgNotify_click.setVisibility(View.VISIBLE);
            msgNotify_click.setBackground(null);
            msgNotify_click.setText(StringResolver.decode(""));
            msgNotify_click.setTextColor(Color.parseColor(StringResolver.decode("")));
        }
    }

    /**
     * Opens an explicit component built from a flattened name with request code 107, which
     * onActivityResult answers by re-checking battery optimization; any exception, such as the
     * component not existing on the device, is caught and printed, and no result then comes back.
     */
    public final void launchComponentSettings() {
        try {
            Intent intent = new Intent(StringResolver.decode(""));
            // unflattenFromString splits the package from the class name at the slash.
            ComponentName comp = ComponentName.unflattenFromString(StringResolver.decode(""));
            intent.setComponent(comp);
            startActivityForResult(intent, 107);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manage;
    }


    /**
     * Takes a fresh snapshot of all six items; auto-start comes from saved preferences with false
     * as the default, and the others are queried each time the activity sets up its views.
     */
    public final void initPermissionStates() {
        selfGranted = PrefsUtils.getBoolean4(this, StringResolver.decode(""), false);
        userPermissionGranted = ActivityStateChecker.check();
        notificationGranted = OverlayPermissionHelper.getInstance().checkPermission(this);
        msgNotifyGranted = OverlayPermissionHelper.getInstance().hasPermission(this);
        windowGranted = SettingsPermissionHelper.getInstance().hasPermission(this);
        checkBatteryOptimization(this);

        updateStatusAndButtons(
                selfGranted,
                userPermissionGranted,
                notificationGranted,
                windowGranted
        );
    }

    // Counts the permissions still missing and refreshes the header and the buttons
    public final void updateStatusAndButtons(boolean selfGranted, boolean userGranted, boolean notifGranted, boolean windowGranted) {
        // The list field is set when the activity is created, so the null check never fails;
        // clearing it keeps old entries from adding to the count.
        if (list != null && list.size() > 0) {
            list.clear();
        }
        list.add(selfGranted);
        list.add(userGranted);
        list.add(notifGranted);
        list.add(windowGranted);
        list.add(batteryOptimizationIgnored);
        list.add(msgNotifyGranted);
        // Starts from the six entries and subtracts one per true entry; for example, with self,
        // notification and battery granted and the other three missing, count goes 6 to 3 and the
        // header shows "3".
        count = list.size();
        for (Boolean item : list) {
            if (item) count--;
        }

        // With nothing missing, the tip and count texts are reset and the "fix all" button is
        // hidden; otherwise the count is shown and the button is offered.
        if (count == 0) {
            tv_tip1.setText(StringResolver.decode(""));
            tv_tip2.setText(" ");
            tvCount.setText(" ");
            tv_clean.setVisibility(View.GONE);
        } else {
            tvCount.setText("" + count);
            tv_clean.setVisibility(View.VISIBLE);
        }
        updateButtonVisibility(selfGranted, userGranted, notifGranted, windowGranted);
    }

}
