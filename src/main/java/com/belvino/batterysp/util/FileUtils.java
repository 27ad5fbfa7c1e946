/*
 * Static helpers for files on local and external storage: turning byte counts into sized text,
 * reading file facts such as modification time, size, MIME type, media duration and whether a file
 * decodes as an image, copying and deleting single files or whole trees, and listing or importing
 * files in a folder under external storage. Most methods stand alone and keep no state between
 * calls. deleteFile delegates to deleteRecursively, copyUriToStorage resolves a path and then
 * calls copyRecursively, and listSavedFiles filters its entries with hasAcceptedExtension. Literal
 * strings are obtained through StringResolver.decode.
 */
package com.belvino.batterysp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtils {
    static {
        StringResolver.decode("");
        StringResolver.decode("");
    }

    public static String formatSize(long size) {
        String suffix;
        double fileSize = size;
        DecimalFormat df = new DecimalFormat(StringResolver.decode(""));
        if (fileSize < 1024) {
            suffix = StringResolver.decode("");
            return df.format(fileSize) + suffix;
        }else if (fileSize < 1024 * 1024) {
            fileSize /= 1024;
            suffix = StringResolver.decode("");
            return df.format(fileSize) + suffix;
        } else if (fileSize < 1024 * 1024 * 1024) {
            fileSize /= (1024 * 1024);
            suffix = StringResolver.decode("");
            return df.format(fileSize) + suffix;
        } else {
            fileSize /= (1024 * 1024 * 1024);
            suffix = StringResolver.decode("");
            return df.format(fileSize) + suffix;
        }
    }

    /**
     * Returns 0 for a null or empty path, a missing path or a directory; otherwise the
     * modification time in milliseconds from File.lastModified.
     */
    public static long getLastModified(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }

        File f = new File(filePath);
        if (f.exists() && f.isFile()) {
            return f.lastModified();
        }
        return 0;
    }

    /**
     * Returns the starting value when the path is null or when setDataSource or extractMetadata
     * throws any RuntimeException. extractMetadata itself may return null when the file has no
     * MIME entry.
     */
    public static String getMimeType(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String mime = StringResolver.decode("");
        if (filePath != null) {
            try {
                retriever.setDataSource(filePath);
                mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (IllegalStateException ex) {
                return mime;
            } catch (IllegalArgumentException ex) {
                return mime;
            } catch (RuntimeException ex) {
                return mime;
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mime;
    }

    /**
     * With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth without
     * allocating pixels. outWidth stays -1 when nothing could be decoded, so a missing file or a
     * non-image yields false.
     */
    public static boolean isImage(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            return options.outWidth != -1;
        }

        return false;
    }

    public static Uri toUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Returns the text after the last separator. Example: "/a/b/c.png" gives "c.png", a path with
     * no separator is returned whole, and a trailing separator gives "".
     */
    public static String getBaseName(String path) {
        if (path == null) {
            return null;
        }

        String baseName = path;
        int separatorIndex = path.lastIndexOf(File.separator);
        if (separatorIndex >= 0) {
            baseName = path.substring(separatorIndex + 1);
        }

        return baseName;
    }

    /**
     * Deletes depth-first because File.delete fails on a directory that still has entries. Results
     * of child deletions are ignored, so the returned value reflects only the final delete, which
     * fails if any child survived.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }

        return file.delete();
    }

    public static String getFileName(String filePath) {
        return new File(filePath).getName();
    }

    /**
     * Returns 0 for a null path, a missing file or a zero length; any exception while querying is
     * logged and also gives 0.
     */
    public static long getFileSize(String filePath) {
        if (filePath == null) {
            return 0;
        }
        long size = 0L;

        try {
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                size = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return size;
    }

    /**
     * The duration entry is a text count of milliseconds that is parsed with Long.parseLong. A
     * null or non-numeric value makes parseLong throw, and the catch turns that into 0. Exceptions
     * from the retriever return 0 before the log line runs.
     */
    public static long getDuration(final String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        String duration = StringResolver.decode("");
        if (path != null) {
            try {
                retriever.setDataSource(path);
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (IllegalStateException ex) {
                return 0;
            } catch (IllegalArgumentException ex) {
                return 0;
            } catch (RuntimeException ex) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long ret;
        try {
             ret = Long.parseLong(duration);
        } catch (Exception e) {
            ret = 0;
        }
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + duration);
        return ret;
    }

    /**
     * new File(null) throws NullPointerException, which the catch turns into false.
     */
    public static boolean fileExists(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return  false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }

        return true;
    }

    /**
     * Sums the lengths of regular files beneath a directory, recursing into subdirectories. A
     * plain file, an empty directory or an unreadable one gives 0 because listFiles returns null
     * or an empty array. Example: a 100-byte file plus a subdirectory holding a 50-byte file gives
     * 150.
     */
    public static long calculateSize(File file) {
        if (null == file) {
            return 0;
        }
        long total = 0L;
        File[] childFiles = file.listFiles();
        if (childFiles == null || childFiles.length == 0) {
            return 0;
        }
        for (File child : childFiles) {
            total += child.isDirectory() ? calculateSize(child) :
                    child.length();
        }
        return total;
    }

    /**
     * A file is streamed in 4 KiB chunks after any existing destination is removed. A directory is
     * created with mkdir, which makes a single level, so the destination's parent must already
     * exist, and then each child is copied to dest/childName. IOExceptions are logged and
     * swallowed, so the result is true even when copying failed. A source that does not exist
     * matches neither branch.
     */
    public static boolean copyRecursively(File src, File dest) {
        if (src.isFile()) {
            FileOutputStream fos;
            FileInputStream fis = null;
            fos = null;
            try {
                if (dest.exists()) {
                    dest.delete();
                }
                fos = new FileOutputStream(dest);
                fis = new FileInputStream(src);

                byte[] buffer = new byte[4 * 1024];
                int read;

                while ((read = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }

                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try so that a failure closing one does not skip
                // the other.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        if (src.isDirectory()) {
            dest.mkdir();
            File[] fs = src.listFiles();
            if (fs != null) {
                for (int i = 0; i < fs.length; i++) {
                    copyRecursively(fs[i].getAbsoluteFile(), new File(dest.getAbsoluteFile() + File.separator + fs[i].getName()));
                }
            }
        }

        return true;
    }

    /**
     * Null or empty input gives false. Otherwise the result of deleteRecursively is returned, and
     * a thrown exception is logged and turned into false.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.length() <= 0) {
            return false;
        }

        try {
            File file = new File(filePath);
            boolean result = FileUtils.deleteRecursively(file);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Divides by 1024 step by step and stops at the first unit whose value stays below 1 at the
     * next step up. It rounds half-up to two places through BigDecimal built from Double.toString,
     * so the rounding works on the shortest decimal form of the double. Example: 1536 bytes gives
     * kb = 1.5 and mb ≈ 0.0015, which is below 1, so the text is "1.50" plus the first suffix.
     */
    public static String formatSizeFixed(long fileS) {
        String fileSizeString;
        double kb = fileS / 1024.0;
        double mb = kb / 1024;

        if (mb < 1) {
            fileSizeString = new BigDecimal(Double.toString(kb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + StringResolver.decode("");
            return fileSizeString;
        }
        double gb = mb / 1024;
        if (gb < 1) {
            fileSizeString = new BigDecimal(Double.toString(mb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + StringResolver.decode("");
            return fileSizeString;
        }
        double tb = gb / 1024;
        if (tb < 1) {
            fileSizeString = new BigDecimal(Double.toString(gb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + StringResolver.decode("");
        } else {
            fileSizeString = new BigDecimal(tb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + StringResolver.decode("");
        }
        return fileSizeString;
    }

    /**
     * Builds a folder path under the external storage root and creates the folder if it is
     * missing. It lists the entries, treating a null listing as empty, and keeps only those
     * passing hasAcceptedExtension as Pair2 values of path, formatted modification time and name.
     */
    public static List<Pair2> listSavedFiles() {
        List<String> paths = new ArrayList<String>();
        List<Pair2> pairs = new ArrayList<Pair2>();

        String path = Environment.getExternalStorageDirectory().toString()
                + StringResolver.decode("") + StringResolver.decode("") + StringResolver.decode("");
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        File[] files = f.listFiles();
        if (files == null) {
            files = new File[0];
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (FileUtils.hasAcceptedExtension(file.getPath())) {
                paths.add(file.getPath());
                String value = DateUtils.formatWithWeekday(file.lastModified());
                pairs.add(new Pair2(file.getPath(), value, file.getName()));
            }
        }


        // Orders by the formatted date text using String.compareTo, so the order follows the
        // characters of that text rather than the numeric timestamp.
        Comparator<Pair2> comparator = new Comparator<Pair2>() {
            @Override
            public int compare(Pair2 a, Pair2 b) {
               String xa = a.getValue();
               String xb = b.getValue();
               return xa.compareTo(xb);
            }
        };

        // An ascending sort followed by reverse leaves the pairs in descending order of that text.
        Collections.sort(pairs, comparator);
        Collections.reverse(pairs);

        return  pairs;
    }

    /**
     * Returns the external storage root only when the state string equals the resolved constant;
     * otherwise it returns null.
     */
    public static File getSdCardDir() {
        String sdState = android.os.Environment.getExternalStorageState();
        if (sdState.equals(StringResolver.decode(""))) {
            File file = Environment.getExternalStorageDirectory();
            return file;
        }

        return null;
    }

    /**
     * Like deleteRecursively, it removes children before their parent, but it stops and returns
     * false at the first child that cannot be deleted, leaving the remaining entries in place.
     */
    public static boolean deleteTree(File f) {
        if (f != null && f.isDirectory()) {
            String[] children = f.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteTree(new File(f, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return f.delete();
    }

    /**
     * Copies the named asset into the app's internal files directory under the same name, only
     * when no file of that name exists there, so an existing copy is never overwritten. Errors
     * during the copy are logged.
     */
    public static void copyAssetIfMissing(Context context, String fileName) {
        File destFile = new File(context.getFilesDir(), fileName);
        if (!destFile.exists()) {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = context.getAssets().open(fileName);
                out = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null && out != null) {
                    try {
                        in.close();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Takes the text after the last occurrence of the resolved separator and lower-cases it with
     * the default locale. When the separator is absent, lastIndexOf gives -1, so the substring
     * starts at 0 and the whole string is compared.
     */
    @SuppressLint("DefaultLocale")
    public static boolean hasAcceptedExtension(String url) {
        String TYPE = url.substring(url.lastIndexOf(StringResolver.decode("")) + 1, url.length()).toLowerCase();
        // compares the lower-cased suffix against the accepted ones
        if (TYPE.equals(StringResolver.decode("")) || TYPE.equals(StringResolver.decode("")) || TYPE.equals(StringResolver.decode("")) ||
                TYPE.equals(StringResolver.decode("")) || TYPE.equals(StringResolver.decode(""))) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Resolves the URI to a filesystem path and makes sure the target folder exists. It then
     * copies to a destination whose name includes the current time in milliseconds, so copies made
     * at different milliseconds get distinct names. When no path can be resolved, only the folder
     * is created.
     */
    public static void copyUriToStorage(Context context, Uri uri) {
        String path = FilePathUtils.getPath(context, uri);
        File targetFolder = new File(Environment.getExternalStorageDirectory().toString() + StringResolver.decode("") + StringResolver.decode(""));
        if (!targetFolder.exists()) {
            targetFolder.mkdirs();
        }

        String pathDest = Environment.getExternalStorageDirectory().toString()
                + StringResolver.decode("") + StringResolver.decode("") + StringResolver.decode("") + System.currentTimeMillis() + StringResolver.decode("");
        if (!TextUtils.isEmpty(path)) {
            copyRecursively(new File(path), new File(pathDest));
        }

    }
}
