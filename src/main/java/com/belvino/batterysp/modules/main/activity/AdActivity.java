/*
 * Hosts a launch ad. initViews hands this activity to AdLoader, reports tracking events and arms a
 * ten-second timeout on a main-thread handler. If AdConfig reports ads disabled, it finishes at
 * once. showAd sets adShown and posts two EventMessage2 codes on EventBus; the timeout task and
 * onResume call it and finish when no ad was shown yet. onResume and onPause share
 * SplashActivity's static resumed and launchPending flags, and markDestroyed in onDestroy cancels
 * every pending handler task.
 */
package com.belvino.batterysp.modules.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belvino.batterysp.modules.main.SplashActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.common.AdConfig;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.StringDecoder;

public class AdActivity extends BaseActivity {

    /**
     * Delay before timeoutTask fires; if no ad has been shown by then, the screen stops waiting
     * and closes.
     */
    private static final long TIMEOUT_MILLIS = 10000;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @BindView(R.id.fl_ad_group)
    public FrameLayout frameLayout;


    /**
     * Set only by showAd; once true, neither the timeout task nor onResume closes the screen on
     * its own.
     */
    public boolean adShown;
    /**
     * Set by markDestroyed; the timeout task reads it only to pick the value it reports.
     */
    public boolean destroyed = false;
    public final Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            // Reports its status first, then, only when no ad was shown, posts the dismissal
            // events through showAd and closes the screen.
            Pair<String, String> status = Pair.create(StringDecoder.decode(""),
                    StringDecoder.decode(checkDestroyed() ? "" : ""));
            EventTracker.reportEvent(StringDecoder.decode(""), status);
            if (!isAdShown()) {
                triggerShowAd();
                finish();
            }
        }
    };
    /**
     * Bound to the main looper, so the timeout runs on the UI thread where finish and the EventBus
     * posts in showAd happen.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdActivity() {
        StringDecoder.decode("");
    }


    public final void readIntentExtras() {
        Intent intent = getIntent();
        // Returns early when the intent carries no extras, so the lookups below never run on a
        // null Bundle.
        if (intent.getExtras() == null) {
            return;
        }
        if (intent.getExtras().containsKey(StringDecoder.decode(""))) {
            String title = intent.getExtras().getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(title)) {

            }
        }
    }

    public final void showAd() {
        // adShown is set before the events go out, so a timeout or resume that runs afterwards
        // sees the ad as already handled.
        adShown = true;
        Pair<String, String> status = Pair.create(StringDecoder.decode(""),
                StringDecoder.decode("") );
        EventTracker.reportEvent(StringDecoder.decode(""), status);

        // Subscribers elsewhere on the default EventBus react to codes 80020 and 80028; this
        // screen only posts them.
        EventMessage2<Integer> eventDismissAd = new EventMessage2<>(80020);
        EventBus.getDefault().post(eventDismissAd);

        EventMessage2<Integer> eventUpdateLaunchAd = new EventMessage2<>(80028);
        EventBus.getDefault().post(eventUpdateLaunchAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }


    @Override
    public void onDestroy() {
        // Runs first so the pending timeoutTask is removed before the activity is torn down.
        markDestroyed();
        DebugLog.logDebugAll(StringDecoder.decode(""));

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; returning true consumes it, so the back key cannot close
        // this screen.
        if (event.getKeyCode() == 4) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        DebugLog.logDebugAll(StringDecoder.decode(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.logDebugAll(new Object[]{StringDecoder.decode("")});


        // Cleared on every pause; onResume sets it again after its check.
        SplashActivity.resumed = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebugAll(new Object[]{StringDecoder.decode("")});
        // When launchPending and resumed are both set and no ad was shown, the ad container is
        // emptied, the dismissal events are posted and the screen closes.
        if (SplashActivity.launchPending && SplashActivity.resumed && !adShown) {
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            showAd();
            finish();
        }
        // Set after the check, so the check above sees the value left by the previous pause or
        // resume.
        SplashActivity.resumed = true;

    }

    public final void postTimeout() {
        // Each call queues one more run of timeoutTask; initViews calls it once.
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
    }

    private void triggerShowAd() {
        showAd();
    }


    @Override
    public void initViews() {
        readIntentExtras();


        // Loading starts before the timeout is armed, so the ten seconds count from just after the
        // request.
        AdLoader.load(this);

        Pair<String, String> status = Pair.create(StringDecoder.decode(""),
                StringDecoder.decode(""));
        EventTracker.reportEvent(StringDecoder.decode(""), status);

        postTimeout();
        Pair<String, String> status1 = Pair.create(StringDecoder.decode(""),
                StringDecoder.decode(""));
        EventTracker.reportEvent(StringDecoder.decode(""), status1);
        // With ads disabled, the screen posts the dismissal events and closes right away; the
        // still-queued timeout is removed when onDestroy calls markDestroyed.
        if (AdConfig.isDisabled()) {

            showAd();
            finish();
        }
    }

    public final void markDestroyed() {
        destroyed = true;
        // A null token removes every runnable and message on this handler, including timeoutTask.
        handler.removeCallbacksAndMessages(null);
    }


    private boolean checkDestroyed() {
        return destroyed;
    }


    private boolean isAdShown() {
        return adShown;
    }
}
