package com.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ads loaded ahead of time, by placement (ads are not rebuilt): the ad network never fills a
 * request, so nothing is ever put here.
 */
public final class AdPool {
    public static final Map<String, CachedAd> cachedAds = new ConcurrentHashMap<>();
}
