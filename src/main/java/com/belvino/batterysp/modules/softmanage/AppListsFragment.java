/*
 * Shows app items in a RecyclerView whose list type comes from the fragment arguments that
 * newInstance sets. EventBus messages delivered on the main thread drive reloading from
 * SoftManageActivity, removing an item by package name, and re-sorting by name or by total size.
 * Checking items in the adapter keeps checkedApps up to date, and checkedApps controls whether
 * tv_ok is shown and what size it reports. Clicking tv_ok rebuilds checkedApps from the adapter's
 * selected flags and starts one intent per selected item. initData registers with EventBus and
 * onDestroy unregisters.
 */
package com.belvino.batterysp.modules.softmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.mvpbase.BaseFragment;
import com.util.AppActions;
import com.belvino.batterysp.util.BasePresenter2;
import com.util.EventMessage;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import org.greenrobot.eventbus.EventBus;
import com.common.NameComparator;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.VersionedItem;
import com.belvino.batterysp.util.TotalSizeComparator;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 软件列表 展示
 */

public class AppListsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    public ApplistsAdapter adapter;
    public List<VersionedItem> apps = new ArrayList<>();
    public int listType = 0;

    public List<VersionedItem> checkedApps = new ArrayList<>();

    @Override
    public void initData() {
        // The arguments must have been set, as newInstance does; without them getArguments()
        // returns null and this line throws.
        listType = getArguments().getInt(StringResolver.decode(""));
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same listType. setListeners has to run after this line because it
        // attaches listeners to this adapter.
        adapter = new ApplistsAdapter(listType);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    // 4: reload from the activity, 2: package removed, 5 / 6: re-sort
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.type == 4) {
            // The cast assumes the host activity is a SoftManageActivity. The sorting branches
            // below reorder the apps field in place and then notify the adapter, so they rely on
            // this being the list passed to setNewData.
            apps = ((SoftManageActivity) getActivity()).getApps();
            adapter.setNewData(apps);
        } else if (message.type == 2) {
            removeApp(message.packageName);
        } else if (message.type == 5) {
            Collections.sort(apps, new NameComparator());
            adapter.notifyDataSetChanged();
        } else if (message.type == 6) {
            Collections.sort(apps, new TotalSizeComparator());
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        checkedApps.clear();
        // The selection is rebuilt from each item's selected flag, not taken from the checkedApps
        // list that the check listener maintains.
        List<VersionedItem> appList = adapter.getData();
        checkedApps = new ArrayList<>();
        for (VersionedItem item : appList) {
            if (item.isSelected()) {
                checkedApps.add(item);
            }
        }

        // An empty selection shows a toast. Otherwise one activity is started per checked item, so
        // three checked items start three activities.
        if (checkedApps.size() == 0)
            showToast(StringResolver.decode(""));
        else {
            for (VersionedItem temp : checkedApps)
                launchApp(temp);
        }

    }

    public final void launchApp(VersionedItem item) {
        Intent intent = new Intent();
        intent.setAction(StringResolver.decode(""));
        // The action and URI prefix both come from StringResolver, and the package name is
        // appended directly to the prefix.
        Uri content_url = Uri.parse(StringResolver.decode("") + item.getPackageName());
        intent.setData(content_url);
        this.startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A click event is recorded only when the page becomes visible. A listType other than 0 or
        // 1 records nothing.
        if (isVisibleToUser) {
            if (listType == 0) {
                EventTracker.recordClick(StringResolver.decode(""));
            } else if (listType == 1) {
                EventTracker.recordClick(StringResolver.decode(""));
            }
        }
    }

    public final void updateTotalSize() {
        long totalSize = 0l;
        for (VersionedItem temp : checkedApps) {
            // Both sizes are summed for every checked item. For example, items of 10+5 and 20+0
            // give 35, which SizeFormatter then formats.
            totalSize += temp.getSize() + temp.getDataSize();
        }
        if (totalSize == 0) {
            tv_ok.setText(StringResolver.decode(""));
        } else {

            tv_ok.setText(StringResolver.decode("") + SizeFormatter.format(totalSize) + StringResolver.decode(""));
        }
    }

    public final void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This uses the fragment's adapter field, not the listener parameter that shadows
                // it.
                final VersionedItem app = (VersionedItem) AppListsFragment.this.adapter.getData().get(position);
                AppActions.show(getActivity(), app, new AppActions.ActionListener() {
                    @Override
                    public void onOpenSettingsSelected() {
                        openAppSettings(app.getPackageName());
                    }
                });
            }
        });
        adapter.setOnItemCheckListener(new ApplistsAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(VersionedItem app) {
                // Selecting an item adds it and deselecting removes it. List.remove drops only the
                // first equal element.
                if (app.isSelected()) {
                    checkedApps.add(app);
                } else {
                    checkedApps.remove(app);
                }
                // The button is shown, and its size label refreshed, only while at least one item
                // is checked.
                if (checkedApps.size() > 0) {
                    tv_ok.setVisibility(View.VISIBLE);
                    updateTotalSize();
                } else
                    tv_ok.setVisibility(View.GONE);
            }
        });
    }

    public final void removeApp(String packageName) {
        List<VersionedItem> list = adapter.getData();
        // The loop stops at the first match, so only one item per package name is removed. Index i
        // tells the adapter which row disappeared.
        for (int i = 0; i < list.size(); i++) {
            VersionedItem item = list.get(i);
            if (item.getPackageName().equals(packageName)) {
                adapter.getData().remove(item);
                adapter.notifyItemRemoved(i);
                checkedApps.remove(item);
                break;
            }
        }

        // This runs even when nothing matched. The remaining data is handed to
        // NewMainFragment.cleanCache and an EventMessage2 with code 80017 is posted.
        NewMainFragment.cleanCache.setPinnedApps(adapter.getData());
        EventBus.getDefault().post(new EventMessage2(80017));
    }

    public final void openAppSettings(String packageName) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringResolver.decode(""));
        // Uri.fromParts builds a scheme-specific URI from the package name, with no fragment.
        intent.setData(Uri.fromParts(StringResolver.decode(""), packageName, null));
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_applist;
    }

    @Override
    public BasePresenter2 createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    @Override
    public void onDestroy() {
        // The guard means unregister is called only when registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public static Fragment newInstance(int type) {
        Fragment fragment = new AppListsFragment();
        Bundle args = new Bundle();
        // The type is stored under the same key that initData reads.
        args.putInt(StringResolver.decode(""), type);
        fragment.setArguments(args);
        return fragment;
    }
}
