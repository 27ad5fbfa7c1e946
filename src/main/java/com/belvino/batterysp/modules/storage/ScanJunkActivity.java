/*
 * Runs the junk scan and tallies its results. initViews() makes one item list per part, shows zero
 * totals and submits the scan to LeritasService with this activity as its BatchCollector. The five
 * collector callbacks each map to a fixed part index from 0 to 4, in the same order as
 * partSizeViews. Each goes through onPart(), which copies and sums the items where it is called
 * and posts storing and display to the UI thread, so the per-part state is only written there. The
 * scan counts as finished once every part has reported progress 100; only then is Clean enabled
 * and startClean() allowed through.
 */
package com.belvino.batterysp.modules.storage;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvino.batterysp.junkclean.LeritasService;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.batterysp.util.BaseItem;
import com.belvino.batterysp.util.BatchCollector;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Junk scan: LeritasService's clean engine scans every part (app caches, leftovers, cache folders, temporary
 * files, ad files) and reports here; the screen shows the size found per part and in all. "Clean" hands the
 * size found to NewCleanJunkActivity, whose cleaning takes the items the scan left in LeritasService.
 */
public class ScanJunkActivity extends BaseActivity<Object> implements BatchCollector {

    /** The key NewCleanJunkActivity reads the size to clean under (a hidden string, as all keys here). */
    public static final String EXTRA_JUNK_SIZE = StringDecoder.decode("");
    /**
     * Must equal both the number of partSizeViews and the number of collector callbacks, because
     * showTotals() indexes the arrays and the views together.
     */
    public static final int PARTS = 5;

    public Toolbar toolbar;
    public TextView sizeView;
    public TextView pathView;
    public ProgressBar progressBar;
    public TextView cleanButton;
    public TextView[] partSizeViews;

    /**
     * Byte sizes, progress and items are indexed by part and written only inside onPart()'s
     * UI-thread runnable.
     */
    public final long[] partSizes = new long[PARTS];
    public final int[] partProgress = new int[PARTS];
    public final List<List<BaseItem>> partItems = new ArrayList<>();
    /**
     * Set by showTotals(). It gates startClean() and decides whether leaving the screen shuts the
     * engine down.
     */
    public boolean scanDone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_junk;
    }

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        sizeView = findViewById(R.id.tv_junk_size);
        pathView = findViewById(R.id.tv_scan_path);
        progressBar = findViewById(R.id.pb_scan);
        cleanButton = findViewById(R.id.tv_clean_junk);
        partSizeViews = new TextView[]{findViewById(R.id.tv_part_app_cache), findViewById(R.id.tv_part_residual),
                findViewById(R.id.tv_part_cache), findViewById(R.id.tv_part_temp), findViewById(R.id.tv_part_ad)};
        // One list per part must exist before the first onPart(), since partItems.set(part, ...)
        // throws on a list shorter than part.
        for (int i = 0; i < PARTS; i++) {
            partItems.add(new ArrayList<BaseItem>());
        }
        initToolbar(toolbar, true);
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(v -> startClean());
        showTotals();
        // Submitted last, once the views, the lists and the disabled Clean button are ready to
        // receive callbacks.
        LeritasService.submitScan(new SparseBooleanArray(), this);
    }

    @Override
    public void updateAndTick(int progress, List<BaseItem> items) {
        onPart(0, progress, items);
    }

    @Override
    public void addAndTick(int progress, List<BaseItem> items) {
        onPart(1, progress, items);
    }

    @Override
    public void uploadAndTick(int progress, List<BaseItem> items) {
        onPart(2, progress, items);
    }

    @Override
    public void removeAndTick(int progress, List<BaseItem> items) {
        onPart(3, progress, items);
    }

    @Override
    public void compressAndTick(int progress, List<BaseItem> items) {
        onPart(4, progress, items);
    }

    @Override
    public void writeLog(final String path) {
        // Posted to the UI thread like onPart(), because the view may only be touched there.
        runOnUiThread(() -> pathView.setText(path));
    }

    /** Called on the scan thread: keeps the part's items and size, then updates the screen. */
    public final void onPart(final int part, final int progress, List<BaseItem> items) {
        // Copied so later changes to the caller's list cannot alter what is stored and listed.
        final List<BaseItem> copy = new ArrayList<>(items);
        long size = 0;
        for (BaseItem item : copy) {
            // Only valid items add to the size, matching what the detailed list shows.
            if (item.isValid()) {
                size += item.getSize();
            }
        }
        final long partSize = size;
        // Storing and displaying on the UI thread means showTotals() and startClean() never read
        // half-written arrays.
        runOnUiThread(() -> {
            partItems.set(part, copy);
            partSizes[part] = partSize;
            partProgress[part] = progress;
            showTotals();
            onPartItems(part, copy);
        });
    }

    /** The items of one part, as the scan found them so far (the detailed scan lists them). */
    public void onPartItems(int part, List<BaseItem> items) {
    }

    public final long totalSize() {
        long total = 0;
        for (long size : partSizes) {
            total += size;
        }
        return total;
    }

    public final void showTotals() {
        // Updates posted after finish() are dropped.
        if (isFinishing()) {
            return;
        }
        int progress = 0;
        for (int i = 0; i < PARTS; i++) {
            // Each part reports 0..100, so the sum runs to 500. Progress of 100, 100, 50, 0 and 0
            // gives 250, the bar shows 250 / 5 = 50, and the scan is done only at 500.
            progress += partProgress[i];
            partSizeViews[i].setText(Formatter.formatFileSize(this, partSizes[i]));
        }
        progressBar.setProgress(progress / PARTS);
        sizeView.setText(Formatter.formatFileSize(this, totalSize()));
        // Recomputed on every update; when it is true the path line is hidden and Clean is
        // enabled.
        scanDone = progress >= 100 * PARTS;
        if (scanDone) {
            pathView.setVisibility(View.GONE);
            cleanButton.setEnabled(true);
        }
    }

    public final void startClean() {
        if (!scanDone) {
            return;
        }
        Intent intent = new Intent(this, NewCleanJunkActivity.class);
        // Only the byte total travels in the Intent. This screen then finishes, so going back from
        // the cleaning screen does not return here.
        intent.putExtra(EXTRA_JUNK_SIZE, totalSize());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The engine is shut down only mid-scan; after a complete scan its results are left in
        // place.
        if (!scanDone) {
            LeritasService.shutdown();
        }
        // When no MainActivity is alive, as when the scan was opened from outside the app's main
        // screen, leaving starts one so the user isn't dropped out of the app.
        if (!MainActivity.isAlive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
