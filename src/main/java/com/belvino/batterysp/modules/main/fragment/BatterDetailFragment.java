/*
 * A fragment that shows a battery capacity view and two tappable rows, one opening a phone info
 * screen and one opening a battery test screen. The companion binding class fills capacityView
 * from the layout and routes clicks on both rows to onViewClicked, which chooses the screen by
 * view id. The capacity view is refreshed each time the fragment resumes.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.modules.main.activity.BatteryPhoneInfoAct;
import com.belvino.batterysp.modules.main.activity.BatteryTestAct;
import com.belvino.batterysp.modules.main.view.BatteryCapacityView;
import com.belvino.batterysp.mvpbase.BaseFragment;
import com.util.BatterDetailPresenter;
import com.belvino.batterysp.util.ExtendedCallback;
import com.belvino.niuniu.speed.R;

public class BatterDetailFragment extends BaseFragment<BatterDetailPresenter> implements ExtendedCallback {

    @BindView(R.id.battery_frag_test_capacity_view)
    public BatteryCapacityView capacityView;

    @Override
    public int getLayoutId() {
        return R.layout.frag_battery_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public BatterDetailPresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the capacity view is redrawn after the user returns from
        // either screen launched below.
        capacityView.refresh();
    }

    @OnClick({R.id.battery_frag_phone_info_root_view, R.id.battery_frag_test_root_view})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Only the two row ids bound in the click annotation reach this switch; any other id falls
        // to default and does nothing.
        switch (view.getId()) {
            case R.id.battery_frag_phone_info_root_view:
                BatteryPhoneInfoAct.start(getActivity());
                break;
            case R.id.battery_frag_test_root_view:
                BatteryTestAct.launch(getActivity());
                break;
            default:
                break;
        }
    }
}
