/*
 * Builds a map from each name returned by NameFilterSets.getSecondaryNames() to a new AppInfo
 * created for that name with the given Context.
 */
package com.belvino.batterysp.util;

import android.content.Context;

import java.util.HashMap;

public class NamedInstances {
    public static HashMap<String, AppInfo> createInstances(Context context) {
        HashMap<String, AppInfo> map = new HashMap<>();
        for (String filter:NameFilterSets.getSecondaryNames()) {
            AppInfo appInfo = new AppInfo(context,filter);
            // A repeated name overwrites the earlier entry, so the map holds one AppInfo per
            // distinct name, the last one built.
            map.put(filter,appInfo);
        }
        return map;
    }
}
