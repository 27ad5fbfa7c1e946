package com.belvino.batterysp.util;

import android.webkit.WebView;

import com.util.WebViewUtil;

public class WebViewTask implements Runnable {

    public final WebHost owner;
    public final WebView webView;

    @Override
    public void run() {
        WebViewUtil.getHtml(this.webView, this.owner.handler);
    }

    public WebViewTask(WebHost host, WebView webView) {
        this.owner = host;
        this.webView = webView;
    }
}
