/*
 * Shows a storage-usage ring and four media categories (photos, videos, audio and other files),
 * each filled from a shared static list in CleanDataHolder. On creation it either reads those
 * lists straight away when MainActivity.isAlive is true, or first runs a MediaScanTask and
 * refreshes the categories once the scan reports it has finished. Each refresh method recounts one
 * list into its count and size fields, shows or hides its TransitionModuleItem, and recomputes the
 * combined size label. Tapping a category opens DeepCleanDetailAct and sets needsRefresh, so the
 * next onResume rereads all four lists and the storage ring.
 */
package com.belvino.batterysp.modules.main.deepclean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.photomanager.similarphoto.DuplicatePhotoGridView;
import com.belvino.batterysp.modules.photomanager.view.TouchLinearLayout;
import com.belvino.batterysp.view.TransitionModuleItem;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.CleanDataHolder;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.DebugLog;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.MediaScanTask;
import com.belvino.batterysp.util.MemoryInfo;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StorageUtils3;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.TypefaceCache;
import com.belvino.batterysp.util.VideoItem;

import java.util.List;

/**
 * Implements the deep-clean click callbacks so the four TransitionModuleItem rows report taps back
 * to this activity.
 */
public class DeepCleanManagerAct2 extends AbstractBaseActivity implements TransitionModuleItem.OnDeepCleanClickListener {
    public Toolbar toolbar;
    /** 图表进度 */
    public CircleProgressView progressView;
    /** 剩余空间 */
    public TextView spaceUsedText;
    /** 照片模块 */
    public TouchLinearLayout photoLayout;
    /** 视频模块 */
    public TouchLinearLayout videoLayout;
    /** 音频模块 */
    public TouchLinearLayout audioLayout;
    /** 文件模块 */
    public TouchLinearLayout fileLayout;
    /**
     * Per-category totals. They are rebuilt from zero on every refresh, and the four sizes are
     * summed by both updateTotalSize and onBackPressed.
     */
    public int photoCount = 0;
    public long photoSize = 0;
    public int videoCount = 0;
    public long videoSize = 0;
    public int audioCount = 0;
    public long audioSize = 0;
    public int fileCount = 0;
    public long fileSize = 0;
    public TextView totalSizeText;


    /**
     * Created at most once by startScan, because of its null check, and released again by
     * cancelScanTask.
     */
    public MediaScanTask scanTask;
    /**
     * Set by cancelScanTask so that a second call returns early instead of touching a task that is
     * already cleared.
     */
    public boolean destroyed = false;
    /** 进入到详情界面后 再次返回需要刷新数据 */
    public boolean needsRefresh =false;
    public TextView scanText;
    public TextView ramSizeText;
    public TextView ramSizeUnitText;
    public RelativeLayout cleanWxLayout;
    public LinearLayout noAnimationLayout;
    public LottieAnimationView lottieView;
    /**
     * Written when the scan reports its start.
     */
    public long startTime;

    /**
     * Category rows. setupItems hides them all, and each refresh method shows its row only when
     * its list is non-empty.
     */
    public TransitionModuleItem photoItem;
    public TransitionModuleItem videoItem;
    public TransitionModuleItem audioItem;
    public TransitionModuleItem fileItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.recordClick(StringResolver.decode(""));
        setContentView(R.layout.activity_deep_clean_manager_2);
        PrefsUtils.putLong(StringResolver.decode(""), System.currentTimeMillis());
        EventBus.getDefault().post(new EventMessage2(80013));

        // initViews must run first, because setupToolbar, setupItems and updateProgress all use
        // the fields it assigns.
        initViews();
        setupToolbar();
        setupItems();
        // With MainActivity alive the shared lists are shown at once; otherwise the categories are
        // refreshed only from the scan's finish callback.
        if (MainActivity.isAlive) {
            updateProgress();
            // The ring is animated only after updateProgress has set its end value and maximum.
            progressView.animateProgress(2500L);
            refreshPhoto();
            refreshVideo();
            refreshAudio();
            refreshFile();
        } else {
            startScan();
        }
        handleIntent(getIntent());
        EventTracker.recordShare(StringResolver.decode(""));
    }
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            boolean hasScrolled = intent.getBooleanExtra(StringResolver.decode(""), false);
            String section = getIntent().getStringExtra(StringResolver.decode(""));
        }
    }

    /**
     * Refreshes the storage ring right away from current disk stats; the media categories wait for
     * the scan listener below.
     */
    public final void startScan() {
        updateProgress();
        if (scanTask == null) {
            scanTask = new MediaScanTask(this);
            scanTask.setListener(new MediaScanTask.ScanListener() {
                @Override
                public void onScanStarted() {
                    // The scan start swaps in the animation layout and stamps the start time.
                    showCleanLayout();
                    startTime = System.currentTimeMillis();
                }

                @Override
                public void onScanFinished() {
                    // Once the scan finishes, the static layout returns, the ring animates, and
                    // all four categories are rebuilt from the shared lists.
                    showPlaceholder();
                    progressView.animateProgress(2500L);
                    refreshPhoto();
                    refreshVideo();
                    refreshAudio();
                    refreshFile();
                }

                @Override
                public void onScanCancelled() {
                }
            });
            scanTask.execute();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public final void setupToolbar() {
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds layout views into fields and sets the initial state: the animation layout hidden and
     * the static one shown, the reverse of showCleanLayout.
     */
    public final void initViews() {
        cleanWxLayout = findViewById(R.id.clean_wx_rlt);
        lottieView = findViewById(R.id.lottie_layer);
        cleanWxLayout.setVisibility(View.GONE);
        noAnimationLayout = findViewById(R.id.rlNoAnimationView);
        noAnimationLayout.setVisibility(View.VISIBLE);
        ramSizeText = findViewById(R.id.ramSizeTextView);
        ramSizeUnitText = findViewById(R.id.ramSizeUnitTextView);
        scanText = findViewById(R.id.scanTextView);
        ramSizeText.setTypeface(TypefaceCache.getRegular());
        scanText.setTypeface(TypefaceCache.getItalic());
        ramSizeUnitText.setTypeface(TypefaceCache.getItalic());

        TextView titleText = findViewById(R.id.tv_title);
        totalSizeText = findViewById(R.id.tv_deep_file_size_all);
        progressView = findViewById(R.id.cpv_progress);
        spaceUsedText = findViewById(R.id.tv_space_used);
        photoLayout = findViewById(R.id.ll_photo);
        findViewById(R.id.v_photo);
        ImageView imageView1 = findViewById(R.id.iv_photo_left_1);
        TextView categoryText = findViewById(R.id.tv_header_photo_name);
        TextView sizeText = findViewById(R.id.tv_header_photo_size);
        DuplicatePhotoGridView junkGrid = findViewById(R.id.gv_photo);
        videoLayout = findViewById(R.id.ll_video);
        findViewById(R.id.v_video);
        ImageView junkGrid1 = findViewById(R.id.iv_video_left1);
        TextView categoryText1 = findViewById(R.id.tv_header_video_name);
        TextView sizeText1 = findViewById(R.id.tv_header_video_size);
        DuplicatePhotoGridView junkGrid11 = findViewById(R.id.gv_video);
        audioLayout = findViewById(R.id.ll_audio);
        findViewById(R.id.v_audio);
        ImageView junkGrid2 = findViewById(R.id.iv_audio_left1);
        TextView categoryText2 = findViewById(R.id.tv_header_audio_name);
        TextView sizeText2 = findViewById(R.id.tv_header_audio_size);
        DuplicatePhotoGridView junkGrid3 = findViewById(R.id.gv_audio);
        fileLayout = findViewById(R.id.ll_file);
        findViewById(R.id.v_file);
        ImageView junkGrid4 = findViewById(R.id.iv_file_left1);
        TextView categoryText3 = findViewById(R.id.tv_header_file_name);
        TextView sizeText3 = findViewById(R.id.tv_header_file_size);
        DuplicatePhotoGridView junkGrid5 = findViewById(R.id.gv_file);
        RelativeLayout viewGroup = findViewById(R.id.viewGroup);
        RelativeLayout adView = findViewById(R.id.adView);
        photoItem = findViewById(R.id.tmi_deep_photo);
        videoItem = findViewById(R.id.tmi_deep_video);
        audioItem = findViewById(R.id.tmi_deep_audio);
        fileItem = findViewById(R.id.tmi_deep_file);
    }

    /**
     * Hides the four TouchLinearLayout blocks and makes them unclickable, then registers this
     * activity on each TransitionModuleItem and hides them until a refresh finds data.
     */
    public final void setupItems() {
        photoLayout.setClickable(false);
        videoLayout.setClickable(false);
        audioLayout.setClickable(false);
        fileLayout.setClickable(false);
        photoLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);
        fileLayout.setVisibility(View.GONE);


        photoItem.setOnDeepCleanClickListener(this);
        videoItem.setOnDeepCleanClickListener(this);
        audioItem.setOnDeepCleanClickListener(this);
        fileItem.setOnDeepCleanClickListener(this);

        photoItem.setVisibility(View.GONE);
        videoItem.setVisibility(View.GONE);
        audioItem.setVisibility(View.GONE);
        fileItem.setVisibility(View.GONE);
    }

    /**
     * Example: two photos of 3 MB and 5 MB give photoCount 2 and photoSize 8 MB. The row then
     * shows the formatted 8 MB and receives the list itself.
     */
    public final void refreshPhoto() {
        // The reset is required because onResume calls this again; without it, counts and sizes
        // would accumulate across refreshes.
        resetPhotoStats();
        List<VideoItem> list = CleanDataHolder.PHOTO_LIST;
        for (VideoItem item : list) {
            photoCount++;
            photoSize += item.getSize();
        }
        // The total is recomputed even on the empty path, so the combined label drops this
        // category's earlier size.
        if (list.size() <= 0) {
            photoItem.setVisibility(View.GONE);
            updateTotalSize();
            return;
        }
        photoItem.setVisibility(View.VISIBLE);
        photoItem.setTotalFileSize(SizeFormatter.format(photoSize));
        photoItem.setDeepCleanListData(list);
        updateTotalSize();
    }

    public final void resetPhotoStats() {
        photoCount = 0;
        photoSize = 0;
    }

    /** 视频列表 */
    public final void refreshVideo() {
        // Reset first so that repeated calls from onResume and the scan callback do not add sizes
        // twice.
        resetVideoStats();
        List<VideoItem> list = CleanDataHolder.VIDEO_LIST;
        for (VideoItem item : list) {
            videoCount++;
            videoSize += item.getSize();
        }
        if (list.size() <= 0) {
            videoItem.setVisibility(View.GONE);
            updateTotalSize();
            return;
        }
        videoItem.setVisibility(View.VISIBLE);
        videoItem.setTotalFileSize(SizeFormatter.format(videoSize));
        videoItem.setDeepCleanListData(list);
        updateTotalSize();
    }

    public final void resetVideoStats() {
        videoCount = 0;
        videoSize = 0;
    }

    /**
     * Same steps as refreshPhoto, applied to CleanDataHolder.AUDIO_LIST and the audio row.
     */
    public final void refreshAudio() {
        resetAudioStats();
        List<VideoItem> list = CleanDataHolder.AUDIO_LIST;
        for (VideoItem item : list) {
            audioCount++;
            audioSize += item.getSize();
        }
        if (list.size() <= 0) {
            audioItem.setVisibility(View.GONE);
            updateTotalSize();
            return;
        }
        audioItem.setVisibility(View.VISIBLE);
        audioItem.setTotalFileSize(SizeFormatter.format(audioSize));
        audioItem.setDeepCleanListData(list);
        updateTotalSize();
    }

    public final void resetAudioStats() {
        audioCount = 0;
        audioSize = 0;
    }

    /**
     * Same steps as refreshPhoto, applied to CleanDataHolder.FILE_LIST and the file row.
     */
    public final void refreshFile() {
        resetFileStats();
        List<VideoItem> list = CleanDataHolder.FILE_LIST;
        for (VideoItem item : list) {
            fileCount++;
            fileSize += item.getSize();
        }
        if (list.size() <= 0) {
            fileItem.setVisibility(View.GONE);
            updateTotalSize();
            return;
        }
        fileItem.setVisibility(View.VISIBLE);
        fileItem.setTotalFileSize(SizeFormatter.format(fileSize));
        fileItem.setDeepCleanListData(list);
        updateTotalSize();
    }

    public final void resetFileStats() {
        fileCount = 0;
        fileSize = 0;
    }

    /**
     * Sums the four category sizes; for example, 8 MB of photos plus 2 MB of files formats as 10
     * MB. A zero sum hides both the size label and the tem_tatal view.
     */
    public final void updateTotalSize() {
        long totalSize = photoSize + videoSize + audioSize + fileSize;
        if (totalSize == 0) {
            totalSizeText.setVisibility(View.GONE);
            findViewById(R.id.tem_tatal).setVisibility(View.GONE);
        } else {
            totalSizeText.setText(SizeFormatter.format(totalSize));
        }
    }

    /**
     * Fills the usage ring and its text from whole-device storage, combining internal storage with
     * external storage when that is reported.
     */
    public final void updateProgress() {
        // 计算可用空间
        MemoryInfo external = StorageUtils3.getExternalStorageStats();
        MemoryInfo internal = StorageUtils3.getInternalStorageStats(this);

        long rem;
        long total;

        // External stats can be null, in which case only internal storage is counted.
        if (external != null) {
            rem = internal.available + external.available;
            total = internal.total + external.total;
        } else {
            rem = internal.available;
            total = internal.total;
        }
        // Used space is capacity minus available space, in bytes, and it is formatted into the
        // label before the unit conversion below.
        long shengyus = total - rem;
        spaceUsedText.setText(StringResolver.decode("") + StorageUtils3.formatSize(shengyus) + StringResolver.decode("") + StorageUtils3.formatSize(total));
        // Integer division converts to whole MiB for the ratio and the ring; for example,
        // 5,368,709,120 bytes becomes 5120.
        shengyus = shengyus / 1024 / 1024;
        total = total / 1024 / 1024;

        double a = shengyus * 1.0;
        double b = total;
        double c = a / b;
        DebugLog.logErrorValue(StringResolver.decode("") + c);

        // The checks run in order and the last matching one wins. For example, 60 GB used of 100
        // GB gives 0.6, so the second colour replaces the first, and only values above 0.75 reach
        // the third.
        if (c >= 0) {
            progressView.setmOutColor(Color.parseColor(StringResolver.decode("")));
        }
        if (c > 0.5) {
            progressView.setmOutColor(Color.parseColor(StringResolver.decode("")));
        }
        if (c > 0.75) {
            progressView.setmOutColor(Color.parseColor(StringResolver.decode("")));
        }


        // The ring's end value and maximum are both in MiB, matching the ratio computed above.
        progressView.setmEndProgress(shengyus);
        progressView.setmMax(total);
    }

    /**
     * Any exit through finish, including both back-press paths, also stops the scan task.
     */
    @Override
    public void finish() {
        super.finish();
        cancelScanTask();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When there is anything to clean, a confirm dialog replaces leaving. Its confirm button only
     * records an event and keeps the screen open, while its cancel button leaves.
     */
    @Override
    public void onBackPressed() {

        long totalSize=photoSize+videoSize+audioSize+fileSize;
        if (totalSize>0){
            ConfirmDialog.show(this, R.drawable.ic_big_file_back_icon,
                    StringResolver.decode("")+SizeFormatter.format(totalSize)+StringResolver.decode(""),
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        EventTracker.recordClick(StringResolver.decode(""));
                        }
                    }, new ConfirmDialog.CancelListener() {
                @Override
                public void onCancel() {
                    EventTracker.recordClick(StringResolver.decode(""));
                    // Before leaving, a MainActivity is started if none is alive, so the user
                    // lands on it after this screen closes.
                    if (!MainActivity.isAlive) {
                        DeepCleanManagerAct2.this.startActivity(new Intent(DeepCleanManagerAct2.this, MainActivity.class));
                    }
                    DeepCleanManagerAct2.this.finish();
                }
            });
            // This event is recorded as the dialog is shown, separately from the confirm and
            // cancel events.
            EventTracker.recordClick(StringResolver.decode(""));
        }else {
            // Nothing is waiting to be cleaned, so the activity leaves at once, starting
            // MainActivity first when it is not alive.
            if (!MainActivity.isAlive) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logErrorValue(StringResolver.decode(""));
    }

    /**
     * needsRefresh is set only by the category click handlers, so the shared lists and the ring
     * are reread on return from the detail screen, not on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            refreshPhoto();
            refreshVideo();
            refreshAudio();
            refreshFile();
            // This check on progressView guards the ring refresh.
            if (progressView != null) {
                updateProgress();
                progressView.animateProgress(2500L);
            }
            // Clearing the flag stops later resumes, such as returning from the background, from
            // rebuilding everything again.
            needsRefresh = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from the scan callback, which can arrive after the activity has gone, so views are
     * touched only while it is still alive.
     */
    public final void showCleanLayout() {
        if (!ActivityStateChecker.isActivityAlive((Context) this)) {
            return;
        }
        cleanWxLayout.setVisibility(View.VISIBLE);
        noAnimationLayout.setVisibility(View.GONE);
        lottieView.cancelAnimation();
    }

    /**
     * Subject to the same liveness guard, this plays the Lottie animation and puts back the static
     * layout.
     */
    public final void showPlaceholder() {
        if (!ActivityStateChecker.isActivityAlive((Context) this)) {
            return;
        }
        lottieView.playAnimation();
        cleanWxLayout.setVisibility(View.GONE);
        noAnimationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPhotoClick() {
        EventTracker.recordClick(StringResolver.decode(""));
        // 打开二级界面
        DeepCleanDetailAct.start(this, DeepCleanDetailAct.DetailType.PHOTO);
        // The flag is read only in onResume, which runs when the user comes back from the detail
        // screen opened above.
        needsRefresh = true;

    }

    @Override
    public void onVideoClick() {
        EventTracker.recordClick(StringResolver.decode(""));
        // 打开二级界面
        DeepCleanDetailAct.start(this, DeepCleanDetailAct.DetailType.VIDEO);
        // Marks the lists for rereading on return, as in onPhotoClick.
        needsRefresh = true;
    }

    @Override
    public void onAudioClick() {
        EventTracker.recordClick(StringResolver.decode(""));
        // 打开二级界面
        DeepCleanDetailAct.start(this, DeepCleanDetailAct.DetailType.AUDIO);
        // Marks the lists for rereading on return, as in onPhotoClick.
        needsRefresh = true;
    }

    @Override
    public void onFileClick() {
        EventTracker.recordClick(StringResolver.decode(""));
        // 打开二级界面
        DeepCleanDetailAct.start(this, DeepCleanDetailAct.DetailType.FILE);
        // Marks the lists for rereading on return, as in onPhotoClick.
        needsRefresh = true;
    }

    /**
     * Stops the scan without interrupting a running worker, because cancel(false) only flags it.
     * The listener is removed so later callbacks cannot reach this activity's views, and the
     * destroyed flag makes any later call return immediately.
     */
    public void cancelScanTask() {
        if (destroyed) {
            return;
        }
        if (scanTask != null) {
            scanTask.cancel(false);
            scanTask.setListener(null);
            scanTask = null;
        }
        destroyed = true;
    }
}
