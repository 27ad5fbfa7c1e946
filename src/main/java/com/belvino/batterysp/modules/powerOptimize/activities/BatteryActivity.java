/*
 * Runs the battery optimisation screen. initViews starts a background scan that fills appList,
 * copies the session record for the tip text, and starts a looping Lottie animation. onResume
 * starts the progress view. When that view reports through its state listener, the animation
 * stops, the app count is shown and the detail group appears. From there the user either opens the
 * app list or runs the clean; the clean kills the scanned processes and hands the count and tip
 * text to the clean animation screen. The finished scan is also stored in the static listHolder,
 * which it shares with NewMainFragment.cleanCache.
 */
package com.belvino.batterysp.modules.powerOptimize.activities;

import android.content.Intent;
import android.os.Build;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.CleanAnimActivity;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.powerOptimize.views.BatterySaverTextProgress;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.util.EntryConfig;
import com.util.BaseAsyncTask;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.AppScanner;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.ProcessKiller;
import com.util.EntryRecorder;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.util.AppLists;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 说明：电池优化界面
 */
public class BatteryActivity extends BaseActivity {
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.bs_progress)
    public BatterySaverTextProgress bsProgress;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;

    /**
     * Copy of the app's session record that updateTipText reads; it stays null if both the clone
     * and the plain fetch fail.
     */
    public SessionRecord batteryInfo;
    /**
     * Replaced as a whole by BatteryAppLoadTask; until the task finishes it is the empty initial
     * list, which drives the random fallback counts.
     */
    public ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * Set when the launch intent carries a non-empty string extra; it makes exitToMain open
     * MainActivity even if one is already alive.
     */
    public boolean fromShortcut = false;
    /**
     * Static, so it points at whatever NewMainFragment.cleanCache held when this class was
     * initialised and is shared across instances.
     */
    public static AppLists listHolder = NewMainFragment.cleanCache;

    /**
     * Loads only once, because a non-null batteryInfo skips the fetch. A failed clone falls back
     * to the shared record itself instead of a copy, and the tip text is only filled when one of
     * the two attempts produced a record.
     */
    public final void loadBatteryInfo() {
        if (batteryInfo == null) {
            try {
                batteryInfo = (SessionRecord) MyApp.getConfig().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    batteryInfo = MyApp.getConfig();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
        if (batteryInfo != null) {
            updateTipText();
        }
    }

    /**
     * Starts MainActivity only when none is alive or the screen came from a shortcut, so back
     * navigation has somewhere to land; the activity always finishes.
     */
    public final void exitToMain() {
        if (!MainActivity.isAlive || fromShortcut) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        // The dialog message depends on the stage. Once the detail group is showing it quotes the
        // tip text; before that it quotes the config speed. In both cases the first callback does
        // nothing and the second exits to main.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            ConfirmDialog.show(this, R.drawable.back_battery_icon, StringDecoder.decode("") + tv_tip.getText().toString() + StringDecoder.decode(""), () -> {
            }, () ->
                    exitToMain());
        } else {
            ConfirmDialog.show(this, R.drawable.back_battery_icon, StringDecoder.decode("") + MyApp.getConfig().getSpeed() + StringDecoder.decode(""), () -> {
            }, () ->
                    exitToMain());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the progress view and drops its listener before super.onDestroy, so the listener's
        // view updates cannot run after teardown.
        if (bsProgress != null) {
            bsProgress.stopProgress();
            bsProgress.setStateListener(null);
        }
        if (lottieAnimView != null) {
            lottieAnimView.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the progress restarts whenever the screen
        // comes back to the front.
        bsProgress.startProgress(3500);
    }

    @Override
    public void initViews() {
        BaseActivity.setLightStatusBar(this, false);
        // Only a launch with a non-empty string extra counts as a shortcut launch; the boolean
        // extra additionally records the battery entry source.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("")))) {
            if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                EntryRecorder.record(EntryConfig.Source.BATTERY_ENTRY);
            }
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
            fromShortcut = true;
        }
        toolbar.setTitle(StringDecoder.decode(""));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The scan runs while the animation and progress play; the listener below reads appList,
        // so the count is the real one only if the scan has finished by then.
        new BatteryAppLoadTask().execute();
        loadBatteryInfo();

        lottieAnimView.setRepeatCount(3);
        lottieAnimView.setImageAssetsFolder(StringDecoder.decode(""));
        lottieAnimView.setAnimation(StringDecoder.decode(""));
        lottieAnimView.useHardwareAcceleration();
        lottieAnimView.playAnimation();
        bsProgress.setStateListener(() -> {
            // The null checks skip the update if the views were already released.
            if (bsProgress != null && lottieAnimView != null) {
                //更新数量
                if (appList.size() > 0) {
                    tvCount.setText(appList.size() + "");
                } else {
                    // With no scanned apps, the count is random: nextInt(20) gives 0 to 19, so the
                    // shown value is between 10 and 29.
                    int extraCount = 10 + new Random().nextInt(20);
                    tvCount.setText(extraCount + "");
                }
                bsProgress.setVisibility(View.GONE);
                lottieAnimView.cancelAnimation();
                groupDetail.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Picks the scan source by platform. On Android O and later it asks for user apps; below that
     * it asks for running apps. The cast requires the scanner to return an ArrayList, otherwise it
     * throws ClassCastException.
     */
    public class BatteryAppLoadTask extends BaseAsyncTask<Void, Void, List<AppInfo>> {
        public BatteryAppLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... voids) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appList = (ArrayList<AppInfo>) AppScanner.create().getUserApps(BatteryActivity.this, 0);
            } else {
                appList = (ArrayList<AppInfo>) AppScanner.create().getRunningApps();
            }
            return appList;
        }

        @Override
        public void onPostExecute(List<AppInfo> result) {
            super.onPostExecute(result);
            // Publishes the result to the shared holder on the UI thread once the scan completes.
            listHolder.setApps(result);
        }
    }

    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                // Opens the app list with the current tip text and closes this screen, so back
                // from the list does not return here.
                startActivity(new Intent(this, AppListsActivity.class)
                        .putExtra(StringDecoder.decode(""), 0).putExtra(StringDecoder.decode(""), tv_tip.getText().toString()));
                finish();
                break;
            case R.id.btn_ok:
                // Kills processes before the count is taken; the count comes from appList's size,
                // not from what the kill achieved, and falls back to 10 to 29 when the list is
                // empty.
                cleanSelectedApps();
                int count = appList.size();
                if (appList.size() == 0) {
                    count = 10 + new Random().nextInt(20);
                }
                startActivity(new Intent(BatteryActivity.this, CleanAnimActivity.class)
                        .putExtra(StringDecoder.decode(""), 0)
                        .putExtra(StringDecoder.decode(""), count)
                        .putExtra(StringDecoder.decode(""), tv_tip.getText().toString()));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The first time part decides the format. For example, parts [0, 45] show only "45" with its
     * suffix, while [2, 15] show both numbers with their separators.
     */
    public final void updateTipText() {
        List<Integer> timeParts = batteryInfo.getTimeParts();
        if (timeParts.get(0) == 0) {
            tv_tip.setText(timeParts.get(1) + StringDecoder.decode(""));
        } else {
            tv_tip.setText(timeParts.get(0) + StringDecoder.decode("") + timeParts.get(1) + StringDecoder.decode(""));
        }
    }

    public final void cleanSelectedApps() {
        // Skips an empty or missing list; otherwise it kills the scanned processes asynchronously,
        // passing null as the final argument.
        if (appList != null && appList.size() > 0) {
            ProcessKiller.killProcessesAsync(this, appList, null);
        }
    }
}
