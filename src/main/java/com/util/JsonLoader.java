/*
 * Reads a whole asset into a String as UTF-8.
 */
package com.util;

import com.belvino.batterysp.util.AppContext2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text asset (the fortune tests' JSON data) whole; an asset that can't be read gives an empty text.
 */
public final class JsonLoader {
    private JsonLoader() {
    }

    public static String load(String assetName) {
        try (InputStream in = AppContext2.getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are gathered in 4 KB chunks and decoded only at the end, so a multi-byte
            // character split across two chunks stays whole.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A read error and an empty asset both give an empty String, so callers can't tell
            // them apart.
            return "";
        }
    }
}
