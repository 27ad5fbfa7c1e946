/*
 * Shows the act_battery_anim_set layout with no view setup of its own, since initViews is empty.
 */
package com.belvino.batterysp.modules.main.activity;

import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.BatteryAnimContract;

/**
 * 电池动画修改预览界面
 */


/**
 * 修改后  动画预览界面
 */

public class BatteryAnimShowAct extends BaseActivity<Object> implements BatteryAnimContract {
    @Override
    public int getLayoutId() {
        return R.layout.act_battery_anim_set;
    }

    @Override
    public void initViews() {

    }
}
