/*
 * Shows cached media entries for one cleaning category in a three-column grid, lets the user
 * select entries, and deletes the selected files after a confirmation dialog. initView reads the
 * mode and type from the arguments and picks a shared TrackList whose tracks become allItems. It
 * then wires the adapter, the select-all button, the delete button and the bottom dialog. Each
 * click path updates the entries' selection flags and selectedItems, then calls updateButtons so
 * the bottom bar matches the selection. Deletions lower byte counters kept in static helpers on
 * NewMainFragment, and removals reported by an EventBus TaskInfo event or a preview result shrink
 * the list the same way.
 */
package com.belvino.batterysp.modules.main.wechatclean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseFragment;
import com.belvino.batterysp.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.batterysp.modules.main.deepclean.dialog.EmptyView;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.main.wechatclean.preview.BigImageActivity;
import com.belvino.batterysp.modules.main.wechatclean.preview.VideoPreviewAct;
import com.belvino.batterysp.modules.main.wechatclean.qq.CleanQQActivity;
import com.belvino.batterysp.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.CleanChatActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.shortvideo.CleanShortVideoAct;
import com.belvino.batterysp.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AdLayoutConfig;
import com.belvino.batterysp.util.BottomDialogBuilder;
import com.belvino.batterysp.util.CacheEntry;
import com.belvino.batterysp.util.CleanDataHolder;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.PermissionChecker;
import com.belvino.batterysp.util.SelectListener;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.StorageUtils3;
import com.belvino.batterysp.util.TaskInfo;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.TrackList;
import com.belvino.batterysp.util.VideoItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Create it through newInstance with a Bundle holding the int mode and the String type that
 * initView reads. It listens for EventBus events only between onViewCreated and onDestroyView.
 */
public class WeChatImageFragment extends AbstractBaseFragment {

    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public TextView selectAllButton;
    public TextView deleteButton;
    /**
     * Built anew by each initView call; its listener is where files are actually deleted.
     */
    public BottomOperationDialog operationDialog;
    /**
     * 当前列表的全选状态
     */
    public boolean allSelected;
    /**
     * Category key read from the arguments and compared with CleanChatActivity.chatKey,
     * CleanQQActivity.tagFilePaths and the CleanShortVideoAct keys. It chooses the tracking
     * events, the data source and the counters lowered on deletion.
     */
    public String cleanType;
    /**
     * 存放全部数据
     */
    public List<CacheEntry> allItems = new ArrayList<>();
    /**
     * 存放选中数据
     */
    public List<CacheEntry> selectedItems = new ArrayList<>();
    /**
     * Numeric category read from the arguments. It selects the TrackList in initView and the
     * counter branch on deletion, and TaskInfo events with a different code are ignored.
     */
    public int cleanMode;

    /**
     * Set per mode in initView and used only in log lines.
     */
    public String pageName = "";
    /**
     * Inflated once and returned again on later onCreateView calls.
     */
    public View rootView;

    /**
     * Receives the result of BigImageActivity, which is started for a result only from the
     * non-video branch of a cell click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The entry is looked up by the index stored in position just before
                // BigImageActivity was started.
                CacheEntry intent = allItems.get(position);
                // A true flag here means the previewed file is gone. The entry leaves both lists
                // and the bar is refreshed, and the selection sync below is skipped.
                if (data.getBooleanExtra(StringResolver.decode(""), false)) {
                    allItems.remove(position);
                    adapter.notifyDataSetChanged();
                    selectedItems.remove(intent);
                    updateButtons();
                    return;
                }
                // If the returned selection equals the entry's current flag, nothing changed and
                // no refresh is needed.
                if (intent.isSelected() == data.getBooleanExtra(StringResolver.decode(""), false)) {
                    return;
                }
                intent.setSelected(data.getBooleanExtra(StringResolver.decode(""), false));
                adapter.notifyDataSetChanged();
                // Keeps selectedItems in step with the flag just copied from the preview, so the
                // delete label counts the right entries.
                if (intent.isSelected()) {
                    selectedItems.add(intent);
                } else {
                    selectedItems.remove(intent);
                }
                updateButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reusing the cached view means onViewCreated, and so initView, runs again on the same
        // view hierarchy when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so deletion events stop arriving once the
        // view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears every entry's flag and the selected list, so the next view of this fragment
        // starts with nothing selected.
        if (allItems != null) {
            for (CacheEntry item : allItems) {
                item.setSelected(false);
            }
            selectedItems.clear();
            updateButtons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDelEvent(TaskInfo statusLinkEvent) {
        if (statusLinkEvent == null || statusLinkEvent.code != cleanMode) {
            return;
        }
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + statusLinkEvent.toString());
        boolean remove = false;
        // Only the first entry with a matching path is removed. Breaking right after the removal
        // stops the for-each loop from advancing over the changed list, which would throw
        // ConcurrentModificationException.
        for (CacheEntry item : allItems) {
            if (item.getPath().equals(statusLinkEvent.payload.getPath())) {
                remove = this.allItems.remove(item);
                selectedItems.remove(item);
                break;
            }
        }
        // Counters shrink only when an entry was actually removed, so a second event for the same
        // path subtracts nothing.
        if (remove) {
            if (NewMainFragment.flashHelper != null) {
                // Each short-video code lowers total plus the same fields that the delete dialog
                // lowers for that mode. Example: a 2,000-byte payload with code 105 takes 2,000
                // from total, pending and skipped. Codes 1, 4 and 16 pass the filter but match no
                // branch here.
                if (statusLinkEvent.code == 102) {
                    NewMainFragment.flashHelper.setTotal(NewMainFragment.flashHelper.getTotal() - statusLinkEvent.payload.getSize());
                    NewMainFragment.flashHelper.setActive(NewMainFragment.flashHelper.getActive() - statusLinkEvent.payload.getSize());
                } else if (statusLinkEvent.code == 103) {
                    NewMainFragment.flashHelper.setTotal(NewMainFragment.flashHelper.getTotal() - statusLinkEvent.payload.getSize());
                    NewMainFragment.flashHelper.setPending(NewMainFragment.flashHelper.getPending() - statusLinkEvent.payload.getSize());
                    NewMainFragment.flashHelper.setQueued(NewMainFragment.flashHelper.getQueued() - statusLinkEvent.payload.getSize());
                    NewMainFragment.flashHelper.setLimit(NewMainFragment.flashHelper.getLimit() - statusLinkEvent.payload.getSize());
                } else if (statusLinkEvent.code == 105) {
                    NewMainFragment.flashHelper.setTotal(NewMainFragment.flashHelper.getTotal() - statusLinkEvent.payload.getSize());
                    NewMainFragment.flashHelper.setPending(NewMainFragment.flashHelper.getPending() - statusLinkEvent.payload.getSize());
                    NewMainFragment.flashHelper.setSkipped(NewMainFragment.flashHelper.getSkipped() - statusLinkEvent.payload.getSize());
                } else if (statusLinkEvent.code == 106) {
                    NewMainFragment.flashHelper.setTotal(NewMainFragment.flashHelper.getTotal() - statusLinkEvent.payload.getSize());
                    NewMainFragment.flashHelper.setQueued(NewMainFragment.flashHelper.getQueued() - statusLinkEvent.payload.getSize());
                    NewMainFragment.flashHelper.setCompleted(NewMainFragment.flashHelper.getCompleted() - statusLinkEvent.payload.getSize());
                }
            }
        }
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + remove);

        // The refresh runs even when nothing was removed, so the bar and grid always reflect the
        // current lists.
        updateSelectAllClickable();
        updateButtons();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception, when
        // onViewCreated runs again for the cached rootView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
    }

    /**
     * Derives allSelected by comparing list sizes and restyles both buttons. Example: 3 of 5
     * selected gives false, and with both lists empty the sizes match, so it becomes true. With a
     * non-empty selection, the delete label joins the count, separator and formatted total from
     * getSelectedSize.
     */
    public final void updateButtons() {
        if (selectedItems != null && allItems != null) {
            if (selectedItems.size() == allItems.size()) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            Drawable drawable = getResources().getDrawable(allSelected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            selectAllButton.setCompoundDrawables(drawable, null, null, null);
            selectAllButton.setTextColor(getResources().getColor(allSelected ? R.color.theme_primary : R.color.color_666666));
            // An empty selection disables the delete button, so the confirmation dialog cannot
            // open with nothing to remove.
            if (selectedItems.isEmpty()) {
                deleteButton.setBackgroundResource(R.color.color_666666);
                // The text colour is set only while the fragment is attached to an activity.
                if (isAdded()) {
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                }
                deleteButton.setText(StringResolver.decode(""));
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setBackgroundResource(R.color.theme_primary);
                if (isAdded()) {
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                }
                deleteButton.setText(StringResolver.decode("") + (selectedItems != null ? selectedItems.size() : 0) + StringResolver.decode("") + separator + StringResolver.decode("") + StorageUtils3.formatSize(getSelectedSize()) + StringResolver.decode(""));
                deleteButton.setEnabled(true);
            }
        }
    }

    /**
     * 统计选中内容的大小
     */
    public final long getSelectedSize() {
        // Adds the sizes of all selected entries in a long. For example, entries of 1,500 and
        // 2,500 bytes give 4,000, and an empty selection gives 0.
        long size = 0;
        for (CacheEntry selectedItem : selectedItems) {
            size = size + selectedItem.getSize();
        }
        return size;
    }

    /**
     * 更新全选按钮的是否可点击。
     */
    public final void updateSelectAllClickable() {
        // With no entries the grid shows only the placeholder, so select-all stops reacting to
        // clicks.
        if (allItems != null && allItems.size() > 0) {
            selectAllButton.setClickable(true);
        } else {
            selectAllButton.setClickable(false);
        }
    }


    /**
     * Reassigned per mode in initView and placed between the count and the formatted size in the
     * delete label.
     */
    public String separator = StringResolver.decode("");

    /**
     * The Bundle must carry the int and the String read in initView, which calls getArguments()
     * without a null check.
     */
    public static WeChatImageFragment newInstance(Bundle args) {
        WeChatImageFragment fragment = new WeChatImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prefix for log lines, chosen from cleanType. It stays empty for types other than the three
     * checked.
     */
    public String activityTag = "";

    /**
     * Supplies allItems. It stays null for mode and type pairs the switch does not cover, or when
     * the chosen static list is null.
     */
    public TrackList cleanSource;

    /**
     * Runs on every onViewCreated. It resolves the data source, builds the grid and dialog, and
     * attaches all click listeners, so it must run before any button or adapter use.
     */
    public void initView(View contentView) {
        cleanMode = getArguments().getInt(StringResolver.decode(""));
        cleanType = getArguments().getString(StringResolver.decode(""));
        if (CleanChatActivity.chatKey.equals(cleanType)) {
            activityTag = StringResolver.decode("");
        } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
            activityTag = StringResolver.decode("");
        } else if (CleanShortVideoAct.defaultSource.equals(cleanType)) {
            activityTag = StringResolver.decode("");
        }
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + cleanType + StringResolver.decode("") + cleanMode);
        // Modes 1, 4 and 16 depend on cleanType and choose between lists on WeChatCleanActivity
        // and QQCleanActivity. Modes 102 to 106 ignore cleanType and read ShortVideoCleanAct
        // counters, with 102, 105 and 106 all reading sizeCounterTake. Any other mode assigns
        // nothing.
        switch (cleanMode) {
            case 1:
                if (CleanChatActivity.chatKey.equals(cleanType)) {
                    pageName = StringResolver.decode("");
                    DebugLog.logErrorWithMarker(StringResolver.decode(""), activityTag + StringResolver.decode(""));

                    cleanSource = WeChatCleanActivity.picTrackList;
                } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
                    pageName = StringResolver.decode("");
                    cleanSource = QQCleanActivity.picStats;
                }
                separator = StringResolver.decode("");
                break;
            case 4:
                if (CleanChatActivity.chatKey.equals(cleanType)) {
                    pageName = StringResolver.decode("");
                    cleanSource = WeChatCleanActivity.videoTrackList;
                    DebugLog.logErrorWithMarker(StringResolver.decode(""), activityTag + StringResolver.decode(""));

                } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
                    pageName = StringResolver.decode("");
                    cleanSource = QQCleanActivity.videoStats;
                }
                separator = StringResolver.decode("");
                break;
            case 16:
                if (CleanChatActivity.chatKey.equals(cleanType)) {
                    pageName = StringResolver.decode("");
                    DebugLog.logErrorWithMarker(StringResolver.decode(""), activityTag + StringResolver.decode(""));
                    cleanSource = WeChatCleanActivity.emojiTrackList;
                } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
                    pageName = StringResolver.decode("");
                    cleanSource = QQCleanActivity.emojiStats;
                }
                separator = StringResolver.decode("");
                break;
            case 103:
                pageName = StringResolver.decode("");
                cleanSource = ShortVideoCleanAct.sizeCounterMain;
                separator = StringResolver.decode("");
                break;
            case 102:
                pageName = StringResolver.decode("");
                cleanSource = ShortVideoCleanAct.sizeCounterTake;
                separator = StringResolver.decode("");
                break;
            case 105:
                pageName = StringResolver.decode("");
                cleanSource = ShortVideoCleanAct.sizeCounterTake;
                separator = StringResolver.decode("");
                break;
            case 106:
                pageName = StringResolver.decode("");
                cleanSource = ShortVideoCleanAct.sizeCounterTake;
                separator = StringResolver.decode("");
                break;
        }

        // allItems takes the list returned by getTracks(). Without a source it keeps its initial
        // empty list, and the grid shows the placeholder.
        if (cleanSource != null) {
            allItems = cleanSource.getTracks();
        }

        LinearLayout emptyContainer = contentView.findViewById(R.id.ll_empty);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayout bottomContainer = contentView.findViewById(R.id.ll_bottom);
        selectAllButton = contentView.findViewById(R.id.tv_select_all);
        deleteButton = contentView.findViewById(R.id.tv_delete);

        adapter = new ImageAdapter();
        // Three columns match the divisor of 3 used for the cell height and in
        // GridSpacingDecoration.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);


        // The placeholder (view type 0) spans all three columns, while each image cell takes one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(DisplayUtils.dpToPxDefault(3.0F)));
        recyclerView.setAdapter(adapter);

        // Toggles allSelected and applies it to every entry. When selecting, the list is cleared
        // before allItems is copied in, so no entry appears twice in selectedItems.
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.chatKey.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanShortVideoAct.defaultSource.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }

                // Flipping the current flag means a tap on a fully selected list clears
                // everything.
                allSelected = !allSelected;
                DebugLog.logErrorWithMarker(StringResolver.decode(""), activityTag + StringResolver.decode("") + pageName);

                if (allSelected) {
                    selectedItems.clear();
                    selectedItems.addAll(allItems);
                    for (CacheEntry item : allItems) {
                        item.setSelected(true);
                    }
                } else {
                    selectedItems.clear();
                    for (CacheEntry item : allItems) {
                        item.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                updateButtons();
            }
        });


        // The dialog offers a single option, and onSelect compares the chosen item's label to
        // decide whether to delete.
        ArrayList<AdLayoutConfig> list = new ArrayList<>();
        AdLayoutConfig tran = new AdLayoutConfig();
        tran.setLabel(StringResolver.decode(""));
        tran.setVisible(true);
        tran.setCount(R.color.theme_primary);
        list.add(tran);
        int radius = DisplayUtils.dpToPxDefault(4.0F);
        float cornerH = (float) radius;
        // Eight identical entries give every corner the same 4dp radius in both directions.
        float[] cornerRadii = new float[]{cornerH, cornerH, cornerH, cornerH, cornerH, cornerH, cornerH, cornerH};
        BottomDialogBuilder builder = new BottomDialogBuilder();
        builder.setItems(list);
        builder.setTitle(StringResolver.decode(""));
        builder.setCornerRadii(cornerRadii);
        builder.setCancelable(true);
        builder.setTextSize(14);
        builder.setCorners(cornerRadii);
        operationDialog = builder.build();
        operationDialog.setHorizontalMargin(16);
        operationDialog.setListener(new SelectListener() {

            @Override
            public void onSelect(AdLayoutConfig item) {
                if (CleanChatActivity.chatKey.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanShortVideoAct.defaultSource.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                operationDialog.dismiss();
                if (item.getLabel().equals(StringResolver.decode(""))) {
                    ToastUtils.showToast(StringResolver.decode("") + selectedItems.size() + StringResolver.decode(""));
                    // Without the required storage permissions nothing is deleted and the
                    // selection stays as it is; the toast above still shows.
                    if (PermissionChecker.hasRequiredPermissions()) {
                        for (CacheEntry item1 : selectedItems) {
                            // Each file is removed from disk first. The branches below then
                            // subtract that entry's size from the counters of the category that
                            // matches cleanType and cleanMode.
                            FileUtils.deleteRecursively(new File(item1.getPath()));

                            // Chat branches lower updateCount plus one field per mode, and add the
                            // size to cleanedBytes only while MainActivity.isAlive is set.
                            // Example: a 4,096-byte entry in mode 4 lowers updateCount and
                            // installCount by 4,096 each.
                            if (CleanChatActivity.chatKey.equals(cleanType) && 1 == cleanMode) {
                                NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item1.getSize());
                                NewMainFragment.cleanHelper.setStartTime(NewMainFragment.cleanHelper.getStartTime() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanChatActivity.chatKey.equals(cleanType) && 4 == cleanMode) {
                                NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item1.getSize());
                                NewMainFragment.cleanHelper.setInstallCount(NewMainFragment.cleanHelper.getInstallCount() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanChatActivity.chatKey.equals(cleanType) && 2 == cleanMode) {
                                NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item1.getSize());
                                NewMainFragment.cleanHelper.setLaunchCount(NewMainFragment.cleanHelper.getLaunchCount() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanChatActivity.chatKey.equals(cleanType) && 16 == cleanMode) {
                                NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item1.getSize());
                                NewMainFragment.cleanHelper.setScore(NewMainFragment.cleanHelper.getScore() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanChatActivity.chatKey.equals(cleanType) && 8 == cleanMode) {
                                NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item1.getSize());
                                NewMainFragment.cleanHelper.setTotalCount(NewMainFragment.cleanHelper.getTotalCount() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanQQActivity.tagFilePaths.equals(cleanType) && 8 == cleanMode) {
                                NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item1.getSize());
                                NewMainFragment.screenZoomHelper.setLastTime(NewMainFragment.screenZoomHelper.getLimit() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanQQActivity.tagFilePaths.equals(cleanType) && 1 == cleanMode) {
                                NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item1.getSize());
                                NewMainFragment.screenZoomHelper.setTotal(NewMainFragment.screenZoomHelper.getTotal() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanQQActivity.tagFilePaths.equals(cleanType) && 4 == cleanMode) {
                                NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item1.getSize());
                                NewMainFragment.screenZoomHelper.setOffset(NewMainFragment.screenZoomHelper.getOffset() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanQQActivity.tagFilePaths.equals(cleanType) && 2 == cleanMode) {
                                NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item1.getSize());
                                NewMainFragment.screenZoomHelper.setEndTime(NewMainFragment.screenZoomHelper.getEndTime() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if (CleanQQActivity.tagFilePaths.equals(cleanType) && 16 == cleanMode) {
                                NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item1.getSize());
                                NewMainFragment.screenZoomHelper.setElapsed(NewMainFragment.screenZoomHelper.getInterval() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.cleanedBytes = NewMainFragment.cleanedBytes + item1.getSize();
                                }
                            } else if ((CleanShortVideoAct.defaultSource.equals(cleanType) || CleanShortVideoAct.source11011.equals(cleanType) || CleanShortVideoAct.source11012.equals(cleanType)) && 103 == cleanMode) {
                                NewMainFragment.flashHelper.setTotal(NewMainFragment.flashHelper.getTotal() - item1.getSize());
                                NewMainFragment.flashHelper.setPending(NewMainFragment.flashHelper.getPending() - item1.getSize());
                                NewMainFragment.flashHelper.setQueued(NewMainFragment.flashHelper.getQueued() - item1.getSize());
                                NewMainFragment.flashHelper.setLimit(NewMainFragment.flashHelper.getLimit() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.lastCheckTime = NewMainFragment.lastCheckTime + item1.getSize();
                                }
                                if (CleanDataHolder.items.size() > 0) {
                                    // Matches are gathered first and removed afterwards, because
                                    // removing inside the for-each loop would throw
                                    // ConcurrentModificationException.
                                    List<VideoItem> tempDelList = new ArrayList<>();
                                    for (VideoItem item2 : CleanDataHolder.items) {
                                        if (TextUtils.equals(item2.getPath(), item1.getPath())) {
                                            tempDelList.add(item2);
                                        }
                                    }
                                    if (tempDelList.size() > 0) {
                                        CleanDataHolder.items.removeAll(tempDelList);
                                    }
                                }
                            } else if (CleanShortVideoAct.defaultSource.equals(cleanType) && 102 == cleanMode) {
                                NewMainFragment.flashHelper.setTotal(NewMainFragment.flashHelper.getTotal() - item1.getSize());
                                NewMainFragment.flashHelper.setActive(NewMainFragment.flashHelper.getActive() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.lastCheckTime = NewMainFragment.lastCheckTime + item1.getSize();
                                }
                                if (CleanDataHolder.items.size() > 0) {
                                    List<VideoItem> tempDelList = new ArrayList<>();
                                    for (VideoItem item2 : CleanDataHolder.items) {
                                        if (TextUtils.equals(item2.getPath(), item1.getPath())) {
                                            tempDelList.add(item2);
                                        }
                                    }
                                    if (tempDelList.size() > 0) {
                                        CleanDataHolder.items.removeAll(tempDelList);
                                    }
                                }
                            } else if (CleanShortVideoAct.source11011.equals(cleanType) && 105 == cleanMode) {
                                NewMainFragment.flashHelper.setTotal(NewMainFragment.flashHelper.getTotal() - item1.getSize());
                                NewMainFragment.flashHelper.setPending(NewMainFragment.flashHelper.getPending() - item1.getSize());
                                NewMainFragment.flashHelper.setSkipped(NewMainFragment.flashHelper.getSkipped() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.lastCheckTime = NewMainFragment.lastCheckTime + item1.getSize();
                                }
                                if (CleanDataHolder.items.size() > 0) {
                                    List<VideoItem> tempDelList = new ArrayList<>();
                                    for (VideoItem item2 : CleanDataHolder.items) {
                                        if (TextUtils.equals(item2.getPath(), item1.getPath())) {
                                            tempDelList.add(item2);
                                        }
                                    }
                                    if (tempDelList.size() > 0) {
                                        CleanDataHolder.items.removeAll(tempDelList);
                                    }
                                }
                            } else if (CleanShortVideoAct.source11012.equals(cleanType) && 106 == cleanMode) {
                                NewMainFragment.flashHelper.setTotal(NewMainFragment.flashHelper.getTotal() - item1.getSize());
                                NewMainFragment.flashHelper.setQueued(NewMainFragment.flashHelper.getQueued() - item1.getSize());
                                NewMainFragment.flashHelper.setCompleted(NewMainFragment.flashHelper.getCompleted() - item1.getSize());
                                if (MainActivity.isAlive) {
                                    NewMainFragment.lastCheckTime = NewMainFragment.lastCheckTime + item1.getSize();
                                }
                                if (CleanDataHolder.items.size() > 0) {
                                    List<VideoItem> tempDelList = new ArrayList<>();
                                    for (VideoItem item2 : CleanDataHolder.items) {
                                        if (TextUtils.equals(item2.getPath(), item1.getPath())) {
                                            tempDelList.add(item2);
                                        }
                                    }
                                    if (tempDelList.size() > 0) {
                                        CleanDataHolder.items.removeAll(tempDelList);
                                    }
                                }
                            }
                        }
                        // Entries leave allItems only after the loop over selectedItems has
                        // finished. The selection is cleared last, so the loop saw every selected
                        // entry.
                        if (allItems != null) {
                            allItems.removeAll(selectedItems);
                        }
                        selectedItems.clear();
                        adapter.notifyDataSetChanged();
                        updateButtons();
                    }
                }
            }

            @Override
            public void onSelect(List<AdLayoutConfig> items) {
                if (CleanChatActivity.chatKey.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanShortVideoAct.defaultSource.equals(cleanType) || CleanShortVideoAct.source11011.equals(cleanType) || CleanShortVideoAct.source11012.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete button deletes nothing itself. It records tracking events and opens
                // the confirmation dialog, whose onSelect does the removal.
                if (CleanChatActivity.chatKey.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanShortVideoAct.defaultSource.equals(cleanType) || CleanShortVideoAct.source11011.equals(cleanType) || CleanShortVideoAct.source11012.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                DebugLog.logErrorWithMarker(StringResolver.decode(""), activityTag + StringResolver.decode("") + pageName);

                // showSafely receives the host activity; the tracking events before and after it
                // run regardless of whether the dialog appears.
                operationDialog.showSafely(getActivity());

                if (CleanChatActivity.chatKey.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanShortVideoAct.defaultSource.equals(cleanType) || CleanShortVideoAct.source11011.equals(cleanType) || CleanShortVideoAct.source11012.equals(cleanType)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
            }
        });

        // Sets the initial clickability from the freshly loaded list; later list changes update it
        // in onVideoDelEvent.
        updateSelectAllClickable();
    }

    /**
     * Index of the entry opened in BigImageActivity, read back in onActivityResult. Only the
     * non-video click path writes it.
     */
    public int position;

    /**
     * Renders allItems as image cells, or as a single placeholder when the list is null or empty.
     * View type 1 is an image cell and type 0 the placeholder.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list has entries, not on position, so the grid
            // is either all cells or one placeholder.
            if (allItems != null && allItems.size() > 0) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            // Reports one item for an empty list, so the placeholder row exists.
            if (allItems != null && allItems.size() > 0) {
                return allItems.size();
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                // Guards against the list emptying between layout and binding.
                if (allItems == null || allItems.size() <= 0) {
                    return;
                }
                final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                final CacheEntry item = allItems.get(position);
                // Thumbnails are loaded only with storage permission; otherwise the cover stays as
                // inflated, while size and selection still show.
                if (PermissionChecker.hasRequiredPermissions()) {
                    Glide.with(getActivity()).load(item.getPath()).into(imageViewHolder.coverImage);
                }
                imageViewHolder.sizeText.setText(StorageUtils3.formatSize(item.getSize()));
                if (item.isSelected()) {
                    imageViewHolder.selectImage.setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    imageViewHolder.selectImage.setImageResource(R.drawable.cl_cache_unselected);
                }

                // Toggles one entry. The contains check keeps selectedItems free of duplicates
                // even if the flag and the list disagree.
                imageViewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cleanMode == 103 || cleanMode == 102) {
                            EventTracker.recordClick(StringResolver.decode(""));
                        }
                        item.setSelected(!item.isSelected());
                        ImageAdapter.this.notifyDataSetChanged();
                        if (!item.isSelected()) {
                            selectedItems.remove(item);
                        } else if (!selectedItems.contains(item)) {
                            selectedItems.add(item);
                        }
                        updateButtons();
                    }
                });

                // Short-video modes open VideoPreviewAct with the whole list and request no
                // result, so onActivityResult does not run for them. Other modes store the
                // position and open BigImageActivity with request code 110.
                imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cleanMode == 103
                                || cleanMode == 102
                                || cleanMode == 105
                                || cleanMode == 106) {
                            startActivity(new Intent(getActivity(), VideoPreviewAct.class).putExtra(StringResolver.decode(""), position)
                                    .putExtra(StringResolver.decode(""), item.isSelected())
                                    .putExtra(StringResolver.decode(""), cleanMode)
                                    .putExtra(StringResolver.decode(""), cleanType)
                                    .putExtra(StringResolver.decode(""), (Serializable) allItems));
                        } else {
                            WeChatImageFragment.this.position = position;
                            startActivityForResult(new Intent(getActivity(), BigImageActivity.class)
                                    .putExtra(StringResolver.decode(""), item.getPath())
                                    .putExtra(StringResolver.decode(""), item.isSelected()), 110);
                        }
                    }
                });
                // Bound cells are kept out of the recycler pool, so a holder is never rebound to
                // another position with stale listeners.
                imageViewHolder.setIsRecyclable(false);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 0 builds the empty placeholder. Its width is forced to the screen width,
            // overriding the -1 (match parent) passed to the constructor.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(StringResolver.decode(""));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);

                layoutParams.width = DisplayUtils.getScreenWidth(getActivity());
                emptyView.setLayoutParams(layoutParams);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            }
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_image, parent, false);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            // Cell height is a third of the screen width, giving roughly square cells; a
            // 1080px-wide screen gives 360px.
            layoutParams.height = DisplayUtils.getScreenWidth(parent.getContext()) / 3;
            return new ImageViewHolder(item);
        }
    }


    /**
     * Holds the cover image, the selection icon and the size label of one grid cell.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView selectImage;
        public TextView sizeText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            selectImage = itemView.findViewById(R.id.iv_select);
            sizeText = itemView.findViewById(R.id.tv_size);

        }
    }


    /**
     * Adds spacing between grid cells using the same three-column layout as the GridLayoutManager.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets left and bottom spacing, the first column loses its left spacing,
            // and only the first row (positions 0 to 2) gets top spacing. Example: position 3 gets
            // left 0 and no top, while position 4 gets left spacing and no top.
            outRect.left = spacing;
            outRect.bottom = spacing;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
            if (parent.getChildLayoutPosition(view) < 3) {
                outRect.top = spacing;
            }
        }
    }
}
