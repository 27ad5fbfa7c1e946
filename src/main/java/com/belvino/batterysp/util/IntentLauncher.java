/*
 * Builds and starts an activity intent whose data is a fixed prefix followed by the caller's URI.
 * buildIntent prefers one installed package's launch intent, pinned to a fixed component, and
 * otherwise falls back to a plain action intent. open starts that intent. Only when no activity
 * can handle it does open retry through openFallback. Every exception is caught and printed, never
 * thrown.
 */
package com.belvino.batterysp.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentLauncher {

    public static Intent buildIntent(Context context, String uri) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(StringResolver.decode(""));
        if (intent != null) {
            intent.setComponent(new ComponentName(StringResolver.decode(""), StringResolver.decode("")));
            // NEW_TASK is required when the Context is not an Activity. NEW_DOCUMENT opens the
            // target as its own entry in recents.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setData(Uri.parse(StringResolver.decode("") + uri));
        } else {
            intent = new Intent(StringResolver.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(StringResolver.decode("") + uri));
        }
        return intent;
    }

    public static void open(Context context, String uri) {
        try {
            context.startActivity(buildIntent(context, uri));
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ActivityNotFoundException) {
                openFallback(context, uri);
            }
        }
    }

    public static void openFallback(Context context, String uri) {
        try {
            Intent intent = new Intent(StringResolver.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(StringResolver.decode("") + uri));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
