/*
 * Parses a JSON asset into an ItemListResponse with Gson; the asset's name comes from
 * StringDecoder.
 */
package com.util;

import android.content.Context;

import com.belvino.batterysp.util.ItemListResponse;
import com.belvino.batterysp.util.StringDecoder;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the almanac's list of holidays and working days (a JSON asset); null when it cannot be read.
 */
public final class ItemListLoader {
    private ItemListLoader() {
    }

    public static ItemListResponse load(Context context) {
        // The reader is closed either way. Any failure, from a missing asset to malformed JSON,
        // returns null, so callers must check for it.
        try (Reader reader = new InputStreamReader(context.getAssets().open(StringDecoder.decode("")), "UTF-8")) {
            return new Gson().fromJson(reader, ItemListResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
