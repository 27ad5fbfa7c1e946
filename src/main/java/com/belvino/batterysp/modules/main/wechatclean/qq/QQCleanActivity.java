/*
 * Shows the junk found for five module views plus a one-tap cache entry, cleans that cache entry,
 * and animates into a result page. All sizes and lists live in the TransferStats held in
 * cacheInfo. When MainActivity is alive, cacheInfo is the shared NewMainFragment.screenZoomHelper
 * object. Otherwise it starts empty and onCleanChunk fills it after cleanPresenter.loadCleanData
 * runs. The refresh methods copy that state into the module views, the static TrackList fields and
 * the cleanItems list that startCleaning receives. After onCleanFinished, the end of
 * slideAnimation schedules jumpToResult on uiHandler, which opens NewResultActivity and restores
 * the list, while needReload decides whether onResume re-reads cacheInfo.
 */
package com.belvino.batterysp.modules.main.wechatclean.qq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.main.view.CacheItemView;
import com.belvino.batterysp.modules.result.NewResultActivity;
import com.belvino.batterysp.view.TransitionModuleItem;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.ErrorResponse;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.TransferStats;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.ViewAnimator;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.CacheEntry;
import com.belvino.batterysp.util.TrackList;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.CleanActionListener;
import com.common.CleanPresenter;

import java.util.ArrayList;
import java.util.List;

public class QQCleanActivity extends AbstractBaseActivity implements CleanActionListener, TransitionModuleItem.CleanListener {
    /**
     * Created when the class is initialized, so it posts to the looper of that thread; here it
     * only delays jumpToResult after the slide animation.
     */
    public static Handler uiHandler = new Handler();
    public FrameLayout rootFrame;
    public LinearLayout finishCleanLayout;
    public LottieAnimationView animationView;
    public RelativeLayout rootLayout;
    public CacheItemView cacheItemView;
    public TransitionModuleItem picModule;
    public TransitionModuleItem voiceModule;
    public TransitionModuleItem fileModule;
    public TransitionModuleItem videoModule;
    public TransitionModuleItem emojiModule;
    public TextView completeView;
    public TextView oneTapDelView;
    public ImageView markImage;
    public TextView trashNumberView;
    public ImageView searchLoading;
    /**
     * Bytes in the one-tap cache entry. It is taken from cacheInfo.getCount() or from event 32,
     * subtracted from the shared stats after cleaning, and passed to the result page.
     */
    public long selectedSize;
    /**
     * Accumulates only module events 1 to 16; reloadData overwrites it with
     * cacheInfo.getStartTime().
     */
    public long cleanedSize = 0;
    /**
     * Running total of every reported size, shown in trashNumberView; when it is zero, back skips
     * the confirm dialog.
     */
    public long totalSize;
    public TextView backView;
    /**
     * Starts true so the first onResume draws stats that were reused from the main screen.
     */
    public boolean needReload = true;
    /**
     * While true, both clean triggers show a toast instead of starting another clean.
     */
    public boolean cleaning;
    public TransferStats cacheInfo;
    public TranslateAnimation slideAnimation;
    /**
     * Counts accepted onCleanChunk calls; six or more means the scan is treated as done.
     */
    public int callbackCount = 0;
    /**
     * Rebuilt by buildCleanItems from the cache entry's queued paths and handed as a whole to
     * startCleaning.
     */
    public ArrayList<ErrorResponse> cleanItems = new ArrayList();
    /**
     * Mirrors the select toggle on cacheItemView and decides whether oneTapDelView is enabled.
     */
    public boolean allSelected = false;
    /**
     * Static, so every instance shares these lists; each refresh overwrites them with the current
     * cacheInfo values.
     */
    public static TrackList picStats = new TrackList();
    public static TrackList voiceStats = new TrackList();
    public static TrackList fileStats = new TrackList();
    public static TrackList videoStats = new TrackList();
    public static TrackList emojiStats = new TrackList();
    public CleanPresenter cleanPresenter;

    @Override
    public void onPicClean() {
        // Set before leaving, so onResume on return re-reads cacheInfo and shows changes made on
        // the tab screen.
        needReload = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        // Tab code 1 is the same value onCleanChunk uses as the pic event.
        CleanQQActivity.launchWithTab(this, 1);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onVoiceClean() {
        needReload = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        // Tab code 2 matches the voice event in onCleanChunk.
        CleanQQActivity.launchWithTab(this, 2);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onFileClean() {
        needReload = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        // Tab code 8 matches the file event in onCleanChunk.
        CleanQQActivity.launchWithTab(this, 8);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onVideoClean() {
        needReload = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        // Tab code 4 matches the video event in onCleanChunk.
        CleanQQActivity.launchWithTab(this, 4);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onEmojiClean() {
        needReload = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        // Tab code 16 matches the emoji event in onCleanChunk.
        CleanQQActivity.launchWithTab(this, 16);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    public final void returnToMain()
    {
         // MainActivity is started only when it is not already alive, so the user lands on the
         // main screen either way without a second copy of it.
         if(!MainActivity.isAlive)
            {
                this.startActivity(new Intent(this, MainActivity.class));
            }
        this.finish();
    }

    public final void reloadData()
    {

        // Covers the case where MainActivity was alive but screenZoomHelper had not been set yet.
        if(cacheInfo==null)
        {return;}

        // totalSize and cleanedSize are replaced here rather than added to, unlike in
        // onCleanChunk.
        totalSize = this.cacheInfo.getSize();
        this.cleanedSize = this.cacheInfo.getStartTime();
        // Runs before the module refreshes because it resets selectedSize and cleanItems from
        // getCount() and getQueued().
        refreshCacheItemView();
        refreshPicModule();
        refreshVoiceModule();
        refreshFileModule();
        refreshEmojiModule();
        refreshVideoModule();
        this.trashNumberView.setText(SizeFormatter.formatSize(totalSize));
    }





    @Override
    public void onBackPressed()
    {
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        // With nothing found there is nothing to warn about, so back leaves at once.
        if (this.totalSize == 0L) {
            returnToMain();
            return;
        }
        // The dialog shows the formatted totalSize; cancel keeps the user on this screen, and the
        // second listener leaves through returnToMain.
        ConfirmDialog.show(this,
                R.drawable.ic_junk_back_icon, StringResolver.decode("") +
                        SizeFormatter.formatSize(QQCleanActivity.this.totalSize) + StringResolver.decode(""), new ConfirmDialog.CancelListener()
                {
                    public void onCancel()
                    {
                    }

                }, new ConfirmDialog.KillProcessListener()
                {
                    public void onKillProcess()
                    {
                        returnToMain();
                    }

                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_clean);
        // Views must be bound before setupSlideAnimation, the presenter callbacks and
        // bindClickListeners touch them.
        bindViews();
        setupSlideAnimation();
        cleanPresenter = new CleanPresenter(this);
        // Reuses the main screen's scan result instead of scanning again; needReload stays true,
        // so onResume draws it.
        if (MainActivity.isAlive) {
            allSelected = true;
            cacheInfo = NewMainFragment.screenZoomHelper;
        }
        else {
            allSelected = false;
            // False so that onResume does not redraw from still-empty stats. oneTapDelView stays
            // disabled until an event-32 chunk with a positive size passes through
            // refreshCacheItemView.
            needReload = false;
            oneTapDelView.setEnabled(false);
            cacheInfo = new TransferStats();
            // The scan result comes back through onCleanChunk, which grows totalSize from zero.
            cleanPresenter.loadCleanData(this);
        }
        bindClickListeners();
    }

    @Override
    public void onNewIntent(Intent paramIntent)
    {
        super.onNewIntent(paramIntent);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        DebugLog.logErrorWithMarker(StringResolver.decode(""),
                StringResolver.decode(""));
        // Cleared after one reload, so resuming from a dialog or the home screen does not redraw
        // again.
        if (this.needReload)
        {
            reloadData();
            this.needReload = false;
            EventTracker.recordClick(StringResolver.decode(""));
        }
    }

    public final void bindClickListeners()
    {
        // Tapping the cache item cleans the same cleanItems list as oneTapDelView.
        cacheItemView.setClickInterface(() -> {
            if (!cleaning)
            {
                EventTracker.recordClick(StringResolver.decode(""));
                // Cleared so that returning from the result page does not trigger a second reload;
                // openResultPage already calls reloadData.
                needReload = false;
                cleanPresenter.startCleaning(cleanItems);
                DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
            }
            else
            {
                ToastUtils.showToast(StringResolver.decode(""));
            }
        });
        this.cacheItemView.setOnIvSelectClickListener(new CacheItemView.OnIvSelectClickListener()
        {
            @Override
            public void onSelectClick()
            {
                // Flipping allSelected also disables oneTapDelView when the entry is deselected,
                // so the one-tap clean can only start while selected.
                QQCleanActivity.this.allSelected = (!QQCleanActivity.this.allSelected);
                QQCleanActivity.getCacheItemView(QQCleanActivity.this).setCacheSelect(QQCleanActivity.this.allSelected);
                QQCleanActivity.getOneTapDelView(QQCleanActivity.this).setEnabled(QQCleanActivity.this.allSelected);
            }

        });
        this.oneTapDelView.setOnClickListener(view -> {
            EventTracker.reportEvent(StringResolver.decode(""),
                    Pair.create(StringResolver.decode(""),
                            StringResolver.decode("")));
            // Same path as the cache item click, with a different tracking event.
            if (!cleaning) {
                needReload = false;
                cleanPresenter.startCleaning(cleanItems);
                DebugLog.logErrorWithMarker(StringResolver.decode(""),
                        StringResolver.decode(""));
            }
            else {
                ToastUtils.showToast(StringResolver.decode(""));
            }
        });
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View param1View)
            {
                EventTracker.recordClick(StringResolver.decode(""));
                // Routed through onBackPressed so the on-screen back also gets the confirm dialog.
                QQCleanActivity.this.onBackPressed();
            }

        });
        completeView.setOnClickListener(new View.OnClickListener()
                                        {

                                            @Override
                                            public void onClick(View paramAnonymousView)
                                            {
                                                // Only finishes this screen; unlike returnToMain it
                                                // does not bring up MainActivity.
                                                QQCleanActivity.this.finish();
                                            }
                                        }
        );
        // Called only for its side effect of clamping a negative selectedSize to zero; the
        // returned parts are dropped.
        formatSizeParts(0L);
        EventTracker.reportEvent(StringResolver.decode(""),
                Pair.create(StringResolver.decode(""), StringResolver.decode("")));
    }

    public final void openResultPage()
    {
        // Broadcasts event code 80012 on the default EventBus before the result page opens.
        EventBus.getDefault().post(new EventMessage2(80012));
        PrefsUtils.putLong(StringResolver.decode(""),
                System.currentTimeMillis());
        Intent intent = new Intent(this, NewResultActivity.class);
        intent.putExtra(StringResolver.decode(""), 6);
        intent.putExtra(StringResolver.decode(""),
                StringResolver.decode(""));
        // Sends the cleaned size as one string built by formatSize from selectedSize.
        intent.putExtra(StringResolver.decode(""), formatSize(this.selectedSize));
        startActivity(intent);
        // Undoes the swap made in onCleanFinished, so the list is back when the result page
        // closes.
        findViewById(R.id.item_scroll).setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_qq_rlt).setVisibility(View.GONE);
        // Redraws from cacheInfo, which onCleanFinished has already reduced by selectedSize when
        // it is the shared object.
        reloadData();
    }
    public final void bindViews() {
        rootLayout = findViewById(R.id.ll_root_ll);
        RelativeLayout viewGroup = findViewById(R.id.viewGroup);
        RelativeLayout adView = findViewById(R.id.adView);
        cacheItemView = findViewById(R.id.cache_item_view);
        picModule = findViewById(R.id.qq_module_pic);
        videoModule = findViewById(R.id.qq_module_video);
        emojiModule = findViewById(R.id.qq_module_emoji);
        fileModule = findViewById(R.id.qq_module_file);
        voiceModule = findViewById(R.id.qq_module_voice);
        animationView = findViewById(R.id.qqchat_animat);
        backView = findViewById(R.id.tv_back);
        rootFrame = findViewById(R.id.fl_root);
        LinearLayout llCleaning = findViewById(R.id.ll_cleaning);
        RelativeLayout rlTop = findViewById(R.id.rl_top);
        finishCleanLayout = findViewById(R.id.ll_finish_clean);
        TextView tvFinish = findViewById(R.id.tv_finish);
        completeView = findViewById(R.id.tv_complete);
        trashNumberView = findViewById(R.id.cv_trash_number);
        TextView tvTrashUnit = findViewById(R.id.tv_trash_unit);
        TextView tvDescription = findViewById(R.id.tv_description);
        searchLoading = findViewById(R.id.iv_search_loading);
        ImageView ivWechatCleanBg = findViewById(R.id.iv_wechat_clean_bg);
        ImageView ivWechatCleanBg1 = findViewById(R.id.iv_wechat_clean_bg_1);
        ImageView ivWechatCleanBg2 = findViewById(R.id.iv_wechat_clean_bg_2);
        markImage = findViewById(R.id.iv_wechat_clean_mark_1);
        ImageView ivWechatCleanMark2 = findViewById(R.id.iv_wechat_clean_mark_2);
        oneTapDelView = findViewById(R.id.tv_one_tap_del);
    }

    public final void setupSlideAnimation()
    {
        // All four types are 0, Animation.ABSOLUTE, so the view slides from 35 dp below its place
        // up to it, with no horizontal move.
        this.slideAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 0, DisplayUtils.dpToPxDefault(35.0F), 0,0.0F);
        // fillAfter keeps the view at its end position instead of snapping back when the 500 ms
        // run ends.
        this.slideAnimation.setFillAfter(true);
        this.slideAnimation.setDuration(500L);
        this.slideAnimation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationEnd(Animation paramAnonymousAnimation)
            {
                // The result page opens 2000 ms after the slide ends, about 2.5 s after
                // onCleanFinished starts it.
                QQCleanActivity.uiHandler.postDelayed(new Runnable()
                {

                    @Override
                    public void run() {QQCleanActivity.jumpToResult(QQCleanActivity.this);
                    }
                }, 2000L);
            }

            @Override
            public void onAnimationRepeat(Animation paramAnonymousAnimation)
            {


            }

            @Override
            public void onAnimationStart(Animation paramAnonymousAnimation)
            {


            }
        });
    }


    /**
     * Pushes getActive() and getTotal() into the static picStats and into picModule, registers
     * this activity as its CleanListener, and hides the module when the size is zero.
     */
    public final void refreshPicModule()
    {
        picStats.setTracks(cacheInfo.getActive());
        picStats.setTimestamp(this.cacheInfo.getTotal());
        picModule.setListData(this.cacheInfo.getActive());
        picModule.setSoftCacheSize(SizeFormatter.format(this.cacheInfo.getTotal()));
        picModule.setCleanListener(this);
        if (this.cacheInfo.getTotal() == 0L)
        {
            picModule.setVisibility(View.GONE);
        }
        else {
            picModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads getFailedItems() and getEndTime(), with the same copy, listener and zero-hides pattern
     * as refreshPicModule.
     */
    public final void refreshVoiceModule()
    {
        voiceStats.setTracks(cacheInfo.getFailedItems());
        voiceStats.setTimestamp(this.cacheInfo.getEndTime());
        voiceModule.setListData(this.cacheInfo.getFailedItems());
        voiceModule.setSoftCacheSize(SizeFormatter.format(cacheInfo.getEndTime()));
        voiceModule.setCleanListener(this);
        if (this.cacheInfo.getEndTime() == 0L)
        {
            voiceModule.setVisibility(View.GONE);
        }
        else
        {
            voiceModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads getSentItems() and getLimit() for the file module and fileStats, and hides it when
     * getLimit() is zero.
     */
    public final void refreshFileModule()
    {
        fileStats.setTracks(this.cacheInfo.getSentItems());
        fileStats.setTimestamp(this.cacheInfo.getLimit());
        fileModule.setListData(this.cacheInfo.getSentItems());
        fileModule.setSoftCacheSize(SizeFormatter.format(this.cacheInfo.getLimit()));
        fileModule.setCleanListener(this);
        if (this.cacheInfo.getLimit() == 0L)
        {
            fileModule.setVisibility(View.GONE);
        }
        else
        {
            fileModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads getSkipped() and getOffset() for the video module and videoStats, and hides it when
     * getOffset() is zero.
     */
    public final void refreshVideoModule()
    {
        videoStats.setTracks(this.cacheInfo.getSkipped());
        videoStats.setTimestamp(this.cacheInfo.getOffset());
        videoModule.setListData(this.cacheInfo.getSkipped());
        videoModule.setSoftCacheSize(SizeFormatter.format(this.cacheInfo.getOffset()));
        videoModule.setCleanListener(this);
        if (this.cacheInfo.getOffset() == 0L)
        {
            videoModule.setVisibility(View.GONE);
        }
        else
        {
            videoModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads getFailed() and getInterval() for the emoji module and emojiStats, and hides it when
     * getInterval() is zero.
     */
    public final void refreshEmojiModule()
    {
        emojiStats.setTracks(this.cacheInfo.getFailed());
        emojiStats.setTimestamp(this.cacheInfo.getInterval());
        emojiModule.setListData(this.cacheInfo.getFailed());
        emojiModule.setSoftCacheSize(SizeFormatter.format(this.cacheInfo.getInterval()));
        emojiModule.setCleanListener(this);
        if (this.cacheInfo.getInterval() == 0L)
        {
            emojiModule.setVisibility(View.GONE);
        }
        else
        {
            emojiModule.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns each cache entry path into a checked ErrorResponse for startCleaning.
     */
    public final void buildCleanItems(long totalSize, List<CacheEntry> entries)
    {
        // A non-positive size returns before clear(), so any earlier cleanItems stay in place.
        if (totalSize <= 0L)
        {
            return;
        }
        this.cleanItems.clear();
        // An empty or null list leaves cleanItems cleared and empty.
        if ((entries == null) || (entries.isEmpty())) {
            return;
        }
        for (int i = 0; i < entries.size(); i++)
        {
            // Ids start at 10, so three entries get ids 10, 11 and 12, all with second argument 1
            // and the file name taken from the path.
            ErrorResponse localQueueEntry = new ErrorResponse(10 + i, 1, FileUtils.getFileName(entries.get(i).getPath()));
            // The full path is kept as the message beside the short file name.
            localQueueEntry.setMessage(entries.get(i).getPath());
            localQueueEntry.setChecked(true);
            this.cleanItems.add(localQueueEntry);
        }
    }

    /**
     * The parameter is ignored; the parts always describe selectedSize after a negative value is
     * clamped to zero.
     */
    public final String[] formatSizeParts(long number)
    {
        if (this.selectedSize < 0L) {
            this.selectedSize = 0L;
        }
        String[] arrayOfString = SizeFormatter.formatParts(this.selectedSize);
        return arrayOfString;
    }

    public final String formatSize(long number)
    {
        try
        {
            // Joins the first two parts from SizeFormatter.formatParts with no separator between
            // them.
            String[] arrayOfString = SizeFormatter.formatParts(number);
            String str1 = arrayOfString[0];
            String str2 = arrayOfString[1];
            return str1 + str2;
        }
        catch (Exception localException)
        {
        }
        // Reached when formatParts throws or returns fewer than two parts.
        return StringResolver.decode("");
    }

    /**
     * Static accessors that the anonymous select listener uses to reach this instance's views.
     */
    public static CacheItemView getCacheItemView(QQCleanActivity paramQQCleanActivity)
    {
        return paramQQCleanActivity.cacheItemView;
    }

    public static TextView getOneTapDelView(QQCleanActivity paramQQCleanActivity)
    {
        return paramQQCleanActivity.oneTapDelView;
    }

    @Override
    public void onCleanChunk(int event, long size, List<CacheEntry> items) {

            // A chunk that arrives after the screen is gone returns at once, without counting or
            // touching views.
            if(!ActivityStateChecker.isActivityAlive(this)) {
                return;
            } else {
                // Incremented for any event code, known or not, so a repeated or unknown event
                // brings the finish check closer.
                ++this.callbackCount;
                // event is the module type: 1 pic, 2 voice, 4 video, 8 file, 16 emoji, 32 cache
                switch(event) {
                    case 1:
                        // Module events add to both cleanedSize and totalSize. For example, a pic
                        // chunk of 2048 followed by a cache chunk of 1024 gives totalSize 3072,
                        // cleanedSize 2048 and selectedSize 1024.
                        this.cleanedSize += size;
                        this.totalSize += size;
                        this.cacheInfo.setActive(items);
                        this.cacheInfo.setTotal(size);
                        // Keeps the stored total in step with totalSize, so reloadData and the
                        // shared stats see the same number.
                        this.cacheInfo.setSize(this.totalSize);
                        this.refreshPicModule();
                        this.trashNumberView.setText(SizeFormatter.formatSize(this.totalSize));
                        break;
                    case 2:
                        this.cleanedSize += size;
                        this.totalSize += size;
                        this.cacheInfo.setCompleted(items);
                        this.cacheInfo.setEndTime(size);
                        this.cacheInfo.setSize(this.totalSize);
                        this.refreshVoiceModule();
                        this.trashNumberView.setText(SizeFormatter.formatSize(this.totalSize));
                        break;
                    case 4:
                        this.cleanedSize += size;
                        this.totalSize += size;
                        this.cacheInfo.setSkipped(items);
                        this.cacheInfo.setOffset(size);
                        this.cacheInfo.setSize(this.totalSize);
                        this.refreshVideoModule();
                        this.trashNumberView.setText(SizeFormatter.formatSize(this.totalSize));
                        break;
                    case 8:
                        this.cleanedSize += size;
                        this.totalSize += size;
                        this.cacheInfo.setPending(items);
                        this.cacheInfo.setLastTime(size);
                        this.cacheInfo.setSize(this.totalSize);
                        this.refreshFileModule();
                        this.trashNumberView.setText(SizeFormatter.formatSize(this.totalSize));
                        break;
                    case 16:
                        this.cleanedSize += size;
                        this.totalSize += size;
                        this.cacheInfo.setFailed(items);
                        this.cacheInfo.setElapsed(size);
                        this.cacheInfo.setSize(this.totalSize);
                        this.refreshEmojiModule();
                        this.trashNumberView.setText(SizeFormatter.formatSize(this.totalSize));
                        break;
                    case 32:
                        // The cache chunk is counted in totalSize but not in cleanedSize, and it
                        // replaces selectedSize rather than adding to it.
                        this.totalSize += size;
                        this.selectedSize = size;
                        // Marks the entry as selected, matching the setCacheSelect(true) that
                        // refreshCacheItemView applies when the size is positive.
                        this.allSelected = true;
                        this.cacheInfo.setQueued(items);
                        this.cacheInfo.setCount(size);
                        this.cacheInfo.setSize(this.totalSize);
                        this.refreshCacheItemView();
                        this.trashNumberView.setText(SizeFormatter.formatSize(this.totalSize));
                }


            }


        // all six module results have arrived
        if(this.callbackCount >= 6) {
            // Publishes the filled stats to NewMainFragment so later visits reuse them, then stops
            // the loading spinner.
            NewMainFragment.screenZoomHelper = this.cacheInfo;
            this.searchLoading.clearAnimation();
            this.searchLoading.setVisibility(View.GONE);
            EventTracker.recordClick(StringResolver.decode(""));
        }


    }

    /**
     * Static bridge that the delayed Runnable uses to open the result page on the given activity.
     */
    public static void jumpToResult(QQCleanActivity qqCleanActivity)
    {
        qqCleanActivity.openResultPage();
    }

    public final void refreshCacheItemView()
    {
        // Also rebuilds cleanItems. With a positive size, the item and oneTapDelView are shown,
        // enabled and selected; with zero, both are hidden and the button is disabled.
        this.selectedSize = this.cacheInfo.getCount();
        buildCleanItems(this.selectedSize, this.cacheInfo.getQueued());
        if (this.selectedSize > 0L)
        {
            this.cacheItemView.setVisibility(View.VISIBLE);
            this.oneTapDelView.setVisibility(View.VISIBLE);
            this.oneTapDelView.setEnabled(true);
            this.cacheItemView.setCacheSelect(true);
        }
        else
        {
            this.cacheItemView.setVisibility(View.GONE);
            this.oneTapDelView.setVisibility(View.GONE);
            this.oneTapDelView.setEnabled(false);
        }
        // The label is set even when the views are hidden, so they show the right size once made
        // visible again.
        this.cacheItemView.setTotalSize(formatSize(this.selectedSize));
    }

    @Override
    public void onCleanFinished(List<ErrorResponse> failedItems) {
        if (!MainActivity.isAlive)
        {
            if((this.cacheInfo != null) && (NewMainFragment.flashHelper != null))
            {
                // Subtracts from this screen's own totals. For example, size 5000 and count 1200
                // with selectedSize 1200 become 3800 and 0.
                NewMainFragment.screenZoomHelper.setSize(this.cacheInfo.getSize() - this.selectedSize);
                NewMainFragment.screenZoomHelper.setCount(this.cacheInfo.getCount() - this.selectedSize);
            }
        }else{
            // Here the shared stats are reduced from their own current values, and the main
            // screen's cleanedBytes grows by the cleaned amount.
            NewMainFragment.cleanedBytes += this.selectedSize;
            if ((this.cacheInfo != null) && (NewMainFragment.flashHelper != null))
            {
                NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - this.selectedSize);
                NewMainFragment.screenZoomHelper.setCount(NewMainFragment.screenZoomHelper.getCount() - this.selectedSize);
            }

        }


        // The cast assumes rootFrame sits inside a LinearLayout; the frame is stretched to fill
        // the screen for the finished animation.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootFrame.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootFrame.setLayoutParams(layoutParams);
        // Hides the module list and shows the cleaning-finished block that openResultPage later
        // hides again.
        findViewById(R.id.item_scroll).setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        findViewById(R.id.clean_qq_rlt).setVisibility(View.VISIBLE);
        animationView.playAnimation();
        animationView.useHardwareAcceleration();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_breath_3);
        markImage.startAnimation(animation);
        ViewAnimator.animateView(rootFrame);
        // This starts the chain that ends in openResultPage, through the listener set in
        // setupSlideAnimation and the 2000 ms delay on uiHandler.
        finishCleanLayout.startAnimation(slideAnimation);

    }






}
