/*
 * Loads video lists in the background and publishes them through CleanDataHolder, keyed by load
 * type, while notifying an optional ScanListener of start, finish or cancel on the UI thread. ALL
 * queries the external MediaStore video table and keeps large files that have no stored record.
 * PENDING rebuilds items from records in RecordStore2 and deletes records whose file no longer
 * exists. doInBackground checks permissions first and stores nothing when they are missing.
 * setCallback must be called before execute() for onScanStarted to be delivered.
 */
package com.belvino.batterysp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belvino.batterysp.modules.videocompress.VideoCompressAct;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoLoadTask extends AsyncTask<VideoItem.LoadType, Void, Void> {
    public Context context;
    /**
     * Optional; each notification is skipped while this is null.
     */
    public MediaScanTask.ScanListener callback;
    /**
     * Columns requested from MediaStore. Every column that queryVideos fetches with
     * getColumnIndexOrThrow must be among these, or that call throws.
     */
    public static final String[] projection = {
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode(""),
            StringResolver.decode("")
    };

    public VideoLoadTask(Context context) {
        this.context = context;
    }

    /**
     * Builds items from saved records rather than from MediaStore. Each record's file is checked
     * on disk, and records for missing files are deleted from the store, so calling this also
     * prunes stale records.
     */
    public static List<VideoItem> getPendingVideos() {
        List<Record> records = RecordStore2.listRecords(VideoCompressAct.database);
        List<VideoItem> videoItems = new ArrayList<>();
        for (Record record : records) {
            DebugLog.logErrorWithMarker(StringResolver.decode(""),
                    StringResolver.decode("")
                            + record.toString());
            if (FileUtils.fileExists(record.path)) {
                // The record timestamp serves as the item id, since there is no MediaStore row
                // here.
                long id = record.timestamp;
                // No creation time or duration is read for pending items, so dateTaken stays 0 and
                // duration stays -1.
                long dateTaken = 0;
                Uri uri = FileUtils.toUri(record.path);
                long size = FileUtils.getFileSize(record.path);
                long dateAdded = FileUtils.getLastModified(record.path);
                long dateModified = FileUtils.getLastModified(record.path);
                int duration = -1;
                String title = FileUtils.getMimeType(record.path);
                VideoItem videoItem = new VideoItem(id, uri, false, record.path, size, dateTaken, dateAdded, dateModified, duration, title, VideoItem.LoadType.PENDING, record);
                videoItems.add(videoItem);
            } else {
                RecordStore2.deleteRecord(VideoCompressAct.database, record.path);
            }
        }
        return videoItems;
    }

    public void setCallback(MediaScanTask.ScanListener callback) {
        this.callback = callback;
    }

    /**
     * AsyncTask calls this on the UI thread instead of onPostExecute after cancellation, so the
     * listener gets either cancelled or finished, not both.
     */
    @Override
    public void onCancelled() {
        if (callback != null) {
            callback.onScanCancelled();
        }
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        context.getContentResolver();
        if (callback != null) {
            callback.onScanStarted();
        }
    }

    /**
     * Only params[0] is read, so at least one load type must be passed to execute(). Results are
     * stored in CleanDataHolder, not returned; the listener learns only that the scan ended.
     */
    @Override
    public Void doInBackground(VideoItem.LoadType... params) {
        if (!PermissionChecker2.hasPermissions(
                AppContext2.getContext(),
                StringResolver.decode(""),
                StringResolver.decode(""))) {
            // Without permission nothing is stored, yet onPostExecute still reports
            // onScanFinished.
            return null;
        }

        if (params[0] == VideoItem.LoadType.ALL) {
            List<VideoItem> allVideos = queryAllVideos();
            CleanDataHolder.put(VideoItem.LoadType.ALL, allVideos);
        } else if (params[0] == VideoItem.LoadType.PENDING) {
            List<VideoItem> pendingVideos = getPendingVideos();
            CleanDataHolder.put(VideoItem.LoadType.PENDING, pendingVideos);
        }
        return null;
    }

    /**
     * Queries the external video table with a fixed column set, always as ALL.
     */
    public static List<VideoItem> queryAllVideos() {
        return queryVideos(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
                "",
                StringResolver.decode(""),
                StringResolver.decode(""),
                VideoItem.LoadType.ALL);
    }

    /**
     * Query videos with projection and sort order, pending or not.
     *
     * @param uri              the uri content want to query.
     * @param projections      the columns content should return for each item.
     * @param bucketId         the column the results are sorted by.
     * @param idColumnName     id column which returned.
     * @param dateAddedName    date added column which returned.
     * @param dateModifiedName date modified column.
     * @param titleName        title column name.
     * @param durationName     video duration column name, empty to skip it.
     * @param sizeName         video size column name.
     * @param pathName         video path column.
     * @param loadType         which videos to load; any other value applies no selection.
     * @return list of result, or null without the required permission.
     */
    public static List<VideoItem> queryVideos(Uri uri, String[] projections, String bucketId,
                                              String idColumnName, String dateAddedName, String dateModifiedName,
                                              String titleName, String durationName, String sizeName, String pathName, VideoItem.LoadType loadType) {
        // Repeats the permission check so direct static callers are covered too. A null return
        // distinguishes "no permission" from an empty list.
        if (!PermissionChecker2.hasPermissions(
                AppContext2.getContext(),
                StringResolver.decode(""),
                StringResolver.decode(""))) {
            return null;
        }

        String selection = null;
        String[] selectionArgs = null;
        if (loadType == VideoItem.LoadType.ALL) {
            selection = StringResolver.decode("");
            selectionArgs = new String[]{
                    StringResolver.decode("")
            };
        } else if (loadType == VideoItem.LoadType.PENDING) {
            selection = StringResolver.decode("");
            selectionArgs = new String[]{
                    StringResolver.decode("")
            };
        }

        List<VideoItem> videoItems = new ArrayList<>();
        ContentResolver contentResolver = AppContext2.getContext().getContentResolver();
        Cursor cursor = contentResolver.query(
                uri,
                projections,
                selection,
                selectionArgs,
                bucketId + StringResolver.decode(""));

        // A null cursor yields an empty list, not null.
        if (cursor == null) {
            return videoItems;
        }

        // The finally block closes the cursor even when a required column is missing and
        // getColumnIndexOrThrow throws IllegalArgumentException.
        try {
            int idIndex = cursor.getColumnIndexOrThrow(idColumnName);
            int dateAddedIndex = cursor.getColumnIndexOrThrow(dateAddedName);
            int dateModifiedIndex = cursor.getColumnIndexOrThrow(dateModifiedName);
            // Unlike the other columns, a missing title column gives -1 here instead of an
            // exception.
            int totalVideoIndex = cursor.getColumnIndex(titleName);
            int durationIndex = !TextUtils.isEmpty(durationName) ? cursor.getColumnIndexOrThrow(durationName) : -1;
            int dataIndex = cursor.getColumnIndexOrThrow(pathName);
            int sizeIndex = cursor.getColumnIndexOrThrow(sizeName);

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long dateAdded = cursor.getLong(dateAddedIndex);
                String title = cursor.getString(totalVideoIndex);
                long dateModified = cursor.getLong(dateModifiedIndex);
                int duration = durationIndex > 0 ? cursor.getInt(durationIndex) : -1;
                String path = cursor.getString(dataIndex);
                long size = cursor.getLong(sizeIndex);
                // Opens each file to read its EXIF date, which costs one file read per row. The
                // result is 0 when unavailable.
                long dateTaken = VideoLoadTask.readCreationTime(path);

                // Rows with zero or negative size are skipped for both load types.
                if (size > 0) {
                    DebugLog.logErrorWithMarker(StringResolver.decode(""),
                            StringResolver.decode("") + title);
                    DebugLog.logErrorValue(StringResolver.decode("")
                            + path);
                    Record record = RecordStore2.findRecordByName(VideoCompressAct.database, path);
                    boolean hasRecord = record != null;
                    if (hasRecord) {
                        DebugLog.logErrorWithMarker(StringResolver.decode(""),
                                StringResolver.decode("")
                                        + record.path);
                    }

                    // ALL keeps a row only if its path contains the given substring, its size
                    // exceeds 10 * 1024 * 1024 = 10,485,760 bytes, and it has no record. For
                    // example, a 12,000,000-byte file with no record is kept, but the same file
                    // with a record is not.
                    if (loadType == VideoItem.LoadType.ALL) {
                        if (path.contains(StringResolver.decode(""))
                                && size > (10 * 1024 * 1024) && !hasRecord) {
                            // The item URI is the table URI with the row id appended; id 42 gives
                            // the table URI followed by /42.
                            Uri contentUri = Uri.withAppendedPath(uri, Long.toString(id));
                            VideoItem videoItem = new VideoItem(id, contentUri, false, path, size, dateTaken, dateModified, dateAdded, duration, title, loadType);
                            videoItems.add(videoItem);
                        }
                    } else if (loadType == VideoItem.LoadType.PENDING && hasRecord) {
                        Uri contentUri = Uri.withAppendedPath(uri, Long.toString(id));
                        VideoItem videoItem = new VideoItem(id, contentUri, false, path, size, dateTaken, dateModified, dateAdded, duration, title, loadType, record);
                        videoItems.add(videoItem);
                    }
                }
            }
        } finally {
            cursor.close();
        }

        return videoItems;
    }

    /**
     * Parses one EXIF attribute with a SimpleDateFormat pattern into epoch milliseconds, using the
     * device's default time zone since none is set. Returns 0 when the attribute is absent, the
     * file cannot be read, or the text does not parse.
     */
    public static long readCreationTime(String path) {
        ExifInterface exifInterface;
        try {
            // A new formatter is made on each call, so no SimpleDateFormat, a class that is not
            // thread-safe, is shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat(StringResolver.decode(""));

            exifInterface = new ExifInterface(path);
            String dateTime = exifInterface.getAttribute(StringResolver.decode(""));
            DebugLog.logErrorWithMarker(StringResolver.decode(""),
                    StringResolver.decode("") + dateTime + StringResolver.decode("")
                            + path);
            if (dateTime != null) {
                Date date = sdf.parse(dateTime);
                long timestamp = date.getTime();
                return timestamp;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Runs on the UI thread after doInBackground, including when the permission check failed, but
     * not after cancellation.
     */
    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (callback != null) {
            callback.onScanFinished();
        }
    }
}
