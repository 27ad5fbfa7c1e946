/*
 * Shows the saved ignore list of potential big files. It reads entries from DataManager, drops
 * those with an empty category, and shows either the list through IgnoreListAdapter or an
 * empty-state layout. onCreate must call initViews before initToolbar and loadIgnoreList, because
 * both use the view fields it fills. While the activity exists it is registered on the default
 * EventBus, and it switches to the empty layout when an IgnoreEvent reports that the list has
 * become empty.
 */
package com.belvino.bigfile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.gd.bigfilemanager.R;
import com.belvino.batterysp.util.DataManager;
import com.belvino.batterysp.util.IgnoreEvent;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.FileEntry;
import com.belvino.batterysp.util.IgnoreListAdapter;
import com.belvino.batterysp.util.StringDecoder;
import com.raldato.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  潜在大文件白名单
 */
public class BigFileIgnoreListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public IgnoreListAdapter adapter;
    public Toolbar toolbar;

    public BigFileIgnoreListActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_ignore_list);
        getWindow().setStatusBarColor(Color.parseColor(StringDecoder.decode("")));
        initViews();
        initToolbar();
        loadIgnoreList();

        // Registration comes after the views are bound, so onEventIgnoreEmpty can touch
        // emptyLayout as soon as an event arrives; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to, and holding on to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public final void initToolbar() {
        toolbar.setTitle(R.string.menu_whitelist);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.toolbar_backicon_white_1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public final void loadIgnoreList() {
        List<FileEntry> entryList = DataManager.getInstance().getIgnoreList();
        // After a removal, i is stepped back so the entry that slid into index i is checked too.
        // For example, if entries 0 and 1 both lack a category, removing 0 moves the old 1 to
        // index 0, and i returns to 0 to check it.
        for (int i = 0; i < entryList.size(); i++) {
            if (TextUtils.isEmpty(entryList.get(i).getCategory())) {
                entryList.remove(i);
                i--;
            }
        }
        if (entryList == null || entryList.size() == 0 || entryList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter is set in both branches, so an empty list still gets an adapter while the
        // empty layout is showing.
        adapter = new IgnoreListAdapter(this, entryList, false);
        recyclerView.setAdapter(adapter);
    }

    public final void initViews() {
        toolbar = findViewById(R.id.id_toolbar);
        recyclerView = findViewById(R.id.bf_ignore_recyclerview);
        emptyLayout = findViewById(R.id.ll_ignore_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * MAIN delivery keeps the view changes on the UI thread. Only an event whose empty flag is set
     * changes visibility; any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIgnoreEmpty(IgnoreEvent event) {
        if (event != null && event.empty) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
