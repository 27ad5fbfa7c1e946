/*
 * Creates three typefaces on first request and caches them in static fields for later calls. Each
 * one is built with Typeface.create from a resolved family name and the normal style.
 */
package com.belvino.batterysp.util;

import android.graphics.Typeface;

public class TypefaceCache {
    public static Typeface italic;
    public static Typeface regular;
    public static Typeface bold;

    public static Typeface getBold() {
        if (bold == null) {
            bold = Typeface.create(StringResolver.decode(""), Typeface.NORMAL);
        }
        return bold;
    }

    public static Typeface getRegular() {
        if (regular == null) {

            regular = Typeface.create(StringResolver.decode(""), Typeface.NORMAL);
        }
        return regular;
    }

    public static Typeface getItalic() {
        if (italic == null) {

            italic = Typeface.create(StringResolver.decode(""), Typeface.NORMAL);
        }
        return italic;
    }
}
