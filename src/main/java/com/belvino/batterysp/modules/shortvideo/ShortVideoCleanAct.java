/*
 * Shows the cached short-video files and related file groups for one of three cleaner types, lets
 * the user delete the cache, then plays a finishing animation and opens a result screen. Scan data
 * comes from the shared NewMainFragment.flashHelper when MainActivity is alive; otherwise
 * CleanPresenter scans, and onCleanChunk collects the partial results into a fresh FlashHelper.
 * Once enough results have arrived, that holder is published and setupBackNavigation fills every
 * view from it. A clean tap sends cacheItems to the presenter, onCleanFinished subtracts the
 * cleaned size from the shared holder and swaps in the finishing layout, and the end of slideAnim
 * schedules openResultPage. The needRefresh flag decides whether onResume re-reads the data.
 */
package com.belvino.batterysp.modules.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.main.view.CacheItemView;
import com.belvino.batterysp.modules.result.NewResultActivity;
import com.belvino.batterysp.view.TransitionModuleItem;
import com.belvino.niuniu.speed.R;
import com.util.FlashHelper;
import com.belvino.batterysp.util.CacheEntry;
import com.belvino.batterysp.util.CleanActionListener;
import com.common.CleanPresenter;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.ErrorResponse;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.TrackList;
import com.belvino.batterysp.util.ViewAnimator;
import com.belvino.batterysp.util.ActivityStateChecker;

import java.util.ArrayList;
import java.util.List;

// cleanType 11011 is the Douyin cleaner, 11012 the Kuaishou cleaner, anything else the generic one.
public class ShortVideoCleanAct extends AbstractBaseActivity implements CleanActionListener, TransitionModuleItem.CleanListener {
    /**
     * Static handler created when the class loads; it is used only to delay opening the result
     * page by 2000 ms after the slide animation ends.
     */
    public static Handler postHandler = new Handler();
    public ImageView ivCleanBg;
    public ImageView ivCleanMark1;
    public LottieAnimationView lottieShortAnimat;
    public TextView tvTrashNumber;
    public TranslateAnimation slideAnim;
    public ScrollView scrollItem;
    public LinearLayout llFinishClean;
    public FrameLayout flRoot;
    public TextView tvDescription;
    public TextView tvOneTapDel;
    public TextView tvBack;
    public TransitionModuleItem moduleTake;
    public TransitionModuleItem moduleSave;
    public RelativeLayout rlRoot;
    public CacheItemView cacheItemView;
    /**
     * Size and entries of the first app's cache, filled for the 11011 type and for the generic
     * type.
     */
    public TrackList cacheSizes = new TrackList();
    /**
     * Size and entries of the second app's cache, filled for the 11012 type and for the generic
     * type.
     */
    public TrackList cacheSizesSecondary = new TrackList();
    public CleanPresenter presenter;
    /**
     * Static counters shared by every instance: this one holds the entries and size of the save
     * group, and sizeCounterTake holds the soft-file group for the current type.
     */
    public static TrackList sizeCounterMain;
    public static TrackList sizeCounterTake;
    /**
     * Size of the deletable cache list. It is shown on cacheItemView, passed to the result page
     * and subtracted from the shared holder after cleaning.
     */
    public long totalSize;
    /**
     * Overall figure shown in tvTrashNumber. When it is zero, back navigation skips the confirm
     * dialog.
     */
    public long junkSize;
    /**
     * When true, the next onResume re-reads the data and rebuilds the views, then clears the flag.
     */
    public boolean needRefresh = true;
    public int cleanType;
    public FlashHelper cacheData;
    /**
     * Counts every onCleanChunk call, including unknown subtypes, and is compared with the
     * expected number of scan results. It is never reset here.
     */
    public int callbackCount = 0;
    /**
     * Running sum of the chunk sizes for subtypes 100 and 101 only, which becomes the generic
     * cache size. sizeSumB adds every known subtype and becomes the generic total.
     */
    public long sizeSumA;
    public long sizeSumB;
    public TextView tvCleanTip1;
    /**
     * While true, both clean triggers show a toast instead of starting a clean.
     */
    public boolean busy;

    static {
        sizeCounterMain = new TrackList();
        sizeCounterTake = new TrackList();
    }

    /**
     * Rows built by addCacheItems from the cache entries and passed to cleanSelected. The list is
     * cleared on each refresh so rows are not duplicated.
     */
    public ArrayList<ErrorResponse> cacheItems = new ArrayList<>();

    @Override
    public void onSaveClick() {
        needRefresh = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));

        if(cleanType == 11011){
            CleanShortVideoAct.start(this, 11011, 103);

        }else if(cleanType == 11012){
            CleanShortVideoAct.start(this, 11012, 103);

        }else{
            CleanShortVideoAct.start(this, 0, 103);

        }
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onTakeClick() {
        needRefresh = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));


        if(cleanType == 11011){
            CleanShortVideoAct.start(this, 11011, 105);

        }else if(cleanType == 11012){
            CleanShortVideoAct.start(this, 11012, 106);

        }else{
            CleanShortVideoAct.start(this, 0, 102);

        }
        EventTracker.recordClick(StringResolver.decode(""));
    }

    /**
     * Rebuilds cacheItems, both module views and the totals from the shared holder. With no holder
     * it returns early and leaves the views as they were. For example, for type 11011 with a cache
     * size of 0, no rows are added, totalSize becomes 0 and the list and one-tap button are
     * hidden.
     */
    public final void setupBackNavigation() {

        cacheData = NewMainFragment.flashHelper;
        if(null == cacheData){
            return;
        }
        cacheData.refresh();
        // Clearing first keeps repeated refreshes from appending the same entries again.
        cacheItems.clear();
        if (cleanType == 11011) {
            junkSize = cacheData.getDouyinTotal();
            totalSize = cacheData.getDouyinCacheSize();
            cacheSizes.setTimestamp(cacheData.getDouyinCacheSize());
            cacheSizes.setTracks(cacheData.getDouyinCacheEntries());
            if(cacheData.getDouyinCacheSize() > 0){
                addCacheItems(cacheData.getDouyinCacheSize(),cacheData.getDouyinCacheEntries());
            }

            sizeCounterTake.setTracks(cacheData.getDouyinSoftEntries());
            sizeCounterTake.setTimestamp(cacheData.getDouyinSoftSize());
            // The module receives its entries and formatted size and reports taps back through
            // onTakeClick and onSaveClick on this activity.
            moduleTake.setListData(cacheData.getDouyinSoftEntries());
            moduleTake.setSoftCacheSize(SizeFormatter.format(cacheData.getDouyinSoftSize()));
            moduleTake.setCleanListener(this);
            if(cacheData.getDouyinSoftSize() > 0){
                moduleTake.setVisibility(View.VISIBLE);
            }else{
                moduleTake.setVisibility(View.GONE);
            }
        } else if (cleanType == 11012) {
            junkSize = cacheData.getKuaishouTotal();
            totalSize = cacheData.getKuaishouCacheSize();
            cacheSizesSecondary.setTimestamp(cacheData.getKuaishouCacheSize());
            cacheSizesSecondary.setTracks(cacheData.getKuaishouCacheEntries());
            if(cacheData.getKuaishouCacheSize() >= 0){
                addCacheItems(cacheData.getKuaishouCacheSize(),cacheData.getKuaishouCacheEntries());
            }

            sizeCounterTake.setTracks(cacheData.getKuaishouSoftEntries());
            sizeCounterTake.setTimestamp(cacheData.getKuaishouSoftSize());
            moduleTake.setListData(cacheData.getKuaishouSoftEntries());
            moduleTake.setSoftCacheSize(SizeFormatter.format(cacheData.getKuaishouSoftSize()));
            moduleTake.setCleanListener(this);
            if(cacheData.getKuaishouSoftSize() > 0){
                moduleTake.setVisibility(View.VISIBLE);
            }else{
                moduleTake.setVisibility(View.GONE);
            }
        } else {
            // The generic type takes its totals from the other-category getters but lists the
            // entries of both app caches, appended one after the other.
            junkSize = cacheData.getOtherTotal();
            totalSize = cacheData.getOtherCacheSize();
            cacheSizes.setTimestamp(cacheData.getDouyinCacheSize());
            cacheSizes.setTracks(cacheData.getDouyinCacheEntries());
            if(cacheData.getDouyinCacheSize()>0){
                addCacheItems(cacheData.getDouyinCacheSize(),cacheData.getDouyinCacheEntries());
            }
            cacheSizesSecondary.setTimestamp(cacheData.getKuaishouCacheSize());
            cacheSizesSecondary.setTracks(cacheData.getKuaishouCacheEntries());
            if(cacheData.getKuaishouCacheSize() >= 0){
                addCacheItems(cacheData.getKuaishouCacheSize(),cacheData.getKuaishouCacheEntries());
            }

            sizeCounterTake.setTracks(cacheData.getOtherSoftEntries());
            sizeCounterTake.setTimestamp(cacheData.getOtherSoftSize());
            moduleTake.setListData(cacheData.getOtherSoftEntries());
            moduleTake.setSoftCacheSize(SizeFormatter.format(cacheData.getOtherSoftSize()));
            moduleTake.setCleanListener(this);
            if(cacheData.getOtherSoftSize() > 0){
                moduleTake.setVisibility(View.VISIBLE);
            }else{
                moduleTake.setVisibility(View.GONE);
            }
        }

        // The save group is the same for every type and is hidden when its size is 0.
        sizeCounterMain.setTracks(cacheData.getSaveEntries());
        sizeCounterMain.setTimestamp(cacheData.getSaveSize());
        moduleSave.setListData(cacheData.getSaveEntries());
        moduleSave.setSoftCacheSize(SizeFormatter.format(cacheData.getSaveSize()));
        moduleSave.setCleanListener(this);
        if(cacheData.getSaveSize() > 0){
            moduleSave.setVisibility(View.VISIBLE);
        }else{
            moduleSave.setVisibility(View.GONE);
        }

        // A positive size shows, enables and preselects the cache list. Otherwise the list and the
        // one-tap button are hidden and the button is disabled, so a clean cannot be started.
        if(totalSize > 0){
            cacheItemView.setVisibility(View.VISIBLE);
            tvOneTapDel.setVisibility(View.VISIBLE);
            tvOneTapDel.setEnabled(true);
            cacheItemView.setCacheSelect(true);
        }else{
            cacheItemView.setVisibility(View.GONE);
            tvOneTapDel.setVisibility(View.GONE);
            tvOneTapDel.setEnabled(false);
        }
        cacheItemView.setTotalSize(formatSize(totalSize));

        tvTrashNumber.setText(SizeFormatter.format(junkSize));
    }

    @Override
    public void onBackPressed() {

        // Reports a back event for the two app types only; the generic type sends nothing.
        switch (cleanType) {
            case 11011:
                EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                break;
            case 11012:
                EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                break;
            default:
        }

        // With nothing to clean, the activity leaves at once. Otherwise the dialog shows the size:
        // its first callback does nothing, so the user stays, and its second one exits.
        if (junkSize == 0) {
            exitToMain();
            return;
        }

        ConfirmDialog.show(this, R.drawable.ic_junk_back_icon, StringResolver.decode("") + SizeFormatter.format(junkSize) + StringResolver.decode(""), () -> {}, this::exitToMain);


    }

    public final void exitToMain() {
        // Starts MainActivity when it is not running, so that closing this screen still lands on
        // the main screen. The activity then finishes itself.
        if (!MainActivity.isAlive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_short_video_clean);
        findViews();
        setupSlideAnimation();
        cleanType = getIntent().getIntExtra(StringResolver.decode(""), 0);

        if (cleanType == 11011) {
            tvBack.setText(StringResolver.decode(""));
            ivCleanBg.setImageResource(R.drawable.bg_douyin_clean);
            tvCleanTip1.setText(StringResolver.decode(""));
            EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        } else if (cleanType == 11012) {
            tvBack.setText(StringResolver.decode(""));
            ivCleanBg.setImageResource(R.drawable.bg_kuaishou_clean);
            tvCleanTip1.setText(StringResolver.decode(""));
            EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        } else {
            tvBack.setText(StringResolver.decode(""));
            tvCleanTip1.setText(StringResolver.decode(""));
        }

        presenter = new CleanPresenter(this);


        // With MainActivity alive, the shared holder is reused and needRefresh stays true, so the
        // first onResume renders it. Otherwise needRefresh is cleared, so nothing is rendered
        // until onCleanChunk has gathered enough scan results.
        if (MainActivity.isAlive) {
            selectAll = true;
            tvOneTapDel.setEnabled(true);
            cacheData = NewMainFragment.flashHelper;
        } else {
            // No scan results from the main screen, so scan here
            selectAll = false;
            needRefresh = false;
            tvOneTapDel.setEnabled(false);
            cacheData = new FlashHelper();
            if (cleanType == 11011) {
                presenter.loadDouyin(this);
            } else if (cleanType == 11012) {
                presenter.loadKuaishou(this);
            } else {
                presenter.loadOther(this);
            }
        }

        bindListeners();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This refresh runs once per request, because the flag is cleared right after it.
        if (needRefresh) {
            setupBackNavigation();
            needRefresh = false;
        }

    }

    public final void bindListeners() {
        // The list's own clean action and the one-tap button follow the same path. Clearing
        // needRefresh keeps a resume during cleaning from rebuilding the list under the presenter.
        cacheItemView.setClickInterface(() -> {
            if(!busy){
                EventTracker.recordClick(StringResolver.decode(""));
                needRefresh = false;
                presenter.cleanSelected(cacheItems);
                DebugLog.logErrorWithMarker(StringResolver.decode(""),StringResolver.decode(""));
            }else{
                ToastUtils.show(StringResolver.decode(""));
            }
        });

        cacheItemView.setOnIvSelectClickListener(new CacheItemView.OnIvSelectClickListener() {
            @Override
            public void onSelectClick() {
                // The select icon toggles the list selection and enables the one-tap button only
                // while everything is selected.
                selectAll = !selectAll;
                getCacheItemView(ShortVideoCleanAct.this).setCacheSelect(selectAll);
                tvOneTapDel.setEnabled(selectAll);
            }
        });

        tvOneTapDel.setOnClickListener((view) -> {
            switch (cleanType) {
                case 11011:
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    break;
                case 11012:
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    break;
                default:
            }
            if(!busy){
                EventTracker.recordClick(StringResolver.decode(""));
                needRefresh = false;
                presenter.cleanSelected(cacheItems);
                DebugLog.logErrorWithMarker(StringResolver.decode(""),StringResolver.decode(""));
            }else{
                ToastUtils.show(StringResolver.decode(""));
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // This clamps a negative totalSize to 0 before any formatting happens.
        splitSize(0L);
    }

    public final void findViews() {
        rlRoot = findViewById(R.id.ll_root_ll);
        scrollItem = findViewById(R.id.item_scroll);
        lottieShortAnimat = findViewById(R.id.short_animat);
        cacheItemView = findViewById(R.id.cache_item_view);
        moduleSave = findViewById(R.id.short_module_save);
        moduleTake = findViewById(R.id.short_module_take);
        RelativeLayout viewGroup = findViewById(R.id.viewGroup);
        RelativeLayout adView = findViewById(R.id.adView);

        tvBack = findViewById(R.id.tv_back);
        flRoot = findViewById(R.id.fl_root);
        LinearLayout llCleaning = findViewById(R.id.ll_cleaning);
        RelativeLayout rlTop = findViewById(R.id.rl_top);
        tvTrashNumber = findViewById(R.id.cv_trash_number);
        TextView trashTips = findViewById(R.id.tv_trash_unit);
        llFinishClean = findViewById(R.id.ll_finish_clean);
        tvDescription = findViewById(R.id.tv_description);
        ImageView ivLoading = findViewById(R.id.iv_search_loading);
        ivCleanBg = findViewById(R.id.iv_wechat_clean_bg);
        ImageView ivCleanBg2 = findViewById(R.id.iv_wechat_clean_bg_1);
        ImageView ivCleanBg3 = findViewById(R.id.iv_wechat_clean_bg_2);
        ivCleanMark1 = findViewById(R.id.iv_wechat_clean_mark_1);
        ImageView ivCleanMark2 = findViewById(R.id.iv_wechat_clean_mark_2);
        tvOneTapDel = findViewById(R.id.tv_one_tap_del);
        // The button starts disabled and is enabled only by onCreate, the select toggle or a
        // refresh with a positive size.
        tvOneTapDel.setEnabled(false);
        tvCleanTip1 = findViewById(R.id.tv_clean_tip_1);
    }

    /**
     * Launches the result page with the cleaned size, plus a type code of 9 for 11011 or 11 for
     * 11012. It then restores the list layout that onCleanFinished hid and re-reads the data, so
     * the screen is current when the user comes back.
     */
    public final void openResultPage() {
        Intent resultIntent = new Intent(this, NewResultActivity.class);

        switch (cleanType) {
            case 11011:
                resultIntent.putExtra(StringResolver.decode(""), 9);
                break;
            case 11012:
                resultIntent.putExtra(StringResolver.decode(""), 11);
                break;
            default:
        }
        resultIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        resultIntent.putExtra(StringResolver.decode(""), formatSize(totalSize));
        startActivity(resultIntent);
        scrollItem.setVisibility(View.VISIBLE);
        rlRoot.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_short_rlt).setVisibility(View.GONE);
        setupBackNavigation();
    }

    public final void setupSlideAnimation() {
        // Type 0 is Animation.ABSOLUTE, so the finish panel slides up from 35 dp below its place
        // to its place over 500 ms. Fill-after keeps it there.
        slideAnim = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, DisplayUtils.dpToPxDefault(35.0f), 0, 0.0f);
        slideAnim.setFillAfter(true);
        slideAnim.setDuration(500);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The result page opens 2000 ms after the slide ends, which is about 2.5 s after
                // onCleanFinished starts it.
                postHandler.postDelayed(new Runnable() {
                    public void run() {
                        launchResultFrom(ShortVideoCleanAct.this);
                    }
                }, 2000);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Only the current totalSize is used. It is clamped to zero when negative and then split into
     * display parts.
     */
    public final String[] splitSize(long size) {

        if (totalSize < 0) {
            totalSize = 0;
        }

        return SizeFormatter.formatParts(totalSize);
    }

    /**
     * Static accessors that the listener and Runnable in this class use to reach the activity's
     * members.
     */
    public static CacheItemView getCacheItemView(ShortVideoCleanAct shortVideoCleanAct) {
        return shortVideoCleanAct.cacheItemView;
    }

    public static void launchResultFrom(ShortVideoCleanAct shortVideoCleanAct) {
        shortVideoCleanAct.openResultPage();
    }

    @Override
    public void onCleanChunk(int subType, long size, List<CacheEntry> entries) {
        // Results that arrive after the activity is destroyed are dropped and not counted.
        if (ActivityStateChecker.isDestroyed(this)) {
            return;
        }

        ++callbackCount;

        // Subtypes 100 and 101 are the two app caches and count toward both sums. The other
        // subtypes are file groups and count only toward the total. For example, chunks 100 at 40,
        // 101 at 60 and 106 at 10 give a generic cache size of 100 and a generic total of 110.
        switch (subType) {
            case 100:
                sizeSumB += size;
                sizeSumA += size;
                cacheData.setOtherCacheSize(sizeSumA);
                cacheData.setOtherTotal(sizeSumB);
                cacheData.setDouyinCacheSize(size);
                cacheData.setDouyinCacheEntries(entries);
                break;
            case 101:
                sizeSumB += size;
                sizeSumA += size;
                cacheData.setOtherCacheSize(sizeSumA);
                cacheData.setOtherTotal(sizeSumB);
                cacheData.setKuaishouCacheSize(size);
                cacheData.setKuaishouCacheEntries(entries);
                break;
            case 102:
                sizeSumB += size;
                cacheData.setOtherTotal(sizeSumB);
                cacheData.setDouyinSoftEntries(entries);
                cacheData.setDouyinSoftSize(size);
                break;
            case 103:
                sizeSumB += size;
                cacheData.setOtherTotal(sizeSumB);
                cacheData.setKuaishouSoftEntries(entries);
                cacheData.setKuaishouSoftSize(size);
                break;
            case 105:
                sizeSumB += size;
                cacheData.setOtherTotal(sizeSumB);
                cacheData.setOtherSoftEntries(entries);
                cacheData.setOtherSoftSize(size);
                break;
            case 106:
                sizeSumB += size;
                cacheData.setOtherTotal(sizeSumB);
                cacheData.setSaveEntries(entries);
                cacheData.setSaveSize(size);
                break;
            default:
                break;
        }

        DebugLog.logErrorWithMarker(StringResolver.decode(""),StringResolver.decode("")+callbackCount);

        // The Douyin and Kuaishou scans report three results, the generic scan four
        int expectedCallbacks = cleanType == 11011 || cleanType == 11012 ? 3 : 4;

        // Using >= means that any chunk after the expected count publishes the holder and
        // re-renders again. The holder is assigned to the shared field before the refresh, because
        // setupBackNavigation reads that field.
        if (callbackCount >= expectedCallbacks ) {
            NewMainFragment.flashHelper = cacheData;
            setupBackNavigation();
        }
    }

    @Override
    public void onCleanFinished(List<ErrorResponse> items) {
        // The cleaned totalSize is subtracted from the shared holder for the current type,
        // starting from the shared values when MainActivity is alive and from the local holder
        // otherwise. For example, with type 11011, a total of 500 and totalSize 200, the stored
        // total becomes 300.
        if (MainActivity.isAlive) {
            // NewMainFragment.lastCheckTime is increased by the cleaned size.
            NewMainFragment.lastCheckTime = NewMainFragment.lastCheckTime + totalSize;
            if(null != cacheData){
                if (null != NewMainFragment.flashHelper) {
                    if (cleanType == 11011) {
                        NewMainFragment.flashHelper.setDouyinTotal(NewMainFragment.flashHelper.getDouyinTotal() - totalSize);
                        NewMainFragment.flashHelper.setDouyinCacheSize(NewMainFragment.flashHelper.getDouyinCacheSize() - totalSize);
                    } else if (cleanType == 11012) {
                        NewMainFragment.flashHelper.setKuaishouTotal(NewMainFragment.flashHelper.getKuaishouTotal() - totalSize);
                        NewMainFragment.flashHelper.setKuaishouCacheSize(NewMainFragment.flashHelper.getKuaishouCacheSize() - totalSize);
                    }else{
                        NewMainFragment.flashHelper.setOtherTotal(NewMainFragment.flashHelper.getOtherTotal() - totalSize);
                        NewMainFragment.flashHelper.setOtherCacheSize(NewMainFragment.flashHelper.getOtherCacheSize() - totalSize);
                    }
                }
            }
        } else {
            if(null != cacheData && NewMainFragment.flashHelper != null){
                if (cleanType == 11011) {
                    NewMainFragment.flashHelper.setDouyinTotal(cacheData.getDouyinTotal() - totalSize);
                    NewMainFragment.flashHelper.setDouyinCacheSize(cacheData.getDouyinCacheSize() - totalSize);
                } else if (cleanType == 11012) {
                    NewMainFragment.flashHelper.setKuaishouTotal(cacheData.getKuaishouTotal() - totalSize);
                    NewMainFragment.flashHelper.setKuaishouCacheSize(cacheData.getKuaishouCacheSize() - totalSize);
                }else{
                    NewMainFragment.flashHelper.setOtherTotal(cacheData.getOtherTotal() - totalSize);
                    NewMainFragment.flashHelper.setOtherCacheSize(cacheData.getOtherCacheSize() - totalSize);
                }

            }
        }

        EventTracker.recordClick(StringResolver.decode(""));

        tvDescription.setVisibility(View.GONE);
        // The root frame is stretched to full height and the list is hidden, so the finishing
        // container and its Lottie and breathing animations fill the screen. The slide animation
        // started last leads on to openResultPage.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flRoot.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        flRoot.setLayoutParams(layoutParams);

        scrollItem.setVisibility(View.GONE);
        rlRoot.setVisibility(View.GONE);
        findViewById(R.id.clean_short_rlt).setVisibility(View.VISIBLE);
        lottieShortAnimat.playAnimation();
        lottieShortAnimat.useHardwareAcceleration();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        ivCleanMark1.startAnimation(animation);
        ViewAnimator.animateIn(this.flRoot);
        llFinishClean.startAnimation(slideAnim);
    }

    public final void addCacheItems(long totalSize,List<CacheEntry> list) {
        // The rows are skipped for a non-positive size, a null list or an empty list.
        if(totalSize <= 0 || list == null || list.isEmpty()){
            return;
        }
        for(int i=0; i<list.size(); i++){
            // Each entry becomes a checked row with an id of index+10 and the file name as its
            // title. Its path is stored as the message and its size as the timeout.
            ErrorResponse response = new ErrorResponse(i+10, 1, FileUtils.getFileName(list.get(i).getPath()));
            response.setMessage(list.get(i).getPath());
            response.setTimeout(list.get(i).getSize());
            response.setChecked(true);

            cacheItems.add(response);
        }
    }

    /**
     * Joins the number part and the unit part from SizeFormatter. Any exception falls back to the
     * constant decoded below.
     */
    public final String formatSize(long size){
        try {
            String[] strings = SizeFormatter.formatParts(size);
            return strings[0] + strings[1];
        }catch (Exception e){

        }
        return StringResolver.decode("");
    }

    /**
     * True while the whole cache list is selected. It is set in onCreate from whether MainActivity
     * is alive and is toggled by the select icon.
     */
    public boolean selectAll = false;

    /**
     * These listener callbacks have no action on this screen.
     */
    public void onCleanCancel() {
    }

    public void onCleanDismiss() {
    }

    public void onCleanSkip() {
    }
}
