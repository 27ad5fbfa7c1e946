/*
 * Runs a cooling screen. initViews starts CoolTask to scan apps in the background and configures a
 * Lottie animation; once the update listener has counted two completions, a temperature appears
 * and the detail group is revealed. The OK button kills processes of the scanned apps and opens
 * CleanAnimActivity, while the detail button opens AppListsActivity with the shown temperature.
 * Back and the toolbar's navigation button both open a dialog whose text depends on whether the
 * temperature is visible. items is written on CoolTask's worker thread and read by showItems on
 * the main thread.
 */
package com.belvino.batterysp.modules.cpuCooling;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.CleanAnimActivity;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.AppListsActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.util.AppLists;
import com.belvino.batterysp.util.AppScanner;
import com.util.BaseAsyncTask;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.ProcessKiller;
import com.belvino.batterysp.util.RandomUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.UsageChecker;
import com.belvino.niuniu.speed.R;

import java.util.List;

public class CoolActivity extends BaseActivity {

    @BindView(R.id.lottie_layer)
    public LottieAnimationView animationView;
    @BindView(R.id.tv_cpu_temp)
    public TextView tv_cpu_temp;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.btn_ok)
    public TextView btn_ok;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.adView)
    public RelativeLayout adView;
    /**
     * Null until CoolTask assigns it; showItems does nothing while it is null or empty, so
     * pressing OK before the scan ends kills nothing.
     */
    public List<AppInfo> items;


    /**
     * Captured once when the class loads; if NewMainFragment.cleanCache is later reassigned, this
     * still refers to the earlier object.
     */
    public static AppLists coolHelper = NewMainFragment.cleanCache;

    public final void showItems() {
        if (items != null && items.size() > 0) {
            ProcessKiller.killProcessesAsync(this, items, null);
        }
    }

    @Override
    public void onBackPressed() {
        // groupDetail only becomes visible in showCpuTemperature, so code 1 puts the displayed
        // temperature text into the dialog message, and code 2 is used before it appears.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            showCoolDialog(1, R.drawable.back_cool_icon, StringDecoder.decode("") + tv_cpu_temp.getText().toString() + StringDecoder.decode(""));
            EventTracker.recordClick(StringDecoder.decode(""));
        } else {
            showCoolDialog(2, R.drawable.back_cool_icon, StringDecoder.decode(""));
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Each resume plays the animation again, but clickCount keeps growing past 2, so the
        // temperature is shown at most once.
        animationView.playAnimation();
        super.onResume();
    }

    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                // tv_cpu_temp.getText returns a CharSequence, so the temperature travels as a
                // CharSequence extra.
                startActivity(new Intent(this, AppListsActivity.class).putExtra(StringDecoder.decode(""), 1).putExtra(StringDecoder.decode(""), tv_cpu_temp.getText()));
                finish();
                break;
            case R.id.btn_ok:
                showItems();
                // The process kill runs asynchronously, so it may still be running after this
                // activity finishes.
                startActivity(new Intent(CoolActivity.this, CleanAnimActivity.class).putExtra(StringDecoder.decode(""), 1));
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                finish();
                break;
        }
    }

    public final void finishToMain() {
        // MainActivity is started only when its static isAlive flag is false; otherwise finishing
        // alone returns to the existing screen.
        if (!MainActivity.isAlive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    /**
     * Counts update events whose animated fraction is exactly 1.0; no clicks are involved.
     */
    public int clickCount = 0;

    @Override
    public void initViews() {
        BaseActivity.setLightStatusBar(this, false);
        toolbar.setTitle(StringDecoder.decode(""));
        btn_ok.setText(StringDecoder.decode(""));
        new CoolTask().execute();
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.setAnimation(StringDecoder.decode(""));
        animationView.useHardwareAcceleration();
        // Repeat count 1 gives two passes per playAnimation call; if each pass reports fraction
        // 1.0, the temperature appears after the second pass of the first playback.
        animationView.setRepeatCount(1);
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() == 1.0f) {
                    if (++clickCount == 2) {
                        // The listener can fire after the activity is finishing, so views are
                        // touched only while it is alive and tv_tip is bound.
                        if (ActivityStateChecker.isActivityAlive(CoolActivity.this)) {
                            if (tv_tip != null) {
                                tv_tip.setText(StringDecoder.decode(""));
                                showCpuTemperature();
                            }
                        }
                    }
                }
            }
        });
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    public final void showCpuTemperature() {
        int temp;
        // Example: when isWithinHourlyLimit is true, the label reads 35 followed by the decoded
        // suffix; otherwise it uses whatever RandomUtils returns.
        if (UsageChecker.isWithinHourlyLimit()) {
            temp = 35;
        } else {
            temp = RandomUtils.randomThirtyToThirtyNine();
        }

        groupDetail.setVisibility(View.VISIBLE);
        tv_cpu_temp.setText(temp + StringDecoder.decode(""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cool;
    }

    public class CoolTask extends BaseAsyncTask<Void, Void, List<AppInfo>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... voids) {
            // From Android O on, apps come from getUserApps with argument 0; earlier versions use
            // getRunningApps. Either way the result is stored in items and returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                items = AppScanner.create().getUserApps(CoolActivity.this, 0);
            } else {
                items = AppScanner.create().getRunningApps();
            }
            return items;
        }

        @Override
        public void onPostExecute(List<AppInfo> list) {
            super.onPostExecute(list);
            // Runs on the main thread and hands the scanned list to the shared coolHelper.
            coolHelper.setApps(list);
        }
    }

    /**
     * @param code 1 when the temperature is shown, 2 otherwise
     */
    public final void showCoolDialog(int code, int resId, String content) {
        // Codes 1 and 2 each log their own event in both callbacks, and any other code logs
        // nothing; only the second callback also calls finishToMain.
        ConfirmDialog.show(this,
                resId,
                content, () -> {
                    if (code == 1) {
                        EventTracker.recordClick(StringDecoder.decode(""));
                    }
                    if (code == 2) {
                        EventTracker.recordClick(StringDecoder.decode(""));
                    }
                }, () -> {
                    if (code == 2) {
                        EventTracker.recordClick(StringDecoder.decode(""));
                    }
                    if (code == 1) {
                        EventTracker.recordClick(StringDecoder.decode(""));
                    }
                    finishToMain();
                });
    }
}
