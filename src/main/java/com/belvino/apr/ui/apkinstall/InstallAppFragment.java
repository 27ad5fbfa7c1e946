package com.belvino.apr.ui.apkinstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvino.apr.view.SortTypeView;
import com.belvino.apr.view.StateView;
import com.belvino.batterysp.util.AppUtils;
import com.belvino.batterysp.util.AppViewHolder;
import com.belvino.batterysp.util.BindableViewHolder;
import com.belvino.batterysp.util.ItemAdapter2;
import com.belvino.batterysp.util.VersionedItem;
import com.belvino.batterysp.util.ViewHolderAdapter;
import com.gd.apr.R;
import com.raldato.common.base.BaseFragment;
import com.util.BaseAsyncTask;
import com.util.OnQueryListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The app manager's first tab: the apps the user installed, sorted by date, size or name, each with its
 * uninstall button.
 */
public class InstallAppFragment extends BaseFragment implements OnQueryListener {
    public RecyclerView recyclerView;
    public StateView stateView;
    public SortTypeView sortTypeView;
    public ItemAdapter2 adapter;
    public List<Object> items = new ArrayList<>();
    public int sortIndex;

    public static Fragment newInstance() {
        return new InstallAppFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.am_fragment_install_app, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.am_rv_apps);
        stateView = view.findViewById(R.id.stateView);
        sortTypeView = view.findViewById(R.id.am_sort_type_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        adapter = new ItemAdapter2(items);
        adapter.setDelegate(new ViewHolderAdapter() {
            @Override
            public int getItemCount(Object item) {
                return 0;
            }

            @Override
            public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AppViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.am_item_install_app, parent, false));
            }
        });
        recyclerView.setAdapter(adapter);
        sortTypeView.setOnClickSortTypeListener(new SortTypeView.OnSortTypeClickListener() {
            @Override
            public void onSortTypeClick(int selectedIndex) {
                sortIndex = selectedIndex;
                sortItems();
                adapter.notifyDataSetChanged();
            }
        });
        loadApps();
    }

    public void loadApps() {
        final Context context = getContext().getApplicationContext();
        new BaseAsyncTask<Void, Void, List<VersionedItem>>() {
            @Override
            public void onPreExecute() {
                stateView.setState(StateView.State.LOADING);
            }

            @Override
            public List<VersionedItem> doInBackground(Void... voids) {
                List<VersionedItem> apps = AppUtils.getNonSystemApps(context);
                for (VersionedItem app : apps) {
                    readPackageInfo(context, app);
                }
                return apps;
            }

            @Override
            public void onPostExecute(List<VersionedItem> apps) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                items.clear();
                items.addAll(apps);
                sortItems();
                adapter.setItems(items);
                showState();
            }
        }.execute();
    }

    // the install time and version the list shows come from the package's info
    public static void readPackageInfo(Context context, VersionedItem app) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            app.lastUpdated = info.lastUpdateTime;
            app.version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void showState() {
        stateView.setState(items.isEmpty() ? StateView.State.EMPTY : StateView.State.CONTENT);
    }

    // 0: newest first, 1: largest first, 2: by name
    public final void sortItems() {
        Collections.sort(items, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                VersionedItem a = (VersionedItem) o1;
                VersionedItem b = (VersionedItem) o2;
                if (sortIndex == 1) {
                    return Long.compare(b.getSize() + b.getMinTime(), a.getSize() + a.getMinTime());
                }
                if (sortIndex == 2) {
                    return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
                }
                return Long.compare(b.getLastUpdated(), a.getLastUpdated());
            }
        });
    }

    @Override
    public void reload() {
        if (isViewCreated()) {
            loadApps();
        }
    }

    // a package was added (AppManagerActivity drops it from the uninstall history)
    @Override
    public void onQueryChanged(String content, boolean firstQuery) {
        if (getContext() == null) {
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(content, 0);
            VersionedItem app = new VersionedItem();
            app.setLabel(info.applicationInfo.loadLabel(pm).toString());
            app.setIcon(info.applicationInfo.loadIcon(pm));
            app.setPackageName(content);
            app.setProcessName(info.applicationInfo.processName);
            app.lastUpdated = info.lastUpdateTime;
            app.version = info.versionName;
            onQuerySubmit(content);
            items.add(app);
            sortItems();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                showState();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // a package was removed (AppManagerActivity marks its uninstall record)
    @Override
    public void onQuerySubmit(String query) {
        Iterator<Object> it = items.iterator();
        while (it.hasNext()) {
            if (query.equals(((VersionedItem) it.next()).getPackageName())) {
                it.remove();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showState();
        }
    }
}
