/*
 * Lists APK files found on storage and lets the user select and delete them. initData builds the
 * adapter and reuses the list cached in NewMainFragment.cleanCache, scanning with ApkScanner only
 * when that cache is empty or null. Both the scan and deletion write their result back to the
 * cache and post an EventMessage2 of 80016. Selection lives in selectedItems and isSelectAll,
 * which the select-all toggle, the item check callback and deleteSelected keep in step with the
 * count text and checkbox icon. EventBus messages re-sort the list, and the subscription opened in
 * initData is closed in onDestroy.
 */
package com.belvino.batterysp.modules.softmanage;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.mvpbase.BaseFragment;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AppItem;
import com.util.EventMessage;
import com.belvino.batterysp.util.ApkListUpdater;
import org.greenrobot.eventbus.EventBus;
import com.common.NameComparator;
import com.belvino.batterysp.util.AsyncTasks;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.TotalSizeComparator;
import com.belvino.batterysp.util.VersionedItem;
import com.common.ListBase;
import com.common.ConfirmDialog;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.common.ApkScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApkManageFrament extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.group)
    public Group group;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    @BindView(R.id.img_select)
    public ImageView img_select;
    /**
     * Items the user has checked; these are the same objects held in the adapter's data list, and
     * deleteSelected removes each from both.
     */
    public List<VersionedItem> selectedItems = new ArrayList<>();
    public ApplistsAdapter adapter;
    /**
     * Becomes true once the toggle or updateCountText sees every item selected; the next tap on
     * the toggle then clears everything.
     */
    public boolean isSelectAll = false;

    public static Fragment newInstance() {
        return new ApkManageFrament();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_applist;
    }

    @Override
    public ListBase createPresenter() {
        return null;
    }

    public final void loadApkList() {
        // The scan runs inside AsyncTasks.execute, and its result is handed back through
        // runOnUiThread so the list is applied on the main thread.
        AsyncTasks.execute(() -> {
            List<VersionedItem> currentData;
            FileUtils.getSdCardDir();
            String[] filter = new String[]{StringDecoder.decode("")};
            ApkScanner provider = new ApkScanner(getActivity());
            provider.init(getActivity(), filter);
            currentData = provider.scan();
            // A null or empty scan leaves the cache untouched and posts no event, but the result
            // is still passed on to ApkListUpdater.
            if (currentData != null && currentData.size() > 0) {
                NewMainFragment.cleanCache.setRecentApps(currentData);
                EventBus.getDefault().post(new EventMessage2(80016));
            }
            Activity activity = getActivity();
            // The fragment may have been detached while scanning, leaving getActivity() without a
            // usable activity; in that case the result is dropped.
            if(!ActivityStateChecker.isActive((Context) activity)){
                return;
            }
            activity.runOnUiThread(new ApkListUpdater(this, currentData));
        });

    }

    public final void updateCountText() {
        // An empty selection resets the toggle state, so the next select-all tap selects
        // everything.
        if (selectedItems.size() == 0) {
            isSelectAll = false;
            img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
            tv_count.setText(StringDecoder.decode(""));
        } else {
            // Reaching the full list size, for example by checking the last item by hand, switches
            // the toggle into the all-selected state.
            if (selectedItems.size() == adapter.getData().size()) {
                img_select.setImageResource(R.drawable.am_icon_selected_yes);
                isSelectAll = true;
            }
            // The shown total adds each item's size and data size; two items of 10 MB plus 2 MB
            // and 5 MB plus 0 give 17 MB, formatted by SizeFormatter.
            long size = 0;
            for(VersionedItem item:selectedItems){
                size += (item.getSize()+item.getDataSize());
            }
            tv_count.setText(StringDecoder.decode("")+selectedItems.size()+
                    StringDecoder.decode("")+ SizeFormatter.formatSize(size)+StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        // Registration happens in initData, so this check covers a fragment destroyed before
        // initData ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Sorting rearranges the adapter's own list in place, so positions shift but selectedItems
        // still holds the same item objects.
        switch (event.type) {
            case 5://名称排序
                Collections.sort(adapter.getData(), new NameComparator());
                adapter.notifyDataSetChanged();
                break;
            case 6://大小排序
                Collections.sort(adapter.getData(), new TotalSizeComparator());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick({R.id.view_left, R.id.view_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_left:
                // Select-all replaces the selection with the whole current list and marks each
                // item selected.
                if (!isSelectAll) {
                    List<VersionedItem> currentData = adapter.getData();
                    selectedItems.clear();
                    selectedItems.addAll(currentData);
                    long size = 0;
                    for (VersionedItem item : currentData) {
                        item.setSelected(true);
                        // This total sums only getSize, while updateCountText also adds the data
                        // size.
                        size = size + item.getSize();
                    }
                    tv_count.setText(StringDecoder.decode("") + currentData.size() + StringDecoder.decode("") +
                            SizeFormatter.formatSize(size) + StringDecoder.decode(""));
                    adapter.notifyDataSetChanged();
                    img_select.setImageResource(R.drawable.am_icon_selected_yes);
                    isSelectAll = true;
                } else {
                    //推荐全选之后点击全选会全部取消
                    for (VersionedItem item : adapter.getData()) {
                        item.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                    tv_count.setText(StringDecoder.decode(""));
                    img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
                    isSelectAll = false;
                    selectedItems.clear();
                }

                break;
            case R.id.view_size:
                // With nothing selected, a tap only shows a toast; otherwise deletion waits for
                // the confirmation dialog's callback.
                if (selectedItems.size() == 0) {
                    showToast(StringDecoder.decode(""));
                    return;
                }
                ConfirmDialog.show(getActivity(), () -> deleteSelected());
                break;
        }
    }

    public final void setupAdapterListener() {
        adapter.setOnItemCheckListener(new ApplistsAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(VersionedItem item) {
                // The item's current selected flag decides whether it joins or leaves the
                // selection; remove finds it through the item's equals.
                if (item.isSelected()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                updateCountText();
            }
        });
    }

    //切换界面主动上报
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records an event each time this page becomes visible, such as when a pager switches to
        // it.
        if (isVisibleToUser) {
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }

    public final void deleteSelected() {
        EventTracker.recordClick(StringDecoder.decode(""));
        // Iterator.remove drops each item from selectedItems during the loop, which removing from
        // the list directly would not allow; the loop leaves the selection empty.
        Iterator<VersionedItem> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            AppItem item = iterator.next();
            FileUtils.deleteFile(item.getPath());
            // Removes the same object from the adapter's list, so the deleted file's row
            // disappears after the notify below.
            adapter.getData().remove(item);
            iterator.remove();
        }
        adapter.notifyDataSetChanged();
        // The cache gets the remaining list, so a later initData shows it without the deleted
        // files.
        NewMainFragment.cleanCache.setRecentApps(adapter.getData());
        EventBus.getDefault().post(new EventMessage2(80016));
        // The selection is now empty, so this resets the count text, the icon and the toggle flag.
        updateCountText();
    }

    @Override
    public void initData() {
        tv_ok.setVisibility(View.INVISIBLE);
        List<VersionedItem> currentData = NewMainFragment.cleanCache.getRecentApps();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        group.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplistsAdapter(2);
        recyclerView.setAdapter(adapter);
        // The check listener is installed before any data arrives, so every check is tracked in
        // selectedItems.
        setupAdapterListener();
        // A cached non-empty list is shown directly; otherwise a fresh scan fills the adapter.
        if (currentData != null && currentData.size() > 0) {
            adapter.setNewData(currentData);
        } else {
            loadApkList();
        }
    }

    /**
     * These static accessors give code outside the class access to the live selection list, the
     * adapter and the count refresh.
     */
    public static List getSelectedItems(ApkManageFrament apkManageFrament) {
        return apkManageFrament.selectedItems;
    }

    public static ApplistsAdapter getAdapter(ApkManageFrament apkManageFrament) {
        return apkManageFrament.adapter;
    }

    public static void refreshSelection(ApkManageFrament apkManageFrament) {
        apkManageFrament.updateCountText();
    }

}
