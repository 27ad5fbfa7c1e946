package com.belvino.batterysp.util;

/**
 * A virus-scan record as it is passed to the detail screen and written to the white list: a CacheEntry2.
 */
public class CacheRecord2 extends CacheEntry2 {
}
