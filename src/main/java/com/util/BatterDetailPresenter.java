package com.util;

import com.belvino.batterysp.util.BasePresenter2;
import com.belvino.batterysp.util.ExtendedCallback;
import com.belvino.batterysp.util.Listable;

/**
 * Presenter of the battery tab (BatterDetailFragment, an ExtendedCallback).
 */
public class BatterDetailPresenter extends BasePresenter2<ExtendedCallback> implements Listable {
}
