/*
 * Shows the cache found in five chat categories plus one general cache bucket, lets the user open
 * each category or clean the general cache in one tap, and then plays a finish animation before
 * opening the result page. Scan data lives in a RankingData helper: it is reused from
 * NewMainFragment when MainActivity is alive, otherwise it is created fresh and filled by per-type
 * onCleanChunk callbacks after a delayed loadAll. Each updateXModule method copies one category's
 * entries and size from the helper into a module view and a static TrackList, and updateAll
 * refreshes every one of them. The one-tap clean passes selectTrashItems to the CleanManager, and
 * onCleanFinished subtracts the cleaned size from the shared helper and starts the finish
 * sequence, which leads to launchResultPage.
 */
package com.belvino.batterysp.modules.main.wechatclean.wechat;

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
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.CacheEntry;
import com.belvino.batterysp.util.CleanActionListener;
import com.belvino.batterysp.util.CleanManager;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.ErrorResponse;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.RankingData;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.TrackList;
import com.belvino.batterysp.util.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信清理页面
 * 展示微信缓存的清理分类（图片消息、小视频、表情包、文件、语音），提供"一键清理"
 * 清理完成后动画进入结果页
 */
public class WeChatCleanActivity extends AbstractBaseActivity implements CleanActionListener, TransitionModuleItem.CleanListener {
    /**
     * Shared handler that delays launchResultPage by 2000 ms after finishAnim ends.
     */
    public static Handler uiHandler = new Handler();
    /**
     * Static per-category lists; each updateXModule call replaces its list's entries and stores
     * the category size through setTimestamp.
     */
    public static TrackList emojiTrackList = new TrackList();
    public static TrackList fileTrackList = new TrackList();
    public static TrackList picTrackList = new TrackList();
    public static TrackList videoTrackList = new TrackList();
    public static TrackList voiceTrackList = new TrackList();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_we_chat_clean);

        findView();
        initAnim();
        cleanExecutor = new CleanManager(this);

        // With MainActivity alive, the scan already held by NewMainFragment is reused.
        // isWeChatDataInit keeps its field default of true, so the first onResume calls updateAll
        // to render it.
        if (MainActivity.isAlive) {
            isShowCache = true;
            oneTapDeleteButton.setEnabled(true);
            cleanHelper = NewMainFragment.cleanHelper;
        } else {
            // With no shared scan, the cleared flag stops onResume from rendering the empty
            // helper. The list is then filled only through onCleanChunk.
            isShowCache = false;
            isWeChatDataInit = false;
            oneTapDeleteButton.setEnabled(false);
            cleanHelper = new RankingData();

            // Waits 2000 ms, then shows the sliding loading image and starts the full scan,
            // passing this activity as the listener.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchLoadingImage.setVisibility(View.VISIBLE);
                    searchLoadingImage.startAnimation(searchLoadingAnim);
                    cleanExecutor.loadAll(WeChatCleanActivity.this);
                }
            }, 2000);
        }

        registClickListener();
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isWeChatDataInit) {
            updateAll();
            isWeChatDataInit = false;
            EventTracker.recordClick(StringResolver.decode(""));
        }
    }

    /**
     * Scan data for every category, read by the update methods and written by onCleanChunk.
     */
    public RankingData cleanHelper;
    /**
     * Running total over all six result types, including the general cache. It is shown in
     * totalSizeText and the back dialog, and a value of zero lets back exit without asking.
     */
    public long cleanedTotal;
    /**
     * Running total of the five chat categories only, because type 32 results are not added here.
     */
    public long cumulativeCleaned = 0;
    public boolean isWeChatDataInit = true;
    /**
     * Number of onCleanChunk calls handled while the activity was not destroyed. It reaches six
     * once per type code, and calls with unknown types count too.
     */
    public int cutShowCount = 0;
    public boolean isShowCache;
    public CleanManager cleanExecutor;
    /**
     * Rows for the one-tap clean, rebuilt by fillSelectTrashItems from the general-cache entries,
     * each pre-checked.
     */
    public ArrayList<ErrorResponse> selectTrashItems = new ArrayList<>();
    public RelativeLayout rootRl;

    public ScrollView itemSv;
    public CacheItemView cacheItemView;
    public TransitionModuleItem wechatModulePic;
    public TransitionModuleItem wechatModuleVideo;
    public TransitionModuleItem wechatModuleEmoji;
    public TransitionModuleItem wechatModuleFile;
    public TransitionModuleItem wechatModuleVoice;
    public TextView oneTapDeleteButton;
    public LottieAnimationView lottieView;
    public TextView backButton;
    public FrameLayout rootFrame;
    public LinearLayout finishLayout;
    public TextView completeText;
    public TextView totalSizeText;
    public ImageView searchLoadingImage;
    public ImageView markImage;
    public TranslateAnimation searchLoadingAnim;
    public TranslateAnimation finishAnim;
    /**
     * Size of the general cache bucket only, taken from the helper's end time. It is the amount
     * reported as cleaned.
     */
    public long cacheTotalSize;


    /**
     * Several views are looked up into locals and never kept. Only the fields are used later.
     */
    public final void findView() {
        rootRl = findViewById(R.id.ll_root_ll);
        itemSv = findViewById(R.id.item_scroll);
        RelativeLayout viewGroup = findViewById(R.id.viewGroup);
        RelativeLayout adView = findViewById(R.id.adView);
        cacheItemView = findViewById(R.id.cache_item_view);
        wechatModulePic = findViewById(R.id.wechat_module_pic);
        wechatModuleVideo = findViewById(R.id.wechat_module_video);
        wechatModuleEmoji = findViewById(R.id.wechat_module_emoji);
        wechatModuleFile = findViewById(R.id.wechat_module_file);
        wechatModuleVoice = findViewById(R.id.wechat_module_voice);
        lottieView = findViewById(R.id.wechat_animat);
        backButton = findViewById(R.id.tv_back);
        rootFrame = findViewById(R.id.fl_root);
        LinearLayout cleaningLayout = findViewById(R.id.ll_cleaning);
        RelativeLayout topLayout = findViewById(R.id.rl_top);
        finishLayout = findViewById(R.id.ll_finish_clean);
        TextView finishText = findViewById(R.id.tv_finish);
        completeText = findViewById(R.id.tv_complete);
        totalSizeText = findViewById(R.id.cv_trash_number);
        TextView trashUnitText = findViewById(R.id.tv_trash_unit);
        TextView descriptionText = findViewById(R.id.tv_description);
        searchLoadingImage = findViewById(R.id.iv_search_loading);
        ImageView cleanBg = findViewById(R.id.iv_wechat_clean_bg);
        ImageView cleanBg1 = findViewById(R.id.iv_wechat_clean_bg_1);
        ImageView cleanBg2 = findViewById(R.id.iv_wechat_clean_bg_2);
        markImage = findViewById(R.id.iv_wechat_clean_mark_1);
        ImageView cleanMark2 = findViewById(R.id.iv_wechat_clean_mark_2);
        oneTapDeleteButton = findViewById(R.id.tv_one_tap_del);


        // The button stays disabled until onCreate or updateTotalSize finds data to clean.
        oneTapDeleteButton.setEnabled(false);
    }

    public final void registClickListener() {
        // The summary row and the one-tap button start the same clean. Clearing isWeChatDataInit
        // keeps the next onResume from reloading the list over the cleaning state.
        cacheItemView.setClickInterface(() -> {
            EventTracker.recordClick(StringResolver.decode(""));
            isWeChatDataInit = false;
            cleanExecutor.runUpdateTask(selectTrashItems);
            DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        });
        cacheItemView.setOnIvSelectClickListener(new CacheItemView.OnIvSelectClickListener() {
            @Override
            public void onSelectClick() {
                // Toggling only flips the check mark and the button's enabled state.
                // selectTrashItems is left unchanged.
                isShowCache = !isShowCache;
                cacheItemView.setCacheSelect(isShowCache);
                oneTapDeleteButton.setEnabled(isShowCache);
            }
        });
        oneTapDeleteButton.setOnClickListener(view -> {
            EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
            isWeChatDataInit = false;
            cleanExecutor.runUpdateTask(selectTrashItems);
            DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.recordClick(StringResolver.decode(""));
                onBackPressed();
            }
        });
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        splitSize(0L);
    }

    /**
     * Video values come from the helper's tag keywords and install count. The module is hidden
     * when that size is zero or below, and the same pattern holds for the other four categories.
     */
    public final void updateVideoModule() {
        videoTrackList.setTracks(cleanHelper.getTagKeywords());
        videoTrackList.setTimestamp(cleanHelper.getInstallCount());
        wechatModuleVideo.setListData(cleanHelper.getTagKeywords());
        wechatModuleVideo.setSoftCacheSize(SizeFormatter.format(cleanHelper.getInstallCount()));

        wechatModuleVideo.setCleanListener(this);
        if (cleanHelper.getInstallCount() > 0) {
            wechatModuleVideo.setVisibility(View.VISIBLE);
        } else {
            wechatModuleVideo.setVisibility(View.GONE);
        }
    }

    public final void updateFileModule() {
        fileTrackList.setTracks(cleanHelper.getCategoryKeywords());
        fileTrackList.setTimestamp(cleanHelper.getTotalCount());
        wechatModuleFile.setListData(cleanHelper.getCategoryKeywords());
        wechatModuleFile.setSoftCacheSize(SizeFormatter.format(cleanHelper.getTotalCount()));
        wechatModuleFile.setCleanListener(this);
        if (cleanHelper.getTotalCount() > 0) {
            wechatModuleFile.setVisibility(View.VISIBLE);
        } else {
            wechatModuleFile.setVisibility(View.GONE);
        }
    }

    /**
     * Pic values come from the search keywords and start time.
     */
    public final void updatePicModule() {
        picTrackList.setTracks(cleanHelper.getSearchKeywords());
        picTrackList.setTimestamp(cleanHelper.getStartTime());
        wechatModulePic.setListData(cleanHelper.getSearchKeywords());
        wechatModulePic.setSoftCacheSize(SizeFormatter.format(cleanHelper.getStartTime()));
        wechatModulePic.setCleanListener(this);
        if (cleanHelper.getStartTime() > 0) {
            wechatModulePic.setVisibility(View.VISIBLE);
        } else {
            wechatModulePic.setVisibility(View.GONE);
        }
    }

    /**
     * Emoji values come from the title keywords and score.
     */
    public final void updateEmojiModule() {
        emojiTrackList.setTracks(cleanHelper.getTitleKeywords());
        emojiTrackList.setTimestamp(cleanHelper.getScore());
        wechatModuleEmoji.setListData(cleanHelper.getTitleKeywords());
        wechatModuleEmoji.setSoftCacheSize(SizeFormatter.format(cleanHelper.getScore()));
        wechatModuleEmoji.setCleanListener(this);
        if (cleanHelper.getScore() > 0) {
            wechatModuleEmoji.setVisibility(View.VISIBLE);
        } else {
            wechatModuleEmoji.setVisibility(View.GONE);
        }
    }

    /**
     * Voice values come from the desc keywords and launch count.
     */
    public final void updateVoiceModule() {
        voiceTrackList.setTracks(cleanHelper.getDescKeywords());
        voiceTrackList.setTimestamp(cleanHelper.getLaunchCount());
        wechatModuleVoice.setListData(cleanHelper.getDescKeywords());
        wechatModuleVoice.setSoftCacheSize(SizeFormatter.format(cleanHelper.getLaunchCount()));
        wechatModuleVoice.setCleanListener(this);
        if (cleanHelper.getLaunchCount() > 0) {
            wechatModuleVoice.setVisibility(View.VISIBLE);
        } else {
            wechatModuleVoice.setVisibility(View.GONE);
        }
    }


    /**
     * 更新整体大小
     */
    public final void updateTotalSize() {
        // Rebuilds the selection list before the visibility checks, so the one-tap button always
        // cleans the entries behind the size shown.
        cacheTotalSize = cleanHelper.getEndTime();
        fillSelectTrashItems(cacheTotalSize, cleanHelper.getInstalledKeywords());

        if (cacheTotalSize > 0) {
            cacheItemView.setVisibility(View.VISIBLE);
            oneTapDeleteButton.setVisibility(View.VISIBLE);
            oneTapDeleteButton.setEnabled(true);
            // Only a positive size re-selects the row. With zero, the row and button are hidden
            // and disabled.
            cacheItemView.setCacheSelect(true);
        } else {
            cacheItemView.setVisibility(View.GONE);
            oneTapDeleteButton.setVisibility(View.GONE);
            oneTapDeleteButton.setEnabled(false);
        }


        cacheItemView.setTotalSize(formatSize(cacheTotalSize));

    }


    /**
     * 更新列表
     */
    public final void updateAll() {
        // Totals are reloaded from the helper before the modules are refreshed, so the header text
        // set last matches the sum onCleanChunk kept.
        if (cleanHelper == null) return;
        cleanedTotal = cleanHelper.getUpdateCount();
        cumulativeCleaned = cleanHelper.getBeginTime();
        updateTotalSize();
        updatePicModule();
        updateVoiceModule();
        updateFileModule();
        updateEmojiModule();
        updateVideoModule();
        totalSizeText.setText(SizeFormatter.formatSize(cleanedTotal));
    }

    @Override
    public void onBackPressed() {
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        if (cleanedTotal == 0) {
            returnToMain();
            return;
        }
        ConfirmDialog.show(this, R.drawable.ic_junk_back_icon, StringResolver.decode("") + SizeFormatter.formatSize(cleanedTotal) + StringResolver.decode(""), () -> {
        }, () -> returnToMain());
    }

    /**
     * MainActivity is started only when it is not already running, so finishing never leaves the
     * user without the main screen.
     */
    public final void returnToMain() {
        if (!MainActivity.isAlive) {
            Intent intent = new Intent(WeChatCleanActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 初始化动画
     */
    public final void initAnim() {
        // The loaded animation is cast to TranslateAnimation, so the anim resource must define a
        // single translate.
        searchLoadingAnim = (TranslateAnimation) AnimationUtils.loadAnimation(WeChatCleanActivity.this, R.anim.anim_search_loading);

        // Slides finishLayout from 35 dp below its place up to its place over 500 ms. fillAfter
        // keeps it at the end position.
        finishAnim = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, DisplayUtils.dpToPxDefault(35.0F), Animation.ABSOLUTE, 0f);
        finishAnim.setFillAfter(true);
        finishAnim.setDuration(500);
        finishAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide, waits 2000 ms more before opening the result page, giving the
                // Lottie and breathing animations time to play.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        launchResultPage();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        searchLoadingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The loading image is removed when its animation ends, and also after six scan
                // chunks arrive, whichever happens first.
                searchLoadingImage.clearAnimation();
                searchLoadingImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onVoiceClean() {
        isWeChatDataInit = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        CleanChatActivity.launch(this, 2);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    /**
     * 按类型（1 图片、2 语音、4 视频、8 文件、16 表情、32 缓存）更新扫描结果
     */
    @Override
    public void onCleanChunk(int type, long cleanedSize, List<CacheEntry> cacheEntries) {
        // Late callbacks after destroy are dropped before counting, so they never touch views.
        if (ActivityStateChecker.isDestroyed(this)) return;
        // Each chat case adds the chunk to both totals and stores them plus the category's own
        // size and entries in the helper. For example, pic 3000 then voice 1000 gives
        // cumulativeCleaned 4000 and cleanedTotal 4000.
        cutShowCount++;

        switch (type) {
            case 1:
                cumulativeCleaned += cleanedSize;
                cleanedTotal += cleanedSize;
                cleanHelper.setBeginTime(cumulativeCleaned);
                cleanHelper.setUpdateCount(cleanedTotal);
                cleanHelper.setStartTime(cleanedSize);
                cleanHelper.setSearchKeywords(cacheEntries);
                updatePicModule();
                totalSizeText.setText(SizeFormatter.formatSize(cleanedTotal));
                break;

            case 4:
                cumulativeCleaned += cleanedSize;
                cleanedTotal += cleanedSize;
                cleanHelper.setBeginTime(cumulativeCleaned);
                cleanHelper.setUpdateCount(cleanedTotal);
                cleanHelper.setInstallCount(cleanedSize);
                cleanHelper.setTagKeywords(cacheEntries);
                updateVideoModule();
                totalSizeText.setText(SizeFormatter.formatSize(cleanedTotal));
                break;
            case 2:
                cumulativeCleaned += cleanedSize;
                cleanedTotal += cleanedSize;
                cleanHelper.setBeginTime(cumulativeCleaned);
                cleanHelper.setUpdateCount(cleanedTotal);
                cleanHelper.setLaunchCount(cleanedSize);
                cleanHelper.setDescKeywords(cacheEntries);
                updateVoiceModule();
                totalSizeText.setText(SizeFormatter.formatSize(cleanedTotal));
                break;
            case 8:
                cumulativeCleaned += cleanedSize;
                cleanedTotal += cleanedSize;
                cleanHelper.setBeginTime(cumulativeCleaned);
                cleanHelper.setUpdateCount(cleanedTotal);
                cleanHelper.setTotalCount(cleanedSize);
                cleanHelper.setCategoryKeywords(cacheEntries);
                updateFileModule();
                totalSizeText.setText(SizeFormatter.formatSize(cleanedTotal));
                break;
            case 16:
                cumulativeCleaned += cleanedSize;
                cleanedTotal += cleanedSize;
                cleanHelper.setBeginTime(cumulativeCleaned);
                cleanHelper.setUpdateCount(cleanedTotal);
                cleanHelper.setScore(cleanedSize);
                cleanHelper.setTitleKeywords(cacheEntries);
                updateEmojiModule();
                totalSizeText.setText(SizeFormatter.formatSize(cleanedTotal));
                break;

            // The general cache adds only to cleanedTotal. After the example above, a 500 cache
            // chunk makes cleanedTotal 4500 while cumulativeCleaned stays 4000, and
            // updateTotalSize rebuilds the one-tap selection.
            case 32:
                cleanedTotal += cleanedSize;
                isShowCache = true;
                cleanHelper.setEndTime(cleanedSize);
                cleanHelper.setInstalledKeywords(cacheEntries);
                cleanHelper.setUpdateCount(cleanedTotal);
                updateTotalSize();
                totalSizeText.setText(SizeFormatter.formatSize(cleanedTotal));
                break;
        }
        // Six chunks count as the end of the scan. The helper is then published to NewMainFragment
        // so later visits reuse it, and the loading image is removed. Because the check is >=,
        // this repeats on any further chunk.
        if (cutShowCount >= 6) {
            NewMainFragment.cleanHelper = cleanHelper;
            searchLoadingImage.clearAnimation();
            searchLoadingImage.setVisibility(View.GONE);
            DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
            EventTracker.recordClick(StringResolver.decode(""));
        }


        // Runs only when the finished scan found nothing in any type.
        if (cutShowCount >= 6 && cleanedTotal == 0) {
            PrefsUtils.putString(StringResolver.decode(""), StringResolver.decode(""));
        }
    }

    @Override
    public void onFileClean() {
        isWeChatDataInit = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        CleanChatActivity.launch(this, 8);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onCleanFinished(List<ErrorResponse> trashList) {
        // With MainActivity alive, the cleaned size is added to NewMainFragment.cleanedBytes and
        // subtracted from the shared helper's update count and end time. For example, 4500 and 500
        // with cacheTotalSize 500 become 4000 and 0.
        if (MainActivity.isAlive) {
            NewMainFragment.cleanedBytes += cacheTotalSize;
            if (cleanHelper != null && NewMainFragment.flashHelper != null) {
                NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - cacheTotalSize);
                NewMainFragment.cleanHelper.setEndTime(NewMainFragment.cleanHelper.getEndTime() - cacheTotalSize);
            }
        } else {
            // Otherwise the reduced values come from this activity's own helper and are written
            // into NewMainFragment.cleanHelper.
            if (cleanHelper != null && NewMainFragment.flashHelper != null) {
                NewMainFragment.cleanHelper.setUpdateCount(cleanHelper.getUpdateCount() - cacheTotalSize);
                NewMainFragment.cleanHelper.setEndTime(cleanHelper.getEndTime() - cacheTotalSize);
            }
        }

        // The cast requires rootFrame's parent to be a LinearLayout, or a ClassCastException is
        // thrown. Stretching the frame lets the finish views fill the screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootFrame.getLayoutParams();

        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        rootFrame.setLayoutParams(layoutParams);

        // The list is hidden and the cleaning panel shown. launchResultPage reverses both.
        itemSv.setVisibility(View.GONE);
        rootRl.setVisibility(View.GONE);
        findViewById(R.id.clean_wx_rlt).setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieView.useHardwareAcceleration();
        Animation itemShowAnim = AnimationUtils.loadAnimation(WeChatCleanActivity.this, R.anim.anim_breath_3);
        markImage.startAnimation(itemShowAnim);
        ViewAnimator.fadeIn(rootFrame);
        // finishAnim's end listener is what leads to launchResultPage.
        finishLayout.startAnimation(finishAnim);
    }

    /**
     * The list is rebuilt only for a positive size. With zero or less it keeps its previous rows,
     * and a null or empty entry list leaves it cleared.
     */
    public final void fillSelectTrashItems(long cacheTotalSize, List<CacheEntry> cacheItems) {
        if (cacheTotalSize > 0) {
            selectTrashItems.clear();
            if (cacheItems == null || cacheItems.isEmpty()) return;
            for (int i = 0; i < cacheItems.size(); i++) {
                // Ids start at 10 in entry order, so the first entry gets 10 and the third gets
                // 12. The entry's path is stored as the message and its size through setTimeout.
                ErrorResponse item = new ErrorResponse(i + 10, 1, FileUtils.getFileName(cacheItems.get(i).getPath()));
                item.setMessage(cacheItems.get(i).getPath());
                item.setTimeout(cacheItems.get(i).getSize());
                item.setChecked(true);
                selectTrashItems.add(item);
            }
        }
    }

    /**
     * Clamps the stored cacheTotalSize to zero when negative and returns its parts from
     * SizeFormatter.
     */
    public final String[] splitSize(long cacheTotalSize) {
        if (this.cacheTotalSize < 0) {
            this.cacheTotalSize = 0;
        }
        return SizeFormatter.formatParts(this.cacheTotalSize);
    }

    /**
     * Joins the first two parts from formatParts. Any exception, such as a result with fewer than
     * two parts, falls back to the resolved string.
     */
    public final String formatSize(long cacheTotalSize) {
        try {
            String[] sizeParams = SizeFormatter.formatParts(cacheTotalSize);
            StringBuilder sb = new StringBuilder();
            sb.append(sizeParams[0]).append(sizeParams[1]);
            return sb.toString();
        } catch (Exception e) {
        }
        return StringResolver.decode("");
    }

    @Override
    public void onPicClean() {
        isWeChatDataInit = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        CleanChatActivity.launch(this, 1);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onVideoClean() {
        isWeChatDataInit = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        CleanChatActivity.launch(this, 4);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onEmojiClean() {
        isWeChatDataInit = true;
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        CleanChatActivity.launch(this, 16);
        EventTracker.recordClick(StringResolver.decode(""));
    }

    /**
     * 清理完成时进入结果页
     */
    public final void launchResultPage() {
        EventBus.getDefault().post(new EventMessage2(80003));
        // Records the current time in preferences before the result page opens.
        PrefsUtils.putLong(StringResolver.decode(""), System.currentTimeMillis());
        Intent intent = new Intent(this, NewResultActivity.class);
        intent.putExtra(StringResolver.decode(""), 5);
        intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        // The result page gets the cleaned general-cache size, formatted the same way as the
        // summary row.
        intent.putExtra(StringResolver.decode(""), formatSize(cacheTotalSize));
        startActivity(intent);
        // After opening the result page, the normal list is restored and reloaded from the helper,
        // whose values onCleanFinished already reduced. Coming back therefore shows the size left
        // after cleaning.
        itemSv.setVisibility(View.VISIBLE);
        rootRl.setVisibility(View.VISIBLE);
        findViewById(R.id.clean_wx_rlt).setVisibility(View.GONE);
        updateAll();
    }
}
