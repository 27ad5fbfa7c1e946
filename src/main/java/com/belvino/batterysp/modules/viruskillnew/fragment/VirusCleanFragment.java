/*
 * Runs a five-second cleaning animation over the items passed in the fragment arguments. When the
 * view is created, readArguments queues the privacy and network items and starts a countdown
 * timer. The timer drives the radar animation, a percentage label and a progress bar. Each tick
 * turns the remaining time into a 0–100 percentage, and each time that percentage crosses another
 * step, updateProgress shows the next queued item name. When the timer finishes, the registered
 * listener's onCleanFinished is called; if no listener is set by then, finishing does nothing.
 */
package com.belvino.batterysp.modules.viruskillnew.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.base.AbstractBaseFragment;
import com.belvino.batterysp.modules.viruskillnew.customview.LeiDaView_1;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ScanListener;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ScanItem;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VirusCleanFragment extends AbstractBaseFragment {
    public ProgressBar progressBar;
    public TextView percentText,cleanItemText;
    public LeiDaView_1 radarView;
    public View rootView;
    @NotNull
    public ArrayList<ScanItem> pendingItems = new ArrayList();
    @NotNull
    public CountDownTimer cleanTimer;

    /**
     * Static accessors the inner timer class uses to reach the bound views.
     */
    public static final TextView access$getCleanItemText$p(VirusCleanFragment $this) {
        return $this.cleanItemText;
    }

    public static final ProgressBar access$getProgressBar$p(VirusCleanFragment $this) {
        return $this.progressBar;
    }

    public static final TextView access$getPercentText$p(VirusCleanFragment $this) {
        return $this.percentText;
    }

    @Nullable
    public final ScanItem pollItem() {
        // Returns null once the queue is used up; removing index 0 keeps the items in their
        // original order.
        if (pendingItems.size() > 0) {
            return pendingItems.remove(0);
        }
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the first inflated view, so a recreated view gets the same instance back.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_viruskill_clean_layout, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        // Must run after bindViews, because it starts the timer whose ticks write into the bound
        // views.
        this.readArguments(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a new view starts its own timer (readArguments)
        this.cleanTimer.cancel();
    }

    public final void startTimer() {
        this.radarView.startScanAnimation();
        // 5000 ms at 50 ms per tick gives about 100 ticks, which matches the 0–100 scale computed
        // in onTick.
        CountDownTimer timer = new CleanCountDownTimer(5000L, 50L);
        this.cleanTimer = timer;
        if (timer != null) {
            timer.start();
        }

    }

    /**
     * Placeholder item so the queue is never empty when progressStep divides 100 by its size.
     */
    public final void addEmptyItem() {
        ScanItem emptyClean = new ScanItem();

        emptyClean.name = StringDecoder.decode("");
        this.pendingItems.add(emptyClean);
    }

    @Nullable
    public final ScanListener getCleanListener() {
        return this.cleanListener;
    }

    public final void setCleanListener(@NotNull ScanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    public final void bindViews(View view) {
        this.radarView = view.findViewById(R.id.lottie);
        this.cleanItemText = view.findViewById(R.id.tv_clean_item);
        this.percentText = view.findViewById(R.id.txtPro);
        this.progressBar = view.findViewById(R.id.progressBar);
    }

    public int lastProgress = -1;

    // Shows the next pending item each time progress crosses another step
    public final void updateProgress(int progress) {
        // Example with 3 items (step 33): progress 0 gives index 0 > -1 and shows item 1; progress
        // 33 shows item 2; progress 66 shows item 3; progress 99 gives index 3, but the queue is
        // empty, so lastProgress stays at 2.
        int progressIndex = progress / this.progressStep;
        if (progressIndex > lastProgress) {
            ScanItem item = this.pollItem();
            if (item != null) {
                this.cleanItemText.setText(StringDecoder.decode("") + item.name);
                lastProgress = progressIndex;
            }

        }
    }

    @NotNull
    public ArrayList<ScanItem> privacyItems = new ArrayList();
    @NotNull
    public ArrayList<ScanItem> networkItems = new ArrayList();
    public int progressStep;

    public void readArguments(@Nullable Bundle savedInstanceState) {

        try {
            Bundle arguments = getArguments();
            // Any exception while reading arguments is swallowed, and the lists keep their
            // previous values.
            privacyItems = arguments.getParcelableArrayList(StringDecoder.decode(""));
            networkItems = arguments.getParcelableArrayList(StringDecoder.decode(""));
        } catch (Exception e) {
        }
        pendingItems.addAll(privacyItems);
        pendingItems.addAll(networkItems);

        if (pendingItems.size() == 0) {
            addEmptyItem();
        }
        // Integer division: 3 items give a step of 33, and 7 items give 14.
        progressStep = 100 / pendingItems.size();

        startTimer();
    }

    @Nullable
    public ScanListener cleanListener;

    public final class CleanCountDownTimer extends CountDownTimer {

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the whole update if any of the three views has not been bound.
            if (access$getCleanItemText$p(VirusCleanFragment.this) != null && access$getPercentText$p(VirusCleanFragment.this) != null && access$getProgressBar$p(VirusCleanFragment.this) != null) {
                // millisUntilFinished / 50 counts the remaining ticks; for example, 2500 ms left
                // gives 100 - 50 = 50 percent.
                long pro = 100 - (millisUntilFinished / 50L);
                access$getPercentText$p(VirusCleanFragment.this).setText(String.valueOf(pro));
                access$getProgressBar$p(VirusCleanFragment.this).setProgress((int) pro);
                updateProgress((int) pro);
            }

        }

        @Override
        public void onFinish() {
            // Only notifies when a listener has been set through setCleanListener.
            if (getCleanListener() != null) {
                ScanListener listener = getCleanListener();
                if (listener != null) {
                    listener.onCleanFinished();
                }

            }
        }

        public CleanCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }
    }
}
