/*
 * Offers an OkHttp-style authenticate method that returns null for every route and response, so no
 * follow-up request is built.
 */
package com.belvino.batterysp.util;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class NullAuthenticator {
    public static Request authenticate(Route route, Response response)
            throws IOException {
        return null;
    }
}
