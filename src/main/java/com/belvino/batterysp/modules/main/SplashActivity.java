/*
 * Splash screen that decides when and how to move on to MainActivity. onCreate applies a theme,
 * builds a 7 second countdown, then either checks permissions straight away (when a stored boolean
 * is set) or starts handler ticks that lead to the channel check, where whitelisted channels see a
 * privacy dialog before permissions are requested. Permission results go to
 * continueAfterPermissions, or to the settings screen and back through onActivityResult. With a
 * network connection the ad flow starts the countdown and loads ads; otherwise, or when the
 * countdown ends, launchMainActivity opens MainActivity and finishes this screen.
 */
package com.belvino.batterysp.modules.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.widget.FrameLayout;

import com.belvino.batterysp.MyApp;
import com.common.AdConfig;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.AppUtils2;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.ChannelUtils;
import com.belvino.batterysp.util.ConfigFlags;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.NetworkUtils;
import com.belvino.batterysp.util.PermissionChecker2;
import com.belvino.batterysp.util.PrefsStore;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.PrivacyTipsDialog;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.TraceTimer;
import com.belvino.niuniu.speed.R;

import java.util.Arrays;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every SplashActivity instance; set in onResume and cleared in
     * onPause.
     */
    public static boolean resumed = false;
    public static boolean launchPending = false;
    public boolean permissionDenied;

    /**
     * Volatile flag set by launchMainActivity and read by onResume so the main screen is not
     * opened a second time.
     */
    public volatile boolean mainLaunched = false; //  主页是否已经打开
    public CountDownTimer splashTimer;

    public static final String[] channelWhitelist = {StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};

    /**
     * Indexed by applyRandomTheme with a stored counter modulo the array length.
     */
    public static final int[] themes = {R.style.AppSplash, R.style.AppSplash, R.style.AppSplash};

    /**
     * Number of 100 ms handler ticks left before the permission flow runs; with the value 1, the
     * first message decrements it to 0 and the flow starts after about 100 ms.
     */
    public int remainingTicks = 1;

    /**
     * Bound to the main looper, so ticks and the permission flow run on the UI thread; message 1
     * keeps rescheduling itself until remainingTicks reaches zero.
     */
    public final Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                decrementRemainingTicks(SplashActivity.this);
                if (getRemainingTicks(SplashActivity.this) <= 0) {
                    runPermissionFlow(SplashActivity.this);
                } else {
                    TraceTimer.tracer.mark(SplashActivity.this,
                            StringDecoder.decode("") + getRemainingTicks(SplashActivity.this));
                    sendEmptyMessageDelayed(1, 100L);
                }
            }

        }
    };

    public static int getRemainingTicks(SplashActivity activity) {
        return activity.remainingTicks;
    }

    public static int decrementRemainingTicks(SplashActivity activity) {
        // Post-decrement: returns the value before decrementing, e.g. 1 is returned and the field
        // becomes 0.
        return activity.remainingTicks--;
    }

    public static void runPermissionFlow(SplashActivity activity) {
        activity.checkChannelAndRequest();
    }

    public static void openMainAfterTimeout(SplashActivity activity) {
        activity.launchMainActivity();
    }

    public final void bindAdContainer() {
        FrameLayout frameLayout = findViewById(R.id.fl_ad_group);
    }

    /**
     * Must run before super.onCreate, because Android applies a theme only when it is set before
     * views are created.
     */
    public final void applyRandomTheme() {
        if (AdConfig.isDebugMode()) {
            // rotate through the splash themes on each launch
            int index = (Integer) PrefsStore.get(this, StringDecoder.decode(""), 0);
            // Counter 4 selects themes[4 % 3], i.e. index 1; the stored counter is then increased
            // by one for the next launch.
            setTheme(themes[index % themes.length]);
            PrefsStore.put(this, StringDecoder.decode(""), index + 1);
        } else {
            setTheme(R.style.AppSplash);
        }
    }

    /**
     * Channels in the whitelist must accept the privacy dialog before permissions are requested;
     * all others go straight to the permission request with the same request code that
     * onRequestPermissionsResult checks.
     */
    public final void checkChannelAndRequest() {
        String channelName = AppUtils2.getChannelName();
        if (Arrays.asList(channelWhitelist).contains(channelName)) {
            TraceTimer.tracer.mark(this, StringDecoder.decode(""));
            PrivacyTipsDialog.showPrivacyTips(this, new PrivacyTipsDialog.Callback2() {
                // Guards reinitApp so it runs at most once for this callback, even if onConfirm
                // fires again.
                public boolean handled = false;
                @Override
                public void onConfirm() {
                    if (!handled) {
                        ((MyApp) AppContext2.getContext()).reinitApp();
                        handled = true;
                    }

                    PrefsUtils.putBoolean(StringDecoder.decode(""), true);
                    AppContext2.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit().putBoolean(StringDecoder.decode(""), true).apply();
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    // Stored flags and the event are written first, so they are recorded before
                    // the permission prompt appears.
                    ActivityCompat.requestPermissions(SplashActivity.this, MainActivity.permissions, 0x255A);
                }

                @Override
                public void onCancel(PrivacyTipsDialog dialog) {
                    // Declining the privacy dialog closes the splash without opening MainActivity.
                    SplashActivity.this.finish();
                }
            });
            // Time since launch; launchTime comes first in the subtraction, so the logged value
            // uses Math.abs.
            long i = AppContext2.launchTime - System.currentTimeMillis();
            DebugLog.logDebugAll(new Object[]{StringDecoder.decode("") + Math.abs(i)});
        } else {
            ActivityCompat.requestPermissions(this, MainActivity.permissions, 0x255A);
        }
    }

    public final void scheduleTicks() {
        pollHandler.sendEmptyMessageDelayed(1, 100L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed to openSettingsForResult; returning from settings
        // continues only if all permissions are now granted, otherwise the splash stays where it
        // is.
        if (requestCode == 1000) {
            if (PermissionChecker2.hasPermissions(this, MainActivity.permissions)) {
                continueAfterPermissions();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyRandomTheme();
        super.onCreate(savedInstanceState);
        // A splash that is not the root of its task finishes at once, so reopening the app from
        // the launcher does not restart the flow over an existing task.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        TraceTimer.tracer.mark(this, StringDecoder.decode(""));
        bindAdContainer();
        createCountdown();
        boolean privacy = PrefsUtils.getBoolean2(StringDecoder.decode(""), false);
        // When the stored flag is set, the privacy step is skipped and permissions are checked
        // right away; otherwise the handler ticks lead to checkChannelAndRequest.
        if (privacy) {
            // 获取权限
            if (PermissionChecker2.hasPermissions(this, MainActivity.permissions)) {
                continueAfterPermissions();
            } else {
                ActivityCompat.requestPermissions(this, MainActivity.permissions, 0x255A);
            }
        } else {
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
            scheduleTicks();
        }
        TraceTimer.tracer.mark(this, StringDecoder.decode(""));
        ErrorReporter2.setLevel(0b10010);
        ErrorReporter2.report(17, 0, 0);
    }

    @Override
    public void onDestroy() {
        DebugLog.logErrorValue(StringDecoder.decode(""));
        TraceTimer.tracer.mark(this, StringDecoder.decode(""));
        // Cancelling stops onFinish from launching MainActivity after this activity is gone.
        if (splashTimer != null) {
            splashTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.logDebugAll(new Object[]{StringDecoder.decode("")});
        // Cleared here, so onResume sees resumed as true only when no pause came after the
        // previous resume.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0x255A) {
            // -1 is PackageManager.PERMISSION_DENIED. The first denied permission that is not the
            // specially handled one ends the loop; permissionDenied is set only when the system
            // will not show a rationale, as after "don't ask again".
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == -1) {
                    if (StringDecoder.decode("").equals(permissions[index])) {
                        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    }
                    if (!permissions[index].equals(StringDecoder.decode(""))) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                            permissionDenied = true;
                        }
                        break;
                    }
                } else if (StringDecoder.decode("").equals(permissions[index])) {
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                }
            }
            // A permanent denial sends the user to the settings screen with request code 1000; any
            // other outcome, including a denial that still allows a rationale, continues the flow.
            if (permissionDenied) {
                PermissionChecker2.openSettingsForResult(this, 1000);
            } else {
                continueAfterPermissions();
            }
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebugAll(new Object[]{StringDecoder.decode("")});
        // All three conditions must hold: a launch is pending, resumed is still true from an
        // earlier resume, and MainActivity has not been opened yet.
        if (launchPending && resumed && !mainLaunched) {
            launchMainActivity();
        }
        resumed = true;
    }

    public final void createCountdown() {
        // Fires onFinish once, 7 s after start; onTick is empty. The timer only runs after
        // startAdFlow starts it, so it acts as a fallback for a slow ad load.
        splashTimer = new CountDownTimer(7000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                EventTracker.recordClick(StringDecoder.decode(""));
                SplashActivity.openMainAfterTimeout(SplashActivity.this);
            }
        };
    }

    public final void startAdFlow() {
        // Returns without launching anything when the activity state checker reports it as
        // blocked.
        if (ActivityStateChecker.isBlocked(this)) return;
        if (AdConfig.isDisabled()) {
            launchMainActivity();
            return;
        }
        if (splashTimer != null) {
            splashTimer.start();
        }

        EventTracker.recordClick(StringDecoder.decode(""));
        DebugLog.logErrorValue(StringDecoder.decode(""));
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        // Defaults to true, so the first-launch branch runs once and then stores false for later
        // launches.
        boolean first = (Boolean) PrefsStore.get(this, StringDecoder.decode(""), true);
        if (first) {
            String key1 = AdConfig.Keys.FIRST_SPLASH_KEY;
            String key2 = AdConfig.Keys.SECONDARY_KEY;
            PrefsStore.put(this, StringDecoder.decode(""), false);
        } else {
            String key3 = AdConfig.Keys.SPLASH_KEY;
            String key4 = AdConfig.Keys.SECONDARY_KEY;
        }
        String channelFromMeta = ChannelUtils.getChannelFromMeta(this);
        DebugLog.logErrorValue(StringDecoder.decode("") + channelFromMeta);
        AdLoader.load(this);
    }

    public final void continueAfterPermissions() {
        // Without a connection the ad flow is skipped and MainActivity opens at once.
        boolean connected = NetworkUtils.isNetworkConnected(AppContext2.getContext());
        if (connected) {
            startAdFlow();
        } else {
            launchMainActivity();
        }
    }

    public final void launchMainActivity() {
        if (ConfigFlags.isEnabled()) {
            ConfigFlags.disable();
        }
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra(StringDecoder.decode(""), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DebugLog.logErrorValue(StringDecoder.decode(""));
        // Set after startActivity, so onResume cannot launch MainActivity again; finish removes
        // the splash from the back stack.
        mainLaunched = true;
        finish();
    }
}
