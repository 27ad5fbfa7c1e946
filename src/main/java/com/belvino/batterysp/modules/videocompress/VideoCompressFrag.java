/*
 * Shows a list of videos in one of two modes chosen by a fragment argument: a selectable list that
 * feeds a compression flow, or a list of finished results tagged by quality. The list is bound to
 * a shared list in CleanDataHolder and filled by a background VideoLoadTask, whose scan callbacks
 * refresh the adapter. Selection lives in static fields shared by every instance, so the button
 * label, the select-all icon and the delete-confirm step all read the same set. EventBus carries
 * control both ways: incoming events reset, reload or sort the list, and outgoing IntHolder(1) and
 * Message posts hand work to other screens. Per-item actions go through an operate dialog with
 * select, delete, play and locate handlers.
 */
package com.belvino.batterysp.modules.videocompress;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.main.base.AbstractBaseFragment;
import com.belvino.batterysp.modules.main.deepclean.dialog.EmptyView;
import com.belvino.niuniu.speed.R;
import com.common.ConfirmDialog;
import com.belvino.batterysp.util.DateUtils;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FileOpReporter;
import com.util.FileScanHandler;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.IntHolder;
import com.belvino.batterysp.util.CleanDataHolder;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.MediaScanTask;
import com.belvino.batterysp.util.Record;
import com.belvino.batterysp.util.RecordStore2;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.VideoItem;
import com.belvino.batterysp.util.VideoLoadTask;
import com.belvino.batterysp.util.VideoOperateDialog;
import com.belvino.batterysp.util.VideoQualityDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCompressFrag extends AbstractBaseFragment {

    public RecyclerView videoList;
    /**
     * Set in initData to the same object as CleanDataHolder.compressList or playList, so removals
     * here change that shared list too; it is null until then.
     */
    public List<VideoItem> currentList;
    /**
     * Holds a LoadType ordinal; onViewCreated replaces the COMPRESS default with the argument, or
     * with -1 when the argument is absent, and -1 matches neither mode.
     */
    public int loadType = VideoItem.LoadType.COMPRESS.ordinal();
    /**
     * Load for the COMPRESS list; while it is non-null, initData does not start another.
     */
    public VideoLoadTask loadTask;
    /**
     * Load for the COMPRESSED list; a value-11 event replaces it when the fragment is ready.
     */
    public VideoLoadTask secondLoadTask;
    public MediaScanTask.ScanListener scanListener;
    /**
     * Mirrors setUserVisibleHint; isReady needs both this and viewCreated.
     */
    public boolean userVisible;
    public boolean viewCreated;
    /**
     * Created in initViews; it receives scan start and finish only in COMPRESSED mode.
     */
    public FileScanHandler fileScanHandler;
    public RelativeLayout bottomLayout;
    public Button compressButton;
    /**
     * Static: 90% of the selected total in bytes, written by updateCompressButton and readable
     * without an instance.
     */
    public static long selectedSize = 0;
    /**
     * Static and shared by every instance, so both modes and any recreated fragment see the same
     * set; most helpers match entries by URI.
     */
    public static List<VideoItem> selectedVideos = new ArrayList<>();
    public ImageView selectImageView;
    /**
     * updateCompressButton sets this whenever the selection is non-empty, not only after
     * select-all; onMessageEvent acts only while it is true.
     */
    public boolean allSelected;
    public VideoAdapter adapter;
    /**
     * Static quality level, default 3; showDeleteConfirm looks up existing records at this level
     * and showQualityDialog logs by it (1, 2 or 3).
     */
    public static int quality = 3;
    /**
     * Cached so onCreateView returns the same hierarchy when the view is recreated.
     */
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration starts here; onDestroyView drops it and onViewCreated restores it, so after
        // a view teardown events arrive again only once a new view exists.
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls reuse the cached view, while onViewCreated still reruns
        // setup on it and rebinds listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_compress, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Guarded so the call is skipped when the fragment is already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Both loads are cancelled and their callbacks cleared, so scanListener cannot touch the
        // adapter of a torn-down view; nulling the fields lets initData start fresh loads for the
        // next view.
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask.setCallback((MediaScanTask.ScanListener) null);
            loadTask = null;
        }
        if (secondLoadTask != null) {
            secondLoadTask.cancel(false);
            secondLoadTask.setCallback((MediaScanTask.ScanListener) null);
            secondLoadTask = null;
        }
        super.onDestroyView();
    }

    /**
     * When a matching string event arrives while allSelected is true, each selected video goes
     * through the same steps as the COMPRESS branch of the delete confirm: it is reported, removed
     * from the selection, the visible list and compressList, a Message is posted, and every
     * allVideoList entry with the same path is removed. loadType is not checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (TextUtils.equals(StringDecoder.decode(""), event)) {
            if (allSelected) {
                // Iterates a copy because removeFromSelected shrinks selectedVideos inside the
                // loop; iterating the live ArrayList would throw ConcurrentModificationException.
                for (VideoItem videoItem : new ArrayList<>(selectedVideos)) {
                    FileOpReporter.report(getActivity(), 1001, videoItem.getUri());
                    removeFromSelected(videoItem);
                    removeFromCurrent(videoItem);
                    // Called once per video; after the last removal the selection is empty, so the
                    // label resets and allSelected turns false, which does not stop the loop
                    // because the flag was checked before it started.
                    updateCompressButton();
                    CleanDataHolder.compressList.remove(videoItem);
                    Message imScanMsg = new Message();
                    imScanMsg.what = 20201827;
                    EventBus.getDefault().post(imScanMsg);
                    if (CleanDataHolder.allVideoList.size() > 0) {
                        // Matches are collected first and removed afterwards so allVideoList is
                        // not changed while it is being iterated; matching by path removes every
                        // entry for the same file.
                        List<VideoItem> deleteVideoList = new ArrayList<>();
                        for (VideoItem item : CleanDataHolder.allVideoList) {
                            if (TextUtils.equals(item.getPath(), videoItem.getPath())) {
                                deleteVideoList.add(item);
                            }
                        }
                        if (deleteVideoList.size() > 0) {
                            CleanDataHolder.allVideoList.removeAll(deleteVideoList);
                        }
                    }
                }
            }
        }
    }


    /**
     * Handles integer events. Value 11 clears the selection in COMPRESS mode and, when the
     * fragment is ready, reloads the COMPRESSED list; 12 and 13 sort the list newest-first or
     * largest-first. The value-11 reset in COMPRESS mode runs even when the fragment is not
     * visible, while reloads and sorts wait for isReady.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompressEvent(IntHolder event) {
        if (event != null) {
            // Diagnostic logs only; they do not change the flow.
            DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + event.getValue());
            DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + loadType + StringDecoder.decode("") + isReady());
            DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + (secondLoadTask == null));
            // The static selection is cleared even without a view; the item flags are cleared only
            // when a view exists.
            if (event.getValue() == 11 && loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
                if (viewCreated) {
                    if (currentList != null && currentList.size() > 0) {
                        for (VideoItem item : currentList) {
                            item.setSelected(false);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                selectedVideos.clear();
            }
            //只有可见的时候才需要你处理逻辑
            if (isReady()) {
                if (event.getValue() == 11 && loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                    //取消已有的异步加载
                    if (secondLoadTask != null) {
                        // The old task reference is dropped so the new load takes its place as the
                        // single held COMPRESSED task.
                        secondLoadTask.cancel(false);
                        secondLoadTask = null;
                    }
                    //开启任务
                    secondLoadTask = new VideoLoadTask(getActivity());
                    secondLoadTask.setCallback(scanListener);
                    secondLoadTask.execute(VideoItem.LoadType.COMPRESSED);
                }
                if (event.getValue() == 12) {
                    // Sorting needs at least two items and an adapter to refresh.
                    if (currentList != null && currentList.size() > 1 && adapter != null) {
                        // 对arrayList进行排序
                        Collections.sort(currentList, new Comparator<VideoItem>() {
                            @Override
                            public int compare(VideoItem v1, VideoItem v2) {
                                // Compares by sign instead of returning the long difference cast
                                // to int, which could overflow and flip the order; a later date
                                // gives -1, so newer videos come first. Example: dates 100, 300
                                // and 200 sort to 300, 200, 100.
                                long diff = v1.getDateAdded() - v2.getDateAdded();
                                if (diff > 0) {
                                    // 逆序
                                    return -1;

                                } else if (diff < 0) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }
                }
                if (event.getValue() == 13) {
                    if (currentList != null && currentList.size() > 1 && adapter != null) {
                        // 对arrayList进行排序
                        Collections.sort(currentList, new Comparator<VideoItem>() {
                            @Override
                            public int compare(VideoItem v1, VideoItem v2) {
                                // Same sign-based descending order by size: sizes of 5, 20 and 10
                                // bytes sort to 20, 10, 5, and equal sizes keep their relative
                                // order because Collections.sort is stable.
                                long diff = v1.getSize() - v2.getSize();
                                if (diff > 0) {
                                    // 逆序
                                    return -1;

                                } else if (diff < 0) {
                                    return 1;
                                }

                                return 0;
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so isReady can combine visibility with viewCreated.
        userVisible = isVisibleToUser;
    }


    public final boolean isReady() {
        // Gates the reloads and sorts in onCompressEvent.
        return viewCreated && userVisible;
    }


    public static VideoCompressFrag newInstance(int loadType) {
        VideoCompressFrag fragment = new VideoCompressFrag();
        Bundle bundle = new Bundle();
        // Stores the LoadType ordinal in the arguments under the key that onViewCreated reads
        // back.
        bundle.putInt(StringDecoder.decode(""), loadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marked first, then EventBus registration dropped in onDestroyView is restored, and the
        // mode is read before the setup calls, all of which branch on loadType.
        viewCreated = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Defaults to -1, which matches no LoadType ordinal, so no list is bound and no load
        // starts.
        loadType = getArguments().getInt(StringDecoder.decode(""), -1);
        // initViews must run before initData and bindCompressButton, which use videoList and
        // compressButton found there.
        initViews(view);
        initData();
        bindCompressButton();
    }


    public final void initViews(View view) {
        // The bottom compress bar is shown only in COMPRESS mode and hidden in COMPRESSED mode.
        fileScanHandler = new FileScanHandler(getActivity());
        bottomLayout = view.findViewById(R.id.rl_video_press_bottom);
        compressButton = view.findViewById(R.id.btn_compress_video);
        videoList = view.findViewById(R.id.rv_videos);
        selectImageView = view.findViewById(R.id.select_img);
        // When the icon is on, the toggle clears every item flag and the static selection; when it
        // is off, it selects each item through selectItem, so the static list gains only URIs it
        // lacks. Either way the button label is recomputed.
        selectImageView.setOnClickListener(v -> {
            if (selectImageView.isSelected()) {
                selectImageView.setSelected(false);
                allSelected = false;
                for (VideoItem item : currentList) {
                    item.setSelected(false);
                }
                selectedVideos.clear();
                adapter.notifyDataSetChanged();
            } else {
                selectImageView.setSelected(true);
                allSelected = true;
                for (VideoItem item : currentList) {
                    selectItem(item);
                }
            }
            updateCompressButton();
        });
        if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public final void bindCompressButton() {
        // Opens the quality dialog only when the selection is non-empty; otherwise it shows a
        // toast.
        compressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideos != null && selectedVideos.size() > 0) {
                    showQualityDialog();
                } else {
                    ToastUtils.show(StringDecoder.decode(""));
                }
            }
        });
    }

    public final void initData() {
        // Shared by both loads: fileScanHandler receives start and finish only in COMPRESSED mode,
        // a finished scan refreshes the adapter in either mode, and cancellation is ignored.
        scanListener = new MediaScanTask.ScanListener() {

            @Override
            public void onScanStarted() {
                //如果是扫描文件
                if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                    if (fileScanHandler != null) {
                        fileScanHandler.onScanStarted();
                    }
                }
            }

            @Override
            public void onScanFinished() {
                if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                    if (fileScanHandler != null) {
                        fileScanHandler.onScanFinished();
                    }
                }
                if (adapter != null) {
                    DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + loadType);
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onScanCancelled() {
            }
        };

        if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
            currentList = CleanDataHolder.compressList;
            // The host must be a VideoCompressAct or the cast throws ClassCastException; it
            // receives the size of the list as bound now, 0 when null, before the load has
            // finished.
            VideoCompressAct act = (VideoCompressAct) getActivity();
            act.updateVideoCount(currentList == null ? 0 : currentList.size());
            // Skipped while a task is still held, so rerunning setup does not start a duplicate
            // load.
            if (loadTask == null) {
                loadTask = new VideoLoadTask(getActivity());
                loadTask.setCallback(scanListener);
                loadTask.execute(VideoItem.LoadType.COMPRESS);
            }
        } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
            currentList = CleanDataHolder.playList;
            if (secondLoadTask == null) {
                secondLoadTask = new VideoLoadTask(getActivity());
                secondLoadTask.setCallback(scanListener);
                secondLoadTask.execute(VideoItem.LoadType.COMPRESSED);
            }
        }
        // Created after currentList is bound, since getItemCount reads it directly.
        adapter = new VideoAdapter();
        videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoList.setAdapter(adapter);

    }

    /**
     * Renders currentList rows; every position gets view type 1 when the list has items and 0
     * otherwise, and type 0 builds a full-width EmptyView.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            // Reads currentList without a null check, so the adapter relies on initData having
            // bound a non-null list.
            return currentList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (currentList != null && currentList.size() > 0) {
                return 1; // 返回基础项的类型
            }
            return 0;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only ItemHolder rows of type 1 are bound, and the position is checked against the
            // current size first.
            if (holder instanceof ItemHolder) {
                ItemHolder entry = (ItemHolder) holder;
                if ((currentList != null && position < currentList.size())) {
                    if (entry.getViewType() == 1) {
                        VideoItem video = currentList.get(position);
                        Glide.with(getActivity()).load(video.getUri()).into(entry.thumbnailImage);
                        entry.fileNameText.setText(FileUtils.getBaseName(video.getPath()));
                        entry.timeText.setText(DateUtils.DATE_FORMAT.format(video.getDateAdded()));
                        entry.sizeText.setText(SizeFormatter.format(video.getSize()));
                        // In COMPRESS mode the checkbox is shown and toggles selection; otherwise
                        // it is hidden and a quality tag is drawn from the video's record.
                        if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
                            if (video.isSelected()) {
                                entry.selectImage.setImageResource(R.drawable.am_icon_selected_yes);
                            } else {
                                entry.selectImage.setImageResource(R.drawable.cl_cache_unselected);
                            }
                            entry.selectImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Flips the flag, refreshes every row, then syncs the static
                                    // list: removal on deselect, and on select an add only if
                                    // absent so it holds no duplicates; finally the label is
                                    // recomputed.
                                    video.setSelected(!video.isSelected());
                                    adapter.notifyDataSetChanged();
                                    if (!video.isSelected()) {
                                        selectedVideos.remove(video);
                                    } else {
                                        if (!selectedVideos.contains(video)) {
                                            selectedVideos.add(video);
                                        }
                                    }
                                    updateCompressButton();
                                }
                            });
                        } else {
                            entry.selectImage.setVisibility(View.INVISIBLE);
                            Record record = video.getRecord();
                            if (record != null) {
                                entry.qualityText.setVisibility(View.VISIBLE);
                                // record.count picks the tag: 1 gives the high background, 2 the
                                // mid and 3 the low; any other value leaves the tag's text and
                                // background as they were.
                                if (record.count == 1) {
                                    entry.qualityText.setBackgroundResource(R.drawable.shape_bg_video_high);
                                    entry.qualityText.setText(StringDecoder.decode(""));
                                } else if (record.count == 2) {
                                    entry.qualityText.setBackgroundResource(R.drawable.shape_bg_video_mid);
                                    entry.qualityText.setText(StringDecoder.decode(""));
                                } else if (record.count == 3) {
                                    entry.qualityText.setBackgroundResource(R.drawable.shape_bg_video_low);
                                    entry.qualityText.setText(StringDecoder.decode(""));
                                }
                            }
                        }
                        // Row taps pass through ClickThrottle, are logged by mode, and open the
                        // item menu for this video.
                        entry.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ClickThrottle.isClickAllowed()) {
                                    return;
                                }
                                if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
                                    EventTracker.recordClick(StringDecoder.decode(""));
                                } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                                    EventTracker.recordClick(StringDecoder.decode(""));
                                }
                                showItemMenu(video);
                            }
                        });

                    }

                }

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType 0 creates an EmptyView; any other type inflates a row holder tagged 1.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setIcon(R.drawable.ic_empty_icon);
                emptyView.setTitle(StringDecoder.decode(""));
                emptyView.setTitleVisiable(0);
                // -1 is MATCH_PARENT for both sides, then the width is replaced with the screen
                // width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                params.width = DisplayUtils.getScreenWidth(getActivity());
                emptyView.setLayoutParams(params);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_press_video_item, parent, false);
            return new ItemHolder(view, 1);
        }
    }

    /**
     * Row views are looked up only for type 1, so other holders keep null view fields.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public int viewType;

        public ItemHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == 1) {
                bindViews(itemView);
            }
        }

        public final void bindViews(View view) {
            // Caches the row's child views so binding does not search the tree on each bind.
            rootLayout = view.findViewById(R.id.ll_press_video_root);
            thumbnailImage = view.findViewById(R.id.iv_video_pre);
            qualityText = view.findViewById(R.id.tv_video_quality);
            fileNameText = view.findViewById(R.id.tv_video_file_name);
            timeText = view.findViewById(R.id.tv_video_time);
            sizeText = view.findViewById(R.id.tv_video_size);
            selectImage = view.findViewById(R.id.iv_select);
            TextView playTv = view.findViewById(R.id.tv_play);
        }

        public int getViewType() {
            return viewType;
        }

        public LinearLayout rootLayout;
        public ImageView thumbnailImage;
        public TextView qualityText;
        public TextView fileNameText;
        public TextView timeText;
        public TextView sizeText;
        public ImageView selectImage;

    }

    /**
     * Prepares the video, then shows the operate dialog with select, delete, play and locate
     * handlers whose behaviour depends on loadType, and logs that the menu was shown.
     */
    public final void showItemMenu(VideoItem videoItem) {
        // Duration is read from the file each time the menu opens and narrowed to int.
        videoItem.duration = (int) FileUtils.getDuration(videoItem.getPath());
        if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
            // In COMPRESS mode the record for this path is looked up and attached so the dialog
            // can see an earlier compression; COMPRESSED items keep the record they already have.
            videoItem.setRecord(RecordStore2.findRecord(VideoCompressAct.database, videoItem.getPath()));
        }
        VideoOperateDialog.Builder builder = new VideoOperateDialog.Builder(getActivity());
        builder.setVideoItem(videoItem);
        builder.setSelectListener(new VideoOperateDialog.OnSelectClickListener() {
            @Override
            public void onSelectClick(View dialog, VideoItem videoItem) {
                // COMPRESS mode adds the video to the selection; COMPRESSED mode sends it through
                // a chooser instead.
                if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
                    //选择框
                    EventTracker.recordClick(StringDecoder.decode(""));
                    // Empty paths are ignored, matching selectItem, which skips list items that
                    // have no path.
                    if (TextUtils.isEmpty(videoItem.getPath())) {
                        return;
                    }
                    selectItem(videoItem);
                    updateCompressButton();
                } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                    EventTracker.recordClick(StringDecoder.decode(""));
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The file is exposed through FileProvider with an authority built from the
                    // package name plus a suffix, and read permission is granted to the receiving
                    // app.
                    intent.setDataAndType(FileProvider.getUriForFile(MyApp.appContext, MyApp.appContext.getPackageName() + StringDecoder.decode(""), new File(videoItem.getPath())), StringDecoder.decode(""));
                    startActivity(Intent.createChooser(intent, StringDecoder.decode("")));
                }

            }
        });
        builder.setDeleteListener(new VideoOperateDialog.OnDeleteClickListener() {


            @Override
            public void onDeleteClick(View dialog, VideoItem videoItem) {
                //删除
                if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
                    // Only logging happens before confirmation; nothing is removed until the
                    // positive button is tapped.
                    EventTracker.recordClick(StringDecoder.decode(""));
                } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
                builder.setTitle(StringDecoder.decode(""));
                builder.setPositiveText(StringDecoder.decode(""));
                builder.setNegativeText(StringDecoder.decode(""));
                builder.setMessage(StringDecoder.decode(""));
                builder.setPositiveListener(new ConfirmDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(View dialog) {
                        // COMPRESS mode reports the item, removes it from the selection, the
                        // visible list and compressList, posts a Message, and purges allVideoList
                        // entries with the same path.
                        if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
                            EventTracker.recordClick(StringDecoder.decode(""));
                            FileOpReporter.report(getActivity(), 1001, videoItem.getUri());
                            removeFromSelected(videoItem);
                            removeFromCurrent(videoItem);
                            // The label is recomputed after the selection shrinks.
                            updateCompressButton();
                            CleanDataHolder.compressList.remove(videoItem);
                            Message imScanMsg = new Message();
                            imScanMsg.what = 20201827;
                            EventBus.getDefault().post(imScanMsg);
                            if (CleanDataHolder.allVideoList.size() > 0) {
                                // Collected first and then removed, so allVideoList is not changed
                                // while it is being iterated.
                                List<VideoItem> deleteVideoList = new ArrayList<>();
                                for (VideoItem item : CleanDataHolder.allVideoList) {
                                    if (TextUtils.equals(item.getPath(), videoItem.getPath())) {
                                        deleteVideoList.add(item);
                                    }
                                }
                                if (deleteVideoList.size() > 0) {
                                    CleanDataHolder.allVideoList.removeAll(deleteVideoList);
                                }
                            }
                        } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                            // COMPRESSED mode deletes the file on disk, removes the item from the
                            // list, drops its database record and its playList entry, posts the
                            // same Message, and purges matching paths from allVideoList.
                            EventTracker.recordClick(StringDecoder.decode(""));
                            FileUtils.deleteFile(videoItem.getPath());
                            removeFromCurrent(videoItem);
                            RecordStore2.deleteRecord(VideoCompressAct.database, videoItem.getPath());
                            CleanDataHolder.playList.remove(videoItem);
                            Message imScanMsg = new Message();
                            imScanMsg.what = 20201827;
                            EventBus.getDefault().post(imScanMsg);
                            if (CleanDataHolder.allVideoList.size() > 0) {
                                List<VideoItem> deleteVideoList = new ArrayList<>();
                                for (VideoItem item : CleanDataHolder.allVideoList) {
                                    if (TextUtils.equals(item.getPath(), videoItem.getPath())) {
                                        deleteVideoList.add(item);
                                    }
                                }
                                if (deleteVideoList.size() > 0) {
                                    CleanDataHolder.allVideoList.removeAll(deleteVideoList);
                                }
                            }
                        }
                    }
                });
                builder.setNegativeListener(new ConfirmDialog.OnNegativeClickListener() {
                    @Override
                    public void onClick(View dialog) {
                        if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
                            //取消删除
                            EventTracker.recordClick(StringDecoder.decode(""));
                        } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                            //取消删除
                            EventTracker.recordClick(StringDecoder.decode(""));
                        }
                    }
                });
                // The dialog is shown before the event is logged.
                builder.build().show();
                if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
                    EventTracker.recordClick(StringDecoder.decode(""));
                } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
            }
        });
        builder.setPlayListener(new VideoOperateDialog.OnPlayClickListener() {

            @Override
            public void onPlayClick(View dialog, VideoItem videoItem) {
                // Tries up to four intents in turn, each failure logged and falling through to the
                // next: the path parsed as a URI, then a file URI on the same intent, then a fresh
                // intent with a file URI, then a fresh intent with a FileProvider URI and read
                // grant on N and later; a toast appears only when all four fail.
                EventTracker.recordClick(StringDecoder.decode(""));
                Intent intent;
                // The first intent's action depends on the SDK level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = new Intent(StringDecoder.decode(""));
                } else {
                    intent = new Intent(StringDecoder.decode(""));
                }
                try {
                    intent.setDataAndType(Uri.parse(videoItem.getPath()), StringDecoder.decode(""));
                    startActivity(intent);
                } catch (Exception e) {
                    DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + e.toString());
                    try {
                        intent.setDataAndType(Uri.fromFile(new File(videoItem.getPath())), StringDecoder.decode(""));
                        startActivity(intent);
                    } catch (Exception e2) {
                        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + e2.toString());
                        try {
                            intent = new Intent(StringDecoder.decode(""));
                            intent.setDataAndType(Uri.fromFile(new File(videoItem.getPath())), StringDecoder.decode(""));
                            startActivity(intent);
                        } catch (Exception e3) {
                            DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + e3.toString());
                            try {
                                intent = new Intent(StringDecoder.decode(""));
                                // Below N this last intent carries no data and is started as it
                                // is.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    //参数1：context；参数2：provider属性的authorities（在AndroidManifest.xml中）
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予临时权限
                                    intent.setDataAndType(FileProvider.getUriForFile(MyApp.appContext, MyApp.appContext.getPackageName() + StringDecoder.decode(""), new File(videoItem.getPath())), StringDecoder.decode(""));
                                }
                                startActivity(intent);
                            } catch (Exception e4) {
                                ToastUtils.show(StringDecoder.decode(""));
                            }
                        }
                    }
                }
            }
        });
        builder.setToLocationListener(new VideoOperateDialog.OnToLocationClickListener() {
            @Override
            public void onToLocationClick(View dialog, VideoItem videoItem) {
                // 定位
                try {
                    // On N and later the file is passed through FileProvider with a read grant,
                    // earlier versions use FileUtils.toUri, and any exception shows a toast
                    // instead of crashing.
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.addCategory(StringDecoder.decode(""));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //参数1：context；参数2：provider属性的authorities（在AndroidManifest.xml中）
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //授予临时权限
                        intent.setDataAndType(FileProvider.getUriForFile(MyApp.appContext,
                                MyApp.appContext.getPackageName() + StringDecoder.decode(""), new File(videoItem.getPath())), StringDecoder.decode(""));
                    } else {
                        intent.setDataAndType(FileUtils.toUri(videoItem.getPath()), StringDecoder.decode(""));
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(StringDecoder.decode(""));
                }
            }
        });
        // The operate dialog is shown first, then the menu is logged by mode.
        builder.build().show();
        if (loadType == VideoItem.LoadType.COMPRESS.ordinal()) {
            EventTracker.recordClick(StringDecoder.decode(""));
        } else if (loadType == VideoItem.LoadType.COMPRESSED.ordinal()) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }


    /**
     * 之前是否已经选择过
     *
     * @param videoItem
     * @return -1 列表为null，0 未选中，1 已选中
     */
    public final int selectionState(VideoItem videoItem) {
        // Compares by URI, so a different VideoItem object for the same video counts as selected;
        // it returns -1 only when selectedVideos is null.
        if (selectedVideos != null) {
            for (VideoItem item : selectedVideos) {
                if (item.getUri().equals(videoItem.getUri())) {  // 已选中
                    return 1;
                }
            }
            return 0;
        }
        return -1;
    }

    public final void selectItem(VideoItem videoItem) {
        // Marks the list item whose URI matches, and adds the passed item to the static selection
        // when no entry has that URI yet; an empty list or no match changes nothing.
        if (currentList == null || currentList.size() == 0) {
            return;
        }
        boolean needRefresh = false;
        for (VideoItem item : currentList) {
            // Items without a path are skipped before their URI is compared.
            if (TextUtils.isEmpty(item.getPath())) {
                continue;
            } else if (item.getUri().equals(videoItem.getUri())) {
                if (!item.isSelected()) {
                    item.setSelected(true);
                    needRefresh = true;
                }
                // The passed item is added, not the list item, whenever selectionState reports no
                // match (0).
                if (selectionState(videoItem) == 0) { // 未选中
                    selectedVideos.add(videoItem);
                }
                // Stops at the first URI match, so later duplicates in the list stay unflagged.
                break;
            }
        }

        // Refreshes only when a flag actually changed, avoiding a full rebind for an item that was
        // already selected.
        if (needRefresh) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    public final void removeFromSelected(VideoItem deletedItem) {
        // Removes only the first entry with a matching URI; a null or empty selection is a no-op.
        if (selectedVideos == null || selectedVideos.size() == 0) {
            return;
        }
        for (int i = 0; i < selectedVideos.size(); i++) {
            VideoItem item = selectedVideos.get(i);
            if (item.getUri().equals(deletedItem.getUri())) {
                // Returning right after remove(i) keeps the index loop from skipping an element or
                // running past the shrunk list.
                selectedVideos.remove(i);
                return;
            }
        }
    }

    public final void removeFromCurrent(VideoItem deletedItem) {
        // Removes the first item with the same URI, skipping items with empty paths, and refreshes
        // the adapter whenever the list was non-empty, even when nothing matched.
        if (currentList == null || currentList.size() == 0) {
            return;
        }
        for (int i = 0; i < currentList.size(); i++) {
            VideoItem item = currentList.get(i);
            if (TextUtils.isEmpty(item.getPath())) {
                continue;
            } else if (TextUtils.isEmpty(deletedItem.getPath())) {
                continue;
            } else if (item.getUri().equals(deletedItem.getUri())) {
                currentList.remove(i);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void showDeleteConfirm() {
        // Collects selected videos that already have a record at the current quality and, if any
        // exist, asks whether to skip them before posting IntHolder(1); with none it posts
        // straight away. Example: three selected, one with a record at quality 3, so the message
        // shows 1; confirming leaves two selected and posts, while cancelling posts with all three
        // still selected.
        List<VideoItem> set = new ArrayList<>();
        for (VideoItem videoItem : selectedVideos) {
            Record record = RecordStore2.findRecordByIndex(VideoCompressAct.database, videoItem.getPath(), quality);
            if (record != null) {
                set.add(videoItem);
            }
        }
        if (set.size() > 0) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
            builder.setTitle(StringDecoder.decode(""));
            builder.setPositiveText(StringDecoder.decode(""));
            builder.setNegativeText(StringDecoder.decode(""));
            builder.setMessage(Html.fromHtml(StringDecoder.decode("") + set.size() + StringDecoder.decode("")));
            builder.setPositiveListener(new ConfirmDialog.OnPositiveClickListener() {

                @Override
                public void onClick(View dialog) {
                    if (selectedVideos == null) {
                        return;
                    }
                    //管你选中几个，选定的视频从总的选中列表里面移除。
                    for (VideoItem videoItem : set) {
                        // Removes by equals rather than by URI as the other helpers do.
                        selectedVideos.remove(videoItem);
                    }
                    // If every selected video already had a record, the selection is now empty and
                    // nothing is posted.
                    if (currentList != null && selectedVideos.size() > 0) {
                        EventBus.getDefault().post(new IntHolder(1));
                    }
                }
            });
            builder.setNegativeListener(new ConfirmDialog.OnNegativeClickListener() {

                @Override
                public void onClick(View dialog) {
                    EventBus.getDefault().post(new IntHolder(1));
                }
            });
            builder.build().show();
        } else {
            EventBus.getDefault().post(new IntHolder(1));
        }
    }

    public final void showQualityDialog() {

        // The listener logs the quality held at tap time and then continues into
        // showDeleteConfirm.
        VideoQualityDialog.Builder builder = new VideoQualityDialog.Builder(getActivity());
        builder.setQualityListener(view -> {
            if (quality == 3) {
                EventTracker.recordClick(StringDecoder.decode(""));
            } else if (quality == 2) {
                EventTracker.recordClick(StringDecoder.decode(""));
            } else if (quality == 1) {
                EventTracker.recordClick(StringDecoder.decode(""));
            }
            showDeleteConfirm();
        });
        VideoQualityDialog dialog = builder.create();
        dialog.show();
    }

    public final void updateCompressButton() {
        // An empty selection resets the label and the select-all state; otherwise select-all is
        // shown on and the label shows 90% of the selected total. Example: 100,000,000 and
        // 50,000,000 bytes give 150,000,000, and 135,000,000 is shown and stored in selectedSize.
        if (selectedVideos == null || selectedVideos.isEmpty()) {
            compressButton.setText(StringDecoder.decode(""));
            selectImageView.setSelected(false);
            allSelected = false;
        } else {
            selectImageView.setSelected(true);
            allSelected = true;
            // 按选中视频总大小的90%计算
            compressButton.setText(StringDecoder.decode("") + FileUtils.formatSize((long) (getSelectedSize() * 0.9)));
            // The cast truncates: 1,001 bytes times 0.9 is 900.9, stored as 900.
            selectedSize = (long) (getSelectedSize() * 0.9);
            compressButton.setEnabled(true);
        }
    }

    public static long getSelectedSize() {
        // Sums the sizes in the static selection, giving 0 when it is empty; being static, it
        // covers the selection shared by every instance.
        long size = 0;
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (VideoItem videoItem : selectedVideos) {
                size += videoItem.getSize();
            }
        }
        return size;
    }
}
