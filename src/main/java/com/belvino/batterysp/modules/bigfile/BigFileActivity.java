/*
 * Scans device storage for large files and shows a running total while each hit is reported, then
 * lets the user ignore, delete or select all of the listed entries. onCreateOptionsMenu registers
 * the activity as the FileScanner listener and starts the first scan, so the menu items exist
 * before startScan touches them. Results arrive either through the onFileFound and onScanFinished
 * callbacks or as a ValueEvent holder on the EventBus, which onEventMainThread handles. The
 * adapter's item list is the shared state: the summaries, the back-press dialog and the ignore and
 * delete actions all read it, and DataManager's DAO is updated on each removal. onDestroy
 * unregisters from the bus and the scanner and clears pending disposables.
 */
package com.belvino.batterysp.modules.bigfile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.bigfile.ui.BigFileIgnoreListActivity;
import com.belvino.bigfile.views.BubbleView;
import com.belvino.niuniu.speed.R;
import com.raldato.common.base.BaseActivity;
import com.belvino.batterysp.util.AsyncTasks;
import com.belvino.batterysp.util.CacheConfig;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.DataManager;
import com.belvino.batterysp.util.DeleteDialog;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FileEntry;
import com.belvino.batterysp.util.FileListAdapter;
import com.belvino.batterysp.util.FileScanner;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ThrowingRunnable;
import com.toolkit.ValueEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigFileActivity extends BaseActivity implements View.OnClickListener, FileScanner.ScanListener {
    /**
     * Holds the background deletion chains started from the delete dialog; clearing it in
     * onDestroy disposes them, so their completion step does not run after teardown.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public Toolbar toolbar;
    /**
     * Both menu items are assigned in onCreateOptionsMenu and are null before it, so startScan and
     * showScanResult must not run earlier.
     */
    public MenuItem refreshItem;
    public MenuItem whiteListItem;

    /**
     * Cancelled if running on exit and when results are shown; the null check covers the case
     * where no animator has been set.
     */
    public ObjectAnimator refreshAnimator;

    public TextView totalSizeText;
    public TextView unitText;
    public TextView findFilesText;
    public TextView foundCountText;

    public RecyclerView recyclerView;

    public TextView ignoreText;
    public TextView deleteText;

    public ImageView selectAllIcon;

    public TextView backText;

    public RelativeLayout emptyLayout;

    public BubbleView bubbleView;

    /**
     * Running byte total and file count of the current scan, accumulated by onFileFound; startScan
     * resets both to zero.
     */
    public long scannedBytes = 0L;
    public int scannedCount = 0;

    public FileListAdapter fileAdapter;
    /**
     * initViews sets this to a one-second linear spin that repeats forever.
     */
    public RotateAnimation rotateAnim = new RotateAnimation(0, 360);
    /**
     * Static, so every instance shares it; set in onCreate and read by onPause, exitActivity and
     * onScanFinished to report elapsed whole seconds.
     */
    public static long startTime;
    /**
     * Created in onCreate, so it posts to the main thread's looper; used for the delayed bubble
     * shutdown.
     */
    public Handler handler;


    /**
     * Mirrors the select-all icon; setAllSelected keeps the flag and the icon image in step.
     */
    public boolean allSelected = false;



    /**
     * Notifies a change only for entries whose isSelected is false, looking up each position with
     * indexOf; rows in the selected state are not rebound here.
     */
    public final void refreshItemChecks() {
        if (fileAdapter != null && fileAdapter.getItems() != null) {
            for (FileEntry item : fileAdapter.getItems()) {
                if (!item.isSelected()) {
                    fileAdapter.notifyItemChanged(fileAdapter.getItems().indexOf(item));
                }
            }
        }
    }


    /**
     * Runs after a scan that found at least one file, or when a result holder arrives. It
     * re-enables the controls that startScan disabled, sorts largest first and then rebinds every
     * row, because the in-place sort sends no adapter notifications.
     */
    public final void showScanResult() {
        playBubbleAnimation();
        ignoreText.setEnabled(true);
        deleteText.setEnabled(true);
        whiteListItem.setEnabled(true);
        refreshItem.setEnabled(true);
        selectAllIcon.setEnabled(true);
        sortBySizeDesc();
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Can only enable the ignore-list item, when the list is empty or holds a single selected
     * entry; it never disables it.
     */
    public final void updateWhiteListState() {
        List<FileEntry> list = fileAdapter.getItems();
        if (fileAdapter.getItemCount() == 0 || (fileAdapter.getItemCount() == 1 && list.get(0).isSelected())) {
            whiteListItem.setEnabled(true);
        }
    }

    public final void initToolbar() {
        setSupportActionBar(toolbar);
        // Navigation icon acts as back
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // arr[0] is the number and arr[1] the unit from SizeFormatter.formatParts, summed over
        // entries whose isSelected is false.
        String[] arr = getSelectedSize();
        // If the number passes this prefix test the activity exits at once; otherwise a dialog is
        // shown with the size and unit in its message.
        if (arr[0].startsWith(StringResolver.decode(""))) {
            exitActivity();
            return;
        }
        // Confirming only records a click and keeps the activity open; cancelling records a click
        // and leaves through exitActivity.
        ConfirmDialog.show(this, R.drawable.ic_big_file_back_icon,
                StringResolver.decode("") +
                        arr[0] +
                        arr[1] +
                        StringResolver.decode(""),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        EventTracker.recordClick(StringResolver.decode(""));
                    }
                }, new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        EventTracker.recordClick(StringResolver.decode(""));
                        exitActivity();
                    }
                });
        // Recorded when the dialog is shown, whatever the user chooses later.
        EventTracker.recordClick(StringResolver.decode(""));
    }

    @Override
    public void onClick(View v) {
        // Ignore moves the selected entries into DataManager's ignore list, drops them from the
        // DAO and the adapter, then clears the selection. getSelectedItems must be read before
        // clearSelection, or nothing would be moved.
        if (v.getId() == R.id.tv_ignore) {
            EventTracker.recordDownload(StringResolver.decode(""));
            // The click is recorded even when nothing is selected; only the action itself is
            // skipped.
            if (fileAdapter.getSelectedCount() == 0) {
                return;
            }

            Logs.error(StringResolver.decode(""), fileAdapter.getSelectedItems().size());
            DataManager.getInstance().getIgnoreList().addAll(fileAdapter.getSelectedItems());
            DataManager.getInstance().getDao().deleteEntries(fileAdapter.getSelectedItems());
            fileAdapter.removeItems(fileAdapter.getSelectedItems());
            fileAdapter.clearSelection();
            refreshSummary();
            updateWhiteListState();
        }
        // Delete asks for confirmation first. onDelete captures the selection once, so the bus
        // message, adapter removal, DAO removal and disk deletion all act on the same entries.
        if (v.getId() == R.id.tv_delete) {
            Logs.error(StringResolver.decode(""), fileAdapter.getSelectedItems().size());
            EventTracker.recordDownload(StringResolver.decode(""));
            if (fileAdapter.getSelectedCount() == 0) {
                return;
            }
            new DeleteDialog(this, new DeleteDialog.DeleteListener() {
                @Override
                public void onDelete() {
                    final List<FileEntry> list = fileAdapter.getSelectedItems();
                    Message message = new Message();
                    message.what = 20201014;
                    // Other EventBus subscribers receive this same list object as the message
                    // payload.
                    message.obj = list;
                    EventBus.getDefault().post(message);

                    // The rows and summary update before any file is removed from disk.
                    fileAdapter.removeItems(list);
                    DataManager.getInstance().getDao().deleteEntries(list);
                    refreshSummary();
                    updateWhiteListState();

                    // Delete the files off the main thread, then clear the selection
                    disposables.add(AsyncTasks.asCompletable(new Runnable() {
                        @Override
                        public void run() {
                            for (FileEntry entry : list) {
                                FileUtils.deleteFile(entry.getTitle());
                            }
                        }
                    }).andThen(new ThrowingRunnable() {
                        @Override
                        public void run() throws Exception {
                            if (fileAdapter != null) {
                                fileAdapter.clearSelection();
                            }
                        }
                    }));
                }

                @Override
                public void onCancel() {
                }
            }).show();
        }
        if (v.getId() == R.id.tv_back) {
            EventTracker.recordDownload(StringResolver.decode(""));
            onBackPressed();
        }

        // Both branches clear the selection first, and the select branch then calls selectAll.
        // Change animations are switched off so that rebinding in refreshItemChecks skips the
        // cross-fade.
        if (v.getId() == R.id.iv_select_all) {
            if (allSelected) {
                setAllSelected(false);
                fileAdapter.clearSelection();
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                refreshItemChecks();
            } else {
                setAllSelected(true);
                fileAdapter.clearSelection();
                fileAdapter.selectAll();
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                refreshItemChecks();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_files_new);
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_primary));
        handler = new Handler();
        initViews();
        initToolbar();

        // Increments a stored counter by one; the next lines store the current time under two
        // keys.
        PrefsUtils.putInt(StringResolver.decode(""), PrefsUtils.getInt5(StringResolver.decode(""), 0) + 1);
        PrefsUtils.putLong(StringResolver.decode(""), System.currentTimeMillis());
        // Registers for onEventMainThread's holder events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        PrefsUtils.putLong(StringResolver.decode(""), System.currentTimeMillis());
        EventTracker.recordShare(StringResolver.decode(""));
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_big_file, menu);
        refreshItem = menu.findItem(R.id.iv_refresh);
        whiteListItem = menu.findItem(R.id.iv_whiteList);

        FileScanner.getInstance().setListener(this);
        // Throttling is switched on here and back off in onDestroy, because the scanner is a
        // shared singleton.
        FileScanner.getInstance().setThrottled(true);
        startScan(false);
        return true;
    }

    @Override
    public void onDestroy() {
        // Clearing the singleton's listener stops scanner callbacks from reaching this activity
        // after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FileScanner.getInstance().setThrottled(false);
        FileScanner.getInstance().setListener(null);
        disposables.clear();
        if (bubbleView != null) {
            bubbleView.stopAnimations();
            bubbleView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ValueEvent.ValueHolder holder) {
        // Events are ignored until initViews has created the adapter.
        if (holder == null || fileAdapter == null) {
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        // clearAll runs before saveAll, so the DAO holds only this result set.
        DataManager.getInstance().getDao().clearAll();
        DataManager.getInstance().getDao().saveAll(holder.getValue());
        fileAdapter.setItems(holder.getValue());
        showScanResult();
        long allSize = 0;
        int selectSize = 0;
        for (FileEntry item : fileAdapter.getItems()) {
            if (!item.isSelected()) {
                selectSize++;
                allSize += item.getSize();
                String[] arr = SizeFormatter.formatParts(allSize);
                updateSizeDisplay(arr, selectSize);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh passes true to startScan, which skips the cached-result branch and forces a new
        // scan.
        if (id == R.id.iv_refresh) {
            startScan(true);
            EventTracker.recordDownload(StringResolver.decode(""));
            return true;
        }
        if (id == R.id.iv_whiteList) {
            EventTracker.recordDownload(StringResolver.decode(""));
            startActivity(new Intent(this, BigFileIgnoreListActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        long currentTime = System.currentTimeMillis();
        // Integer division drops the remainder: 90,500 ms since onCreate reports 90.
        long time = (currentTime - startTime) / 1000;
        EventTracker.recordEvent2(StringResolver.decode(""), time + "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews() {
        toolbar = findViewById(R.id.id_toolbar);

        totalSizeText = findViewById(R.id.tv_total_size);
        unitText = findViewById(R.id.tv_unit);
        findFilesText = findViewById(R.id.tv_find_files);
        foundCountText = findViewById(R.id.tv_find_files_1);
        recyclerView = findViewById(R.id.rv_files);
        ignoreText = findViewById(R.id.tv_ignore);
        deleteText = findViewById(R.id.tv_delete);
        selectAllIcon = findViewById(R.id.iv_select_all);
        backText = findViewById(R.id.tv_back);
        emptyLayout = findViewById(R.id.rl_empty);

        bubbleView = findViewById(R.id.bbv);
        // totalSizeText must be found before this call, since the bubble view centres on it.
        bubbleView.setCenterView(totalSizeText);

        fileAdapter = new FileListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Updates only the select-all icon, from the adapter's selected count. For example, 3 of 5
        // selected or none selected turns it off, while 5 of 5 turns it on.
        fileAdapter.setItemClickListener(new FileListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, FileEntry file, int position) {
                if (fileAdapter == null) return;

                if (fileAdapter.getSelectedItems().size() > 0) {
                    if (fileAdapter.getSelectedItems().size() < fileAdapter.getItems().size()) {
                        setAllSelected(false);
                    } else {
                        setAllSelected(true);
                    }
                } else {
                    setAllSelected(false);
                }
            }
        });
        recyclerView.setAdapter(fileAdapter);
        ignoreText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        backText.setOnClickListener(this);

        selectAllIcon.setOnClickListener(this);

        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Shared exit path for back press, the back button and dialog cancel. It reports elapsed
     * seconds and sets the singleton scanner's stop flag. It also starts MainActivity first when
     * its static isAlive flag is false, and then finishes.
     */
    public final void exitActivity() {
        long currentTime = System.currentTimeMillis();
        long time = (currentTime - startTime) / 1000;
        EventTracker.recordEvent2(StringResolver.decode(""), time + "");
        FileScanner.getInstance().setStopped(true);
        if (refreshAnimator != null && refreshAnimator.isRunning()) {
            refreshAnimator.cancel();
        }
        if (!MainActivity.isAlive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Schedules a stop of the bubble view after 2000 ms and nulls the field, after which
     * onFileFound adds no bubbles and onDestroy skips it. It then chains animators: the 100 ms
     * scale-up starts the 500 ms alpha fade on end, and the fade starts the 500 ms scale-down.
     */
    public final void playBubbleAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bubbleView != null) {
                    bubbleView.stopAnimations();
                    bubbleView = null;
                }
            }
        }, 2000);
        if (refreshAnimator != null && refreshAnimator.isRunning()) {
            refreshAnimator.cancel();
        }

        final ValueAnimator alphaAnim = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(500);
        ValueAnimator scaleUpAnim = ValueAnimator.ofFloat(1.0f, 1.2f).setDuration(100);
        final ValueAnimator scaleDownAnim = ValueAnimator.ofFloat(0.00f, 1.0f).setDuration(500);

        // alphaAnim's listeners are attached after scaleUpAnim.start(); this works because
        // alphaAnim only starts from scaleUpAnim's end callback on a later frame.
        scaleUpAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                alphaAnim.start();
            }
        });
        scaleUpAnim.start();

        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float alpha = (float) animator.getAnimatedValue();
            }
        });
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleDownAnim.start();
            }
        });
        scaleDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
            }
        });
        // Overshoot with tension 1.2 makes the 0-to-1 value run past 1 before settling.
        scaleDownAnim.setInterpolator(new OvershootInterpolator(1.2f));
    }

    /**
     * Sums the size and counts the entries whose isSelected is false, then shows both; called
     * after ignore and delete remove rows.
     */
    public final void refreshSummary() {
        long totalSize = 0;
        int size = 0;
        for (FileEntry item : fileAdapter.getItems()) {
            if (!item.isSelected()) {
                size++;
                totalSize += item.getSize();
            }
        }
        String[] arr = SizeFormatter.formatParts(totalSize);
        updateSizeDisplay(arr, size);
    }

    /**
     * Sorts the adapter's list in place, largest first; sizes 3, 10 and 7 become 10, 7 and 3.
     * Long.compareTo returns only -1, 0 or 1, so negating it cannot overflow. Callers must notify
     * the adapter afterwards.
     */
    public final void sortBySizeDesc() {
        if (fileAdapter != null) {
            Collections.sort(fileAdapter.getItems(), new Comparator<FileEntry>() {
                @Override
                public int compare(FileEntry o1, FileEntry o2) {
                    return -Long.valueOf(o1.getSize()).compareTo(o2.getSize());
                }
            });
        }
    }


    /**
     * Same sum as refreshSummary, without the count; a null adapter yields the parts for zero
     * bytes.
     */
    public final String[] getSelectedSize() {
        long selectSize = 0;
        if (fileAdapter != null) {
            for (FileEntry item : fileAdapter.getItems()) {
                if (!item.isSelected()) {
                    selectSize += item.getSize();
                }
            }
        }
        String[] arr = SizeFormatter.formatParts(selectSize);
        return arr;
    }

    public final void setAllSelected(boolean isSelected) {
        if (isSelected) {
            allSelected = true;
            selectAllIcon.setImageResource(R.drawable.am_icon_selected_yes);
        } else {
            allSelected = false;
            selectAllIcon.setImageResource(R.drawable.am_icon_selected_bg);
        }
    }

    /**
     * Sets CacheConfig.maxSizeBytes from total storage: up to 64 GiB gives 20 MiB, up to 128 GiB
     * gives 50 MiB and up to 256 GiB gives 100 MiB. For example, 100 GiB gives 50 MiB, and above
     * 256 GiB the previous value is kept.
     */
    public final void startScan(boolean isOrigin) {
        // Pick the minimum file size from the total storage
        long total = SizeFormatter.getTotalStorage(this);
        // The leading product, such as 8*1024*1024 = 8,388,608, is computed in int and fits; only
        // the final multiply by 1024L needs long.
        long min = 8 * 1024 * 1024 * 1024L;
        long min1 = 16 * 1024 * 1024 * 1024L;
        long min2 = 32 * 1024 * 1024 * 1024L;
        long min3 = 64 * 1024 * 1024 * 1024L;
        long min4 = 128 * 1024 * 1024 * 1024L;
        long min5 = 256 * 1024 * 1024 * 1024L;
        if (total <= min) {
            CacheConfig.maxSizeBytes = 20 * 1024 * 1024;
        } else if (total <= min1) {
            CacheConfig.maxSizeBytes = 20 * 1024 * 1024;
        } else if (total <= min2) {
            CacheConfig.maxSizeBytes = 20 * 1024 * 1024;
        } else if (total <= min3) {
            CacheConfig.maxSizeBytes = 20 * 1024 * 1024;
        } else if (total <= min4) {
            CacheConfig.maxSizeBytes = 50 * 1024 * 1024;
        } else if (total <= min5) {
            CacheConfig.maxSizeBytes = 100 * 1024 * 1024;
        }

        // Reset here because onFileFound accumulates into these for the new scan.
        scannedBytes = 0L;
        scannedCount = 0;
        // The controls stay disabled until onScanFinished or showScanResult re-enables them.
        refreshItem.setEnabled(false);
        whiteListItem.setEnabled(false);
        selectAllIcon.setEnabled(false);

        fileAdapter.clear();

        long cacheTimer = PrefsUtils.getLong4(StringResolver.decode(""), 0L);
        totalSizeText.setText(StringResolver.decode(""));
        unitText.setText(StringResolver.decode(""));
        resetEmptyView();
        deleteText.setEnabled(false);
        ignoreText.setEnabled(false);


        // 24*60*1000 ms is 1,440,000 ms. Within that long of the stored timer, and when not
        // forced, the scanner dispatches its existing results instead of rescanning.
        if (System.currentTimeMillis() - cacheTimer < 24 * 60 * 1000 && !isOrigin) {//小于24分钟
            FileScanner.getInstance().dispatchResults();
        } else {
            // The stop flag must be cleared, since exitActivity sets it on the shared scanner.
            FileScanner.getInstance().setStopped(false);
            FileScanner.getInstance().scanAsync();
        }
    }


    @Override
    public void onScanFinished() {
        refreshItem.setEnabled(true);
        long currentTime = System.currentTimeMillis();
        long time = (currentTime - startTime) / 1000;
        EventTracker.recordEvent2(StringResolver.decode(""), time + "");
        findFilesText.setText(StringResolver.decode(""));
        foundCountText.setText(getString(R.string.files_have_been_found, scannedCount));
        if (0 == scannedCount) {
            updateWhiteListState();

            EventTracker.recordDownload(StringResolver.decode(""));
        } else {
            showScanResult();
        }
    }

    @Override
    public void onFileFound(FileEntry file) {
        scannedCount++;
        scannedBytes += file.getSize();
        String[] arr = SizeFormatter.formatParts(scannedBytes);
        fileAdapter.addItem(file);
        updateSizeDisplay(arr, scannedCount);

        String[] arrShort = SizeFormatter.formatParts(scannedBytes);
        EventTracker.recordEvent2(StringResolver.decode(""), arrShort[0] + "");

        if (bubbleView != null) {
            bubbleView.addBubbles(10);
        }
    }

    @Override
    public void onFileScanned(String directory) {
        // Null or empty directory names are ignored, so the label keeps the last path shown.
        if (findFilesText != null && !TextUtils.isEmpty(directory)) {
            findFilesText.setText(directory);
        }
    }

    public final void resetEmptyView() {
    }

    public final void updateSizeDisplay(String[] arr, int count) {
        // A parts array shorter than two elements throws ArrayIndexOutOfBoundsException, which is
        // caught and printed, so a bad format does not end the calling callback.
        try {
            totalSizeText.setText(arr[0]);
            unitText.setText(arr[1]);
            foundCountText.setText(getString(R.string.files_have_been_found, count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
