/*
 * Lists recorded uninstalled apps in a RecyclerView. A background task loads the records from the
 * AppRecordManager DAO, drops any whose package is installed again, and inserts an EmptyHolder
 * into the displayed list. onViewCreated builds the views before the first load, because the load
 * task writes to stateView and adapter. The fragment's items list is handed to the adapter, and
 * context-menu deletions remove an entry from both the DAO and that list. Resume, pause and
 * setUserVisibleHint all route through applyVisibility, which records a view event when the
 * fragment is shown.
 */
package com.belvino.apr.ui.apkhistory;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.gd.apr.R;
import com.belvino.apr.view.StateView;
import com.raldato.common.base.BaseFragment;
import android.support.v7.widget.DividerItemDecoration;
import com.belvino.batterysp.util.AppItem;
import com.util.BaseAsyncTask;
import com.belvino.batterysp.util.EmptyHolder;
import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.AppRecordManager;
import com.belvino.batterysp.util.ItemPagerAdapter;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.ItemAdapter2;
import com.belvino.batterysp.util.ScreenUtils2;
import com.util.OnQueryListener;
import com.belvino.batterysp.util.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UnInstallHistoryFragment extends BaseFragment implements OnQueryListener {
    public ItemAdapter2         adapter;
    public RecyclerView         recyclerView;
    public StateView            stateView;
    /**
     * Holds ImageItem records mixed with EmptyHolder entries; the adapter displays this same list,
     * so changes need a notify call.
     */
    public List<Object>         items     = new ArrayList<>();

    static {
        StringDecoder.decode("");
    }

    public static Fragment newInstance() {
        return new UnInstallHistoryFragment();
    }

    
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The menu item's id is used as the position in items, so ids must match adapter
        // positions.
        Object obj = items.get(item.getItemId());
        if (obj != null && obj instanceof ImageItem) {
        	AppRecordManager.getInstance().getDao()
        	.delete((ImageItem)obj);
        	items.remove(obj);
        	adapter.notifyDataSetChanged();
        	// A list holding only the EmptyHolder counts as empty: one record plus its holder
        	// becomes [EmptyHolder] after deletion, which shows the EMPTY state.
        	if(items.size()==0 || (items.size()==1 && items.get(0) instanceof EmptyHolder)){
        		stateView.setState(StateView.State.EMPTY);
        	}
        }
        return true;
    }
    
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_uninstall_history, container, false);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports only when this fragment is the page the user sees.
        if (getUserVisibleHint()) {
            applyVisibility(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            applyVisibility(true, false);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadUninstallHistory();
    }


    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, onResume does the reporting instead, so this only acts on hint changes
        // while resumed.
        if (isResumed()) {
            applyVisibility(isVisibleToUser, true);
        }
    }

    @Override
    public void reload() {
        // Loading touches stateView and adapter, which exist only after initViews has run.
        if (isViewCreated()) {
            Logs.debug(new Object[]{StringDecoder.decode("")});
            loadUninstallHistory();
        }
    }

    public void loadUninstallHistory() {
        new BaseAsyncTask<Void, Void, List<ImageItem>>() {

            @Override
            public void onPreExecute() {
                stateView.setState(StateView.State.LOADING);
            }

            @Override
            public List<ImageItem> doInBackground(Void... params) {
                // Packages the PackageManager still finds are deleted from the DAO and removed
                // through the iterator. A failed lookup, as for a package that is not installed,
                // throws and leaves the record in the list.
                List<ImageItem> list = AppRecordManager.getInstance().getDao().getAll();
                Iterator<ImageItem> it = list.iterator();
                while(it.hasNext()){
                	AppItem obj = it.next();
                	try{
                		// apps that are installed again are dropped from the history
	                	ApplicationInfo info = getActivity().getPackageManager().getApplicationInfo(obj.getPackageName(), 0);
		                if(info!=null){
		                	AppRecordManager.getInstance().getDao().deleteByPackage(obj.getPackageName());
		                	it.remove();
		                }
                	}catch(Exception e){
                		
                	}
                }
                return list;
            }

            @Override
            public void onPostExecute(final List<ImageItem> list) {
                // Results are dropped if the fragment is detached or its activity is finishing, so
                // no views are touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                items.clear();
                // With one record, the EmptyHolder goes after it. With two or more, it is inserted
                // at position 2, so [A,B,C] becomes [A,B,EmptyHolder,C]. With zero records, items
                // stays empty.
                if (list.size() == 1) {
                    items.addAll(list);
                    items.add(new EmptyHolder());
                }
                if (list.size() > 1) {
                    items.addAll(list);
                    items.add(2, new EmptyHolder());
                }
                adapter.setItems(items);

                // items is only empty when no records survived, since every non-empty list gains
                // an EmptyHolder.
                if (items.size() == 0) {
                    stateView.setState(StateView.State.EMPTY);
                } else {
                    stateView.setState(StateView.State.CONTENT);
                }
            }
        }.execute(new Void[0]);
    }


    private void initViews(final View parent) {
        recyclerView = parent.findViewById(R.id.rv_app_uninstall_history);
        stateView = parent.findViewById(R.id.stateView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemAdapter2(items);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        adapter.setDelegate(new ItemPagerAdapter());
        recyclerView.setAdapter(adapter);
        // Registering the list for a context menu is what routes long-press selections to
        // onContextItemSelected.
        registerForContextMenu(recyclerView);

        // The empty-state message is formatted with the app's name.
        stateView.setEmptyText(getString(R.string.am_uninstall_empty , ScreenUtils2.getAppName(getContext())));
    }


    /**
     * animate is not read here. When visible, the adapter count is read and a view event is sent
     * to EventTracker.
     */
    public void applyVisibility(final boolean visible, boolean animate) {
    	if (visible) {
            final int dataCount = adapter.getItemCount();
            StringDecoder.decode(dataCount == 0 ? "" : "");
            EventTracker.recordView(StringDecoder.decode(""));
        }
    }

    /**
     * Query callbacks from OnQueryListener are accepted but have no effect on this list.
     */
    @Override
    public void onQueryChanged(final String query, final boolean firstQuery) {

    }

    @Override
    public void onQuerySubmit(final String content) {

    }

}
