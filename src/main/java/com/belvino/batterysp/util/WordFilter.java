/*
 * A singleton set of package names filled from the asset lines; isAllowed answers true for any
 * name the set lacks.
 */
package com.belvino.batterysp.util;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Package names whose notifications the notification cleaner leaves alone: the list the app ships in its
 * assets (AssetLines), loaded at service start.
 */
public class WordFilter {
    public static final WordFilter INSTANCE = new WordFilter();
    public final Set<String> words = new CopyOnWriteArraySet<>();

    public static WordFilter getInstance() {
        return INSTANCE;
    }

    public void loadWords(Context context) {
        // Cleared first so that a reload replaces the list rather than adding to it.
        words.clear();
        words.addAll(AssetLines.getInstance().readLines(context));
    }

    public boolean isAllowed(String packageName) {
        return !words.contains(packageName);
    }
}
