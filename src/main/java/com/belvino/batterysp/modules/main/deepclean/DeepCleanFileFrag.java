/*
 * Shows a selectable list of files from a shared clean-data holder and lets the user remove the
 * selection through a bottom dialog. A fragment argument chooses between document mode and
 * other-files mode. onViewCreated builds the dialog, finds the views, binds the list to the
 * holder's list and attaches click handlers, in that order, because the adapter and handlers use
 * what the earlier steps set up. Selection is kept in two places that must stay in step: each
 * item's selected flag drives the row icons, and selectedFiles drives the bottom bar and the
 * removal step. updateActionButtons redraws the select-all icon and bottom bar after every change.
 */
package com.belvino.batterysp.modules.main.deepclean;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.base.AbstractBaseFragment;
import com.belvino.batterysp.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.batterysp.modules.main.deepclean.dialog.EmptyView;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.FileOpReporter;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.PermissionChecker;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.VideoItem;
import com.belvino.batterysp.util.BottomDialogBuilder;
import com.belvino.batterysp.util.RecordHeader;
import com.belvino.batterysp.util.CleanDataHolder;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.AdLayoutConfig;
import com.belvino.batterysp.util.SelectListener;
import com.belvino.batterysp.util.StorageUtils3;
import com.belvino.batterysp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 深度清理 文件列表
 *
 */
public class DeepCleanFileFrag extends AbstractBaseFragment {


    /**
     * True only while every listed file is selected; updateActionButtons recomputes it from the
     * list sizes after each change.
     */
    public boolean allSelected;
    public View rootView;

    public RecyclerView recyclerView;
    public FileAdapter adapter;

    public TextView selectAllView;
    public TextView deleteView;
    public FrameLayout selectAllLayout;

    /**
     * Selected items in the order they were picked; the row toggle's contains check keeps an item
     * from being added twice.
     */
    public List<VideoItem> selectedFiles = new ArrayList<>();
    /**
     * Replaced in initList by the holder's shared list, so removing from it also changes what
     * other screens read from the holder.
     */
    public List<VideoItem> files = new ArrayList<>();
    public boolean documentMode;
    public BottomOperationDialog operationDialog;
    /**
     * Sum of getDuration over the selection, written by refreshTotalSize just before files are
     * removed.
     */
    public int totalSize;
    /**
     * Set per mode in initList and used in the delete button label and the empty placeholder
     * title.
     */
    public String unitText = StringDecoder.decode("");

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the view is recreated, so the layout is
        // inflated only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deep_clean_image, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must not be null here; newInstance sets the arguments under the same key,
        // and false is used if the key is missing.
        documentMode = getArguments().getBoolean(StringDecoder.decode(""),false);
        initOperationDialog();
        initViews(view);
        initList();
        bindListeners();

    }

    public final void bindListeners() {
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no files the tap does nothing, so allSelected cannot flip while there is
                // nothing to select.
                if (files != null && files.size() > 0) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        selectedFiles.clear();
                        selectedFiles.addAll(files);
                        for (VideoItem file : files) {
                            file.setSelected(true);
                        }

                    } else {
                        selectedFiles.clear();
                        for (VideoItem file : files) {
                            file.setSelected(false);
                        }
                    }
                    // Every row's flag changed, so all rows are redrawn; updateActionButtons then
                    // recomputes allSelected from the counts.
                    adapter.notifyDataSetChanged();
                    updateActionButtons();
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isDocumentMode = documentMode;
                // The dialog opens only when something is selected; updateActionButtons also
                // disables this button when the selection is empty.
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    operationDialog.showSafely(getActivity());
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
            }
        });
    }

    public final void initOperationDialog() {
        ArrayList<AdLayoutConfig> operations = new ArrayList<>();
        AdLayoutConfig adLayoutConfig = new AdLayoutConfig();
        adLayoutConfig.setLabel(StringDecoder.decode(""));
        adLayoutConfig.setVisible(true);
        // The colour resource id is passed through setCount on the single dialog entry.
        adLayoutConfig.setCount(R.color.color_456efa);

        operations.add(adLayoutConfig);

        float corner = 10.0F;
        // The 10 dp corner is turned into pixels and repeated eight times, one x and one y radius
        // for each of the four corners.
        int dp = DisplayUtils.dpToPxDefault(corner);
        float pl = dp;
        float[] cor = {pl, pl, pl, pl, pl, pl, pl, pl};
        BottomDialogBuilder builder = new BottomDialogBuilder();
        builder.setItems(operations);
        builder.setTitle(StringDecoder.decode(""));
        builder.setRadii(cor);
        builder.setCancelable(true);
        builder.setTextSize(14);
        builder.setCornerRadii(cor);
        operationDialog = builder.create();
        operationDialog.setHorizontalMargin(16);
        operationDialog.setListener(new SelectListener() {
            @Override
            public void onSelect(AdLayoutConfig adLayoutConfig) {
                // The dialog closes first; if the permission check then fails, nothing is reported
                // or removed and the selection stays as it was.
                operationDialog.dismiss();
                if (adLayoutConfig.getLabel().equals(StringDecoder.decode(""))) {
                    boolean yes = PermissionChecker.hasRequiredPermissions();
                    if (yes) {
                        // report every selected file; document mode uses its own operation code
                        for (VideoItem file : files) {
                            // Walks files rather than selectedFiles, so the reports follow list
                            // order; the only difference between the modes is the operation code.
                            if (selectedFiles.contains(file)) {
                                if (documentMode) {
                                    FileOpReporter.report(getContext(), 1003, file.getPath());
                                } else {
                                    FileOpReporter.report(getContext(), 1002, file.getPath());
                                }
                            }
                        }
                        refreshTotalSize();
                        // Must come before selectedFiles is cleared, since sumSelectedSize reads
                        // the current selection; clearing first would post a size of 0.
                        EventBus.getDefault().post(new EventMessage2(80009, new RecordHeader(1, sumSelectedSize())));
                        files.removeAll(selectedFiles);
                        if (documentMode) {
                            // files usually refers to this same holder list after initList, so
                            // this call mostly just keeps the holder in step.
                            CleanDataHolder.documentFiles.removeAll(selectedFiles);
                        } else {
                            CleanDataHolder.otherFiles.removeAll(selectedFiles);
                        }
                        // After clearing, updateActionButtons sees an empty selection, so it greys
                        // out and disables the delete button.
                        selectedFiles.clear();
                        adapter.notifyDataSetChanged();
                        updateActionButtons();
                    }
                }

            }
        });
    }

    /**
     * Sums durations into an int; the result goes only into totalSize and is not used for the
     * posted size.
     */
    public final void refreshTotalSize() {
        int total = 0;
        for (VideoItem selectedFile : selectedFiles) {
            total += selectedFile.getDuration();
        }
        totalSize = total;
    }

    public final void initList() {
        if (documentMode) {
            // The holder list itself is bound, not a copy, so the adapter and the removal step
            // work on the shared data.
            files = CleanDataHolder.documentFiles;
            unitText = StringDecoder.decode("");
        } else {
            files = CleanDataHolder.otherFiles;
            unitText = StringDecoder.decode("");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void updateActionButtons() {
        // allSelected is true only when both lists are non-empty and the same size. For example, 3
        // files with 3 selected gives true, while 0 files and 0 selected gives false.
        if (!files.isEmpty() && !selectedFiles.isEmpty() && selectedFiles.size() == files.size()) {
            allSelected = !false;
        } else {
            allSelected = !true;
        }
        int icon = allSelected ? R.drawable.ic_file_all_selected : R.drawable.ic_file_all_unselected;
        Drawable left = getResources().getDrawable(icon);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        selectAllView.setCompoundDrawables(left, null, null, null);
        if (selectedFiles.isEmpty()) {
            deleteView.setBackgroundResource(R.color.color_666666);
            deleteView.setText(StringDecoder.decode(""));
            deleteView.setEnabled(false);
        } else {
            deleteView.setBackgroundResource(R.color.theme_primary);
            deleteView.setTextColor(getResources().getColor(R.color.white));
            // The label is the selection count, then unitText, then the formatted byte total. For
            // example, files of 1024 and 2048 bytes give formatSize(3072).
            deleteView.setText(StringDecoder.decode("") + (selectedFiles != null ? selectedFiles.size() : 0) + unitText + StringDecoder.decode("") + StorageUtils3.formatSize(sumSelectedSize()) + StringDecoder.decode(""));
            deleteView.setEnabled(true);
        }

    }

    /**
     * Accumulates in a long so large selections do not overflow the sum of sizes.
     */
    public final long sumSelectedSize() {
        long size = 0;
        for (VideoItem selectedFile : selectedFiles) {
            size += selectedFile.getSize();
        }
        return size;
    }


    /**
     * Shows one placeholder row when there are no files and one row per file otherwise.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // a single placeholder row is shown when there are no files
            return files != null && files.size() > 0 ? files.size() : 1;
        }

        @Override
        public int getItemViewType( int position) {
            // 0 is the empty placeholder, 1 is a file row
            return files != null && files.size() > 0 ? 1 : 0;

        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FileViewHolder) {
                FileViewHolder h = (FileViewHolder) holder;
                // Only file rows reach here, and they exist only while files is non-empty, so
                // position stays within range.
                VideoItem item = files.get(position);
                h.nameView.setText(FileUtils.getBaseName(item.getPath()));
                String size = StorageUtils3.formatSize(item.getSize());
                h.sizeView.setText(size);
                if (item.isSelected()) {
                    h.selectIcon.setImageResource(R.drawable.am_icon_selected_yes);
                } else {
                    h.selectIcon.setImageResource(R.drawable.cl_cache_unselected);
                }
                // Outside document mode every row gets the audio icon. In document mode the path
                // suffix picks the icon, the first matching branch wins, and the generic file icon
                // is used when none match.
                if (!documentMode) {
                    h.typeIcon.setImageResource(R.drawable.icon_preview_audio_ic);
                } else {
                    if (item.getPath().endsWith(StringDecoder.decode("")) || item.getPath().endsWith(StringDecoder.decode(""))) {
                        h.typeIcon.setImageResource(R.drawable.we_chat_word);
                    } else if (item.getPath().endsWith(StringDecoder.decode("")) || item.getPath().endsWith(StringDecoder.decode(""))) {
                        h.typeIcon.setImageResource(R.drawable.we_chat_excel);
                    } else if (item.getPath().endsWith(StringDecoder.decode("")) || item.getPath().endsWith(StringDecoder.decode(""))) {
                        h.typeIcon.setImageResource(R.drawable.we_chat_ppt);
                    } else if (item.getPath().endsWith(StringDecoder.decode(""))) {
                        h.typeIcon.setImageResource(R.drawable.we_chat_pdf);
                    } else if (item.getPath().endsWith(StringDecoder.decode(""))) {
                        h.typeIcon.setImageResource(R.drawable.we_chat_zip);
                    } else {
                        h.typeIcon.setImageResource(R.drawable.icon_preview_file_ic);
                    }
                }
                // A new listener is set on each bind, so a recycled row always toggles the item it
                // currently shows.
                h.selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setSelected(!item.isSelected());
                        adapter.notifyDataSetChanged();
                        // The list follows the flag just flipped. Removing an item that is absent
                        // does nothing, and the contains check stops a second copy from being
                        // added.
                        if (!item.isSelected()) {
                            selectedFiles.remove(item);
                        } else {
                            if (!selectedFiles.contains(item)) {
                                selectedFiles.add(item);
                            }
                        }
                        updateActionButtons();
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so the placeholder is wrapped in an empty
            // anonymous subclass.
            if (viewType == 0) {
                EmptyView view = new EmptyView(parent.getContext());
                view.setTitle(String.format(StringDecoder.decode(""), unitText));
                view.setTitleVisiable(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                // Both sizes start as MATCH_PARENT, then the width is overridden with the screen
                // width in pixels.
                params.width = DisplayUtils.getScreenWidth(getActivity());
                view.setLayoutParams(params);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deep_clean_file, parent, false));
        }
    }

    /**
     * The mode goes into the arguments so it is available when onViewCreated reads it.
     */
    public static DeepCleanFileFrag newInstance(boolean documentMode) {
        DeepCleanFileFrag frag = new DeepCleanFileFrag();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(""), documentMode);
        frag.setArguments(args);
        return frag;
    }

    public final void initViews(View view) {

        LinearLayout emptyLayout = view.findViewById(R.id.ll_empty);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout bottomLayout = view.findViewById(R.id.ll_bottom);
        selectAllView = view.findViewById(R.id.tv_select_all);
        deleteView = view.findViewById(R.id.tv_delete);
        selectAllLayout = view.findViewById(R.id.fl_select_all);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public TextView nameView;
        public ImageView typeIcon;
        public TextView sizeView;

        /**
         * Looks up the four row views once when a row is inflated, so binding does no lookups.
         */
        public FileViewHolder( View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            nameView = itemView.findViewById(R.id.tv_name);
            typeIcon = itemView.findViewById(R.id.iv_left);
            sizeView = itemView.findViewById(R.id.tv_size);
        }
    }
}
