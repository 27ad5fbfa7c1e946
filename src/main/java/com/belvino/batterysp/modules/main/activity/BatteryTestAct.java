/*
 * Runs a timed battery check screen. A tap on the ready button shows a progress dialog and starts
 * an ad load. Four seconds later it swaps the ready layout for a result layout, filled from the
 * session record's speed and offset plus random jitter. The resulting score then turns the arrow
 * gauge after a further delay. The result page's three entries open the junk-scan, battery and
 * boost screens; the boost screen opens only once a photo permission is granted. The public view
 * fields are injected by the binding class and become null after unbinding.
 */
package com.belvino.batterysp.modules.main.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.batterysp.modules.storage.ScanJunkActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.AdLoader;
import com.common.AdConfig;
import com.belvino.batterysp.util.LoadingDialog;
import com.util.BatteryTestView;
import com.belvino.batterysp.util.StringDecoder;
import com.util.ProgressDialogManager;
import com.belvino.batterysp.util.SessionRecord;
import com.common.AdCallback;
import android.app.Dialog;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.AdListener;

import java.util.Random;

public class BatteryTestAct extends BaseActivity<Object> implements BatteryTestView {

    @BindView(R.id.battery_test_ready_btn_test)
    public TextView readyBtnTest;
    @BindView(R.id.layout_battery_test_ready)
    public View testReadyRoot;

    @BindView(R.id.layout_battery_test_result)
    public View testResultRoot;

    @BindView(R.id.batter_test_result_pb_dianliang)
    public ProgressBar pbResultDianLiang;
    @BindView(R.id.batter_test_result_tv_dianliang)
    public TextView tvResultDianLiang;

    @BindView(R.id.batter_test_result_pb_year)
    public ProgressBar pbResultYear;
    @BindView(R.id.batter_test_result_tv_year)
    public TextView tvResultYear;

    @BindView(R.id.batter_test_result_sunhao_tv)
    public TextView tvSunHao;

    @BindView(R.id.view_batter_instru_result_arrow_tv)
    public TextView tvArrowScore;
    @BindView(R.id.toolbar_report)
    public Toolbar toolbar;
    @BindView(R.id.view_batter_instru_result_arrow_iv)
    public ImageView ivArrowScore;

    @BindView(R.id.view_batter_instru_arrow_iv_root)
    public RelativeLayout rlArrowRoot;

    @BindView(R.id.battery_test_ready_bottom_desc)
    public TextView tvReadyBottomDesc;

    public Dialog scanDialog;
    public LoadingDialog loadingDialog;

    /**
     * Static, so it is shared by every instance for the life of the process. The first showAd call
     * that gets past the disabled check loads with KEY_2 and clears the flag; every later call
     * loads with KEY_6.
     */
    public static boolean firstRun = true;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BatteryTestAct.class);
        // NEW_TASK lets callers start this screen from a non-activity Context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint({"", "DefaultLocale"})
    public final void showResult() {
        tvReadyBottomDesc.setText(StringDecoder.decode(""));
        testReadyRoot.setVisibility(View.GONE);
        testResultRoot.setVisibility(View.VISIBLE);
        SessionRecord sessionRecord = MyApp.getConfig();
        int speed = sessionRecord.getSpeed();
        // The stored speed value is used directly as both the progress value and the label number.
        pbResultDianLiang.setProgress((int) (speed));
        tvResultDianLiang.setText(speed + StringDecoder.decode(""));
        Random rn = new Random();
        // nextInt(7) gives 0..6, so num is one of 0.1, 0.2, …, 0.7.
        double num = (rn.nextInt(7) + 1) / 10.0;
        // Equals offset × (1 − num); for example, an offset of 20 with num 0.3 gives 14.
        double i1 = sessionRecord.getOffset() - num * sessionRecord.getOffset();
        double baseRate = SessionRecord.baseRate;
        // With baseRate 100 and i1 = 14, this is (100 − 14) / 100 × 100 = 86. The cast truncates
        // toward zero.
        int progress3 = (int) ((baseRate - i1) / baseRate * 100);
        pbResultYear.setProgress(progress3);
        // Integer arithmetic: 86 × 30 / 100 = 2580 / 100 = 25.
        int calRemainYears = progress3 * 30 / 100;
        tvResultYear.setText(calRemainYears + StringDecoder.decode(""));
        // Shows the complement of the percentage; 86 gives 14.
        tvSunHao.setText(String.format(StringDecoder.decode(""), (100 - progress3)) + StringDecoder.decode(""));
        int minusNum = new Random().nextInt(10);
        // score falls in progress3 − 9 .. progress3, so 86 gives 77..86.
        int score = progress3 - minusNum;
        tvArrowScore.setText(score + StringDecoder.decode(""));

        animateArrow(score);
    }

    public final void dismissDialogs() {
        // Runs just before the result is shown. Each helper acts only if its field is set, then
        // clears it, so a repeat call does nothing.
        showScanDialog();
        dismissLoadingDialog();
    }

    public final void showScanDialog() {
        // The held dialog is shown at most once, because the field is cleared right after.
        if (scanDialog != null) {
            scanDialog.show();
            scanDialog = null;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.battery_test_ready_btn_test, R.id.battery_test_result_clean_ll, R.id.battery_test_result_shengdian_ll, R.id.battery_test_result_speed_root_ll})
    public void onViewClicked(View view) {
        // The ids match the four click targets wired by the binding class, and every click arrives
        // here.
        switch (view.getId()) {
            case R.id.battery_test_ready_btn_test:
                startTest();
                break;

            case R.id.battery_test_result_clean_ll:
                startActivity(new Intent(this, ScanJunkActivity.class));
                break;
            case R.id.battery_test_result_shengdian_ll:
                startActivity(new Intent(this, BatteryActivity.class));
                break;
            case R.id.battery_test_result_speed_root_ll:
                // The boost screen goes through the permission request instead of starting
                // directly.
                startWithPermission(new Intent(this, NewBoostActivity.class));
                break;
        }
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_test;
    }

    @Override
    public void initViews() {
        setLightStatusBar(this, false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Posting with a 1000 ms delay gives the result layout time to be measured before the arrow's
     * size and position are read.
     */
    public final void animateArrow(int score) {
        ivArrowScore.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The binding may have been cleared while the delay ran; the null view means the
                // screen is gone.
                if (ivArrowScore == null) {
                    return;
                }
                // Pivot is the centre of the arrow image in its parent's coordinates. The halves
                // use integer division.
                int pivy = (int) (ivArrowScore.getY() + ivArrowScore.getMeasuredHeight() / 2);
                int pivx = (int) (ivArrowScore.getX() + ivArrowScore.getMeasuredWidth() / 2);
                rlArrowRoot.setPivotY(pivy);
                rlArrowRoot.setPivotX(pivx);
                // score 0..100 maps to -135..135 degrees, 50 points straight up
                float degree;
                if (score != 50) {
                    // For example, a score of 77 gives 27 / 50 × 135 = 72.9 degrees, and a score
                    // of 0 gives −135.
                    degree = (score - 50) / 50.f * 135;
                } else {
                    degree = 0;
                }
                // Each call animates from 0 up to the target angle over 2 seconds, whatever the
                // current rotation is.
                ObjectAnimator animator = ObjectAnimator.ofFloat(rlArrowRoot, StringDecoder.decode(""), 0, degree);
                DebugLog.logDebugAll(StringDecoder.decode("") + degree);
                animator.setDuration(2000);
                animator.start();
            }
        }, 1000);
    }

    public final void startTest() {
        ProgressDialogManager.getInstance().show(this, false, StringDecoder.decode(""));
        // The result appears 4 seconds after the tap, on the ready layout's message queue.
        testReadyRoot.postDelayed(() -> {
            // Skips touching the dialog and views if the screen is closing before the delay ends.
            if (isFinishing()) {
                return;
            }
            ProgressDialogManager.getInstance().dismiss();
            dismissDialogs();
            showResult();
        }, 4000);

        // Starts the ad load right away, alongside the 4-second wait rather than after it.
        showAd();
    }

    public final void showAd() {
        // When ads are disabled, firstRun is left untouched, so the first-run key is still used
        // once ads become enabled.
        if (AdConfig.isDisabled()) {
            return;
        }
        if (firstRun) {
            AdLoader.load(this, AdConfig.Keys.KEY_2, new AdCallback() {
            });
            firstRun = false;
        } else {
            AdLoader.load(this, AdConfig.Keys.KEY_6, new AdListener() {
            });
        }
    }

    public void startWithPermission(Intent intent) {
        // The intent starts only from onGranted; no denial path is handled here, so a refusal
        // opens nothing.
        PermissionHelper.getInstance().requestPermissionsWithDialog(this, NewMainFragment.photoPermissions, new PermissionHelper.PermissionCallback() {

            @Override
            public void onGranted() {
                startActivity(intent.putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), false));
            }
        }, R.string.dialog_permission_titles2,
                R.string.dialog_permission_messages_photo,
                R.string.dialog_permission_button,
                R.drawable.ic_permission_dialog);
    }

}
