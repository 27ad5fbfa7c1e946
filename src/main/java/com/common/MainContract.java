package com.common;

import com.belvino.batterysp.util.BaseCallback2;

/**
 * What BatteryPresenter talks to: the home tab (BatteryFragment).
 */
public interface MainContract extends BaseCallback2 {
}
