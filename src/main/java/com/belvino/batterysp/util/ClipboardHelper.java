/*
 * Puts text on the system clipboard as a plain-text clip, replacing the previous primary clip.
 */
package com.belvino.batterysp.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard =
                (ClipboardManager)
                        context.getSystemService(StringResolver.decode(""));
        // newPlainText takes a label for the clip followed by the text itself.
        ClipData clip =
                ClipData.newPlainText(
                        StringResolver.decode(""), text);
        clipboard.setPrimaryClip(clip);
    }
}
