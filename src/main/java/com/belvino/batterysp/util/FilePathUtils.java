/*
 * Resolves a Uri to a file-system path string, or null when none is found. getPath chooses by
 * scheme: one decoded scheme goes to getDocumentPath on KitKat and later or to getLegacyPath
 * before it, and another returns the Uri's own path. getDocumentPath handles document Uris by
 * authority (media, downloads, external storage). The media and downloads branches end in a
 * content-provider query through getDataColumn. The external-storage branch instead joins the
 * storage directory with the path part of the id. getDataColumn reads one decoded column from the
 * first row of a query and swallows any query error.
 */
package com.belvino.batterysp.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FilePathUtils {

    /**
     * 根据uri获取系统中保存文件服务的物理文件路径
     * @param context 上下文环境
     * @param uri uri资源路径
     * @return 物理文件绝对路径
     */
    public static String getPath(Context context,Uri uri) {

        String path = null;
        // Both scheme checks ignore case. A Uri that matches neither scheme, or has a null scheme,
        // yields null.
        if (StringResolver.decode("").equalsIgnoreCase(uri.getScheme())) {

            // Android系统4.4版本（含）以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path = getDocumentPath(context,uri);
            } else {
                path = getLegacyPath(context,uri);
            }

        } else if (StringResolver.decode("").equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * @desc 4.4以下版本获取 文件系统目錄
     * @param context
     * @return 路径
     */
    public static String getLegacyPath(Context context,Uri uri) {
        // With no selection, the whole Uri is queried and the column is taken from its first row.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * @desc 4.4及以上版本获取 文件系统目錄
     * @param context
     * @return 路径
     */
    @SuppressLint("NewApi")
    public static String getDocumentPath(Context context,Uri uri) {
        String path = null;
        // Non-document Uris skip this block and fall to the scheme checks at the bottom of the
        // method.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // 先判断文件类型
                String type = docId.split(StringResolver.decode(""))[0];
                // 查询条件
                String selection = StringResolver.decode("");
                // The part after the separator becomes the only selection argument. An id without
                // the separator makes index 1 out of bounds, and that exception is not caught in
                // this method.
                String[] selectionArgs = new String[] { docId.split(StringResolver.decode(""))[1] };
                // 根据类型选择媒体库Uri
                Uri contentUri = null;

                if (StringResolver.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringResolver.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringResolver.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // If the type matched none of the three media kinds, contentUri stays null.
                // getDataColumn then either catches the failing query or finds no row, so the
                // result is null.
                path = getDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // 用document id拼接下载内容的Uri
                try {
                    // The document id is parsed as a long row id and appended to a decoded base
                    // Uri. A non-numeric id throws NumberFormatException, which is caught below
                    // and leaves path null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringResolver.decode("")), Long.valueOf(docId));

                    path = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // a document id that is not a number names no download row: no path
                }
            } else if (isExternalStorageDocument(uri)) {
                // 外部存储文档：拼接外部存储目录下的路径
                String[] split = docId.split(StringResolver.decode(""));
                String type = split[0];

                if (StringResolver.decode("").equalsIgnoreCase(type)) {
                    // Only the volume type matched by the decoded constant is mapped, ignoring
                    // case; ids of any other volume return null.
                    path = Environment.getExternalStorageDirectory() + StringResolver.decode("") + split[1];
                }
            }
        } else if (StringResolver.decode("").equalsIgnoreCase(uri.getScheme())) { // 非document类型的Uri，按scheme处理
            path = getDataColumn(context, uri, null, null);
        } else if (StringResolver.decode("").equals(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * 获取数据库表中对应的文件路径字段
     * @param context 上下文环境
     * @param uri 系统文件的Uri
     * @param selection sql语句
     * @param selectionArgs 查询条件
     * @return 文件路径
     */
    public static String getDataColumn(Context context, Uri uri, String selection,String[] selectionArgs) {
        Cursor cursor = null;
        String column = StringResolver.decode("");
        String[] projection = { column };
        String path = null;
        try {
            // The projection holds just the one column. If the provider omits it,
            // getColumnIndexOrThrow throws and the catch returns null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (null != cursor && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(index);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            // Closing in finally releases the cursor both on success and after a caught error.
            if (null != cursor) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * @param uri
     * @return 是否是媒体类文档的Uri
     */
    public static boolean isMediaDocument(Uri uri) {
        // Authority checks here are case-sensitive, and a null authority returns false.
        return StringResolver.decode("").equals(uri.getAuthority());
    }

    /**
     * @param uri
     * @return 是否是下载类文档的Uri
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return StringResolver.decode("").equals(uri.getAuthority());
    }

    /**
     * @param uri
     * @return 是否是外部存储文档的Uri
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringResolver.decode("").equals(uri.getAuthority());
    }
}
