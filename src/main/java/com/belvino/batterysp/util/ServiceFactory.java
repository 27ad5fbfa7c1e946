/*
 * Creates EntryStore implementations: a Context-backed EntryDatabase, or a default store needing
 * no context.
 */
package com.belvino.batterysp.util;

import android.content.Context;

public class ServiceFactory {

    public static EntryStore createForContext(Context context) {
        return new EntryDatabase(context);
    }

    public static EntryStore createDefault() {
        return new DefaultEntryStore();
    }
}
