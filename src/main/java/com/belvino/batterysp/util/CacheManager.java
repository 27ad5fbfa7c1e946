/*
 * Gives the app one shared CacheManager through the holder class. Its ProxyServer is built on
 * first use with a cache size of DEFAULT_SIZE, and submit passes a listener and URL to that
 * server's subscribe.
 */
package com.belvino.batterysp.util;

import android.annotation.SuppressLint;

public class CacheManager {

    /**
     * 默认缓存大小
     */
    public static int DEFAULT_SIZE = 20 ;

    public static class CacheManagerHolder {
        @SuppressLint("StaticFieldLeak")
        public static final CacheManager INSTANCE = new CacheManager();
    }

    public ProxyServer client;

    public static CacheManager getDefault() {
        return CacheManagerHolder.INSTANCE;
    }

    public ProxyServer getClient() {
        // The client is built only while it is null, so DEFAULT_SIZE must be changed before the
        // first getClient or submit call to have any effect.
        if (client == null) {
            ProxyServer.Builder builder= new ProxyServer.Builder(AppContext2.getContext());
            //设置缓存大小
            builder.setMaxCacheSize(DEFAULT_SIZE) ; 
            client = builder.build() ;
        }
        return client;
    }

    /**
     * 提交任务
     */
    public void submit(FileResultListener listener, String url) {
        getClient().subscribe(listener, url);
    }
}
