/*
 * fromName sorts a file name into a kind by its last extension, compared in lower case against
 * fixed sets. getExcludedDirs gives the shared-storage data folders of the apps, as lower-case
 * absolute paths, so a caller must lower-case paths before comparing.
 */
package com.belvino.batterysp.util;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The kind of a file, by its name's extension, for the big-file list.
 */
public enum FileType {
    UNKNOWN, IMAGE, VIDEO, AUDIO, DOCUMENT, ARCHIVE, APK;

    public static final Set<String> IMAGES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));
    public static final Set<String> VIDEOS = new HashSet<>(Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb", "webm"));
    public static final Set<String> AUDIOS = new HashSet<>(Arrays.asList("mp3", "wav", "aac", "flac", "ogg", "m4a", "amr", "wma"));
    public static final Set<String> DOCUMENTS = new HashSet<>(Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"));
    public static final Set<String> ARCHIVES = new HashSet<>(Arrays.asList("zip", "rar", "7z", "tar", "gz"));

    public static FileType fromName(String name) {
        // A name without a dot is UNKNOWN. A name ending in a dot gives an empty extension and
        // also ends as UNKNOWN.
        if (name == null || name.lastIndexOf('.') < 0) {
            return UNKNOWN;
        }
        // Only the part after the last dot counts. For example, "Clip.MP4" gives "mp4", so VIDEO,
        // and "backup.tar.gz" gives "gz", so ARCHIVE.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        // No extension appears in two sets, so the order of the checks doesn't change the result.
        if (IMAGES.contains(ext)) return IMAGE;
        if (VIDEOS.contains(ext)) return VIDEO;
        if (AUDIOS.contains(ext)) return AUDIO;
        if (DOCUMENTS.contains(ext)) return DOCUMENT;
        if (ARCHIVES.contains(ext)) return ARCHIVE;
        if (ext.equals("apk")) return APK;
        return UNKNOWN;
    }

    // folders the big-file scan does not walk: the apps' own data folders on shared storage (lower case)
    public static Set<String> getExcludedDirs() {
        Set<String> dirs = new HashSet<>();
        Context context = AppContextHolder.getAppContext();
        // This is normally .../Android/data/<package>/files, and its grandparent is the shared
        // .../Android/data folder. It is null when shared storage is unavailable, and the folder
        // is then skipped.
        File files = context.getExternalFilesDir(null);
        if (files != null && files.getParentFile() != null && files.getParentFile().getParentFile() != null) {
            dirs.add(files.getParentFile().getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT));
        }
        // The obb folder is .../Android/obb/<package>, and its parent is the shared
        // .../Android/obb folder.
        File obb = context.getObbDir();
        if (obb != null && obb.getParentFile() != null) {
            dirs.add(obb.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT));
        }
        return dirs;
    }
}
