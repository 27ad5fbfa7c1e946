/*
 * Runs a CPU-cooling screen. It plays a Lottie animation and then shows a temperature reading.
 * Meanwhile a background task collects app entries into appList and hands them to the shared
 * appLists. OK kills the processes in appList and moves to a cleaning animation. Detail passes the
 * shown temperature to an app list screen. Back opens a confirm dialog that can return to the main
 * screen. shortMode is read from the starting intent in onCreate before initViews sets the repeat
 * count, and the temperature appears only after the animation's second completion.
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
import com.belvino.niuniu.speed.R;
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

import java.util.List;

/**
 * CPU 降温
 */

public class CoolConserveActivity extends BaseActivity {
    /**
     * Counts animation updates that reach fraction 1.0; only the second one triggers the
     * temperature display.
     */
    public int animEndCount = 0;

    @BindView(R.id.lottie_layer)
    public LottieAnimationView animationView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.btn_ok)
    public TextView btn_ok;
    @BindView(R.id.tv_cpu_temp)
    public TextView tv_cpu_temp;
    @BindView(R.id.group_detail)
    public Group groupDetail;
    @BindView(R.id.adView)
    public RelativeLayout adView;

    /**
     * Null until LoadAppsTask stores its result, so pressing OK earlier kills nothing.
     */
    public List<AppInfo> appList;
    /**
     * Captures NewMainFragment.cleanCache once, at class initialization, so a later reassignment
     * of that field is not seen here.
     */
    public static AppLists appLists = NewMainFragment.cleanCache;
    public boolean shortMode = false;//短期标识

    @Override
    public int getLayoutId() {
        return R.layout.activity_cool;
    }

    @Override
    public void onBackPressed() {
        // groupDetail turns visible only in updateTemperature, so the dialog includes the
        // temperature only once the reading is on screen (action 1). Earlier back presses use
        // action 2.
        if (groupDetail.getVisibility() == View.VISIBLE) {
            showCoolDialog(1, R.drawable.back_cool_icon,  StringDecoder.decode("") + tv_cpu_temp.getText().toString() + StringDecoder.decode(""));
        } else {
            showCoolDialog(2, R.drawable.back_cool_icon, StringDecoder.decode(""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent; it picks the repeat count and the
            // CleanAnimActivity code below.
            shortMode = intent.getBooleanExtra(StringDecoder.decode(""), false);
        }
    }

    @Override
    public void onResume() {
        // Playback restarts on every resume, but animEndCount is not reset.
        animationView.playAnimation();
        super.onResume();
    }


    @OnClick({R.id.btn_ok, R.id.btn_detail})
    public void onViewClicked(View view) {switch (view.getId()){
        case R.id.btn_detail:
            Intent listIntent = new Intent(CoolConserveActivity.this, AppListsActivity.class);
            listIntent.putExtra(StringDecoder.decode(""), 1);
            listIntent.putExtra(StringDecoder.decode(""), tv_cpu_temp.getText());
            startActivity(listIntent);
            finish();
            break;
        case R.id.btn_ok:
            //关闭后台应用
            killListedProcesses();
            Intent intent = new Intent(CoolConserveActivity.this, CleanAnimActivity.class);
            // Short mode sends 102 and the normal mode 101 under the same extra key.
            intent.putExtra(StringDecoder.decode(""), shortMode ? 102 : 101);
            startActivity(intent);
            //上报统计事件
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
            finish();
            break;}
    }

    @Override
    public void initViews() {
        BaseActivity.setLightStatusBar(this, false);
        toolbar.setTitle(StringDecoder.decode(""));
        btn_ok.setText(StringDecoder.decode(""));
        // Routes the toolbar's back arrow through the same dialog as the hardware back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        //开启子线程载入正在运行的进程列表
        new LoadAppsTask().execute();
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.setAnimation(StringDecoder.decode(""));
        animationView.useHardwareAcceleration();
        // A repeat count of 1 plays the animation twice and 2 plays it three times.
        animationView.setRepeatCount(shortMode ? 1 : 2);//1 短期，2 长期
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(animation.getAnimatedFraction() == 1.0F) {
                    animEndCount++;
                    // Uses == so the tip and temperature are set exactly once. The checks skip the
                    // update if the activity is no longer active or its views were unbound.
                    if(animEndCount == 2 && ActivityStateChecker.isActive(CoolConserveActivity.this) && tv_tip != null) {
                        tv_tip.setText(StringDecoder.decode(""));
                        refreshTemperature(CoolConserveActivity.this);
                    }
                }
            }
        });
    }

    //刷新CPU温度
    public final void updateTemperature() {
        // Shows 35 when UsageChecker.isWithinHourlyLimit() is true and otherwise takes a value
        // from RandomUtils. The number is appended to a suffix and the detail group is revealed,
        // e.g. 35 followed by the decoded suffix.
        int temp;
        if(UsageChecker.isWithinHourlyLimit())
            temp = 35;
        else
            temp = RandomUtils.randomThirtyToThirtyNine();
        groupDetail.setVisibility(View.VISIBLE);
        tv_cpu_temp.setText(temp + StringDecoder.decode(""));
    }

    /**
     * Skips the call when the list is missing or empty; no completion callback is passed.
     */
    public final void killListedProcesses() {
        if (appList != null && appList.size() > 0)
            ProcessKiller.killProcessesAsync(this, appList, null);
    }

    /**
     * action 1 or 2 selects which click names are recorded. The first callback only records a
     * click, while the second records one and then leaves through finishToMain.
     */
    public final void showCoolDialog(final int action, final int dialogIconRes, String dialogTitle) {
        ConfirmDialog.show(this, dialogIconRes, dialogTitle, () -> {
                if(action == 1){
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
                if(action==2){
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
        }, () -> {
            if(action==2){
                EventTracker.recordClick(StringDecoder.decode(""));
            }if(action==1){
                EventTracker.recordClick(StringDecoder.decode(""));
            }
            finishToMain();
        });
    }

    public final void finishToMain() {
        // Starts MainActivity only when it is not already alive, then finishes this screen in
        // either case.
        if (!MainActivity.isAlive) {
            startActivity(new Intent(CoolConserveActivity.this, MainActivity.class));
        } finish();
    }

    public class LoadAppsTask extends BaseAsyncTask<Void, Void, List<AppInfo>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<AppInfo> doInBackground(Void... voids) {
            // Android O and later scan user apps with argument 0, and older versions take running
            // apps. Either way the result is stored in appList before being returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setItems(CoolConserveActivity.this, AppScanner.create().getUserApps(CoolConserveActivity.this, 0));
            } else {
                setItems(CoolConserveActivity.this, AppScanner.create().getRunningApps());
            }
            return getItems(CoolConserveActivity.this);
        }

        @Override
        public void onPostExecute(List<AppInfo> appName) {
            super.onPostExecute(appName);
            // Shares the same list with the static appLists so other screens can use it.
            appLists.setApps(appName);
        }
    }


    public static List<AppInfo> getItems(CoolConserveActivity activity) { return activity.appList; }

    /**
     * Returns the list it just assigned, so a caller can chain the value.
     */
    public static List<AppInfo> setItems(CoolConserveActivity activity, List<AppInfo> itemList) { return activity.appList = itemList; }


    public static void refreshTemperature(CoolConserveActivity activity) { activity.updateTemperature();
    }

}
