package com.common;

import com.belvino.batterysp.util.BasePresenter2;
import com.belvino.batterysp.util.Listable;

/**
 * Presenter of the home tab (BatteryFragment, a MainContract).
 */
public class BatteryPresenter extends BasePresenter2<MainContract> implements Listable {
}
