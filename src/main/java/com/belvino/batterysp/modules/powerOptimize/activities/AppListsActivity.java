/*
 * An activity that lists the apps held in the shared NewMainFragment.cleanCache and offers to stop
 * them. An int intent extra picks one of three header setups; each sets the toolbar, counts and
 * tip text and loads the list. The list is marked fully checked and handed to the adapter. The
 * clean button starts an async process kill for the list, opens CleanAnimActivity with the type,
 * the adapter's item count and the tip text, and then finishes.
 */
package com.belvino.batterysp.modules.powerOptimize.activities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.modules.CleanAnimActivity;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.powerOptimize.adapter.AppListAdapter;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.ProcessKiller;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.SystemInfo;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class AppListsActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    public RecyclerView recycleview;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tem_unit)
    public TextView tem_unit;
    @BindView(R.id.tv_size)
    public TextView tv_size;
    @BindView(R.id.tip_title)
    public TextView tip_title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_clean)
    public TextView tvClean;
    public List<AppInfo> dataList;
    public AppListAdapter adapter;

    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_lists;
    }

    @Override
    public void onBackPressed() {
        // If the main screen is no longer running, back relaunches it so the user is not dropped
        // out of the app.
        if (!MainActivity.isAlive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void initViews() {
        BaseActivity.setLightStatusBar(this, false);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter();
        recycleview.setAdapter(adapter);
        // Only types 0, 1 and 7 load a list. Any other value leaves dataList null, and the null
        // check below then finishes the activity.
        type = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        if (type == 0) {
            toolbar.setTitle(StringDecoder.decode(""));
            // The list comes from a static cache shared with NewMainFragment. It is the same
            // object that fillAppList edits and that is later passed to the process killer.
            dataList = NewMainFragment.cleanCache.getApps();
            String title = getIntent().getStringExtra(StringDecoder.decode(""));
            tvTip.setText(title);
            if (dataList != null)
                tv_count.setText(dataList.size() + "");
            tvClean.setText(StringDecoder.decode(""));
        } else if (type == 1) {
            toolbar.setTitle(StringDecoder.decode(""));
            dataList = NewMainFragment.cleanCache.getApps();
            String title = getIntent().getStringExtra(StringDecoder.decode(""));
            // For this type, the count field shows the string passed in the intent rather than a
            // number, so its unit label is hidden.
            tv_count.setText(title);
            tem_unit.setVisibility(View.GONE);
            tvTip.setText(StringDecoder.decode(""));
            tip_title.setText(StringDecoder.decode(""));
            tvClean.setText(StringDecoder.decode(""));
        } else if (type == 7) {
            toolbar.setTitle(StringDecoder.decode(""));
            tip_title.setText(StringDecoder.decode(""));
            dataList = NewMainFragment.cleanCache.getApps();
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""));
            long availableMemory = SystemInfo.getAvailableMemory(this);
            double allMemory = SystemInfo.getTotalMemory();
            // The used share is the percentage of total memory not available. For example, a total
            // of 4,000,000,000 with 1,000,000,000 available gives (4e9 − 1e9) / 4e9 × 100 = 75.
            double used = (allMemory - availableMemory) / allMemory * 100;
            tv_count.setText(decimalFormat.format(used) + StringDecoder.decode(""));//内存占用
            tem_unit.setText(StringDecoder.decode(""));
            String[] str = SizeFormatter.formatParts(availableMemory);
            String[] str1 = SizeFormatter.formatParts((long) allMemory);
            // The tip joins the available size and the total size, each given as number plus unit
            // from SizeFormatter.
            tvTip.setText(str[0] + str[1] + StringDecoder.decode("") + str1[0] + str1[1]);
            tvClean.setText(StringDecoder.decode(""));
        }
        // Finishing here also skips the toolbar setup and list filling, which would otherwise read
        // a null list.
        if (dataList == null) {
            finish();
            return;
        }
        fillAppList(dataList);
        initToolbar(toolbar, true);
    }


    /**
     * Every app is marked checked before the adapter gets the list. The adapter then shows all of
     * them selected, and the list size fills the size field.
     */
    public final void fillAppList(List<AppInfo> dataList) {
        tv_size.setText(dataList.size() + "");
        Iterator<AppInfo> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            AppInfo appInfo = iterator.next();
            appInfo.setChecked(true);
        }
        adapter.setNewData(dataList);
    }

    @OnClick(R.id.tv_clean)
    public void onViewClicked() {
        if (type == 0) {

        }
        // The kill is started before the animation screen opens. The type, item count and tip text
        // are read while this activity still holds them, and then it finishes.
        cleanSelectedApps();
        startActivity(new Intent(this, CleanAnimActivity.class)
                .putExtra(StringDecoder.decode(""), type)
                .putExtra(StringDecoder.decode(""), adapter.getData().size())
                .putExtra(StringDecoder.decode(""), tvTip.getText().toString()));
        finish();
    }

    /**
     * 开始清理进程
     **/
    public final void cleanSelectedApps() {
        if (dataList != null && dataList.size() > 0) {
            // The kill runs asynchronously over the whole dataList, not only the entries the
            // adapter shows as checked.
            ProcessKiller.killProcessesAsync(this, dataList, null);
        }
    }
}
