/*
 * A WebView that keeps link navigation inside itself and mirrors load progress into an optional
 * ProgressBar. The bar can be set at any time; progress updates before that are skipped.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * The web view of the privacy and user-agreement pages: opens links in itself and shows the loading progress
 * in the given bar, hidden once the page is loaded.
 */
public class AppWebView extends WebView {
    public ProgressBar progressBar;

    public AppWebView(Context context) {
        this(context, null);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link in this view instead of
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 100 the bar hides, and any lower value shows it again, so a new page load
                    // brings it back.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setLoadurl(String url) {
        loadUrl(url);
    }
}
