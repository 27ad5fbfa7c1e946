/*
 * Runs the virus scan flow inside one frame layout, replacing a scan fragment with a result
 * fragment and then a clean fragment. Each fragment reports back through the ScanListener
 * callbacks this activity implements. The stage field records how far the flow has reached (0
 * scanning, 1 results, 2 cleaning), and cleaning blocks the back key once removal starts.
 * onCleanFinished saves the clean time, resets the cached state, posts an EventBus message and
 * replaces itself with the shared result page. newIntent lets callers skip the scan entirely and
 * go straight to that result page when AppPrefs.getDayState() is not positive.
 */
package com.belvino.batterysp.modules.viruskillnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.result.NewResultActivity;
import com.belvino.batterysp.modules.viruskillnew.fragment.NewVirusScanFragment;
import com.belvino.batterysp.modules.viruskillnew.fragment.VirusCleanFragment;
import com.belvino.batterysp.modules.viruskillnew.fragment.VirusScanResultFragment;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.Constants;
import com.belvino.batterysp.util.ScanListener;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.DateUtil;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ScanItem;
import com.util.EventMessage;
import com.belvino.batterysp.util.PageOrderManager;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.AppPrefs;
import com.belvino.batterysp.util.PrefsUtils;
import com.util.FlagUtils;
import com.belvino.batterysp.util.ScanItemManager;

import java.util.ArrayList;

public class VirusKillActivity extends AbstractBaseActivity implements ScanListener {
        /**
         * Set in onCleaning and read in onKeyDown, where it stops the back key from leaving the
         * screen mid-clean.
         */
        public boolean cleaning = false;

    /**
     * Obtained when the activity object is constructed, and every fragment swap below goes through
     * this one manager.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Only stage 1 is read here, to report a back press on the result screen.
     */
    public int stage = 0;
    public NewVirusScanFragment scanFragment;
    /**
     * True when the launch intent carried a non-empty string extra. It makes back open
     * MainActivity even if that activity is still alive.
     */
    public boolean fromIntent = false;

        public static Intent newIntent(Context context) {
            Intent intent;
            // A positive day state means a scan is due. Zero or below opens the result page
            // directly with the same extras that onCleanFinished builds.
            if (AppPrefs.getDayState() > 0) {
                intent = new Intent(context, VirusKillActivity.class);
            } else {
                // 跳转结果页
                intent = new Intent(context, NewResultActivity.class);
                intent.putExtra(StringDecoder.decode(""), 8);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                int junkCount = AppPrefs.getCountInt();
                // A zero count uses a fixed text. Otherwise the count is placed between two
                // strings, so a count of 5 yields prefix + "5" + suffix.
                if (junkCount == 0) {
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode("") + junkCount + StringDecoder.decode(""));
                }
            }
            // A context that is not an Activity, such as a service or receiver, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }

        @Override
        public void onBackPressed() {
            // This avoids leaving the user with no screen underneath when the main screen is gone
            // or when this screen was opened from outside it.
            if (!MainActivity.isAlive || fromIntent) {
                startActivity(new Intent(VirusKillActivity.this, MainActivity.class));
            }
            finish();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_arm_virus_kill);
            // A non-empty string extra marks an external launch. The optional boolean extra
            // additionally sets the VIRUS_KILL flag.
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("")))) {
                boolean shouldSetStatus = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
                if (shouldSetStatus) {
                    FlagUtils.setFlag(Constants.Keys.VIRUS_KILL);
                }
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                fromIntent = true;
            }
            initPage(savedInstanceState);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back presses while the result fragment is showing are reported as an event
                    // before they are handled.
                    if (stage == 1) {
                        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    }
                    // Returning false without calling super means the default back handling is
                    // never started.
                    if (cleaning) {
                        // 正在清理，清理完成之后再返回
                        return false;
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }

        @Override
        public void onCleanFinished() {
            // The clean date and time are saved, and both the cached and last states are reset to
            // -1 so that later checks treat the device as already cleaned.
            PrefsUtils.putString(StringDecoder.decode(""), DateUtil.formatNow(DateUtil.dateFormat));
            AppPrefs.setCachedState(-1);
            AppPrefs.setLastState(-1);
            PrefsUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
            // Subscribers registered for event code 80004 are notified that the clean has
            // finished.
            EventBus.getDefault().post(new EventMessage(80004));
            Intent intent = new Intent(this, NewResultActivity.class);
            intent.putExtra(StringDecoder.decode(""), 8);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            int junkCount = AppPrefs.getCountInt();
            if (junkCount == 0) {
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode("") + junkCount + StringDecoder.decode(""));
            }

            // Compared with newIntent, this is the only extra added here. It is always true and
            // separates this path from the direct jump.
            intent.putExtra(StringDecoder.decode(""), true);
            startActivity(intent);
            // finish() only schedules the activity's teardown, so the two manager calls after it
            // still run in this same call.
            finish();
            ScanItemManager.getInstance().syncSelection();
            PageOrderManager.getInstance().restoreOrder();
        }

        public final void showScanFragment() {
            // A new fragment is created on every call, and its listener is set before the commit
            // so scan callbacks reach this activity.
            scanFragment = NewVirusScanFragment.newInstance();
            scanFragment.setScanListener(this);
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            // The swap may then be lost on restore.
            fragmentManager.beginTransaction()
            .replace(R.id.frame_layout, scanFragment)
            .commitAllowingStateLoss();
        }
        @Override
        public void onScanComplete(ArrayList<ScanItem> junkPathItems, ArrayList<ScanItem> junkProItems) {
            stage = 1;
            VirusScanResultFragment resultFragment = new VirusScanResultFragment();
            Bundle bundle = new Bundle();
            // Null lists are replaced with empty ones so the result fragment always receives both
            // keys in its arguments.
            if (junkPathItems == null) {
                junkPathItems = new ArrayList<>();
            }
            if (junkProItems == null) {
                junkProItems = new ArrayList<>();
            }
            bundle.putParcelableArrayList(StringDecoder.decode(""), junkPathItems);
            bundle.putParcelableArrayList(StringDecoder.decode(""), junkProItems);
            resultFragment.setArguments(bundle);
            resultFragment.setResultListener(this);
            if (fragmentManager != null) {
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, resultFragment)
                        .commitAllowingStateLoss();
            }
        }

        public void initPage(@Nullable Bundle savedInstanceState) {
            // savedInstanceState is ignored, so a recreated activity restarts from a fresh scan
            // fragment.
            showScanFragment();
        }

        @Override
        public void onCleaning(ArrayList<ScanItem> jutItems, ArrayList<ScanItem> junkProItems) {
            // Both flags are set before the fragment swap, so the back key is blocked as soon as
            // cleaning is requested.
            cleaning = true;
            stage = 2;
            VirusCleanFragment cleanFragment = new VirusCleanFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(StringDecoder.decode(""), jutItems);
            bundle.putParcelableArrayList(StringDecoder.decode(""), junkProItems);
            cleanFragment.setArguments(bundle);
            cleanFragment.setCleanListener(this);
            if (fragmentManager != null) {
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_layout, cleanFragment)
                        .commitAllowingStateLoss();
            }
        }


}
