/*
 * Builds the result screen shown after an operation, chosen by an int intent extra read in
 * initViews. initViews reads that type, sets the status bar and toolbar, may start the reward
 * flow, then calls showResult. showResult switches on the type to set the title and subtitle, load
 * an ad into adView, fill up to two ResultFunctionItem rows, record events and update a daily
 * counter. The rows read counts and sizes from static fields of NewMainFragment and from helper
 * classes, and resultType decides which event each row records. The one stateful resource is
 * countDownTimer, which only type 1 starts and onDestroy cancels.
 */
package com.belvino.batterysp.modules.result;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.batterysp.view.ResultFunctionItem;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.RedPackageInfo;
import com.belvino.batterysp.util.GoldCoinDialog;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.DeviceInfo;
import com.helper.CachedAd;
import com.common.AdConfig;
import com.common.RewardResult;
import com.belvino.batterysp.util.UsageChecker;
import com.belvino.batterysp.util.TrackFlags;
import com.common.AdCallback;
import com.belvino.batterysp.util.DateUtil;
import com.belvino.batterysp.util.Sdk;
import com.belvino.batterysp.util.StringDecoder;
import com.helper.ShowLimiter;
import com.belvino.batterysp.util.AdDialogHelper;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.ResultCallback3;
import com.common.ExitDialog;
import com.belvino.batterysp.util.IntHolder2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.AppPrefs;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.VersionedItem;
import com.helper.AdPool;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.RandomUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class NewResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Holds the ad area; loadAd makes it visible only when a cached ad was shown, and the
     * fresh-load path never changes it.
     */
    @BindView(R.id.viewGroup)
    public RelativeLayout viewGroup;

    /**
     * The fields ending in _1 are a second title block used only by type 8, which hides the plain
     * image, title and subtitle and shows these instead.
     */
    @BindView(R.id.img_pic_1)
    public ImageView imgPic_1;

    @BindView(R.id.img_pic)
    public ImageView imgPic;

    @BindView(R.id.tv_main_title_1)
    public TextView tvMainTip_1;

    @BindView(R.id.tv_main_title)
    public TextView tvMainTip;

    @BindView(R.id.tv_description_1)
    public TextView tvSubTip_1;

    @BindView(R.id.tv_description)
    public TextView tvSubTip;

    /**
     * First row; at most one of the row helpers writes it in any single case of showResult, so its
     * content never depends on call order.
     */
    @BindView(R.id.function_item1)
    public ResultFunctionItem functionItem1;

    /**
     * Second row; as with the first, each case of showResult writes it with at most one helper
     * (type 8 writes both rows from showAppItems).
     */
    @BindView(R.id.function_item2)
    public ResultFunctionItem functionItem2;

    /**
     * Container passed to CachedAd.show when a cached ad exists for the placement.
     */
    @BindView(R.id.adView)
    public RelativeLayout adView;


    /**
     * Taken from the intent with a default of 0, so a missing extra builds the type 0 screen; the
     * row helpers read it for setShowType and to pick which event to record.
     */
    public int resultType;

    /**
     * Only type 1 creates this; it stays null for every other type, and onDestroy checks for that.
     */
    public CountDownTimer countDownTimer;
    /**
     * Points to the same map object as AdPool.cachedAds, keyed by placement string, so entries
     * added there later are seen by loadAd.
     */
    public Map<String, CachedAd> adCache;

    /**
     * Filled once by initDebugFlag; while false, recordDailyVisit returns at once.
     */
    public boolean debugEnabled;

    @Override
    public void initViews() {
        // Must run before showResult, because recordDailyVisit reads debugEnabled and would see
        // the default false otherwise.
        initDebugFlag();
        // Set before showResult because every loadAd call there dereferences this map.
        adCache = AdPool.cachedAds;
        resultType = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        BaseActivity.setStatusBarLight(this, false);
        setupToolbar(toolbar, true);
        // Type 8 skips this check here and runs it inside showResult only when its boolean extra
        // is true.
        if (resultType != 8) {
            checkRewardAd();
        }
        showResult(resultType);
        MainActivity.syncRemoteConfig = true;
    }

    // Counts visits per day; the counter restarts when the stored date changes.
    public final void recordDailyVisit() {
        // Nothing is counted unless debug mode is on and GoldCoinDialog.canShow() returns false.
        if (!debugEnabled) return;
        if (GoldCoinDialog.canShow()) return;
        String lastDate;
        String today = DateUtil.formatNow(DateUtil.dateFormat);
        // With no stored date, today is written and used, so a first call is treated as the same
        // day and goes down the increment branch.
        lastDate = PrefsUtils.getString5(StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(lastDate)) {
            PrefsUtils.putString(StringDecoder.decode(""), today);
            lastDate = today;
        }
        // Both values default to 0. On the same day the counter grows by one only while it is
        // below the limit: with limit 3 and current 2 it becomes 3, and the next call leaves it at
        // 3; with no stored limit it never grows.
        int limit = PrefsUtils.getInt5(StringDecoder.decode(""), 0);
        int current = PrefsUtils.getInt5(StringDecoder.decode(""), 0);
        if (today.equals(lastDate)) {
            if (limit > current) {
                PrefsUtils.putInt(StringDecoder.decode(""), current + 1);
            }
        } else {
            // On a new day the date is replaced and the counter is set to 1 without checking the
            // limit, so even a limit of 0 yields 1.
            PrefsUtils.putString(StringDecoder.decode(""), today);
            PrefsUtils.putInt(StringDecoder.decode(""), 1);
        }
    }

    public final void initDebugFlag() {
        // Read once and stored; later changes to the mode are not seen by recordDailyVisit on this
        // screen.
        debugEnabled = AdConfig.isDebugMode();
    }

    public final void loadRewardAd() {
        // Registers a reward listener. A success turns the reward money into an IntHolder2, shows
        // the gold coin dialog with it, and when that dialog reports its result, chains into
        // showRewardPrompt. An error is only logged.
        Sdk.registerListener(StringDecoder.decode(""), new ResultCallback3() {
            @Override
            public void onSuccess(@NotNull RewardResult result) {
                IntHolder2 holder = new IntHolder2(result.getMoney());
                GoldCoinDialog.show(NewResultActivity.this, new TrackFlags(holder.getValue(), StringDecoder.decode(""), 100), new GoldCoinDialog.Callback2() {
                    @Override
                    public void onResult() {
                        // This is the only path from the reward dialog to the follow-up prompt.
                        showRewardPrompt();
                    }
                });
            }

            @Override
            public void onError(int code, @NotNull String message) {
                DebugLog.logErrorWithMarker(StringDecoder.decode(""), message);
            }
        });
    }

    public final void checkRewardAd() {
        // Leaves without loading when the coin dialog can already show, when debug mode is off,
        // when no rule matches, or when the rule's key is enabled. Only when all four pass is the
        // listener registered. The rule is looked up before the debug check.
        if (GoldCoinDialog.canShow()) return;
        RedPackageInfo rule = Sdk.findRule(StringDecoder.decode(""));
        if (!AdConfig.isDebugMode()) return;
        if (rule == null) return;
        if (Sdk.isEnabled(rule.getKey())) return;

        loadRewardAd();
    }

    public final void showSpeedInfo() {
        // While UsageChecker reports the minute limit, the row is left as the layout had it.
        if (UsageChecker.isWithinMinuteLimit()) return;

        functionItem1.setVisibility(View.VISIBLE);
        functionItem1.setShowType(resultType);

        // Falls back to 20 when MyApp has no config; with a config the row shows its speed. For
        // example, a null config gives a text with 20 between the prefix and the two suffixes.
        int speed = 20;
        SessionRecord config = MyApp.getConfig();
        if (config != null) speed = config.getSpeed();
        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append("" + speed).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        functionItem1.setFunction(3, buffer.toString());

        // Types 101 and 102 also call this helper, but only type 1 records an event.
        if (resultType == 1) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }

    public final void showRandomCount() {
        if (UsageChecker.isWithinHourlyLimit()) return;
        functionItem1.setVisibility(View.VISIBLE);
        functionItem1.setShowType(resultType);
        // The number comes from RandomUtils, not from any field of this activity, so it can change
        // each time the screen is built.
        int random = RandomUtils.randomThirtyToThirtyNine();

        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append("" + random).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        functionItem1.setFunction(1, buffer.toString());


        // Types 0, 3 and 7 are the cases that call this helper, and each records its own event.
        if (resultType == 0) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }

        if (resultType == 3) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }

        if (resultType == 7) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }

    public final void showSecondaryCount() {
        // Gated by the daily limit check, unlike the first row's minute and hourly checks.
        if (UsageChecker.isWithinDailyLimit()) return;
        functionItem2.setVisibility(View.VISIBLE);
        functionItem2.setShowType(resultType);
        int residual = DeviceInfo.getCount(this);
        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append("" + residual).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        functionItem2.setFunction(2, buffer.toString());
        // Types 101 and 102 call this helper too but record nothing.
        if (resultType == 0) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
        if (resultType == 3) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }

    public final void showPrefCount() {
        // Unlike most row helpers, this one never calls setShowType and records no event; a count
        // of 0 or less leaves the row untouched.
        int countInt = AppPrefs.getCountInt();
        if (countInt > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append("" + countInt).append(StringDecoder.decode(""));
            functionItem2.setFunction(8, buffer.toString());
        }
    }

    public final void showPendingClean() {
        // Static size from NewMainFragment; zero or negative leaves the first row untouched.
        long bytes = NewMainFragment.pendingCleanSize;
        if (bytes <= 0) return;
        functionItem1.setVisibility(View.VISIBLE);
        functionItem1.setShowType(resultType);
        String[] pair = SizeFormatter.formatParts(bytes);
        // The two parts from SizeFormatter are joined with no separator, so any space between
        // number and unit must come from the formatter.
        String result = pair[0] + pair[1];
        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append(result).append(StringDecoder.decode(""));
        functionItem1.setFunction(9, buffer.toString());
        // Types 9 and 10 record events here; type 11 calls this helper but records nothing.
        if (resultType == 9) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
        if (resultType == 10) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }


    public final void showRequestCount() {
        // Type 11 also uses this row but, as in showPendingClean, only type 9 records an event.
        int count = NewMainFragment.requestCount;
        if (count <= 0) return;
        functionItem2.setVisibility(View.VISIBLE);
        functionItem2.setShowType(resultType);

        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append("" + count).append(StringDecoder.decode(""));
        functionItem2.setFunction(10, buffer.toString());

        if (resultType == 9) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }

    }


    public final void showCleanTimeItem2() {
        // Both clean-time helpers read the same static value and use function id 13. This one
        // fills the second row for type 5, and neither helper calls setShowType.
        long hours = NewMainFragment.cleanTime;
        if (hours <= 0) return;
        functionItem2.setVisibility(View.VISIBLE);
        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append(SizeFormatter.format(hours)).append(StringDecoder.decode(""));
        functionItem2.setFunction(13, buffer.toString());
    }

    public final void showCleanTimeItem1() {
        // Same value rendered into the first row, used by type 12.
        long hours = NewMainFragment.cleanTime;
        if (hours <= 0) return;
        functionItem1.setVisibility(View.VISIBLE);
        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append(SizeFormatter.format(hours)).append(StringDecoder.decode(""));
        functionItem1.setFunction(13, buffer.toString());
    }


    public final void showCacheSize() {
        // Called from showResult only in type 10.
        long size = NewMainFragment.cacheSize;
        if (size <= 0) return;
        functionItem2.setVisibility(View.VISIBLE);
        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append(SizeFormatter.format(size)).append(StringDecoder.decode(""));
        functionItem2.setFunction(7, buffer.toString());
        if (resultType == 5) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
        if (resultType == 10) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }


    public final void showRewardAmount() {
        // Called by types 4 and 6, each of which records its own event.
        long money = NewMainFragment.rewardAmount;
        if (money <= 0) return;
        functionItem2.setVisibility(View.VISIBLE);

        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append(SizeFormatter.format(money)).append(StringDecoder.decode(""));
        functionItem2.setFunction(6, buffer.toString());

        if (resultType == 4) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
        if (resultType == 6) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }

    public final void showReleasedSize() {
        // Shared by types 4, 5 and 6 as their first row, with an event per type.
        long size = NewMainFragment.releasedSize;
        if (size <= 0) return;
        functionItem1.setVisibility(View.VISIBLE);

        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append(SizeFormatter.format(size)).append(StringDecoder.decode(""));
        functionItem1.setFunction(5, buffer.toString());

        if (resultType == 4) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
        if (resultType == 5) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
        if (resultType == 6) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }

    public final void showBoostInfo() {
        // Used only by type 12; it sets no show type and records no event.
        long memorySize = NewMainFragment.memorySize;
        if (memorySize <= 0) return;
        functionItem2.setVisibility(View.VISIBLE);

        StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append(SizeFormatter.format(memorySize)).append(StringDecoder.decode(""));

        functionItem2.setFunction(14, buffer.toString());
    }

    public final void showAppItems() {
        // Counts the pinned apps whose getMaxTime() is 0 and shows that count in the first row.
        // For example, 5 pinned apps, 2 of them with a max time of 0, show 2.
        // NewMainFragment.cleanCache is dereferenced without a check, so it must exist whenever
        // type 8 is built.
        List<VersionedItem> apps = NewMainFragment.cleanCache.getPinnedApps();
        if (apps != null && apps.size() > 0) {
            List<VersionedItem> unusedApps = new ArrayList<>();
            for (VersionedItem item : apps) {
                if (item.getMaxTime() == 0L) {
                    unusedApps.add(item);
                }
            }
            if (unusedApps.size() > 0) {
                functionItem1.setVisibility(View.VISIBLE);
                functionItem1.setShowType(resultType);
                StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append("" + unusedApps.size()).append(StringDecoder.decode(""));
                functionItem1.setFunction(11, buffer.toString());
                if (resultType == 8) {
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
            }
        }
        // The second row shows the plain size of the recent list; a null or empty list leaves it
        // untouched.
        List extraList = NewMainFragment.cleanCache.getRecentApps();
        if (extraList != null && extraList.size() > 0) {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append("" + extraList.size()).append(StringDecoder.decode(""));
            functionItem2.setFunction(12, buffer.toString());
            if (resultType == 8) {
                EventTracker.recordClick(StringDecoder.decode(""));
            }
        }
    }


    public final void showNotifyStatus() {
        // Three outcomes are possible. With the listener enabled and a positive update time, that
        // number is shown. With the listener enabled and a time of 0 or less, the method returns
        // and the row is left as is. With the listener disabled, a styled two-part text is shown
        // instead.
        if (AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(this)) {
            long lastUpdateTime = AppListManager.InstanceHolder.getInstance().getLastUpdateTime();
            if (lastUpdateTime <= 0) return;
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);

            StringBuffer buffer = new StringBuffer().append(StringDecoder.decode("")).append("" + lastUpdateTime).append(StringDecoder.decode(""));

            functionItem2.setFunction(4, buffer.toString());

            if (resultType == 1) {
                EventTracker.recordClick(StringDecoder.decode(""));
            }
        } else {
            functionItem2.setVisibility(View.VISIBLE);
            functionItem2.setShowType(resultType);
            functionItem2.setFunctionStyled(4, StringDecoder.decode(""), StringDecoder.decode(""));

            if (resultType == 1) {
                EventTracker.recordClick(StringDecoder.decode(""));
            }
        }
    }

    public final void showRewardPrompt() {
        // The prompt appears only when a rule exists, its key is not enabled, and ShowLimiter
        // allows slot 2. Closing does nothing, while confirming passes action 2 to AdDialogHelper.
        RedPackageInfo rule = Sdk.findRule(String.valueOf(StringDecoder.decode("")));
        if (rule == null) return;

        if (Sdk.isEnabled(rule.getKey())) return;

        if (!ShowLimiter.canShow(2)) return;

        ExitDialog.show(this, new ExitDialog.Listener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onConfirm() {
                AdDialogHelper.handleAction(NewResultActivity.this, 2);
            }
        });


        // Reported when show returns, not from either button callback, so it counts prompts
        // displayed rather than choices made.
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

    }

    public final void showResult(int type) {
        // Captured once so every timestamp stored in a case gets the same value.
        long currentTimeMillis = System.currentTimeMillis();
        // Values with no case, such as 2, hit default: no ad, no text change, and the rows stay as
        // in the layout.
        switch (type) {
            // Type 0 is also what a missing type extra produces. The intent title replaces the
            // main text only when non-empty.
            case 0: {
                loadAd(AdConfig.Placements.RESULT);
                tvMainTip.setTextSize(20.0F);
                tvSubTip.setText(StringDecoder.decode(""));
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(stringExtra)) {
                    tvMainTip.setText(stringExtra);
                }
                PrefsUtils.putLong(StringDecoder.decode(""), currentTimeMillis);
                EventTracker.recordClick(StringDecoder.decode(""));
                showRandomCount();
                showSecondaryCount();
                recordDailyVisit();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            }
            case 1: {
                loadAd(AdConfig.Placements.RESULT);
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(stringExtra)) {
                    tvMainTip.setText(stringExtra);
                }
                // Starts a 60 second countdown that rewrites the subtitle every second; onDestroy
                // cancels it.
                startCountDown(60000L);
                PrefsUtils.putLong(StringDecoder.decode(""), currentTimeMillis);
                EventTracker.recordClick(StringDecoder.decode(""));
                showSpeedInfo();
                showNotifyStatus();
                recordDailyVisit();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            }
            // 101 and 102 share one branch with fixed texts and a parsed subtitle color; they
            // store no timestamp and report no event of their own.
            case 101:
            case 102:
                loadAd(AdConfig.Placements.RESULT);
                tvMainTip.setTextSize(20.0F);
                tvSubTip.setText(StringDecoder.decode(""));
                tvSubTip.setTextColor(Color.parseColor(StringDecoder.decode("")));
                tvMainTip.setText(StringDecoder.decode(""));
                showSpeedInfo();
                showSecondaryCount();
                recordDailyVisit();
                break;
            // Here the extra is wrapped between two fixed pieces without an emptiness check.
            case 3: {
                loadAd(AdConfig.Placements.RESULT);
                tvSubTip.setText(StringDecoder.decode(""));
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
                tvMainTip.setText(StringDecoder.decode("") + stringExtra + StringDecoder.decode(""));
                EventTracker.recordClick(StringDecoder.decode(""));
                showRandomCount();
                showSecondaryCount();
                recordDailyVisit();
                break;
            }
            // Types 4 and 6 run the same steps and differ only in the keys of the reported event.
            case 4:
                loadAd(AdConfig.Placements.RESULT);
                showTipFromIntent();
                showReleasedSize();
                showRewardAmount();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                recordDailyVisit();
                break;
            // Same as type 4, except that the second row shows clean time instead of the reward
            // amount.
            case 5:
                loadAd(AdConfig.Placements.RESULT);
                showTipFromIntent();
                showReleasedSize();
                showCleanTimeItem2();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                recordDailyVisit();
                break;
            case 6:
                loadAd(AdConfig.Placements.RESULT);
                showTipFromIntent();
                showReleasedSize();
                showRewardAmount();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                recordDailyVisit();
                break;
            // The extra is prefixed before it goes into the title, and the first row's timestamp
            // is stored.
            case 7: {
                loadAd(AdConfig.Placements.RESULT);
                tvSubTip.setText(StringDecoder.decode(""));
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(stringExtra)) {
                    tvMainTip.setText(StringDecoder.decode("") + stringExtra);
                }
                PrefsUtils.putLong(StringDecoder.decode(""), currentTimeMillis);
                showRandomCount();
                showPrefCount();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                recordDailyVisit();
                break;
            }
            // Only in this case does the reward check and the daily count depend on a boolean
            // extra; without it neither runs. The ad still loads, and the alternate title block is
            // swapped in.
            case 8: {
                if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
                    checkRewardAd();
                    recordDailyVisit();
                }
                loadAd(AdConfig.Placements.RESULT);
                tvMainTip.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                tvSubTip.setVisibility(View.GONE);
                imgPic_1.setVisibility(View.VISIBLE);
                tvMainTip_1.setVisibility(View.VISIBLE);
                tvSubTip_1.setVisibility(View.VISIBLE);
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(stringExtra)) {
                    tvMainTip_1.setText(stringExtra);
                }
                tvSubTip_1.setText(StringDecoder.decode(""));
                showAppItems();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            }
            // Types 9 and 11 run the same helpers and differ only in event keys.
            case 9:
                loadAd(AdConfig.Placements.RESULT);
                showTipFromIntent();
                showPendingClean();
                showRequestCount();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                recordDailyVisit();
                break;
            // Reports through recordClick rather than reportEvent, after the rows are filled.
            case 10: {
                loadAd(AdConfig.Placements.RESULT);
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(stringExtra)) {
                    tvMainTip.setText(stringExtra);
                }
                tvSubTip.setText(StringDecoder.decode(""));
                showPendingClean();
                showCacheSize();
                EventTracker.recordClick(StringDecoder.decode(""));
                recordDailyVisit();
                break;
            }
            case 11:
                loadAd(AdConfig.Placements.RESULT);
                showTipFromIntent();
                showPendingClean();
                showRequestCount();
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                recordDailyVisit();
                break;
            // Here the extra goes into the subtitle, while the main title is fixed text.
            case 12: {
                loadAd(AdConfig.Placements.RESULT);
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(stringExtra)) {
                    tvSubTip.setText(StringDecoder.decode("") + stringExtra + StringDecoder.decode(""));
                }
                tvMainTip.setText(StringDecoder.decode(""));
                showCleanTimeItem1();
                showBoostInfo();
                recordDailyVisit();
                break;
            }
            default:
                break;
        }
    }

    public final void showTipFromIntent() {
        // The subtitle is always set, but the main title changes only for a non-empty extra;
        // otherwise the layout's text stays.
        tvSubTip.setText(StringDecoder.decode(""));
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(stringExtra)) {
            tvMainTip.setText(stringExtra);
        }
    }

    public final void loadNativeAd(String placement) {
        // Asks for an ad as wide as the screen width converted by pxToDp, minus 30; if pxToDp
        // yields 360, the request is 330 wide. The callback is empty, so nothing here reacts to
        // the result.
        AdLoader.load(this, DisplayUtils.pxToDp(this, DisplayUtils.getScreenWidth(this)) - 30, -1, placement, new AdCallback() {});
    }

    // Shows a cached ad for the placement if there is one, otherwise requests a new one.
    public final void loadAd(String placement) {
        // When ads are disabled, neither the cache nor a new load is tried, and viewGroup keeps
        // its layout visibility.
        if (AdConfig.isAdDisabled()) {
            return;
        }
        try {
            // A cache hit shows the ad into adView and reveals its container, and the entry stays
            // in the shared map. Any exception from the lookup or show is caught and printed, so
            // the rest of showResult still runs.
            if (adCache.containsKey(placement)) {
                adCache.get(placement).show(adView);
                viewGroup.setVisibility(View.VISIBLE);
            } else {
                loadNativeAd(placement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startCountDown(long millis) {
        (countDownTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onFinish() {
                TextView tvSubTip = NewResultActivity.this.tvSubTip;
                if (tvSubTip != null) {
                    tvSubTip.setText(StringDecoder.decode(""));
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String text = StringDecoder.decode("") + millisUntilFinished / 1000L + StringDecoder.decode("");
                TextView tvSubTip = NewResultActivity.this.tvSubTip;
                if (tvSubTip != null) {
                    tvSubTip.setText(Html.fromHtml(text));
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls after destruction, and clearing the
        // field keeps a second destroy call harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When MainActivity is not alive, it is launched so that leaving this screen lands on the
        // main screen. clearState has an empty body, so finish is the only other effect.
        if (!MainActivity.isAlive) {
            startActivity(new Intent(NewResultActivity.this, MainActivity.class));
        }
        clearState();
        finish();
    }


    public final void clearState() {
    }


    @Override
    public int getLayoutId() {
        // Supplies the layout whose ids the @BindView fields above refer to.
        return R.layout.activity_new_result;
    }
}
