/*
 * Lists whitelisted entries read from the database and lets the user remove them one at a time or
 * all at once. The items list backs the adapter: setupList fills it once, and refreshList clears
 * and refills it from DatabaseUtil.queryAll after any delete, then notifies the adapter. When the
 * query yields nothing, the content layout is hidden and the empty-state view is shown. onCreate
 * gets the database before the listeners and setupList, which query it.
 */
package com.belvino.batterysp.modules.main.viruskiller;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.bigfile.ui.WrapContentLinearLayoutManager;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.CacheEntry2;
import com.belvino.batterysp.util.DatabaseUtil;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.VirusWhiteAdapter;

import java.util.ArrayList;
import java.util.List;

public class VirusWhiteAct extends AbstractBaseActivity {
	public Toolbar toolbar;
	public RelativeLayout hasDataLayout;
	public RecyclerView whiteList;
	public TextView oneTapRemoveButton;
	public TextView emptyView;

	/**
	 * Shared with VirusWhiteAdapter as its data; it is changed in place and never replaced, so the
	 * adapter always sees the current contents.
	 */
	public List<CacheEntry2> items = new ArrayList<>();
	/**
	 * Stays null when setupList finds no entries on first load.
	 */
	public VirusWhiteAdapter adapter;
	public SQLiteDatabase database;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_virus_white);
		initViews();
		database = DatabaseUtil.getDatabase();
		setListeners();
		setupList();
	}

	public final void setListeners() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
				finish();
			}
		});
		oneTapRemoveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
				removeAllItems();
			}
		});
	}

	@Override
	public void onBackPressed() {
		EventTracker.recordClick(StringResolver.decode(""));
		finish();
	}

	/**
	 * Queries the database again instead of using items, deletes each entry by key and adds up the
	 * returned counts. For example, three entries each deleting one row give 3 and trigger a
	 * refresh, while an empty table gives 0 and nothing changes.
	 */
	public final void removeAllItems() {
		List<CacheEntry2> entries = DatabaseUtil.queryAll(database);
		int removedCount = 0;
		if (entries !=null && entries.size() >0) {
			for (CacheEntry2 entry:entries) {
				removedCount+= DatabaseUtil.deleteByKey(database, entry.key);
			}
		}
		if (removedCount > 0) refreshList();
	}

	public final void initViews() {
		ImageView iv_bg_virus_detail = findViewById(R.id.iv_bg_virus_detail);
		View v_status = findViewById(R.id.v_status);
		toolbar = findViewById(R.id.toolBar);
		TextView tv_title_virus_detail = findViewById(R.id.toolbar_title);
		ImageView iv_virus_detail_settings = findViewById(R.id.iv_virus_settings);
		RelativeLayout rl_content = findViewById(R.id.rl_content);
		hasDataLayout = findViewById(R.id.rl_virus_white_has_data);
		whiteList = findViewById(R.id.rv_virus_white);
		oneTapRemoveButton = findViewById(R.id.tv_one_tap_remove);
		emptyView = findViewById(R.id.tv_empty);
	}

	public final void setupList() {
		items.addAll(DatabaseUtil.queryAll(database));
		// With no entries the adapter is never created and the RecyclerView is left without one.
		if (items == null || items.size() == 0) {
			hasDataLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false);
		whiteList.setLayoutManager(layoutManager);
		adapter = new VirusWhiteAdapter(this, items, new VirusWhiteAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(CacheEntry2 entry) {
				EventTracker.recordClick(StringResolver.decode(""));
				// Deletes only the clicked entry's key; a count of zero means nothing was removed,
				// and the list is left as it is.
				if (DatabaseUtil.deleteByKey(database, entry.key) > 0) refreshList();
			}
		});
		whiteList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clears and refills the same list instance so the adapter's reference stays valid, and
	 * notifies it before checking for the empty state. No branch shows the content layout again,
	 * because this screen only ever removes entries.
	 */
	public final void refreshList() {
		items.clear();
		items.addAll(DatabaseUtil.queryAll(database));
		adapter.notifyDataSetChanged();
		if (items == null || items.size() == 0) {
			hasDataLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
	}
}
