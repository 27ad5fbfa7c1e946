package com.common;

import com.belvino.batterysp.util.BaseCallback2;
import com.belvino.batterysp.util.BasePresenter2;
import com.belvino.batterysp.util.Listable;

/**
 * Presenter type of the app-manager lists (AppUninstallListFragment, ApkManageFrament).
 */
public class ListBase extends BasePresenter2<BaseCallback2> implements Listable {
}
