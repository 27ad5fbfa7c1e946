package com.util;

import com.belvino.batterysp.util.BaseCallback2;

/**
 * The battery test screen (BatteryTestAct) as a view of its presenter.
 */
public interface BatteryTestView extends BaseCallback2 {
}
