/*
 * Reacts to battery broadcasts. Each intent, whether it arrives at registration or later, goes
 * through handleIntent. For one action, handleIntent stores a SessionRecord in MyApp and checks
 * low-battery thresholds, then hands the intent to handleChargeAction. Charge handling compares a
 * snapshot kept in preferences with the current reading. When the policy's duration and percent
 * minimums are met, it shows a charge-speed summary in the shared FloatAlertWindow. Per-threshold
 * flags and a per-day counter in preferences keep alerts from repeating, and both alert paths stop
 * early when FeatureToggle reports enabled or the network is down.
 */
package com.belvino.batterysp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.niuniu.speed.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BatteryChargeReceiver extends BroadcastReceiver {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Static, so it is shared by every instance: once any instance has registered, register on
     * another instance does nothing until unregister clears it.
     */
    public static volatile boolean registered = false;

    public void register(Context context) {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            filter.addAction(StringDecoder.decode(""));
            try {
                // Android's registerReceiver returns the current sticky broadcast matching the
                // filter, or null, so the latest battery state is processed right away; the flag
                // is set only if registration did not throw.
                handleIntent(context.registerReceiver(this, filter));
                registered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }// 注册广播接收者
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);
    }

    /**
     * Null intents are ignored, and an OutOfMemoryError thrown while handling is caught and
     * dropped.
     */
    public final void handleIntent(Intent intent) {
        try {
            if (intent == null) return;
            if (StringDecoder.decode("").equals(intent.getAction())) {
                // The stored record is what takeSnapshot and saveChargeRecord later read through
                // MyApp.getConfig.
                MyApp.setConfig(new SessionRecord(intent));
                showLowBatteryAlert(intent);
            } else if (StringDecoder.decode("").equals(intent.getAction())
                    || StringDecoder.decode("").equals(intent.getAction())
                    || StringDecoder.decode("").equals(intent.getAction())
                    || StringDecoder.decode("").equals(intent.getAction())) {
            }
            handleChargeAction(intent);
        } catch (OutOfMemoryError error) {
        }
    }

    public void unregister(Context context) {
        if (registered) {
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }// 注销广播接收者
            // Cleared even when unregistering throws, so a later register call will try again.
            registered = false;
        }
    }

    /**
     * Zero fields mean no reading: takeSnapshot leaves them at zero when no config exists, and
     * handleChargeAction refuses to compare when the earlier snapshot has a zero time or level.
     */
    public class BatterySnapshot {
        public long timeMillis;
        public int level;
    }

    public final BatterySnapshot takeSnapshot() {
        SessionRecord info = MyApp.getConfig();
        BatterySnapshot snapshot = new BatterySnapshot();
        if (info != null) {
            snapshot.timeMillis = System.currentTimeMillis();
            snapshot.level = info.getPercent();
        }
        return snapshot;
    }

    /**
     * Nothing is written until handleIntent has stored a config; after that, the current time and
     * that config's percent go to preferences.
     */
    public final void saveChargeRecord() {
        SessionRecord info = MyApp.getConfig();
        if (info != null) {
            long time = System.currentTimeMillis();
            PrefsUtils.putLong(StringDecoder.decode(""), time);
            PrefsUtils.putInt(StringDecoder.decode(""), info.getPercent());
            Logs.error(TAG, StringDecoder.decode(""), info.getPercent());
        }
    }

    public final void handleChargeAction(Intent i) {
        // While the toggle reports enabled, no record is saved and no summary is shown.
        if (FeatureToggle.getInstance().isEnabled()) return;
        if (i.getAction().equals(StringDecoder.decode(""))) {
            saveChargeRecord();
        }

        if (i.getAction().equals(StringDecoder.decode(""))) {
            // The policy switch, connectivity and today's count against dailyLimit are all checked
            // before any snapshot work, and the count check may reset the stored count (see
            // getDailyCount).
            if (!VersionHolder.getInfo().getPolicy().enabled) return;
            // check network
            if (!NetworkUtils.isNetworkConnected(AppContext2.getContext())) return;

            // limit max num
            if (getDailyCount() >= VersionHolder.getInfo().getPolicy().dailyLimit) return;

            BatterySnapshot beforeSnapshot = loadLastSnapshot();

            if (beforeSnapshot.timeMillis <= 0 || beforeSnapshot.level <= 0) {
                return;
            }

            BatterySnapshot afterSnapshot = takeSnapshot();

            long duration = afterSnapshot.timeMillis - beforeSnapshot.timeMillis;
            int value = afterSnapshot.level - beforeSnapshot.level;

            long limitMinute = VersionHolder.getInfo().getPolicy().getMinDurationMillis();
            int limitPercent = VersionHolder.getInfo().getPolicy().minCount;
            // minimum charged percent per minute
            float minRatio = VersionHolder.getInfo().getPolicy().minRatio;

            // The summary appears only when the duration is at least the policy's minimum millis
            // and the gained percent is at least minCount, e.g. 20 points over 40 minutes passes
            // minimums of 30 minutes and 10 points.
            if (!((duration < limitMinute) || value < limitPercent)) {
                View contentView = LayoutInflater.from(AppContext2.getContext()).inflate(R.layout.dialog_charge_status, null);
                //init view
                ImageView smileView = contentView.findViewById(R.id.smileView);
                TextView statusView = contentView.findViewById(R.id.statusTextView);
                TextView chargingTimeView = contentView.findViewById(R.id.chargingTimeView);
                TextView totalChargeView = contentView.findViewById(R.id.totalChargeView);

                // charge slow or fast
                float duration2 = duration * 1.0F;

                // Percent gained per minute: 30 points over 1,800,000 ms is 30 / 30 = 1.0, which
                // is then compared with minRatio to pick the smile or cry face.
                float speed = value / (duration2 / 60 / 1000);
                if (speed >= minRatio) {
                    smileView.setImageResource(R.drawable.ic_smile);
                    statusView.setText(R.string.health_good);
                } else {
                    smileView.setImageResource(R.drawable.ic_cry);
                    statusView.setText(R.string.slow);
                }
                //setText
                totalChargeView.setText(value + StringDecoder.decode(""));
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                String beforeChargeTime = sdf.format(new Date(beforeSnapshot.timeMillis));
                String afterChargeTime = sdf.format(new Date(afterSnapshot.timeMillis));
                chargingTimeView.setText(beforeChargeTime + StringDecoder.decode("") + afterChargeTime);
                // show dialog
                FloatAlertWindow window = FloatAlertWindow.getInstance();
                window.setCustomView(contentView);
                window.setOptimizeText(R.string.alert_overall_lower_power_optimize);
                FloatAlertWindow.ActionListener listener = new FloatAlertWindow.ActionListener() {
                    @Override
                    public void onOptimize() {
                        try {
                            Intent intent = new Intent();
                            intent.setClass(AppContext2.getContext(), BatteryActivity.class);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                            // from a context that is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            AppContext2.getContext().startActivity(intent);
                        } catch (SecurityException e) {
                            //ignore
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                };
                window.setCallback(listener);
                // Today's count grows only when the window actually showed, so a failed show does
                // not use up the daily limit.
                if (FloatAlertWindow.getInstance().tryShow()) {
                    incrementDailyCount();
                }
            }
        }
    }

    /**
     * Reads the earlier time and level from preferences into a new snapshot; handleChargeAction
     * treats non-positive values as no record.
     */
    public final BatterySnapshot loadLastSnapshot() {
        BatterySnapshot snapshot = new BatterySnapshot();
        snapshot.timeMillis = PrefsUtils.getLong3(StringDecoder.decode(""));
        snapshot.level = PrefsUtils.getInt4(StringDecoder.decode(""));
        return snapshot;
    }

    public final void showLowBatteryAlert(Intent intent) {
        if (FeatureToggle.getInstance().isEnabled()) return;
        // Built from the incoming intent itself, not from the config stored in MyApp.
        SessionRecord info = new SessionRecord(intent);
        // status 2: close any shown alert
        if (info.getDuration() == 2) {
            if (FloatAlertWindow.getInstance().isShown()) {
                FloatAlertWindow.getInstance().dismiss();
            }
            return;
        }
        if (!VersionHolder.getInfo().getAlerts().enabled) return;
        // check network
        if (!NetworkUtils.isNetworkConnected(AppContext2.getContext())) return;

        // check status
        int percent = info.getPercent();
        // A non-positive percent ends here, without touching any threshold flag.
        if (percent <= 0) return;

        // check percent
        int[] percentArr = VersionHolder.getInfo().getAlerts().thresholds;
        if (percentArr == null) return;
        // Stops at the first threshold that the percent is at or below. With thresholds {10, 20}
        // and percent 15, index 1 matches. The flag for 10 is set true, and if the flag for 20 is
        // true, the alert for 20 is shown and that flag is set false, so it does not repeat until
        // it is set again.
        for (int i = 0; i < percentArr.length; i++) {
            int value = percentArr[i];
            if (percent <= value) {
                if (i > 0) {
                    setAlertShown(percentArr[i - 1], true);
                }
                // A false flag means this threshold has already alerted, so nothing is shown.
                if (!isAlertShown(percentArr[i])) {
                    break;
                }
                FloatAlertWindow window = FloatAlertWindow.getInstance();
                window.setIcon(R.drawable.ic_dialog_low_battery);
                window.setOptimizeText(R.string.alert_overall_lower_power_optimize);
                String contentText = AppContext2.getContext().getString(R.string.alert_overall_lower_power_content,
                        percentArr[i] + StringDecoder.decode(""));
                window.setContent(contentText);
                FloatAlertWindow.ActionListener listener = new FloatAlertWindow.ActionListener() {
                    @Override
                    public void onOptimize() {
                        try {
                            Intent intent = new Intent(AppContext2.getContext(), BatteryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            AppContext2.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                };
                window.setCallback(listener);
                // The flag is consumed only when the window really appeared.
                if (FloatAlertWindow.getInstance().tryShow()) {
                    setAlertShown(percentArr[i], false);
                }
                break;
            }
        }

        // Once the percent rises above the last entry, e.g. 25 against {10, 20}, that entry's flag
        // is set true again.
        int lastIndex = percentArr[percentArr.length - 1];
        if (percent > lastIndex) {
            setAlertShown(lastIndex, true);
        }
    }

    public final boolean isAlertShown(int percent) {
        // Defaults to true, so a threshold with no stored value lets its alert show.
        return PrefsUtils.getBoolean2(StringDecoder.decode("") + percent, true);
    }

    public final void setAlertShown(int percent, boolean shown) {
        // The key is the decoded prefix followed by the threshold number, giving each threshold
        // value its own entry.
        PrefsUtils.putBoolean(StringDecoder.decode("") + percent, shown);
    }

    /**
     * Today's day of year is the default for the stored day, so a first call does not reset
     * anything. When the stored day differs, zero is written before the count is read; e.g. stored
     * day 45 and today 46 gives 0.
     */
    public final int getDailyCount() {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int day = PrefsUtils.getInt5(StringDecoder.decode(""), today);
        if (day != today) {
            PrefsUtils.putInt(StringDecoder.decode(""), 0);
        }
        int count = PrefsUtils.getInt5(StringDecoder.decode(""), 0);
        Logs.error(TAG, StringDecoder.decode(""), count);
        return count;
    }

    /**
     * Writes count + 1 together with today's day of year, so the next getDailyCount on the same
     * day keeps the new count.
     */
    public void incrementDailyCount() {
        int count = PrefsUtils.getInt5(StringDecoder.decode(""), 0);
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        PrefsUtils.putInt(StringDecoder.decode(""), count + 1);
        PrefsUtils.putInt(StringDecoder.decode(""), today);
    }
}
