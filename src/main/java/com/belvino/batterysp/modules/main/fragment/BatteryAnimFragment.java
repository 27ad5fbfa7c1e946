/*
 * A fragment that loads a list of media items through its presenter and shows them in a two-column
 * grid, with pull-to-refresh repeating the load. initData registers the refresh action and starts
 * the first load. Results arrive in onResult, which stops the spinner and installs a fresh
 * adapter. onComplete stops the spinner and sends a report through ErrorReporter2.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belvino.batterysp.modules.main.adapter.CategoryVideoAdapter;
import com.belvino.batterysp.mvpbase.BaseFragment;
import com.util.BatteryAnimPresenter;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.MediaListResponse;
import com.belvino.batterysp.util.ResultListener;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.view.UpDownSwipeRefreshLayout;
import com.belvino.niuniu.speed.R;

public class BatteryAnimFragment extends BaseFragment<BatteryAnimPresenter> implements ResultListener {

    @BindView(R.id.frag_battery_anim_rlv)
    public RecyclerView rlv;
    @BindView(R.id.frag_battery_anim_usrl)
    public UpDownSwipeRefreshLayout ursl;

    @Override
    public BatteryAnimPresenter createPresenter() {
        return new BatteryAnimPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_battery_anim;
    }

    @Override
    public void initData() {
        // The lambda calls loadData on every pull-down, which repeats the first request made on
        // the next line.
        ursl.setOnRefreshListener(() -> mPresenter.loadData());
        mPresenter.loadData();
    }

    @Override
    public void onResult(MediaListResponse response) {
        ursl.setRefreshing(false);
        // A new adapter and layout manager replace the old ones on each result, so a refresh shows
        // only the latest items and does not append to the list.
        CategoryVideoAdapter adapter = new CategoryVideoAdapter(getActivity(), response.getItems());
        rlv.setAdapter(adapter);
        rlv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    @Override
    public void onComplete() {
        ursl.setRefreshing(false);
        ErrorReporter2.report(StringDecoder.decode(""));
    }
}
