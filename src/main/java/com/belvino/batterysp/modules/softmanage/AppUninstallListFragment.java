/*
 * Shows the installed apps handed over by SoftManageActivity as two lists, and lets the user check
 * apps, see their combined size and launch one removal activity per checked app. When an event of
 * type 4 arrives, apps whose getMaxTime() is 0 go to the top adapter and the rest go to the bottom
 * adapter. Later events remove a single package or re-sort both lists. The selectedApps list
 * follows checkbox changes coming from either adapter and from the header select-all icon, and it
 * feeds the size shown on tv_ok. initData must run before any event arrives, because it creates
 * the adapters and registers for events.
 */
package com.belvino.batterysp.modules.softmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.mvpbase.BaseFragment;
import com.belvino.niuniu.speed.R;
import org.greenrobot.eventbus.EventBus;
import com.util.DateComparator;
import com.common.ListBase;
import com.util.EventMessage;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.TotalSizeComparator;
import com.util.AppActions;
import com.belvino.batterysp.util.VersionedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 软件管理--软件列表 fragment
 */
public class AppUninstallListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView_top;
    @BindView(R.id.all_recyclerView)
    public RecyclerView recyclerView_bottom;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    @BindView(R.id.img_select)
    public ImageView img_select;
    @BindView(R.id.tv_not_user_size)
    public TextView tv_not_user_size;
    @BindView(R.id.tv_not_user_count)
    public TextView tv_not_user_count;
    @BindView(R.id.top_group)
    public Group top_group;
    /**
     * Both adapters take the same appType, so the top and bottom lists use the same row variant.
     */
    public ApplistsAdapter topAdapter, bottomAdapter;
    public List<VersionedItem> allApps = new ArrayList<>();
    /**
     * Apps with getMaxTime() of 0 go here for the top list; all others go to userApps for the
     * bottom list.
     */
    public List<VersionedItem> notUserApps = new ArrayList<>();
    public List<VersionedItem> userApps = new ArrayList<>();
    public int appType = 0;
    /**
     * Tracks checked apps so the tv_ok label can show their combined size; uninstallSelected
     * rebuilds it from the items' selected flags before using it.
     */
    public List<VersionedItem> selectedApps = new ArrayList<>();
    /**
     * State of the header select-all icon; it flips on each click of img_select.
     */
    public boolean allSelected;

    public static Fragment newInstance(int appType) {
        Fragment fragment = new AppUninstallListFragment();
        Bundle bundle = new Bundle();
        // The argument key must be the same decoded string that initData reads back, or appType
        // falls back to 0.
        bundle.putInt(StringDecoder.decode(""), appType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app_uninstall_list;
    }

    @Override
    public ListBase createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        appType = getArguments().getInt(StringDecoder.decode(""));
        // Registering here, before the host posts its events, lets onMessageEvent receive the
        // type-4 event that fills the lists.
        EventBus.getDefault().register(this);
        recyclerView_top.setLayoutManager(new LinearLayoutManager(getActivity()));
        topAdapter = new ApplistsAdapter(appType);
        recyclerView_top.setAdapter(topAdapter);

        recyclerView_bottom.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomAdapter = new ApplistsAdapter(appType);
        recyclerView_bottom.setAdapter(bottomAdapter);

        // Must come after both adapters are created, because it attaches listeners to them.
        setItemListeners();
    }

    public final void setItemListeners() {
        // Tapping a row passes a callback to AppActions.show that opens the system settings page
        // for that package.
        topAdapter.setOnItemClickListener((adapter, view, position) -> {
            VersionedItem app = topAdapter.getData().get(position);
            AppActions.show(getActivity(), app, () -> openAppSettings(app.getPackageName()));
        });

        // Keeps selectedApps in step with a row checkbox that was just toggled, then shows tv_ok
        // with an updated total or hides it once nothing is checked.
        topAdapter.setOnItemCheckListener(app -> {
            if (app.isSelected()) {
                selectedApps.add(app);
            } else {
                selectedApps.remove(app);
            }
            if (selectedApps.size() > 0) {
                tv_ok.setVisibility(View.VISIBLE);
                refreshOkButton();
            } else {
                tv_ok.setVisibility(View.GONE);
            }
        });

        bottomAdapter.setOnItemClickListener((adapter, view, position) -> {
            VersionedItem app = bottomAdapter.getData().get(position);
            AppActions.show(getActivity(), app, () -> openAppSettings(app.getPackageName()));
        });

        bottomAdapter.setOnItemCheckListener(app -> {
            if (app.isSelected()) {
                selectedApps.add(app);
            } else {
                selectedApps.remove(app);
            }
            if (selectedApps.size() > 0) {
                tv_ok.setVisibility(View.VISIBLE);
                refreshOkButton();
            } else {
                tv_ok.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unregisters from EventBus only if registration actually happened, so a fragment destroyed
     * before initData skips the call.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the view and adapter updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // 4: apps loaded, 2: package removed, 5 / 6: re-sort the lists
        if (event.type == 4) {
            // The cast requires the host activity to be SoftManageActivity, otherwise it throws
            // ClassCastException.
            allApps = ((SoftManageActivity) getActivity()).getApps();
            for (VersionedItem app : allApps) {
                if (app.getMaxTime() == 0) {
                    notUserApps.add(app);
                } else {
                    userApps.add(app);
                }
            }
            // Example: two unused apps of 10 MB plus 2 MB data and 5 MB plus 0 give a count of 2
            // and a total of 17 MB; with none, the whole top group is hidden.
            if (notUserApps.size() > 0) {
                top_group.setVisibility(View.VISIBLE);
                tv_not_user_count.setText(notUserApps.size() + StringDecoder.decode(""));
                long notUserSize = 0;
                for (VersionedItem app : notUserApps) {
                    notUserSize += app.getSize() + app.getDataSize();
                }
                tv_not_user_size.setText(SizeFormatter.format(notUserSize));
            } else {
                top_group.setVisibility(View.GONE);
            }
            topAdapter.setNewData(notUserApps);
            bottomAdapter.setNewData(userApps);
        } else if (event.type == 2) {
            removePackage(event.packageName);
        } else if (event.type == 5) {
            sortLists(2);
        } else if (event.type == 6) {
            sortLists(1);
        }
    }

    /**
     * Type 1 sorts with TotalSizeComparator and any other value with DateComparator. Each
     * non-empty list is sorted in place and its adapter is told to redraw, and null or empty lists
     * are skipped.
     */
    public final void sortLists(int type) {
        if (notUserApps != null && notUserApps.size() > 0) {
            Comparator comparator = type == 1 ? new TotalSizeComparator() : new DateComparator();
            Collections.sort(notUserApps, comparator);
            topAdapter.notifyDataSetChanged();
        }
        if (userApps != null && userApps.size() > 0) {
            Comparator comparator = type == 1 ? new TotalSizeComparator() : new DateComparator();
            Collections.sort(userApps, comparator);
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks in the top list first and stops at the first matching package name; it searches the
     * bottom list only when the top list had no match. A match is also dropped from selectedApps.
     */
    public final void removePackage(String packageName) {
        boolean removed = false;
        List<VersionedItem> data = topAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            VersionedItem app = data.get(i);
            if (app.getPackageName().equals(packageName)) {
                topAdapter.getData().remove(app);
                // Notifies with the same index the item had, so only that row is animated out
                // instead of redrawing the whole list.
                topAdapter.notifyItemRemoved(i);
                removed = true;
                selectedApps.remove(app);
                break;
            }
        }
        if (removed) {
            return;
        }
        List<VersionedItem> data2 = bottomAdapter.getData();
        for (int i = 0; i < data2.size(); i++) {
            VersionedItem app = data2.get(i);
            if (app.getPackageName().equals(packageName)) {
                bottomAdapter.getData().remove(app);
                bottomAdapter.notifyItemRemoved(i);
                selectedApps.remove(app);
                break;
            }
        }
    }

    @OnClick({R.id.tv_ok, R.id.img_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                uninstallSelected();
                break;
            case R.id.img_select:
                // Select-all acts only on the top list; rows in the bottom list keep their checked
                // state.
                List<VersionedItem> data = topAdapter.getData();
                if (!allSelected) {
                    allSelected = true;
                    img_select.setImageResource(R.drawable.am_icon_selected_yes);
                    for (VersionedItem app : data) {
                        // Only items whose state actually changes are added or removed, so
                        // selectedApps gets no duplicates from the items this loop touches.
                        if (!app.isSelected()) {
                            app.setSelected(true);
                            selectedApps.add(app);
                        }
                    }
                } else {
                    allSelected = false;
                    img_select.setImageResource(R.drawable.ic_checkbox_uncheck);
                    for (VersionedItem app : data) {
                        if (app.isSelected()) {
                            app.setSelected(false);
                            selectedApps.remove(app);
                        }
                    }
                }
                // Recomputes the size label, then redraws the top rows so their checkbox icons
                // match the new flags.
                refreshOkButton();
                topAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sums getSize() plus getDataSize() over selectedApps. A total of 0 shows one fixed decoded
     * text; otherwise the formatted size sits between two decoded strings, for example 30 MB and
     * 20 MB give a formatted 50 MB.
     */
    public final void refreshOkButton() {
        long size = 0;
        for (VersionedItem app : selectedApps) {
            size += app.getSize() + app.getDataSize();
        }
        if (size == 0) {
            tv_ok.setText(StringDecoder.decode(""));
        } else {
            tv_ok.setText(StringDecoder.decode("") + SizeFormatter.format(size) + StringDecoder.decode(""));
        }
    }

    /**
     * 卸载选中的应用
     */
    public final void uninstallSelected() {
        // The selection is rebuilt from each item's selected flag in both adapters, top then
        // bottom, so it matches the visible checkboxes whatever earlier bookkeeping did.
        List<VersionedItem> topData = topAdapter.getData();
        List<VersionedItem> bottomData = bottomAdapter.getData();
        selectedApps.clear();
        selectedApps = new ArrayList<>();
        for (VersionedItem app : topData) {
            if (app.isSelected()) {
                selectedApps.add(app);
            }
        }
        for (VersionedItem app : bottomData) {
            if (app.isSelected()) {
                selectedApps.add(app);
            }
        }
        // With nothing checked a toast is shown; otherwise one activity is started per checked
        // app, in list order.
        if (selectedApps.size() == 0) {
            showToast(StringDecoder.decode(""));
        } else {
            for (VersionedItem app : selectedApps) {
                uninstallApp(app);
            }
        }
    }

    public final void uninstallApp(VersionedItem app) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        // The data URI is a decoded prefix followed directly by the package name.
        intent.setData(Uri.parse(StringDecoder.decode("") + app.getPackageName()));
        startActivity(intent);
    }

    public final void openAppSettings(String packageName) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the settings activity start as a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringDecoder.decode(""));
        // Builds the URI from a decoded scheme, with the package name as the scheme-specific part
        // and no fragment.
        intent.setData(Uri.fromParts(StringDecoder.decode(""), packageName, null));
        startActivity(intent);
    }
}
