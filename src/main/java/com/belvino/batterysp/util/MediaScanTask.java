/*
 * onPreExecute tells the listener the scan has started; doInBackground queries four media store
 * tables into local lists, then swaps them into CleanDataHolder's shared lists; onPostExecute or
 * onCancelled tells the listener how it ended. Without permission to read external storage the
 * queries are skipped and all four shared lists are emptied. The listener is read at each
 * callback, so one set after execute still hears the later ones.
 */
package com.belvino.batterysp.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The deep clean's scan of the shared storage: the photos, videos, audio files and documents the media store
 * knows, biggest first, into CleanDataHolder's lists; the listener hears when it starts, ends or is cancelled.
 */
public class MediaScanTask extends AsyncTask<Void, Void, Void> {

    public interface ScanListener {
        void onScanStarted();

        void onScanFinished();

        void onScanCancelled();
    }

    public final Context context;
    public ScanListener listener;

    public MediaScanTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onScanStarted();
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Results gather in local lists, and the shared lists are only touched after every query
        // has run.
        List<VideoItem> photos = new ArrayList<>();
        List<VideoItem> videos = new ArrayList<>();
        List<VideoItem> audios = new ArrayList<>();
        List<VideoItem> files = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, photos);
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, videos);
            query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, audios);
            // The files table is narrowed to MIME types starting with "application/", which picks
            // out documents and packages among all files.
            query(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?",
                    new String[]{"application/%"}, files);
        }
        replace(CleanDataHolder.PHOTO_LIST, photos);
        replace(CleanDataHolder.VIDEO_LIST, videos);
        replace(CleanDataHolder.AUDIO_LIST, audios);
        replace(CleanDataHolder.FILE_LIST, files);
        return null;
    }

    public void query(Uri uri, String selection, String[] selectionArgs, List<VideoItem> out) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.TITLE};
        // The provider sorts by size, largest first, so each list comes out biggest first without
        // sorting here.
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs,
                MediaStore.MediaColumns.SIZE + " DESC");
        // A null cursor leaves out unchanged.
        if (cursor == null) {
            return;
        }
        try {
            // isCancelled is checked for each row, so the loop stops soon after cancel; rows
            // already read stay in out, and doInBackground still copies these partial lists into
            // the shared ones.
            while (cursor.moveToNext() && !isCancelled()) {
                // Column indexes follow the projection: 0 id, 1 path, 2 size, 3 date added, 4 date
                // modified, 5 title.
                long id = cursor.getLong(0);
                long size = cursor.getLong(2);
                // Rows with a size of 0 or less never enter a list.
                if (size <= 0) {
                    continue;
                }
                // The item's Uri is the table Uri with the row id appended, so id 42 adds "/42".
                out.add(new VideoItem(id, Uri.withAppendedPath(uri, Long.toString(id)), false, cursor.getString(1),
                        size, 0, cursor.getLong(3), cursor.getLong(4), -1, cursor.getString(5),
                        VideoItem.LoadType.ALL));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Clears and refills the same list object, so holders of that reference see the new contents;
     * passing one list as both arguments leaves it empty.
     */
    public static void replace(List<VideoItem> target, List<VideoItem> items) {
        target.clear();
        target.addAll(items);
    }

    @Override
    public void onPostExecute(Void result) {
        if (listener != null) {
            listener.onScanFinished();
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute once the task was cancelled, so the listener
     * hears one ending or the other.
     */
    @Override
    public void onCancelled() {
        if (listener != null) {
            listener.onScanCancelled();
        }
    }
}
