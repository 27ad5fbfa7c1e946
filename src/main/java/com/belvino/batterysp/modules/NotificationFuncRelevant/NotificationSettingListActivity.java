/*
 * Shows an on/off switch for a notification feature, backed by a stored boolean, and lists apps
 * for it while it is on. onCreate must bind the views and the adapter first, because refreshState
 * uses them right away. refreshState applies the stored flag and loads the list. The list comes
 * from the NotificationDataManager DAO when that has rows; otherwise LoadListTask loads and
 * filters apps off the UI thread, shows them, and saves them to the DAO. Tapping the state icon
 * either enables the feature directly or opens a confirm dialog for turning it off. The shared
 * items list feeds the adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.belvino.batterysp.modules.NotificationFuncRelevant;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvino.apr.view.StateView;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.util.BaseAsyncTask;
import com.belvino.batterysp.util.NotificationCloseDialog;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.NotificationSettingAdapter;
import com.belvino.batterysp.util.NotificationDataManager;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.ScreenUtils2;
import com.belvino.batterysp.util.CacheRecord;
import com.belvino.batterysp.util.AppRepository;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingListActivity extends AbstractBaseActivity{
    public Context context;
    /**
     * This is the list given to the adapter. The code always changes it in place with clear and
     * addAll and then notifies the adapter; it never replaces it.
     */
    public List<CacheRecord> items = new ArrayList<>();
    public NotificationSettingAdapter adapter;
    public ListView appList;
    public ImageView stateIcon;
    public TextView stateText;
    public TextView topText;
    /**
     * Mirrors the stored preference. The icon listener reads it at click time to decide between
     * enabling and showing the dialog.
     */
    public boolean enabled;
    public Toolbar toolbar;
    public StateView stateView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_setting_list_layout);
        context = this;
        initStateViews();
        initToolbar();
        refreshState();
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.id_toolbar);//添加toolbar
        toolbar.setTitle(R.string.notification_title);//设置ActionBar的标题
        setSupportActionBar(toolbar);//用toolbar代替ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示指向父类的向左的箭头
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void refreshState() {
        // Defaults to false when no value has been stored yet, so the first visit shows the off
        // state.
        enabled = PrefsUtils.getBoolean2(StringDecoder.decode(""), false);
        if (enabled) {
            stateText.setText(getResources().getText(R.string.setting_toggle_on));
            stateIcon.setImageResource(R.drawable.ic_new_setting_open);
            topText.setVisibility(View.VISIBLE);
            loadNotificationApps();
            EventTracker.recordSearch(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            stateText.setText(getResources().getText(R.string.setting_toggle_off));
            stateIcon.setImageResource(R.drawable.ic_new_setting_close);
            items.clear();
            topText.setVisibility(View.GONE);
            // The adapter is never null here, because initStateViews ran earlier in onCreate.
            adapter.notifyDataSetChanged();
            EventTracker.recordSearch(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // The click listener is set again on each call. Since it reads the enabled field when
        // tapped, it always follows the current state.
        stateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enabled) {
                    enableSetting();
                } else {
                    showDisableDialog();
                }
            }
        });
    }

    public void loadNotificationApps() {//数据库有缓存则直接显示，否则异步加载
        List<CacheRecord> itemsall = NotificationDataManager.getInstance().getDao().getAll();
        // An empty or null cache sends loading to the background task. Otherwise the list is
        // rebuilt from two column queries on the DAO.
        if (itemsall == null || itemsall.size() == 0) {
            new LoadListTask().start();
        }else {
            //从缓存中重新加载
            List<CacheRecord> cacheRecords = NotificationDataManager.getInstance().getDao()
                    .getByColumns(new String[]{StringDecoder.decode("")});
            List<CacheRecord> records = NotificationDataManager.getInstance().getDao()
                    .getByColumns(new String[]{StringDecoder.decode("")});
            topText.setVisibility(View.VISIBLE);
            items.clear();
            // The rows of the second query come first in the list, followed by the rows of the
            // first query.
            items.addAll(records);
            items.addAll(cacheRecords);
            adapter.notifyDataSetChanged();

            // Reports the item count, then for each item one event plus a second event. Which
            // second event is sent depends on whether the item's path equals a decoded value.
            EventTracker.recordSearch(StringDecoder.decode(""), "" + items.size());
            for (int i = 0; i < items.size(); i++) {
                CacheRecord item = items.get(i);
                EventTracker.recordSearch(StringDecoder.decode(""), "" + item.getUrl());
                if(StringDecoder.decode("").equals(item.getPath())){
                    EventTracker.recordSearch(StringDecoder.decode(""), "" + item.getUrl());
                }else{
                    EventTracker.recordSearch(StringDecoder.decode(""), "" + item.getUrl());
                }
            }
        }
    }

    public void showDisableDialog() {

        final NotificationCloseDialog dialog = new NotificationCloseDialog(this);
        dialog.show();

        EventTracker.recordSearch(StringDecoder.decode(""));

        if (dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is sized to 90% of the display width, truncated. For example, 1080 px gives
        // 972 px. The dialog must be shown before its window attributes are changed here.
        lp.width = (int) (ScreenUtils2.getDisplayWidth(this) * 0.9);
        dialog.getWindow().setAttributes(lp);

        dialog.setOnCloseListener(new NotificationCloseDialog.OnCloseListener() {
            @Override
            public void onResult(boolean isClose, List<String> items, String cacheKey) {
                if (isClose) {
                    dialog.dismiss();
                    stateText.setText(getResources().getText(R.string.setting_toggle_off));
                    stateIcon.setImageResource(R.drawable.ic_new_setting_close);
                    NotificationSettingListActivity.this.items.clear();
                    topText.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();

                    // The flag is persisted, so the next refreshState, for example on a new
                    // launch, opens in the off state.
                    enabled = false;
                    PrefsUtils.putBoolean(StringDecoder.decode(""), enabled);

                    EventTracker.recordSearch(StringDecoder.decode(""), StringDecoder.decode(""));
                    EventTracker.recordSearch(StringDecoder.decode(""));

                    EventTracker.recordSearch(StringDecoder.decode(""));

                    // TextUtils.isEmpty covers both null and an empty string, so the key is
                    // reported only when it has content.
                    if (!TextUtils.isEmpty(cacheKey)) {
                        EventTracker.recordSearch(StringDecoder.decode(""), cacheKey);
                    }

                    // Sends one event per returned string, named by a decoded prefix joined to
                    // that string.
                    for (String s : items) {
                        EventTracker.recordSearch(StringDecoder.decode("") + s);
                    }
                } else {
                    // Cancelling only closes the dialog. The flag, the list and the views stay as
                    // they were.
                    dialog.dismiss();
                    EventTracker.recordSearch(StringDecoder.decode(""));
                }
            }
        });
    }


    //初始化文本框、状态view、listview
    public void initStateViews() {
        stateView = findViewById(R.id.stateView);
        topText = findViewById(R.id.top_tv);
        stateText = findViewById(R.id.notifi_state_tv);
        stateIcon = findViewById(R.id.notifi_state_iv);
        appList = findViewById(R.id.appItemList);
        // context was set in onCreate before this method runs, so the adapter gets the activity.
        adapter = new NotificationSettingAdapter(context, items);
        appList.setAdapter(adapter);
    }

    //文本框按钮点击后作出的修改 文本框 icon listview
    public void enableSetting() {
        stateText.setText(getResources().getText(R.string.setting_toggle_on));
        stateIcon.setImageResource(R.drawable.ic_new_setting_open);
        enabled = true;
        PrefsUtils.putBoolean(StringDecoder.decode(""), enabled);
        EventTracker.recordSearch(StringDecoder.decode(""));
        loadNotificationApps();
    }

    //异步加载列表内容
    public class LoadListTask extends BaseAsyncTask<Void, Void, List<CacheRecord>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The state view stays in LOADING until onPostExecute switches it to CONTENT or EMPTY.
            stateView.setState(StateView.State.LOADING);
        }

        @Override
        public List<CacheRecord> doInBackground(Void... voids) {
            // This local list hides the activity's items field. Loading runs off the UI thread.
            List<CacheRecord> items = AppRepository.Holder.getInstance()
                    .loadApps(context);
            if (items == null || items.size() == 0) {
                // If loading finds nothing, the activity's current list is returned. The same
                // happens below when filtering leaves nothing.
                return NotificationSettingListActivity.this.items;
            }
            List<CacheRecord> toDeleteItems = AppRepository.Holder.
                    getInstance()
                    .filterApps(items);
            if (toDeleteItems == null || toDeleteItems.size() == 0) {
                return NotificationSettingListActivity.this.items;
            }
            // The filtered subset, not the full loaded list, becomes the displayed and saved
            // content.
            return toDeleteItems;
        }

        @Override
        public void onPostExecute(List<CacheRecord> items) {
            super.onPostExecute(items);
            if (context == null) {
                return;
            }
            // A non-empty result shows the content; an empty result shows the empty state.
            if (items.size() > 0) {
                stateView.setState(StateView.State.CONTENT);
            } else {
                stateView.setState(StateView.State.EMPTY);
            }
            NotificationSettingListActivity.this.items.clear();
            NotificationSettingListActivity.this.items.addAll(items);
            adapter.notifyDataSetChanged();
            // Saving fills the DAO, so a later loadNotificationApps takes the cached branch and
            // skips this task.
            NotificationDataManager.getInstance().getDao().saveAll(NotificationSettingListActivity.this.items);

            // Sends the same count and per-item events as the cached path in loadNotificationApps.
            EventTracker.recordSearch(StringDecoder.decode(""), "" + NotificationSettingListActivity.this.items.size());
            for (int i = 0; i < NotificationSettingListActivity.this.items.size(); i++) {
                CacheRecord item = NotificationSettingListActivity.this.items.get(i);
                EventTracker.recordSearch(StringDecoder.decode(""), "" + item.getUrl());
                if(StringDecoder.decode("").equals(item.getPath())){
                    EventTracker.recordSearch(StringDecoder.decode(""), "" + item.getUrl());
                }else{
                    EventTracker.recordSearch(StringDecoder.decode(""), "" + item.getUrl());
                }
            }
        }
    }
}
