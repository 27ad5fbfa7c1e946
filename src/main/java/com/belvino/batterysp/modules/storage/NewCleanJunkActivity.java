/*
 * Plays a cleaning animation, adds the incoming cleaned size to a stored running total, and when
 * the animation ends passes the size and a percentage on to JunkTransActivity and finishes. The
 * size comes from the launching intent in onCreate. A background task started there sums total
 * storage across all storage directories into cleanedSize, which the percentage divides by.
 */
package com.belvino.batterysp.modules.storage;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.util.AsyncTasks;
import com.belvino.batterysp.util.Preferences;
import com.util.ResultCallback;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StorageUtils3;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.SystemInfo;
import com.belvino.batterysp.junkclean.LeritasService;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;

public class NewCleanJunkActivity extends BaseActivity {
    @BindView(R.id.view_anim)
    public LottieAnimationView lottieAnimationView;

    /**
     * Cleaned size from the launching intent, or 0 when that extra is absent.
     */
    public long incomingSize;
    /**
     * Sum of total storage of every storage directory, written by the background task in
     * scanJunkFiles and read when the animation ends.
     */
    public long cleanedSize = 0;

    @Override
    public void onBackPressed() {
        if (!MainActivity.isAlive) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read, and the scan started, before the base onCreate runs.
        incomingSize = intent.getLongExtra(StringDecoder.decode(""),0);
        scanJunkFiles();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_cleanjunk;
    }

    @Override
    public void initViews() {
        BaseActivity.setLightStatusBar(this, false);
        long totalCleaned = Preferences.getInstance().getLong(StringDecoder.decode(""),0);
        // Each visit adds its size; a stored 300 plus an incoming 50 stores 350.
        Preferences.getInstance().putLong(StringDecoder.decode(""), totalCleaned + incomingSize);
        lottieAnimationView.useHardwareAcceleration();
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Intent intent = new Intent(NewCleanJunkActivity.this, JunkTransActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                // Value and unit of the formatted size go in separate extras, and formatParts is
                // computed once for each.
                intent.putExtra(StringDecoder.decode(""), SizeFormatter.formatParts(incomingSize)[0]);
                intent.putExtra(StringDecoder.decode(""), SizeFormatter.formatParts(incomingSize)[1]);
                intent.putExtra(StringDecoder.decode(""), incomingSize);
                // Percentage of incomingSize over cleanedSize, rounded up: 50 over 1000 gives 5.0
                // followed by the suffix. If the scan has added nothing yet, float division by
                // zero gives Infinity, or NaN when incomingSize is also 0.
                intent.putExtra(StringDecoder.decode(""), Math.ceil(incomingSize *1.0f * 100 /(cleanedSize *1.0f))+ StringDecoder.decode(""));
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        LeritasService.collectResults(new ResultCallback() {
            @Override
            public void onResult(String packageName) {
            }
        });
    }

    public final void scanJunkFiles() {
        AsyncTasks.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, adding each directory's total to the field in turn.
                for (String sdcard : StorageUtils3.getAllStorageDirs()) {
                    cleanedSize += SystemInfo.getTotalStorage(sdcard);
                }
            }
        });
    }
}
