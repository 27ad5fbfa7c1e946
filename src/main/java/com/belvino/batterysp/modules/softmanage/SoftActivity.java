/*
 * Shows a summary screen built from the shared cleanCache held by NewMainFragment. onResume reads
 * the pinned app list and the recent app list, sums their sizes and fills three
 * TransitionModuleItem views. It also records two counts, apkCount and unusedAppCount.
 * onBackPressed reads those counts and either finishes at once or shows a confirmation built from
 * them. The view fields are assigned by SoftActivity_ViewBinding.
 */
package com.belvino.batterysp.modules.softmanage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.VersionedItem;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.batterysp.view.TransitionModuleItem;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

public class SoftActivity extends BaseActivity {
    @BindView(R.id.module_apk)
    public TransitionModuleItem moduleApk;
    @BindView(R.id.module_cache)
    public TransitionModuleItem moduleCache;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.viewGroup)
    public RelativeLayout viewGroup;

    @BindView(R.id.adView)
    public RelativeLayout adView;
    @BindView(R.id.module_noUser)
    public TransitionModuleItem module_noUser;

    /**
     * Both counts are reset and recomputed on every onResume, so onBackPressed always sees the
     * lists as of the last resume.
     */
    public int apkCount = 0;
    public int unusedAppCount = 0;

    @Override
    public void onBackPressed() {
        // With nothing to report, the screen closes without a dialog.
        if (apkCount == 0 && unusedAppCount == 0) {
            finish();
            return;
        }
        // The message wraps the counts in decoded text pieces. For example, apkCount 3 and
        // unusedAppCount 2 give prefix, 3, its label, 2, its label, closing text. apkCount 0 and
        // unusedAppCount 2 give prefix, 2, its label, closing text.
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode(""));
        if (apkCount > 0) {
            sb.append(apkCount).append(StringDecoder.decode(""));
            if (unusedAppCount > 0) {
                sb.append(unusedAppCount).append(StringDecoder.decode(""));
            }
        } else if (unusedAppCount > 0) {
            sb.append(unusedAppCount).append(StringDecoder.decode(""));
        }
        sb.append(StringDecoder.decode(""));
        // Only the cancel listener finishes the activity; the confirm listener does nothing here.
        ConfirmDialog.show(this, R.drawable.ic_soft_back_icon, sb.toString(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        List<VersionedItem> appList = NewMainFragment.cleanCache.getPinnedApps();
        unusedAppCount = 0;
        if (null != appList && appList.size() > 0) {
            List<VersionedItem> unUsedList = new ArrayList<>();
            long dataSize = 0;
            for (VersionedItem item : appList) {
                // An item whose getMaxTime() is 0 counts as unused, while every item's data size
                // is added to the total regardless.
                if (item.getMaxTime() == 0) {
                    unUsedList.add(item);
                }
                dataSize += item.getDataSize();
            }
            // If no item qualifies, the whole pinned list is counted and shown instead. With 4
            // pinned apps and 1 at zero max time the count is 1; with none at zero it is 4.
            unusedAppCount = unUsedList.size() == 0 ? appList.size() : unUsedList.size();
            // These two views are only ever made visible here, so a null or empty pinned list
            // leaves their visibility unchanged.
            moduleCache.setVisibility(View.VISIBLE);
            module_noUser.setVisibility(View.VISIBLE);
            moduleCache.setSoftCacheSize(SizeFormatter.format(dataSize));
            module_noUser.setItems(unUsedList.size() == 0 ? appList : unUsedList, 0);
            moduleCache.setItems(appList, 2);
        }
        apkCount = 0;
        List<VersionedItem> apkList = NewMainFragment.cleanCache.getRecentApps();
        // Unlike the two views above, moduleApk is hidden again when the recent list is null or
        // empty.
        if (null != apkList && apkList.size() > 0) {
            apkCount = apkList.size();
            moduleApk.setVisibility(View.VISIBLE);
            long size = 0;
            for (VersionedItem item : apkList) {
                // Sums getSize, whereas the pinned list above sums getDataSize.
                size += item.getSize();
            }
            moduleApk.setSoftCacheSize(SizeFormatter.format(size));
            moduleApk.setItems(apkList, 1);
        } else {
            moduleApk.setVisibility(View.GONE);
        }
    }


    @Override
    public void initViews() {
        setLightStatusBar(this, false);
        initToolbar(mToolbar, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_soft;
    }


}
