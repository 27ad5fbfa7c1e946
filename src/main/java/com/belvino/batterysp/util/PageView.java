package com.belvino.batterysp.util;

/**
 * The phone-info screen (BatteryPhoneInfoAct) as a view of its presenter.
 */
public interface PageView extends BaseCallback2 {
}
