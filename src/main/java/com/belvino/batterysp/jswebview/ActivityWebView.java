/*
 * A WebView with only the three standard constructors, so it can be built in code or inflated from
 * layout XML, with or without a default style attribute.
 */
package com.belvino.batterysp.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the in-app activity pages; WebBridgeActions places its overlays over it.
 */
public class ActivityWebView extends WebView {
    public ActivityWebView(Context context) {
        super(context);
    }

    public ActivityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
