/*
 * Turns a file path or a FileType into the icon and label resources shown for it, and strips the
 * external storage root from paths for display. The type is found by passing the path's base name
 * through FileType.fromName. Labels are resolved through the context held by AppContextHolder.
 */
package com.belvino.batterysp.util;

import android.os.Environment;

import com.gd.bigfilemanager.R;

public class FileTypes {
    /**
     * Read once, when the class loads, from the external storage directory.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public FileTypes() {
    }

    /**
     * The first element is a drawable resource ID and the second is a string resource ID. A
     * FileType not listed in the switch leaves both at 0, so callers should treat 0 as "no
     * resource".
     */
    public static int[] getTypeIconAndLabel(String path) {
        int[] result = new int[2];
        String segment = FileUtils.getBaseName(path);
        FileType type = FileType.fromName(segment);
        switch (type) {
            case UNKNOWN:
                result[0] = R.drawable.ic_bf_unknown;
                result[1] = R.string.bf_type_unknown;
                break;
            case IMAGE:
                result[0] = R.drawable.ic_bf_image;
                result[1] = R.string.bf_type_image;
                break;
            case VIDEO:
                result[0] = R.drawable.ic_bf_video;
                result[1] = R.string.bf_type_video;
                break;
            case AUDIO:
                result[0] = R.drawable.ic_bf_music;
                result[1] = R.string.bf_type_audio;
                break;
            // Placed in the middle of the switch, but it still only catches values that no case
            // names.
            default:
                break;
            case DOCUMENT:
                result[0] = R.drawable.ic_bf_document;
                result[1] = R.string.bf_type_document;
                break;
            case ARCHIVE:
                result[0] = R.drawable.ic_bf_archive;
                result[1] = R.string.bf_type_archive;
                break;
            case APK:
                result[0] = R.drawable.ic_bf_apk;
                result[1] = R.string.bf_type_apk;
        }

        return result;
    }

    /**
     * When ROOT_PATH appears anywhere in the path, the result drops as many leading characters as
     * ROOT_PATH has. For example, with a root of /sdcard, the path /sdcard/DCIM/a.jpg becomes
     * /DCIM/a.jpg. Null, or a path without the root, comes back unchanged.
     */
    public static String stripRootPath(String path) {
        Logs.debug(StringDecoder.decode("") + ROOT_PATH);
        return path != null && path.contains(ROOT_PATH) ? path.substring(ROOT_PATH.length()) : path;
    }

    /**
     * Same mapping as getTypeIconAndLabel, but it returns the resolved text. An unlisted type
     * gives an empty string. This needs AppContextHolder to hold a context already.
     */
    public static String getTypeLabel(FileType type) {
        String label = "";
        switch (type) {
            case UNKNOWN:
                label = AppContextHolder.getAppContext().getString(R.string.bf_type_unknown);
                break;
            case IMAGE:
                label = AppContextHolder.getAppContext().getString(R.string.bf_type_image);
                break;
            case VIDEO:
                label = AppContextHolder.getAppContext().getString(R.string.bf_type_video);
                break;
            case AUDIO:
                label = AppContextHolder.getAppContext().getString(R.string.bf_type_audio);
                break;
            default:
                break;
            case DOCUMENT:
                label = AppContextHolder.getAppContext().getString(R.string.bf_type_document);
                break;
            case ARCHIVE:
                label = AppContextHolder.getAppContext().getString(R.string.bf_type_archive);
                break;
            case APK:
                label = AppContextHolder.getAppContext().getString(R.string.bf_type_apk);
        }

        return label;
    }
}
