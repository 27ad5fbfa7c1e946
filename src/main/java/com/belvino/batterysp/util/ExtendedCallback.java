package com.belvino.batterysp.util;

/**
 * What BatterDetailPresenter talks to: the battery tab (BatterDetailFragment).
 */
public interface ExtendedCallback extends BaseCallback2 {
}
