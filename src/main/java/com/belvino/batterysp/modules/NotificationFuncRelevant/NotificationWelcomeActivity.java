/*
 * Shows a welcome screen with a one-shot Lottie animation and a button that leads to
 * NotificationListActivity, asking for notification-listener access first when it is not yet
 * granted. initViews wires the views and reads extraValue from the launching intent. The button
 * either opens the list at once or launches a settings intent for result with request code 10,
 * then opens a helper screen one second later. onActivityResult handles code 10 by re-checking
 * access, and the list is opened only when the last update time is positive. extraValue is
 * forwarded to the list screen on both paths, and back always goes to MainActivity.
 */
package com.belvino.batterysp.modules.NotificationFuncRelevant;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.AppRepository;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

/**
 * 通知栏管理欢迎
 */
public class NotificationWelcomeActivity extends AbstractBaseActivity {

    /**
     * Starts fully transparent, because initViews sets its alpha to 0.
     */
    public TextView contentText;
    public TextView cleanButton;
    public LottieAnimationView animationView;

    {
        // decoded value is discarded
        StringDecoder.decode("");
    }

    public AnimatorSet animatorSet = null;
    /**
     * Replaced in initViews by the launch intent's string extra, which is null if that extra is
     * absent, and passed unchanged to NotificationListActivity.
     */
    public String extraValue = "";
    /**
     * Bound to the main looper; it carries the delayed helper-screen launch, and onDestroy clears
     * it so that launch cannot fire after the activity is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches the startActivityForResult call in the click listener; resultCode is
        // ignored and listener access is queried again instead.
        if (requestCode == 10 && AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(this)) {
            EventTracker.recordSearch(StringDecoder.decode(""));

            // With a last update time of zero or less, onPermissionReturn is skipped and no list
            // is opened; the activity simply finishes.
            if (AppListManager.InstanceHolder.getInstance().getLastUpdateTime()>0) {
                AppRepository.Holder.getInstance().onPermissionReturn(this);
                Intent intent = new Intent(this, NotificationListActivity.class);
                intent.putExtra(StringDecoder.decode(""), extraValue);
                startActivity(intent);
            }
            // Runs for every code-10 result with access enabled, whichever branch ran above.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly instead of returning to whatever screen launched this
        // one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_welcome);

        // Must follow setContentView, since every findViewById in initViews needs the inflated
        // layout.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the animation, then removes every pending handler message, including a not-yet-run
        // helper-screen launch.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventTracker.recordSearch(StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        animationView.setVisibility(View.VISIBLE);
        // The view is shown at once, but playback starts 500 ms later through the view's own
        // message queue.
        animationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationView != null) {
                    animationView.playAnimation();
                }
            }
        },500);
        super.onResume();
        EventTracker.recordClick(StringDecoder.decode(""));
    }

    public final void initToolbar() {
        Toolbar toolbar = findViewById(R.id.id_toolbar);

        //设置toolbar
        toolbar.setTitle(R.string.title_notification_welcome);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.cl_backicon_white_1);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void initViews() {
        initToolbar();
        cleanButton = findViewById(R.id.tv_clean_noti);
        contentText = findViewById(R.id.tv_noti_content);
        animationView = findViewById(R.id.noti_lottie);
        String assetsFloder = StringDecoder.decode("");
        String animName = StringDecoder.decode("");
        setupAnimation(animationView, assetsFloder, animName);
        contentText.setAlpha(0.0f);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.recordSearch(StringDecoder.decode(""));

                if (!AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(NotificationWelcomeActivity.this)) {
                    EventTracker.recordSearch(StringDecoder.decode(""));

                    // Flags the repository that a permission request is in progress before the
                    // settings screen opens.
                    AppRepository.Holder.getInstance().setPendingPermission(true);
                    try {
                        // If no activity can handle this intent, the exception is caught below,
                        // and the delayed helper launch that follows is skipped as well.
                        startActivityForResult(new Intent(StringDecoder.decode("")), 10);

                        // NotiPermissiionShowActivity is started 1000 ms after the settings
                        // intent; onDestroy cancels it if this activity dies first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(NotificationWelcomeActivity.this, NotiPermissiionShowActivity.class));
                            }
                        },1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Intent intent = new Intent(NotificationWelcomeActivity.this, NotificationListActivity.class);
                    intent.putExtra(StringDecoder.decode(""), extraValue);
                    startActivity(intent);
                    // Finishing here means back from the list does not return to this screen.
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Each decoded key is compared by calling equals on it, so a null extra simply matches
            // neither key and logs nothing; a matching value logs its own event pair.
            extraValue = intent.getStringExtra(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(extraValue)) {
                EventTracker.recordEvent2(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(extraValue)) {
                EventTracker.recordEvent2(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    public final void setupAnimation(LottieAnimationView animationView, String assetsfolder, String animName) {
        animationView.useHardwareAcceleration();
        animationView.setImageAssetsFolder(assetsfolder);
        animationView.setAnimation(animName);
        // Repeat count 0 means each playAnimation call plays exactly one pass.
        animationView.setRepeatCount(0);
    }
}
