/*
 * Only carries the Handler passed at construction; the field is public and can be replaced.
 */
package com.belvino.batterysp.util;

import android.os.Handler;

/**
 * The owner of a web view task: the handler that gets the page's HTML.
 */
public class WebHost {
    public Handler handler;

    public WebHost(Handler handler) {
        this.handler = handler;
    }
}
