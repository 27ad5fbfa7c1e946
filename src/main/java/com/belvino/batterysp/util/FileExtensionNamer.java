/*
 * Turns a URL into a file name: a digest of the whole URL, plus a separator and the extension when
 * one is found.
 */
package com.belvino.batterysp.util;

import android.text.TextUtils;

public class FileExtensionNamer
        implements NameResolver {
    @Override
    public String resolveName(String url) {
        String ext = getExtension(url);
        String key = CodecUtils.digestString(url);
        if (!TextUtils.isEmpty(ext)) {
            key += StringResolver.decode("QQ==") + ext;
        }
        return key;
    }

    public final String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        int sep = path.lastIndexOf('/');

        // Only a dot after the last slash with at most four characters after it counts: "a/b.jpeg"
        // gives "jpeg", while "a/b.jpeg1" gives "".
        if (dot != -1 && dot > sep &&
                dot + 2 + 4 > path.length()) {
            return path.substring(dot + 1, path.length());
        }
        return "";
    }

}
