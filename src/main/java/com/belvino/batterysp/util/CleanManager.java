/*
 * Passes storage scan and cleaning work to a single CleanActionListener. loadAll asks
 * StorageCleaner for six categories in turn, checking permission before each one, and forwards
 * every chunk it reports to the listener unchanged. runUpdateTask filters a list of ErrorResponse
 * items on a thread-pool AsyncTask. Once that background work finishes, it hands the kept items
 * back through the same listener. The listener set in the constructor is the only state these two
 * paths share.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CleanManager {

    public CleanActionListener listener;

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Background filter that keeps checked items at depth zero. results is written in
     * doInBackground and read in onPostExecute, and AsyncTask orders these two steps, so the list
     * is complete when it is delivered.
     */
    public class UpdateTask extends AsyncTask<Void, Void, Void> {
        public final List<ErrorResponse> items;
        public List<ErrorResponse> results;

        public UpdateTask(List<ErrorResponse> files) {
            this.items = files;
            this.results = new ArrayList();
        }

        @Override
        public Void doInBackground(Void... params) {
            DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
            processItems(params);
            return null;
        }

        /**
         * Always returns null. When permissions are missing nothing is added, and the listener
         * still receives an empty list.
         */
        public Void processItems(Void... params) {
            if (PermissionChecker.hasRequiredPermissions()) {

                for (ErrorResponse item : items) {
                    if (item.getCheckState() == CheckState.CHECKED) {
                        item.isMessageBlank();
                        // Only top-level items in the checked state are collected; a checked item
                        // at depth 1, for example, is skipped.
                        if (item.getDepth() == 0) {
                            results.add(item);
                        }
                    }
                }

            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            deliverResults(result);
        }

        public void deliverResults(Void result) {
            DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
            // Runs on the main thread through onPostExecute; a null listener would throw here.
            CleanManager.this.listener.onCleanFinished(results);
        }
    }

    public CleanManager(CleanActionListener listener) {
        this.listener = listener;
    }

    /**
     * Requests six scans with the flag values 32, 1, 4, 16, 2 and 8, in that order; each value is
     * a distinct power of two. Permission is checked again before every call, so if it is lost
     * partway through, the remaining scans are skipped.
     */
    public void loadAll(Context context) {
        if (PermissionChecker.hasRequiredPermissions()) {
            StorageCleaner.cleanIfPermitted(context, 32, new ScanCallback() {

                @Override
                public void onChunk(int tier, long bytes, List<CacheEntry> files) {
                    CleanManager.this.listener.onCleanChunk(tier, bytes, files);
                }
            });
        }
        if (PermissionChecker.hasRequiredPermissions()) {
            StorageCleaner.cleanIfPermitted(context, 1, new ScanCallback() {

                @Override
                public void onChunk(int tier, long bytes, List<CacheEntry> files) {
                    CleanManager.this.listener.onCleanChunk(tier, bytes, files);
                }
            });
        }
        if (PermissionChecker.hasRequiredPermissions()) {
            StorageCleaner.cleanIfPermitted(context, 4, new ScanCallback() {

                @Override
                public void onChunk(int tier, long bytes, List<CacheEntry> files) {
                    CleanManager.this.listener.onCleanChunk(tier, bytes, files);
                }
            });
        }
        if (PermissionChecker.hasRequiredPermissions()) {
            StorageCleaner.cleanIfPermitted(context, 16, new ScanCallback() {

                @Override
                public void onChunk(int tier, long bytes, List<CacheEntry> files) {
                    CleanManager.this.listener.onCleanChunk(tier, bytes, files);
                }
            });
        }
        if (PermissionChecker.hasRequiredPermissions()) {
            StorageCleaner.cleanIfPermitted(context, 2, new ScanCallback() {

                @Override
                public void onChunk(int tier, long bytes, List<CacheEntry> files) {
                    CleanManager.this.listener.onCleanChunk(tier, bytes, files);
                }
            });
        }
        if (PermissionChecker.hasRequiredPermissions()) {
            StorageCleaner.cleanIfPermitted(context, 8, new ScanCallback() {

                @Override
                public void onChunk(int tier, long bytes, List<CacheEntry> files) {
                    CleanManager.this.listener.onCleanChunk(tier, bytes, files);
                }
            });
        }
    }

    /**
     * THREAD_POOL_EXECUTOR lets several update tasks run in parallel instead of queueing on
     * AsyncTask's default serial executor.
     */
    public void runUpdateTask(List<ErrorResponse> items) {
        new UpdateTask(items).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
