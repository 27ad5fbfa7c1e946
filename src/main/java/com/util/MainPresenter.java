package com.util;

import com.belvino.batterysp.util.BasePresenter2;
import com.belvino.batterysp.util.Listable;

/**
 * Presenter of NewMainFragment (a SettingsEntry).
 */
public class MainPresenter extends BasePresenter2<SettingsEntry> implements Listable {
}
