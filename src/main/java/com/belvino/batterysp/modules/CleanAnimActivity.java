/*
 * Plays a looping Lottie animation for one of several clean modes, picked by an int intent extra,
 * then stores the outcome, posts an EventBus message and opens NewResultActivity. initViews reads
 * the mode and sets the animation assets, the finish view texts and the share and result strings
 * that later steps reuse. onResume, which reads the animType that initViews sets, starts playback
 * after 500 ms. For modes 0 and 7 it also starts a 100 ms Timer whose ticks go through the handler
 * to show app icons. onPause and onDestroy stop both, and the animator listener ends the screen
 * once playback reaches its last frame.
 */
package com.belvino.batterysp.modules;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.phoneBoost.FunctionFinishView;
import com.belvino.batterysp.modules.powerOptimize.views.RoundImageView;
import com.belvino.batterysp.modules.result.NewResultActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.util.FlagUtils;
import com.belvino.batterysp.util.AdPreloader;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.ResourceStrings;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.NotificationHelper;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.RandomUtils;
import com.belvino.batterysp.util.StringDecoder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CleanAnimActivity extends BaseActivity {
    /**
     * Selects the mode: 0, 1 and 7 get full setup, 101 and 102 only get an animation and
     * background, and any other value falls through every branch.
     */
    public int animType;
    public int cpuCleanCount;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;
    @BindView(R.id.img_app)
    public RoundImageView img_app;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.finish_view)
    public FunctionFinishView finish_view;
    @BindView(R.id.anim_tip)
    public Group anim_tip;
    @BindView(R.id.act_clean_anim_root)
    public View actCleanAnimRoot;
    public int processCount;
    public String shareText;
    public String resultText;
    public List<AppInfo> appItems;
    public Timer timer;
    /**
     * Set by the animator listener when the animated fraction reaches 1.0; until then the toolbar
     * home item shows a toast instead of going back.
     */
    public boolean animFinished = false;
    // Shows the next app icon on every timer tick
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (appItems == null || appItems.size() <= 0) {
                    return;
                }
                if (appIndex >= appItems.size()) {
                    return;
                }
                img_app.setImageDrawable(appItems.get(appIndex++).getIcon());
            }
        }
    };
    /**
     * Not reset in onResume, so after a pause the icons continue from where they stopped.
     */
    public int appIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_anim;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when the launching intent carries a non-empty string extra is the flag possibly set
        // and the event reported.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("")))) {
            if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                FlagUtils.setFlag(ResourceStrings.Keys.KEY_6);
            }
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes the delayed runnable posted in onResume skip playAnimation
        // if it fires after destroy.
        if (lottieAnimView != null) {
            if (lottieAnimView.isAnimating()) {
                lottieAnimView.cancelAnimation();
            }
            lottieAnimView = null;
        }
        // Cancelling the timer and then removing queued what=1 messages keeps already-sent ticks
        // from touching the icon view after destroy.
        if (timer != null) {
            timer.cancel();
            handler.removeMessages(1);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            // If we got here, the user's action was not recognized.
            // Invoke the superclass to handle it.
            return super.onOptionsItemSelected(item);
        } else {
            // Returning false here leaves the item unhandled while the animation still runs.
            if (!animFinished) {
                showToast(StringDecoder.decode(""));
                return false;
            }
            onBackPressed();
            return true;
        }

    }

    @Override
    public void onPause() {
        if (lottieAnimView.isAnimating()) {
            lottieAnimView.pauseAnimation();
        }
        // A cancelled java.util.Timer cannot schedule again, which is why onResume builds a new
        // Timer each time.
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only modes 0 and 7 load appItems, so only they cycle icons; delay 0 and period 100 give
        // about ten ticks per second.
        if (animType == 0 || animType == 7) {
            tv_tip.setText(StringDecoder.decode(""));
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            }, 0, 100);
        }
        // The 500 ms delay postpones playback after resume; the null check covers the view having
        // been released in onDestroy.
        lottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lottieAnimView != null) {
                    lottieAnimView.playAnimation();
                }
            }
        }, 500);
    }

    @Override
    public void initViews() {
        setLightStatusBar(this, false);
        // Falls back to mode 7 when the intent has no such extra.
        animType = getIntent().getIntExtra(StringDecoder.decode(""), 7);
        String animTitle = getAnimTitle();
        toolbar.setTitle(animTitle);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        long sysTime = System.currentTimeMillis();
        // Converts 30 dp to pixels for the icon's corner radius.
        img_app.setRadius(DisplayUtils.dpToPxDefault(30.0F));
        if (animType == 0) {
            //电池优化
            tv_tip.setText(StringDecoder.decode(""));
            lottieAnimView.setImageAssetsFolder(StringDecoder.decode(""));
            lottieAnimView.setAnimation(StringDecoder.decode(""));
            // App list comes from the static cache on NewMainFragment, shared with that screen
            // rather than built here.
            appItems = NewMainFragment.cleanCache.getApps();
            finish_view.setShowImg(R.drawable.ic_result_battery);
            // Defaults to 1 when absent, so the finish text then reads the battery_best_effect
            // string formatted with 1.
            int betterEffect = getIntent().getIntExtra(StringDecoder.decode(""), 1);
            finish_view.setShowtext(getString(R.string.battery_best_effect, betterEffect));
            String canSavaTime = getIntent().getStringExtra(StringDecoder.decode(""));
            finish_view.setShowtextDes(getString(R.string.battery_can_sava,canSavaTime));

            // shareText is later stored to prefs and posted by reportCleanEvent, while resultText
            // is passed to NewResultActivity.
            shareText = getString(R.string.battery_best_effect, betterEffect) + StringDecoder.decode("") + canSavaTime + StringDecoder.decode("");
            resultText = StringDecoder.decode("") + canSavaTime;
        } else if (animType == 1) {
            //专业清扫
            lottieAnimView.setImageAssetsFolder(StringDecoder.decode(""));
            lottieAnimView.setAnimation(StringDecoder.decode(""));
            finish_view.setShowImg(R.drawable.ic_result_cool);
            // The count is random, not measured, and is reused both in resultText and in the 80007
            // event.
            cpuCleanCount = RandomUtils.randomThreeToFive();
            finish_view.setShowtext(getString(R.string.cpu_clean_best_effect, cpuCleanCount));
            finish_view.setShowtextDes(StringDecoder.decode(""));
            resultText = StringDecoder.decode("") + cpuCleanCount + StringDecoder.decode("");

        } else if (animType == 7) {
            //手机加速
            lottieAnimView.setImageAssetsFolder(StringDecoder.decode(""));
            lottieAnimView.setAnimation(StringDecoder.decode(""));
            appItems = NewMainFragment.cleanCache.getApps();
            finish_view.setShowImg(R.drawable.ic_result_speed);
            // When the cache has no list, the main finish text stays unset for this mode.
            if (appItems != null) {
                finish_view.setShowtext(getString(R.string.speed_best_effect, appItems.size()));
            }

            processCount = RandomUtils.randomSixToTen();
            finish_view.setShowtextDes(StringDecoder.decode("") + processCount + StringDecoder.decode(""));
            shareText = StringDecoder.decode("") + processCount + StringDecoder.decode("");
            resultText = processCount + StringDecoder.decode("");
        } else if (animType == 101 || animType == 102) {
            lottieAnimView.setImageAssetsFolder(StringDecoder.decode(""));
            lottieAnimView.setAnimation(StringDecoder.decode(""));
            actCleanAnimRoot.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        }
        // The listener below reacts only to a frame whose animated fraction is exactly 1.0f.
        lottieAnimView.loop(true);
        lottieAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() == 1.0f) {
                    animFinished = true;
                    // animFinished is set before this check, so back navigation unlocks even when
                    // the activity is no longer active and no result is launched.
                    if (ActivityStateChecker.isInactive(CleanAnimActivity.this)) {
                        return;
                    }
                    // Reporting runs before launchResult, which finishes the activity.
                    reportCleanEvent();
                    launchResult();
                }
            }
        });
        // Despite its name, this preloads an ad when called from initViews.
        reportOnExit();

    }

    /**
     * The clean service is started even when the activity turns out to be inactive; only the
     * result screen launch is skipped.
     */
    public final void launchResult() {
        NotificationHelper.NotificationHelperHolder.getInstance().startCleanService();
        if (ActivityStateChecker.isInactive(this)) {
            return;
        }
        startActivity(new Intent(this, NewResultActivity.class).putExtra(StringDecoder.decode(""), animType)
                .putExtra(StringDecoder.decode(""), getAnimTitle()).putExtra(StringDecoder.decode(""), resultText));
        // Finishing removes this screen, so back from the result does not return to the animation.
        finish();
    }

    /**
     * For each of modes 0, 1 and 7, saves the current time under a mode-specific pref key and
     * posts one event; mode 1 sends the count as text and stores no shareText.
     */
    public final void reportCleanEvent() {
        long sysTime = System.currentTimeMillis();
        if (animType == 0) {
            PrefsUtils.putString(StringDecoder.decode(""), shareText);
            PrefsUtils.putLong(StringDecoder.decode(""), sysTime);
            postEvent(80006, shareText);
        } else if (animType == 1) {
            PrefsUtils.putLong(StringDecoder.decode(""), sysTime);
            postEvent(80007, String.valueOf(cpuCleanCount));
        } else if (animType == 7) {
            PrefsUtils.putString(StringDecoder.decode(""), shareText);
            PrefsUtils.putLong(StringDecoder.decode(""), sysTime);
            postEvent(80002, shareText);
        }

    }

    /**
     * Skips the preload when the activity is inactive or test mode is on; the callback overrides
     * nothing.
     */
    public final void reportOnExit() {
        if (ActivityStateChecker.isInactive(this)) {
            return;
        }
        if (ResourceStrings.isTestMode()) {
            return;
        }
        AdPreloader.preload(ResourceStrings.Keys.KEY_12, new AdPreloader.PreloadCallback() {});
    }

    public final String getAnimTitle() {
        // Modes without a branch, including 101 and 102, get an empty title.
        String animTitle = "";
        if (animType == 0) {
            animTitle = StringDecoder.decode("");
        } else if (animType == 1) {
            animTitle = StringDecoder.decode("");
        } else if (animType == 7) {
            animTitle = StringDecoder.decode("");
        }
        return animTitle;
    }

    /**
     * Only the codes 80006, 80007 and 80002 are posted, each reused as the message id; any other
     * code is dropped.
     */
    public final void postEvent(int eventType, String text) {
        if (eventType == 80006) {
            EventBus.getDefault().post(new EventMessage2(80006, text));
        } else if (eventType == 80007) {
            EventBus.getDefault().post(new EventMessage2(80007, text));
        } else if (eventType == 80002) {
            EventBus.getDefault().post(new EventMessage2(80002, text));
        }
    }
}
