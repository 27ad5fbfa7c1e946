/*
 * Runs the phone-boost screen. initViews starts LoadAppsTask, which scans apps on a background
 * thread: user apps on Android 8.0+ and running apps on older versions. Back on the main thread,
 * the task shows the used-memory percentage, publishes the list to the shared appStore and starts
 * the AccessAnimView animation. When that animation finishes, the detail group becomes visible.
 * The detail button opens the app list screen; the OK button kills the scanned apps' processes and
 * opens the clean animation. Both buttons finish this activity. NewBoostActivity_ViewBinding binds
 * the views and clicks.
 */
package com.belvino.batterysp.modules.phoneBoost;

import android.content.Intent;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.CleanAnimActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.AppListsActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.batterysp.util.Constants;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.util.AppLists;
import com.belvino.batterysp.util.AppScanner;
import com.util.FlagUtils;
import com.util.BaseAsyncTask;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.ProcessKiller;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.SystemInfo;
import com.belvino.batterysp.view.AccessAnimView;
import com.belvino.niuniu.speed.R;

import java.text.DecimalFormat;
import java.util.List;

public class NewBoostActivity extends BaseActivity {
    /**
     * Static field that holds the same object as NewMainFragment.cleanCache. Any reader of that
     * object therefore sees the list set in onPostExecute.
     */
    public static AppLists appStore = NewMainFragment.cleanCache;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.id_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lottie_layer)
    public LottieAnimationView lottieAnimView;
    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.boost_access_view)
    public AccessAnimView acceview;
    /**
     * Holds the same percentage string that onPostExecute writes into tvCount.
     */
    public String percentText;
    /**
     * Written on the background thread in doInBackground and read on the main thread. It stays
     * null until the scan returns, so an early tap on OK kills nothing.
     */
    public List<AppInfo> appInfos;

    public NewBoostActivity() {
        StringResolver.decode("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }

    /**
     * Both targets receive the int extra 7. Calling finish right after startActivity removes this
     * screen from the back stack.
     */
    @OnClick({R.id.btn_detail, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail:
                startActivity(
                        new Intent(this, AppListsActivity.class)
                                .putExtra(StringResolver.decode(""), 7)
                );
                finish();
                break;
            case R.id.btn_ok:
                // Runs before the clean animation starts. The kill work is asynchronous and
                // continues while the next activity opens.
                cleanSelectedApps();
                EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                startActivity(
                        new Intent(this, CleanAnimActivity.class)
                                .putExtra(StringResolver.decode(""), 7));
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        setLightStatusBar(this, false);

        // Runs only when the launch intent carries a non-empty string extra. Within that case,
        // BOOST_FLAG is set only when the boolean extra is true; it defaults to false.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(StringResolver.decode("")))) {
            if (getIntent().getBooleanExtra(StringResolver.decode(""), false)) {
                FlagUtils.setFlag(Constants.Keys.BOOST_FLAG);
            }
            EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        }

        toolbar.setTitle(StringResolver.decode(""));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Moves the animation's top constraint before the scan starts and anything is animated.
        adjustLottieLayout();
        //开始扫描应用
        new LoadAppsTask().execute();

        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        // The callback's onProgress is empty. Only onAnimationDone acts: it reveals the detail
        // group and its buttons.
        acceview.toggleExpand(true);
        acceview.setListener(new AccessAnimView.AnimCallback() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onAnimationDone() {
                DebugLog.logDebugAll(StringResolver.decode(""));
                groupDetail.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clones the current constraints, then reattaches the top of the Lottie view to the parent's
     * top with the looked-up margin. For example, a size of 72 places it 72px below the parent's
     * top. When the size is zero or less, the layout is left unchanged.
     */
    public final void adjustLottieLayout() {
        int resourceHeight = DisplayUtils.getIdentifiedDimensionSize(this);
        if (resourceHeight > 0) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.connect(R.id.lottie_layer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, resourceHeight);
            constraintSet.applyTo(constraintLayout);
        }
    }

    public final void cleanSelectedApps() {
        // A null or empty list skips the call entirely.
        if (appInfos != null && appInfos.size() > 0) {
            ProcessKiller.killProcessesAsync(this, appInfos, null);
        }
    }

    @Override
    public void onDestroy() {
        if (lottieAnimView != null) {
            // Cancels first so the animation stops before the field is dropped in onDestroy.
            lottieAnimView.cancelAnimation();
            lottieAnimView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.recordClick(StringResolver.decode(""));
    }

    /**
     * An inner, non-static class, so it keeps a reference to this activity while the scan runs.
     */
    public class LoadAppsTask extends BaseAsyncTask<Void, Void, List<AppInfo>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... voids) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appInfos = AppScanner.create().getUserApps(NewBoostActivity.this, 0);
            } else {
                appInfos = AppScanner.create().getRunningApps();
            }

            return appInfos;
        }

        @Override
        public void onPostExecute(List<AppInfo> runningApps) {
            super.onPostExecute(runningApps);
            // Skips all view updates if the activity began finishing during the scan, for example
            // after a button tap.
            if (isFinishing())
                return;

            DecimalFormat df = new DecimalFormat(StringResolver.decode(""));
            long available = SystemInfo.getAvailableMemory(NewBoostActivity.this);
            double total = SystemInfo.getTotalMemory();
            if (tvCount != null) {
                // For example, with a total of 4,000 and 1,000 available, (4000 − 1000) / 4000 ×
                // 100 gives 75 before formatting.
                tvCount.setText(df.format((total - available) / total * 100) + StringResolver.decode(""));
                percentText=df.format((total - available) / total * 100) + StringResolver.decode("");
            }
            appStore.setApps(runningApps);
            // runningApps and appInfos are the same list here. Its size is handed to the view
            // before the animation starts.
            acceview.setListInfoSize(appInfos.size());
            //开始动画
            acceview.startHjAnimation();
        }
    }
}
