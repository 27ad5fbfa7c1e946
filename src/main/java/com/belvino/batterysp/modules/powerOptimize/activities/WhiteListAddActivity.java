/*
 * Lists apps that can be added to the whitelist. onCreate binds the views, then loads apps from
 * Scheduler2 and drops any whose package name appears in the stored whitelist string. The rest go
 * to a selectable adapter with every entry unchecked. When the query returns nothing or every app
 * is already listed, the empty layout replaces the list and top tip. Session events are recorded
 * when the screen is created and again when it is destroyed.
 */
package com.belvino.batterysp.modules.powerOptimize.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvino.batterysp.uibase.SUPOBaseActivity;
import com.belvino.niuniu.speed.R;
import com.util.AppSelectAdapter;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.AppLists;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.Scheduler2;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAddActivity extends SUPOBaseActivity {

    public RecyclerView whiteListView;
    public RelativeLayout emptyLayout;
    public RelativeLayout topTipLayout;

    /**
     * Set in onCreate before loadApps, which passes it to Scheduler2.
     */
    public Context activityContext;


    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_white_list_add, container, false);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.activity_add_to_whitelist);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // bindViews must run first: loadApps changes these views' visibility and sets the adapter
        // on the list.
        bindViews();
        loadApps();
        EventTracker.recordSession(StringDecoder.decode(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventTracker.recordSession(StringDecoder.decode(""));
    }

    public final void loadApps() {

        AppLists appHolder = Scheduler2.getInstance(activityContext).queryApps();
        List<AppInfo> appList = new ArrayList<>();

        // No adapter is set in this branch; the empty layout is shown instead.
        if (appHolder == null || appHolder.getApps() == null || appHolder.getApps().size() == 0) {
            //弹出空白框
            emptyLayout.setVisibility(View.VISIBLE);
            whiteListView.setVisibility(View.GONE);
            topTipLayout.setVisibility(View.GONE);
        } else {
            //应用列表
            if (appHolder.getApps().size() > 0) {
                List<AppInfo> standardApps = filterUnlisted(appHolder.getApps());
                if (standardApps.size() > 0) {
                    appList.addAll(standardApps);
                }
            }
            //如果最终列表为0，全部应用都在白名单中
            if (appList.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                whiteListView.setVisibility(View.GONE);
                topTipLayout.setVisibility(View.GONE);
            }
            whiteListView.setAdapter(new AppSelectAdapter(appList, true, null));
        }
    }

    /**
     * Excludes an app by substring match against the saved string, not by exact entry. A package
     * whose name occurs inside any stored text is dropped, for example "com.a" when "com.ab" is
     * saved. Kept entries are unchecked in place, and a null or empty input gives an empty list.
     */
    public static List<AppInfo> filterUnlisted(List<AppInfo> list) {
        String whiteStr = PrefsUtils.getString5(StringDecoder.decode(""), "");
        List<AppInfo> arrayD = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                AppInfo entity = list.get(j);
                if (!whiteStr.contains(entity.getPackageName())) {
                    entity.setChecked(false);
                    arrayD.add(entity);
                }
            }
        }
        return arrayD;
    }

    public final void bindViews() {
        whiteListView = findViewById(R.id.rv_white_list);
        emptyLayout = findViewById(R.id.rl_white_list_null);
        topTipLayout = findViewById(R.id.rl_add_top_tip);
        whiteListView.setLayoutManager(new LinearLayoutManager(this));
    }
}
