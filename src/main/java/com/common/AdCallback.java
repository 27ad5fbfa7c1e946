package com.common;

import com.belvino.batterysp.util.AdLoadListener;

/**
 * What AdLoader tells its caller of an ad request (loaded, or failed: no fill), under the name these screens
 * use: the AdLoadListener AdLoader takes.
 */
public interface AdCallback extends AdLoadListener {
}
