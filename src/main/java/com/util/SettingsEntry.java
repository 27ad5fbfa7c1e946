package com.util;

import com.belvino.batterysp.util.BaseCallback2;

/**
 * What MainPresenter talks to: NewMainFragment.
 */
public interface SettingsEntry extends BaseCallback2 {
}
