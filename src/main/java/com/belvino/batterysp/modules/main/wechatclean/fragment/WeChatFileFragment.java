/*
 * Lists the entries of one mode (2 or 8) taken from a shared TrackList, lets the user tick single
 * rows or toggle select-all, and deletes the chosen files after a one-option confirmation dialog.
 * initViews reads the mode and source from the arguments, binds the static list owned by one of
 * two clean activities, then wires the adapter, the two bottom buttons and the dialog. Selection
 * state is split between the allSelected and allChecked flags and the selectedItems list. The
 * adapter, the select-all button and the dialog listener all read and write that state, and each
 * of them calls updateDeleteButton after a change. Deleting ticked rows also lowers size counters
 * held statically on NewMainFragment.
 */
package com.belvino.batterysp.modules.main.wechatclean.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseFragment;
import com.belvino.batterysp.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.batterysp.modules.main.deepclean.dialog.EmptyView;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.main.wechatclean.qq.CleanQQActivity;
import com.belvino.batterysp.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.CleanChatActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AdLayoutConfig;
import com.belvino.batterysp.util.BottomDialogBuilder;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.CacheEntry;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.SelectListener;
import com.belvino.batterysp.util.StorageUtils3;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ThreadPool;
import com.belvino.batterysp.util.TrackList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeChatFileFragment extends AbstractBaseFragment {
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Entries ticked one row at a time. Only the row click listener adds to it; unchecking
     * select-all and a finished per-row delete clear it. Pressing select-all never fills it.
     */
    public List<CacheEntry> selectedItems = new ArrayList();
    /**
     * Source of the list and of the total shown in select-all mode. It stays null when the mode is
     * not 2 or 8 or cleanSource matches neither activity tag, and items then keeps its empty
     * initial list.
     */
    public TrackList cleaner;
    public TextView selectAllButton;
    public TextView deleteButton;
    /**
     * Set to true by the select-all button and to false by any row tap. While it is true, rows and
     * the delete button follow allChecked rather than each entry's own selected flag.
     */
    public boolean allSelected;
    /**
     * Flipped on each select-all press. It only has an effect while allSelected is true, and it is
     * reset to false after a select-all delete.
     */
    public boolean allChecked;
    /**
     * After initViews this holds whatever list cleaner.getTracks() returns, so clear and removeAll
     * act on that same object.
     */
    public List<CacheEntry> items = new ArrayList();
    public BottomOperationDialog bottomDialog;
    public FileAdapter adapter;
    /**
     * Suffix put after the item count in the delete button text. initViews sets it for modes 2 and
     * 8.
     */
    public String unitText = StringResolver.decode("");
    /**
     * rootPath and filePath are only written into debug log messages.
     */
    public String rootPath;
    public String filePath;
    /**
     * Mode read from the arguments. initViews binds a list for 2 and 8, the adapter picks a
     * default icon for 2 and 8, and per-row deletion compares it against 1, 2, 4, 8 and 16.
     */
    public int cleanMode;
    public String cleanSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a later onCreateView returns the same
        // hierarchy without inflating again. onViewCreated still runs initViews each time, which
        // rebuilds the adapter and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Adds up getSize of every ticked entry. For example, entries of 100, 200 and 300 bytes give
     * 600, and an empty list gives 0. The select-all text uses cleaner.getTimestamp() instead of
     * this sum.
     */
    public final long getSelectedSize() {
        long totalSize = 0;
        for (CacheEntry image : selectedItems) {
            totalSize += image.getSize();
        }
        return totalSize;
    }

    /**
     * Picks one of four states: select-all checked (highlighted, with all items and the list
     * total), select-all unchecked (grey), nothing ticked (grey), or some rows ticked (blue, with
     * their count and summed size). Only the getResources calls are guarded by isAdded, because a
     * fragment that is not attached has no resources. The background and text are set on the view
     * directly.
     */
    public final void updateDeleteButton() {
        if (allSelected) {
            if (allChecked) {
                deleteButton.setBackgroundResource(R.color.color_456efa);
                if (isAdded())
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                // The count falls back to 0 when items is null. For example, 12 items show 12
                // followed by unitText, then the list total passed through
                // StorageUtils3.formatSize.
                deleteButton.setText( StringResolver.decode("") + (items != null ? items.size() : 0) + unitText + StringResolver.decode("") + StorageUtils3.formatSize(cleaner.getTimestamp()) + StringResolver.decode(""));
            } else {
                deleteButton.setBackgroundResource(R.color.color_666666);
                if (isAdded())
                    deleteButton.setTextColor(getResources().getColor(R.color.white));
                deleteButton.setText(StringResolver.decode(""));
            }
        } else if (selectedItems.isEmpty()) {
            deleteButton.setBackgroundResource(R.color.color_666666);
            if (isAdded())
                deleteButton.setTextColor(getResources().getColor(R.color.white));
            deleteButton.setText(StringResolver.decode(""));
        } else {
            deleteButton.setBackgroundResource(R.color.color_4067ff);
            if (isAdded())
                deleteButton.setTextColor(getResources().getColor(R.color.white));
            // The count is selectedItems.size() and the size comes from getSelectedSize. For
            // example, two ticked files of 1024 and 2048 bytes show 2 and the formatted 3072.
            deleteButton.setText(StringResolver.decode("") + selectedItems.size() + unitText+ StringResolver.decode("") + StorageUtils3.formatSize(getSelectedSize()) + StringResolver.decode(""));
        }
    }

    /**
     * The bundle must carry the int and the string that initViews reads, because getArguments() is
     * dereferenced there without a null check.
     */
    public static WeChatFileFragment newInstance(Bundle bundle) {
        WeChatFileFragment fragment = new WeChatFileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onViewCreated, after the layout exists. It binds the list first, because the
     * adapter and the select-all clickability both read items.
     */
    public void initViews(View view) {
        cleanMode = getArguments().getInt(StringResolver.decode(""));
        cleanSource = getArguments().getString(StringResolver.decode(""));
        // Modes other than 8 and 2 fall through. cleaner and the two paths stay null, and unitText
        // keeps its initial value.
        switch (cleanMode) {
            case 8:
                // The activity constant is the receiver of equals, so a null cleanSource matches
                // neither branch instead of throwing.
                if (CleanQQActivity.tagFilePaths.equals(cleanSource)) {
                    cleaner = QQCleanActivity.fileStats;
                    rootPath = StringResolver.decode("");
                    filePath = StringResolver.decode("");
                } else if (CleanChatActivity.chatKey.equals(cleanSource)) {
                    cleaner = WeChatCleanActivity.fileTrackList;
                    rootPath = StringResolver.decode("");
                    filePath = StringResolver.decode("");
                    DebugLog.logErrorWithMarker( StringResolver.decode(""),rootPath+StringResolver.decode(""));
                }
                unitText = StringResolver.decode("");
                break;
            case 2:
                if (CleanQQActivity.tagFilePaths.equals(cleanSource)) {
                    cleaner =  QQCleanActivity.voiceStats;
                    rootPath = StringResolver.decode("");
                    filePath = StringResolver.decode("");
                } else if (CleanChatActivity.chatKey.equals(cleanSource)) {
                    cleaner = WeChatCleanActivity.voiceTrackList;
                    rootPath = StringResolver.decode("");
                    filePath = StringResolver.decode("");
                    DebugLog.logErrorWithMarker( StringResolver.decode(""),rootPath+StringResolver.decode(""));
                }
                unitText = StringResolver.decode("");
                break;
        }

        DebugLog.logErrorWithMarker(StringResolver.decode(""),rootPath+StringResolver.decode("")+filePath);

        // Without a bound list, items stays an empty list, and the adapter then shows its single
        // empty row.
        if (cleaner != null) {
            items = cleaner.getTracks();
        }
        LinearLayout emptyContainer = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout bottomContainer = view.findViewById(R.id.ll_bottom);
        selectAllButton = view.findViewById(R.id.tv_select_all);
        deleteButton = view.findViewById(R.id.tv_delete);
        // A vertical LinearLayoutManager is set before the adapter so the RecyclerView can lay out
        // its rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
        // The dialog offers exactly one option. Its label is compared again in onSelect to decide
        // whether to delete, and setCount gives it the highlight colour.
        List<AdLayoutConfig> options = new ArrayList<>();
        AdLayoutConfig item = new AdLayoutConfig();
        item.setLabel(StringResolver.decode(""));
        item.setVisible(true);
        item.setCount(R.color.color_456efa);
        options.add(item);
        // Four dp are converted to pixels and repeated eight times, because Android corner arrays
        // hold an x and y radius for each of the four corners.
        int radius = DisplayUtils.dpToPxDefault(4);
        float[] corners = {radius, radius, radius, radius, radius, radius, radius, radius};
        BottomDialogBuilder builder = new BottomDialogBuilder();
        builder.setItems(options);
        builder.setTitle(StringResolver.decode(""));
        builder.setCorners(corners);
        builder.setCancelable(true);
        builder.setTextSize(14);
        builder.setRadii(corners);
        bottomDialog = builder.build();
        bottomDialog.setHorizontalMargin(16);
        // The single-option callback performs the deletion. The list callback only records an
        // event.
        bottomDialog.setListener(new SelectListener() {
            @Override
            public void onSelect(AdLayoutConfig option) {
                if (CleanChatActivity.chatKey.equals(cleanSource)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                // The dialog is dismissed for any choice. Files are removed only when the chosen
                // label matches the delete option's label.
                bottomDialog.dismiss();
                if (option.getLabel().equals(StringResolver.decode(""))) {
                    // Select-all mode removes every item, but only while allChecked is true.
                    // Otherwise the ticked rows in selectedItems are removed.
                    if (allSelected) {
                        if (allChecked) {
                            // A snapshot is taken because items is cleared on this thread right
                            // after the task is queued. Iterating items itself could see an empty
                            // list or throw ConcurrentModificationException.
                            final List<CacheEntry> toDelete = new ArrayList<>(items);
                            ThreadPool.getInstance().execute(new Runnable() {
                                private void deleteFiles() {
                                    // The try surrounds the whole loop, so an exception from one
                                    // file ends the loop and leaves the later files in the
                                    // snapshot on disk.
                                    try {
                                        for (CacheEntry item : toDelete) {
                                            FileUtils.deleteRecursively(new File(item.getPath()));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void run() {
                                    deleteFiles();
                                }
                            });
                            // The list and the total are reset without waiting for the worker, so
                            // the screen shows empty while files may still be in the middle of
                            // being removed.
                            items.clear();
                            cleaner.setTimestamp(0);
                            adapter.notifyDataSetChanged();
                            // Clearing allChecked sends updateDeleteButton to its grey select-all
                            // state. allSelected stays true.
                            allChecked = false;
                            updateDeleteButton();
                        }
                    } else {
                        // Each ticked file is deleted on the calling thread, one at a time. After
                        // each one, the counters matching cleanSource and cleanMode are lowered.
                        if (!selectedItems.isEmpty()) {
                            // Each branch lowers one overall counter and one per-mode counter by
                            // the file size. For example, mode 0x04 from the chat source with a
                            // 2048-byte file lowers updateCount and installCount by 2048. It also
                            // adds 2048 to cleanedBytes if MainActivity.isAlive.
                            for (CacheEntry item : selectedItems) {
                                FileUtils.deleteRecursively(new File(item.getPath()));
                                // keep the main screen's totals in step with the deleted file
                                if (CleanChatActivity.chatKey.equals(cleanSource) && 0x01 == cleanMode) {
                                    NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item.getSize());
                                    NewMainFragment.cleanHelper.setStartTime(NewMainFragment.cleanHelper.getStartTime() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanChatActivity.chatKey.equals(cleanSource) && 0x04 == cleanMode) {
                                    NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item.getSize());
                                    NewMainFragment.cleanHelper.setInstallCount(NewMainFragment.cleanHelper.getInstallCount() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanChatActivity.chatKey.equals(cleanSource) && 0x02 == cleanMode) {
                                    NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item.getSize());
                                    NewMainFragment.cleanHelper.setLaunchCount(NewMainFragment.cleanHelper.getLaunchCount() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanChatActivity.chatKey.equals(cleanSource) && 0x10 == cleanMode) {
                                    NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item.getSize());
                                    NewMainFragment.cleanHelper.setScore(NewMainFragment.cleanHelper.getScore() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanChatActivity.chatKey.equals(cleanSource) && 0x08 == cleanMode) {
                                    NewMainFragment.cleanHelper.setUpdateCount(NewMainFragment.cleanHelper.getUpdateCount() - item.getSize());
                                    NewMainFragment.cleanHelper.setTotalCount(NewMainFragment.cleanHelper.getTotalCount() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource) && 0x08 == cleanMode) {
                                    NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item.getSize());
                                    NewMainFragment.screenZoomHelper.setLastTime(NewMainFragment.screenZoomHelper.getLimit() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource) && 0x01 == cleanMode) {
                                    NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item.getSize());
                                    NewMainFragment.screenZoomHelper.setTotal(NewMainFragment.screenZoomHelper.getTotal() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource) && 0x04 == cleanMode) {
                                    NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item.getSize());
                                    NewMainFragment.screenZoomHelper.setOffset(NewMainFragment.screenZoomHelper.getOffset() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource) && 0x02 == cleanMode) {
                                    NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item.getSize());
                                    NewMainFragment.screenZoomHelper.setEndTime(NewMainFragment.screenZoomHelper.getEndTime() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource) && 0x10 == cleanMode) {
                                    NewMainFragment.screenZoomHelper.setSize(NewMainFragment.screenZoomHelper.getSize() - item.getSize());
                                    NewMainFragment.screenZoomHelper.setElapsed(NewMainFragment.screenZoomHelper.getInterval() - item.getSize());
                                    if (MainActivity.isAlive) {
                                        NewMainFragment.cleanedBytes += item.getSize();
                                    }
                                }

                            }
                            // Rows leave the list only after every file has been processed.
                            // removeAll matches entries through CacheEntry.equals. selectedItems
                            // is then cleared so old ticks do not carry into the next selection.
                            items.removeAll(selectedItems);
                            selectedItems.clear();
                            adapter.notifyDataSetChanged();
                            updateDeleteButton();
                        }
                    }
                }
            }

            @Override
            public void onSelect(List<AdLayoutConfig> options) {
                if (CleanChatActivity.chatKey.equals(cleanSource)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
            }
        });
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.chatKey.equals(cleanSource)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                DebugLog.logErrorWithMarker(StringResolver.decode(""),rootPath+StringResolver.decode("")+filePath);
                // Pressing select-all always enters select-all mode, even after single-row ticks.
                // The entries' own selected flags are left as they are.
                allSelected = true;
                allChecked = !allChecked;
                // setBounds is required because setCompoundDrawables draws at the drawable's
                // current bounds, which are empty until set.
                if (isAdded()) {
                    Drawable icon = getResources().getDrawable(allChecked ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    selectAllButton.setCompoundDrawables(icon, null, null, null);
                }
                selectAllButton.setTextColor(getResources().getColor(allChecked ? R.color.color_456efa : R.color.color_666666));
                adapter.notifyDataSetChanged();
                // Unchecking empties selectedItems, so a later row tap starts from nothing.
                // Checking leaves the list unchanged.
                if (!allChecked) {
                    selectedItems.clear();
                }
                updateDeleteButton();
            }
        });
        // The confirmation dialog opens only when there is something to delete: select-all is
        // checked, or at least one row is ticked. Otherwise the tap only logs and records the
        // click.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanChatActivity.chatKey.equals(cleanSource)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (CleanQQActivity.tagFilePaths.equals(cleanSource)) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                DebugLog.logErrorWithMarker(StringResolver.decode(""),rootPath+filePath);
                if (allSelected) {
                    if (allChecked) {
                        bottomDialog.showSafely(getActivity());
                        if (CleanChatActivity.chatKey.equals(cleanSource)) {
                            EventTracker.recordClick(StringResolver.decode(""));
                        } else if (CleanQQActivity.tagFilePaths.equals(cleanSource)) {
                            EventTracker.recordClick(StringResolver.decode(""));
                        }
                    }
                } else {
                    if (!selectedItems.isEmpty()) {
                        bottomDialog.showSafely(getActivity());
                        if (CleanChatActivity.chatKey.equals(cleanSource)) {
                            EventTracker.recordClick(StringResolver.decode(""));
                        } else if (CleanQQActivity.tagFilePaths.equals(cleanSource)) {
                            EventTracker.recordClick(StringResolver.decode(""));
                        }
                    }
                }
            }
        });

        // Clickability is decided once, from the list as it is at setup. Later deletions do not
        // change it.
        if (items != null && items.size() > 0) {
            selectAllButton.setClickable(true);
        } else {
            selectAllButton.setClickable(false);
        }
    }

    /**
     * The adapter shows one placeholder row when there are no items, and one file row per entry
     * otherwise.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * For example, 0 items (or a null list) give a count of 1 with type 0, the empty view. 5
         * items give a count of 5, each of type 1.
         */
        @Override
        public int getItemCount() {
            if (items != null && items.size() > 0) {
                return items.size();
            } else {
                return 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (items != null && items.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The placeholder holder is not an ItemViewHolder, so it skips binding. That is why
            // items.get is never called on an empty list.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                CacheEntry entry = items.get(position);
                viewHolder.nameText.setText(FileUtils.getFileName(entry.getPath()));
                // In select-all mode every row shows the shared allChecked state. Otherwise each
                // row shows its entry's own flag.
                if (allSelected) {
                    viewHolder.selectIcon.setImageResource(allChecked ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
                } else {
                    if (entry.isSelected()) {
                        viewHolder.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                    } else {
                        viewHolder.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                    }
                }
                if (getCleanMode() == 0x02) {
                    viewHolder.typeIcon.setImageResource(R.drawable.icon_preview_voic_ic);
                } else if (getCleanMode() == 0x08) {
                    viewHolder.typeIcon.setImageResource(R.drawable.icon_preview_file_ic);
                }
                // Every branch of this chain sets the icon, ending with a plain file icon, so this
                // chain decides the final image. The checks are case-sensitive endsWith calls on
                // the full path.
                if (entry.getPath().endsWith(StringResolver.decode("")) || entry.getPath().endsWith(StringResolver.decode(""))) {
                    viewHolder.typeIcon.setImageResource(R.drawable.we_chat_word);
                } else if (entry.getPath().endsWith(StringResolver.decode("")) || entry.getPath().endsWith(StringResolver.decode(""))) {
                    viewHolder.typeIcon.setImageResource(R.drawable.we_chat_excel);
                } else if (entry.getPath().endsWith(StringResolver.decode("")) || entry.getPath().endsWith(StringResolver.decode(""))) {
                    viewHolder.typeIcon.setImageResource(R.drawable.we_chat_ppt);
                } else if (entry.getPath().endsWith(StringResolver.decode(""))) {
                    viewHolder.typeIcon.setImageResource(R.drawable.we_chat_pdf);
                } else if (entry.getPath().endsWith(StringResolver.decode(""))) {
                    viewHolder.typeIcon.setImageResource(R.drawable.we_chat_zip);
                } else {
                    viewHolder.typeIcon.setImageResource(R.drawable.icon_preview_file_ic);
                }
                // A new listener replaces the old one on each bind and keeps that bind's position.
                // A tap leaves select-all mode, flips the entry's flag and redraws that row. It
                // then adds or removes the entry, so two ticked rows become three after tapping an
                // unticked one.
                viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        allSelected = false;
                        entry.setSelected(!entry.isSelected());
                        notifyItemChanged(position);
                        if (entry.isSelected()) {
                            selectedItems.add(entry);
                        } else {
                            selectedItems.remove(entry);
                        }
                        updateDeleteButton();
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 is the empty placeholder, widened to the full screen width so it is not sized
            // by its content.
            if (viewType == 0) {
                EmptyView emptyView = new EmptyView(parent.getContext());
                emptyView.setTitle(StringResolver.decode(""));
                emptyView.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParam.width = DisplayUtils.getScreenWidth(getActivity());
                emptyView.setLayoutParams(layoutParam);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            } else {
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_we_chat_file, parent, false));
            }
        }
    }

    /**
     * Holds the tick icon, the name and the type icon of one file row, looked up once when the row
     * is inflated.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public TextView nameText;
        public ImageView typeIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameText = itemView.findViewById(R.id.tv_name);
            typeIcon = itemView.findViewById(R.id.iv_left);
        }
    }

    /**
     * Lets the adapter read the mode while binding rows.
     */
    private int getCleanMode() {
        return this.cleanMode;
    }

}
