/*
 * Runs the screen where the user picks videos and compresses them, all on one screen: the select,
 * compressing and result layouts are shown or hidden in turn. Two fragment pages list the videos.
 * When an EventBus IntHolder with value 1 arrives, the videos in the static
 * VideoCompressFrag.selectedVideos are compressed one at a time through VideoCompressor. Each
 * success callback starts the next task, so compressNext, updateProgress and the result pages
 * share currentIndex, totalCount, cancelled, allCompleted and compressTask. Each finished file is
 * saved as a Record in a static SQLite database. What the single action button does on a click
 * depends on the text currently on it.
 */
package com.belvino.batterysp.modules.videocompress;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.belvino.batterysp.modules.main.adapter.FragmentAdapter;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.result.NewResultActivity;
import com.belvino.batterysp.view.DonutProgress;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.CleanDataHolder;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.ErrorReporter2;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ConfirmDialog;
import com.util.MessageDialog;
import com.belvino.batterysp.util.Record;
import com.belvino.batterysp.util.IntHolder;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.VideoItem;
import com.util.VideoCompressor;
import com.belvino.batterysp.util.RecordStore2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频压缩
 */
 public class VideoCompressAct extends AbstractBaseActivity {

     /**
      * Intent extra key that onCreate reads for startPosition, the page the ViewPager opens on.
      */
     public static String intExtraKey = StringResolver.decode("");

    /**
     * Holds the two VideoCompressFrag pages; findViews looks it up and setupFragments attaches the
     * adapter.
     */
    public ViewPager viewPager;

    public Toolbar toolbar;
    /**
     * Visible both while compressing and on the result page; pressTopLayout inside it is visible
     * only while compressing.
     */
    public RelativeLayout pressLayout;
    /**
     * Visible only on the select page; handleBack checks its visibility to tell which state the
     * screen is in.
     */
    public LinearLayout selectLayout;
    public XTabLayout tabLayout;
    public RelativeLayout pressTopLayout;
    public ImageView mainBgImage;
    public ImageView compressingBgImage;
    /**
     * Null until onCreateOptionsMenu runs, which is why showSelectPage checks menuReady before
     * touching the menu items.
     */
    public MenuItem aboutMenuItem;
    public MenuItem sortMenuItem;

    // 索引从0开始
    public int startPosition = 0;
    /**
     * Page titles passed to the FragmentAdapter; updateVideoCount appends a count to the first
     * one.
     */
    public String[] tabTitles = {StringResolver.decode(""), StringResolver.decode("")};
    /**
     * setupFragments appends two fragments on each call, so it must run only once per activity.
     */
    public List<Fragment> fragments = new ArrayList<>();

    // 压缩前
    public TextView actionButton;

    // 压缩中
    public Animation rotateAnimation;
    /**
     * Rotates with rotateAnimation while compressing; the select, success and fail pages all clear
     * the animation.
     */
    public ImageView compressingAnimImage;
    public DonutProgress donutProgress;
    public ImageView previewImage;
    public TextView progressText;
    public ProgressBar progressBar;

    // 压缩结果
    public LinearLayout resultLayout;
    public ImageView resultIcon;
    public TextView resultTip1;
    public TextView resultTip2;
    /**
     * Becomes true once the options menu is inflated; until then aboutMenuItem and sortMenuItem
     * are null.
     */
    public boolean menuReady = false;

    /**
     * Index in selectedVideos of the video now being compressed, which is also the number already
     * finished; updateProgress uses it to weight overall progress.
     */
    public int currentIndex = 0;

    /**
     * Task for the current video; it is cleared to null when the user cancels or the activity is
     * destroyed.
     */
    public VideoCompressor.CompressTask compressTask;
    /**
     * Set by the cancel dialog; compressNext, onSuccess, onProgress and showSuccessPage all check
     * it, so callbacks that arrive late change nothing.
     */
    public boolean cancelled;

    /**
     * Size of the selection captured when compression starts; updateProgress divides by it, and
     * startCompressing only sets it for a non-empty list.
     */
    public int totalCount;

    /**
     * 进入压缩模块时的页面
     */
    public final void showSelectPage(){
        // onCreate calls this before the options menu is normally created, so the items may still
        // be null here.
        if (menuReady) {
            aboutMenuItem.setVisible(true);
            sortMenuItem.setVisible(true);
        }
        mainBgImage.setVisibility(View.VISIBLE);
        compressingBgImage.setVisibility(View.GONE);
        // Stops the rotation that showCompressingPage started.
        compressingAnimImage.clearAnimation();
        selectLayout.setVisibility(View.VISIBLE);
        pressLayout.setVisibility(View.GONE);
        pressTopLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
    }

    // the videos there are to compress, on the first tab's title
    public final void updateVideoCount(int count) {
        // getTabAt can return null before setupWithViewPager has created the tabs. The count is
        // appended as text, so a count of 5 gives the first title followed by "5".
        XTabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.setText(tabTitles[0] + count);
        }
    }

    public final void setupFragments() {
        // Page 0 gets the ordinal of LoadType.ALL and page 1 the ordinal of LoadType.COMPRESSED;
        // the adapter keeps this list order.
        fragments.add(VideoCompressFrag.newInstance(VideoItem.LoadType.ALL.ordinal()));
        fragments.add(VideoCompressFrag.newInstance(VideoItem.LoadType.COMPRESSED.ordinal()));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        EventTracker.recordClick(StringResolver.decode(""));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page index logs its own click event; no other index exists with two
                // fragments.
                switch (i) {
                    case 0:
                        EventTracker.recordClick(StringResolver.decode(""));
                        break;
                    case 1:
                        EventTracker.recordClick(StringResolver.decode(""));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs after setAdapter so the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        // false jumps straight to the page without a scroll animation; startPosition comes from
        // the intent and defaults to 0.
        viewPager.setCurrentItem(startPosition, false);
        if (startPosition == 0) {
            DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        }
        // A limit of 2 covers both pages, so neither page's view is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);

        showSelectPage();
    }

    /**
     * 弹出取消确认框
     */
    public final void showCancelDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle(StringResolver.decode(""));
        builder.setContent(StringResolver.decode(""));
        builder.setConfirmText(StringResolver.decode(""));
        builder.setContent(Html.fromHtml(StringResolver.decode("")));
        builder.setConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onClick(View v) {
                EventTracker.recordClick(StringResolver.decode(""));
                // Once every video has finished, confirming only logs the click. Otherwise it
                // marks the run cancelled, stops and drops the task, and shows the fail page.
                if (!allCompleted) {
                    cancelled = true;
                    if (compressTask != null) {
                        compressTask.cancel(false);
                        // The callback is detached before the reference is dropped; the cancelled
                        // flag also stops any callback that still arrives from taking effect.
                        compressTask.setCallback(null);
                        compressTask = null;
                    }
                    // Type 0 selects the user-cancelled message on the fail page.
                    showFailPage(0);
                }

            }
        });
        builder.setCancelListener(new MessageDialog.OnCancelListener() {
            @Override
            public void onClick(View v) {
                EventTracker.recordClick(StringResolver.decode(""));

            }
        });
        MessageDialog dialog = builder.build();
        dialog.show();
    }

    public final void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set by showCompressingPage, showSuccessPage and showFailPage, so
                // comparing it against the decoded labels tells which page the button belongs to.
                String text = actionButton.getText().toString();
                if (StringResolver.decode("").equals(text)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                    showCancelDialog();
                } else if (StringResolver.decode("").equals(text)) {
                    ToastUtils.show(StringResolver.decode(""));
                } else if (StringResolver.decode("").equals(text)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                    // 返回压缩列表页
                    if (viewPager != null) {
                        showSelectPage();
                        viewPager.setCurrentItem(1);
                        // Other subscribers receive the value 11; this activity's own handler acts
                        // only on 1, and the sort menu uses 12 and 13.
                        EventBus.getDefault().post(new IntHolder(11));
                        Intent intent = new Intent(VideoCompressAct.this, NewResultActivity.class);
                        intent.putExtra(StringResolver.decode(""), 12);
                        intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
                        // The quality picks the ratio used for the reported size. For example, a
                        // totalSize of 100,000,000 bytes at quality 2 gives 72,400,000 bytes,
                        // formatted. Any quality other than 1 to 3 adds no size extra. totalSize
                        // is filled in showSuccessPage.
                        int valueInt = VideoCompressFrag.quality;
                        if (valueInt == 3){
                            intent.putExtra(StringResolver.decode(""), FileUtils.formatSize((long) (totalSize * 0.92f)));
                        } else if (valueInt == 2){
                            intent.putExtra(StringResolver.decode(""), FileUtils.formatSize((long) (totalSize * 0.724f)));
                        } else if (valueInt == 1){
                            intent.putExtra(StringResolver.decode(""), FileUtils.formatSize((long) (totalSize * 0.464f)));
                        }
                        startActivity(intent);
                    }
                } else if (StringResolver.decode("").equals(text)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                    // 返回压缩列表页
                    if (viewPager != null) {
                        showSelectPage();
                        viewPager.setCurrentItem(1);
                        EventBus.getDefault().post(new IntHolder(11));
                    }
                }
            }
        });
    }

    public final void initFragments() {
        setupFragments();
    }

    public int selectedCount;

    /**
     * Called from outside this file; handleBack reads the value to decide whether leaving needs a
     * confirmation.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Which layout is visible decides what back does. The select page either confirms or finishes,
     * the compressing page asks to cancel, and the result page returns to tab 1 of the list.
     */
    public final void handleBack() {
        if (selectLayout.getVisibility() == View.VISIBLE) {
            if (selectedCount > 0) {
                // The dialog shows the selected count in its text; one action does nothing, so the
                // user stays, and the other finishes the activity.
                ConfirmDialog.show(this, R.drawable.back_compress_icon, StringResolver.decode("") + selectedCount + StringResolver.decode(""),
                        () -> {}, () -> finish());
            } else {
                finish();
            }

        } else if (pressTopLayout.getVisibility() == View.VISIBLE) {
            showCancelDialog();
            EventTracker.recordClick(StringResolver.decode(""));
        } else if (resultLayout.getVisibility() == View.VISIBLE) {
            String text = actionButton.getText().toString();
            if (StringResolver.decode("").equals(text)) {
                EventTracker.recordClick(StringResolver.decode(""));
            } else if (StringResolver.decode("").equals(text)) {
                EventTracker.recordClick(StringResolver.decode(""));
            }
            // 返回视频列表页
            if (viewPager != null) {
                showSelectPage();
                viewPager.setCurrentItem(1);
                EventBus.getDefault().post(new IntHolder(11));
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompressEvent(IntHolder intHolder) {
        if (intHolder != null) {
            DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + intHolder.getValue());
            // 启动压缩
            if (intHolder.getValue() == 1) {
                ErrorReporter2.report(StringResolver.decode(""));
                startCompressing();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compress);
        Intent intent = getIntent();
        // Defaults to 0, the first page, when the extra is absent.
        startPosition = intent.getIntExtra(intExtraKey, 0);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // findViews must run first, because setListeners and setupFragments use the views it
        // assigns; setupAnimation has to run before any compression needs rotateAnimation.
        findViews();
        setListeners();
        setupAnimation();
        initFragments();

        showSelectPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video_compress, menu);
        aboutMenuItem = menu.findItem(R.id.menu_item_about);
        sortMenuItem = menu.findItem(R.id.menu_item_paixu);
        // Lets showSelectPage change the menu items once they exist.
        menuReady = true;
        return true;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // selectedVideos is static and would outlive this activity, so it is emptied so that the
        // next visit starts with nothing selected.
        List<VideoItem> items = VideoCompressFrag.selectedVideos;
        if (items != null && items.size() > 0){
            VideoCompressFrag.selectedVideos.clear();
        }
        // Stops the running task and detaches its callback so it cannot update the views of a
        // destroyed activity.
        if (compressTask != null) {
            compressTask.cancel(false);
            compressTask.setCallback(null);
            compressTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The size and time sort items post 13 and 12 for other subscribers; the sort parent item
        // and the about item only log, and about also opens VideoPressAboutAct.
        switch (item.getItemId()) {
            case R.id.menu_item_about:
                EventTracker.recordClick(StringResolver.decode(""));
                DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
                startActivity(new Intent(VideoCompressAct.this, VideoPressAboutAct.class));
                break;
            case R.id.menu_item_paixu:

                EventTracker.recordClick(StringResolver.decode(""));
                DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
                break;
            case R.id.menu_paixu_by_size:
                EventTracker.recordClick(StringResolver.decode(""));
                DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
                EventBus.getDefault().post(new IntHolder(13));

                break;
            case R.id.menu_paixu_by_time:
                EventTracker.recordClick(StringResolver.decode(""));
                DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
                EventBus.getDefault().post(new IntHolder(12));
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not matched by any case.
        return true;
    }

    public final void setupAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_scan_virus);
        rotateAnimation.setInterpolator(new LinearInterpolator());  // 匀速
    }

    /**
     * 进入压缩中页面
     */
    public final void showCompressingPage(){
        // Hides the about and sort items so they cannot be used during compression.
        aboutMenuItem.setVisible(false);
        sortMenuItem.setVisible(false);
        mainBgImage.setVisibility(View.GONE);
        compressingBgImage.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
        pressLayout.setVisibility(View.VISIBLE);
        pressTopLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);

        compressingAnimImage.clearAnimation();
        compressingAnimImage.startAnimation(rotateAnimation);
        // This label is what the action button's first branch compares against to offer
        // cancelling.
        actionButton.setText(StringResolver.decode(""));
    }

    public final void findViews() {
        mainBgImage = findViewById(R.id.iv_compress_bg_main);
        compressingBgImage = findViewById(R.id.iv_compress_bg_compressing);
        findViewById(R.id.v_top);
        toolbar = findViewById(R.id.toolBar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);

        selectLayout = findViewById(R.id.ll_video_select);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        pressLayout = findViewById(R.id.rl_video_press);
        LinearLayout bottomLayout = findViewById(R.id.ll_video_press_bottom);
        progressBar = findViewById(R.id.progress_video_press);
        actionButton = findViewById(R.id.tv_stop_press);

        pressTopLayout = findViewById(R.id.ly_video_press_top_1);
        RelativeLayout pressingLayout = findViewById(R.id.content_video_pressing);
        compressingAnimImage = findViewById(R.id.iv_bg_video_compressing);
        donutProgress = findViewById(R.id.cpv_progress);
        previewImage = findViewById(R.id.iv_video_pre);
        progressText = findViewById(R.id.tv_press_progress);

        resultLayout = findViewById(R.id.ll_video_press_result);
        resultIcon = findViewById(R.id.iv_video_press_result_icon);
        resultTip1 = findViewById(R.id.tv_video_press_result_tip_1);
        resultTip2 = findViewById(R.id.tv_video_press_result_tip_2);

        // Starts both progress views at zero before any run.
        donutProgress.setProgress(0.0f);
        progressBar.setProgress(0);

        toolbar.setTitle("");
        // The title is blanked so the action bar shows none of its own. Setting the toolbar as the
        // action bar makes onCreateOptionsMenu inflate into it.
        setSupportActionBar(toolbar);
    }

    /**
     * Resets the run state and starts the first video. With a null or empty selection it does
     * nothing, which also keeps totalCount from being zero in updateProgress.
     */
    public void startCompressing() {
        currentIndex = 0;
        List<VideoItem> selectedVideos = VideoCompressFrag.selectedVideos;
        if (selectedVideos != null && selectedVideos.size() > 0) {
            totalCount = VideoCompressFrag.selectedVideos.size();
            donutProgress.setProgress(0.0f);
            progressBar.setProgress(0);
            allCompleted = false;
            cancelled = false;
            showCompressingPage();
            compressNext();
        }
    }

    /**
     * Byte total of the selection, filled when the success page is shown and read again by the
     * action button handler.
     */
    public long totalSize;
    /**
     * True only after the last video succeeds; the cancel dialog reads it to ignore a cancel that
     * comes too late.
     */
    public boolean allCompleted = false;


    /**
     * 显示成功页面
     */
    public final void showSuccessPage() {
        // A success callback that arrives after the user cancelled leaves the fail page in place.
        if (!cancelled) {
            mainBgImage.setVisibility(View.GONE);
            compressingBgImage.setVisibility(View.VISIBLE);
            donutProgress.setProgress(100.0f);
            progressBar.setProgress(100);
            compressingAnimImage.clearAnimation();
            selectLayout.setVisibility(View.GONE);
            pressLayout.setVisibility(View.VISIBLE);
            pressTopLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            resultIcon.setImageResource(R.drawable.ic_video_press_success);
            actionButton.setText(StringResolver.decode(""));

            EventTracker.recordClick(StringResolver.decode(""));

            resultTip1.setText(StringResolver.decode(""));
            // The reported size is the selection total times a quality ratio. For example, 1,000
            // bytes at quality 3 becomes 920, and at quality 1 it becomes 464.
            totalSize = VideoCompressFrag.getSelectedSize();
            int q = VideoCompressFrag.quality;
            if (q == 3){
                resultTip1.setText(StringResolver.decode("") + FileUtils.formatSize((long) (totalSize * 0.92f)));
            } else if (q == 2){
                resultTip1.setText(StringResolver.decode("") + FileUtils.formatSize((long) (totalSize * 0.724f)));
            } else if (q == 1){
                resultTip1.setText(StringResolver.decode("") + FileUtils.formatSize((long) (totalSize * 0.464f)));
            }
            resultTip2.setText(StringResolver.decode(""));

            // Posts a String event so other subscribers learn that the run finished.
            EventBus.getDefault().post(StringResolver.decode(""));

        }
    }

    /**
     * Each call starts one task, for selectedVideos[currentIndex]. On success the callback
     * increments the index and calls this again, so videos run strictly one after another. With 3
     * videos, successes at index 0 and 1 start the next task, and the success at index 2 shows the
     * success page. A failure shows the fail page and starts no further task.
     */
    public final void compressNext() {
        if (currentIndex < VideoCompressFrag.selectedVideos.size() && !cancelled) {
            List<VideoItem> items = VideoCompressFrag.selectedVideos;
            final VideoItem videoItem = items.get(currentIndex);
            if (videoItem != null) {
                final String path = videoItem.getPath();
                // The output path is the source path with a quality-specific piece inserted.
                final String dstPath = insertSuffixBeforeExtension(path, VideoCompressFrag.quality);
                DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + dstPath);
                compressTask = VideoCompressor.compress(VideoCompressFrag.quality, path, dstPath, new VideoCompressor.Callback() {
                    @Override
                    public void onFailure() {
                        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + path);

                        // Type 1 selects the compression-failed message.
                        showFailPage(1);
                    }

                    @Override
                    public void onCancel() {
                        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + currentIndex + StringResolver.decode("") + path);
                        // Shows the current video in the preview image while it is being
                        // compressed.
                        loadImage(path);
                    }

                    @Override
                    public void onSuccess() {
                        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + currentIndex + StringResolver.decode("") + dstPath);
                        // Cancelling can happen after the task finishes but before this runs, so
                        // the flag is checked again.
                        if (!cancelled) {
                            // Saves the source, output and quality to the static database, then
                            // adds the item to CleanDataHolder.items.
                            RecordStore2.saveRecord(database, new Record(path, dstPath, VideoCompressFrag.quality));
                            CleanDataHolder.items.add(videoItem);
                            currentIndex++;
                            // Compares against the live list size rather than totalCount.
                            if (currentIndex < VideoCompressFrag.selectedVideos.size()) {
                                compressNext();
                            } else {
                                allCompleted = true;
                                showSuccessPage();
                            }
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        if (!cancelled) {
                            updateProgress(progress);
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示失败页面
     * @param type 0 用户取消，1 压缩失败
     */
    public final void showFailPage(int type) {
        // Reuses the result layout of the success page, with the fail icon and messages.
        mainBgImage.setVisibility(View.GONE);
        compressingBgImage.setVisibility(View.VISIBLE);
        compressingAnimImage.clearAnimation();
        selectLayout.setVisibility(View.GONE);
        pressLayout.setVisibility(View.VISIBLE);
        pressTopLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        progressText.setText(StringResolver.decode(""));

        resultIcon.setImageResource(R.drawable.ic_video_press_fail);
        actionButton.setText(StringResolver.decode(""));
        resultTip1.setText(StringResolver.decode(""));
        // Type 0 is user cancellation; any other value is shown as a compression failure.
        if (type == 0) {
            resultTip2.setText(StringResolver.decode(""));
        } else {
            resultTip2.setText(StringResolver.decode(""));
        }
    }

    public final void loadImage(String path) {
        // Glide loads the video path into the preview image asynchronously.
        Glide.with(this).load(path).into(previewImage);
    }

    public final void updateProgress(float progress) {
        // Overall percent is (finished × 100 + current file's progress) / totalCount, so each
        // file's progress is read on a 0 to 100 scale. For example, with 4 videos, currentIndex 1
        // and progress 50, the result is 150 / 4 = 37.5: the donut shows 37.5 and the bar shows
        // 37.
        donutProgress.setProgress((currentIndex * 100 + progress) / totalCount);
        progressBar.setProgress((int) ((currentIndex * 100 + progress) / totalCount));
        progressText.setText(StringResolver.decode("") + (int) ((currentIndex * 100 + progress) / totalCount) + StringResolver.decode(""));

        // Fires only when the truncated overall percent equals exactly 99 during a progress
        // update.
        if ((int) ((currentIndex * 100 + progress) / totalCount) == 99) {
            NewMainFragment.cleanStartTime = VideoCompressFrag.selectedSize;
        }
    }

    /**
     * Opened once when the class loads and shared by all instances; onSuccess writes records into
     * it.
     */
    public static SQLiteDatabase database = RecordStore2.openDatabase();

    /**
     * Builds the output path by inserting quality-specific text. When the path contains the first
     * marker, the text goes at the last index of a decoded string; otherwise it goes just after
     * it. If lastIndexOf returns -1 in the else branch, the insert lands at index 0. Qualities
     * outside 1 to 3 insert nothing, so the path comes back unchanged.
     */
    public static String insertSuffixBeforeExtension(String path, int quality) {
        if (path.contains(StringResolver.decode(""))) {
            StringBuffer stringBuffer = new StringBuffer(path);
            int dotIndex = path.lastIndexOf(StringResolver.decode(""));
            if (quality == 3) {
                stringBuffer.insert(dotIndex, StringResolver.decode(""));
            } else if (quality == 2) {
                stringBuffer.insert(dotIndex, StringResolver.decode(""));
            } else if (quality == 1) {
                stringBuffer.insert(dotIndex, StringResolver.decode(""));
            }
            return stringBuffer.toString();
        } else {
            StringBuffer stringBuffer = new StringBuffer(path);
            int dotIndex = path.lastIndexOf(StringResolver.decode(""));
            if (quality == 3) {
                stringBuffer.insert(dotIndex + 1, StringResolver.decode(""));
            } else if (quality == 2) {
                stringBuffer.insert(dotIndex + 1, StringResolver.decode(""));
            } else if (quality == 1) {
                stringBuffer.insert(dotIndex + 1, StringResolver.decode(""));
            }
            return stringBuffer.toString();
        }
    }

}
