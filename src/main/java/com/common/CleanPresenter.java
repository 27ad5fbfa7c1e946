package com.common;

import android.content.Context;

import com.belvino.batterysp.util.BoxVisitor;
import com.belvino.batterysp.util.CacheEntry;
import com.belvino.batterysp.util.CleanActionListener;
import com.belvino.batterysp.util.CleanManager;
import com.belvino.batterysp.util.ErrorResponse;
import com.belvino.batterysp.util.StorageScanner;

import java.util.List;

/**
 * The scans and cleans of the QQ and short-video screens. QQ's modules (1 pictures, 2 voice, 4 video, 8 files,
 * 16 emoji, 32 cache) come from CleanManager's scans; the short-video scans from StorageScanner: Douyin's
 * cache 100, app data 102 and saved videos 106, Kuaishou's cache 101, app data 103 and saved videos 106, and
 * for the other apps both caches, their data 105 and the saved videos. Each scan's result goes to the
 * screen; cleaning the checked items reports what is left.
 */
public class CleanPresenter extends CleanManager {

    public CleanPresenter(CleanActionListener listener) {
        super(listener);
    }

    public void loadCleanData(Context context) {
        loadAll(context);
    }

    public void startCleaning(List<ErrorResponse> items) {
        runUpdateTask(items);
    }

    public void cleanSelected(List<ErrorResponse> items) {
        runUpdateTask(items);
    }

    public void loadDouyin(Context context) {
        scan(context, 100, 102, 106);
    }

    public void loadKuaishou(Context context) {
        scan(context, 101, 103, 106);
    }

    public void loadOther(Context context) {
        scan(context, 100, 101, 105, 106);
    }

    public void scan(Context context, int... types) {
        BoxVisitor visitor = new BoxVisitor() {
            @Override
            public void onChunk(int type, long total, List<CacheEntry> entries) {
                listener.onCleanChunk(type, total, entries);
            }
        };
        for (int type : types) {
            StorageScanner.startScan(context, type, visitor);
        }
    }
}
