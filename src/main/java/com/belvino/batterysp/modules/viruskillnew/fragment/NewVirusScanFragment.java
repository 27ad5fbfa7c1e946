/*
 * Runs the virus-scan screen. On each view creation it binds the widgets, makes a new
 * VirusScanPresenter around this fragment, sets up a text list and a five-column icon grid, and
 * starts both the radar animation and a six-second timer. Each timer tick turns the time left into
 * a 0–100 progress value, shows it and passes it to the presenter's onAction. The AnimationView
 * callbacks fill or switch the lists, fade the background colors and set texts, and setLayers
 * hands the final item lists to the ScanListener one second later, once per setup. Tapping the
 * toolbar cancels the timer and leaves the screen.
 */
package com.belvino.batterysp.modules.viruskillnew.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseFragment;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.batterysp.modules.viruskillnew.customview.LeiDaView_1;
import com.belvino.batterysp.modules.viruskillnew.presenter.VirusScanPresenter;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AnimationView;
import com.belvino.batterysp.util.BasePresenter3;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.ScanIconAdapter;
import com.belvino.batterysp.util.ScanItem;
import com.belvino.batterysp.util.ScanListener;
import com.belvino.batterysp.util.ScanTextAdapter;
import com.belvino.batterysp.util.SpanUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.VersionedItem;

import java.util.ArrayList;
import java.util.Objects;

public class NewVirusScanFragment extends AbstractBaseFragment implements AnimationView {

    /**
     * Background colors that animateToSafeColor and animateToScanColor fade between; they are
     * parsed once, when the class is loaded.
     */
    public static final int colorSafe = Color.parseColor(StringDecoder.decode(""));
    public static final int colorAlert = Color.parseColor(StringDecoder.decode(""));
    public static final int colorScanning = Color.parseColor(StringDecoder.decode(""));
    public View contentView;
    public ViewGroup rootView;
    public ImageView privacyImage;
    public TextView privacyText;
    public ImageView scanImage;
    public LeiDaView_1 radarView;
    public LinearLayout toolBar;
    public TextView scanTitle;
    public TextView titleText;
    public TextView progressText;
    public ImageView networkImage;
    public RecyclerView iconRecyclerView;
    public RecyclerView textRecyclerView;
    public ScanIconAdapter iconAdapter;
    public ScanTextAdapter textAdapter;

    // Presenter
    public BasePresenter3 presenter;
    // Listener
    public ScanListener scanListener;

    public CountDownTimer countDownTimer;

    /**
     * With the 6000 ms duration this gives 100 ticks, which lets onTick map the time left straight
     * to a percentage.
     */
    public long tickIntervalMs = 60L; // 60ms 更新一次
    public long durationMs = 6 * 1000;
    /**
     * Guards setLayers so that the result is dispatched only once per setupViews call.
     */
    public boolean firstScan = true;


    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the fragment rebuilds its view, so
        // onViewCreated rebinds the same widgets.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_virus_kill_scan_layout, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViews(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a new view starts its own timer (setupViews)
        countDownTimer.cancel();
    }

    public void startScanning() {
        startProgressTimer();
        radarView.startScanAnimation();
    }

    /**
     * A null scanTitle is read as no bound view; each AnimationView callback checks this before it
     * touches any widget.
     */
    public boolean isViewDestroyed() {
        return scanTitle == null;
    }

    public final void animateToSafeColor() {

        if (!isViewDestroyed()) {
            // Animates the root view's named int property through ArgbEvaluator, so the color
            // blends channel by channel over 500 ms instead of stepping through raw int values.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(rootView, StringDecoder.decode(""), new int[]{colorScanning, colorSafe});
            objectAnimator.setEvaluator(new ArgbEvaluator());
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }

    }

    public final void animateToScanColor() {
        if (!isViewDestroyed()) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(rootView, StringDecoder.decode(""), new int[]{colorAlert, colorScanning});
            objectAnimator.setEvaluator(new ArgbEvaluator());
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }

    public void setupViews(@Nullable Bundle savedInstanceState) {
        // Reset here so that a rebuilt view can dispatch its result again.
        firstScan = true;
        // 动态调整高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolBar.getLayoutParams();
        // Offsets the toolbar's top margin by a size taken from DisplayUtils.
        layoutParams.topMargin = DisplayUtils.getIdentifiedDimensionSize(getActivity());
        //初始化
        presenter = new VirusScanPresenter(this);
        // A new presenter is made on every view creation, and it must exist before startScanning
        // runs, because each tick calls presenter.onAction.
        presenter.onCreate();
        initRecyclerViews();
        startScanning();

        titleText.setText(StringDecoder.decode(""));
        toolBar.setOnClickListener((v) -> goBackToMain());
    }


    public final void initRecyclerViews() {
        textRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        textAdapter = new ScanTextAdapter();
        textRecyclerView.setAdapter(textAdapter);
        iconRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        iconAdapter = new ScanIconAdapter();
        iconRecyclerView.setAdapter(iconAdapter);

    }

    public final void bindViews(View view) {

        networkImage = view.findViewById(R.id.image_virus_network);
        privacyImage = view.findViewById(R.id.image_virus_scan_privacy);
        radarView = view.findViewById(R.id.lottie);
        scanImage = view.findViewById(R.id.image_virus_scan);
        iconRecyclerView = view.findViewById(R.id.recycle_virus_scan_icon);
        textRecyclerView = view.findViewById(R.id.recycle_virus_scan_text);
        rootView = view.findViewById(R.id.root_view);
        toolBar = view.findViewById(R.id.toolBar);
        privacyText = view.findViewById(R.id.tv_virus_scan_privacy);
        scanTitle = view.findViewById(R.id.tv_scan_title);
        titleText = view.findViewById(R.id.tvTitle);
        progressText = view.findViewById(R.id.txtPro);

    }

    public final void startProgressTimer() {
        countDownTimer = new CountDownTimer(durationMs, tickIntervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isViewDestroyed()) {
                    // Ticks are counted from the end: with 3000 ms left, 3000 / 60 = 50, so
                    // progress is 50; with 5990 ms left, 5990 / 60 = 99, so progress is 1.
                    int progress = (int) (100L - (millisUntilFinished / tickIntervalMs));
                    if (progressText != null) {
                        progressText.setText(buildProgressText(progress));
                    }
                    presenter.onAction(progress);
                }
            }

            @Override
            public void onFinish() {  // 这里结束 只结束话图部分
                // Only the radar stops at the end; the timer makes no final call to the presenter.
                if (radarView != null) {
                    radarView.stopScanAnimation();
                }
            }
        };
        countDownTimer.start();
    }


    @Override
    public void playComposition(ScanItem composition) {
        if (!isViewDestroyed()) {
            // Keeps at most four rows: when four are shown, the oldest is removed before the new
            // one is added.
            if (textAdapter.getItemCount() == 4) {
                textAdapter.removeFirst();
            }
            textAdapter.addItem(composition);
        }
    }

    @Override
    public void setComposition(ScanItem composition) {
        if (!isViewDestroyed()) {
            // Uses the same four-row window as playComposition.
            if (textAdapter.getItemCount() == 4) {
                textAdapter.removeFirst();
            }
            textAdapter.addItem(composition);
        }
    }

    @Override
    public void play() {
        if (!isViewDestroyed()) {
            textAdapter.clearItems();
            animateToScanColor();
        }
    }

    @Override
    public void setMarkers(ArrayList<VersionedItem> markers) {
        if (!isViewDestroyed()) {
            // Switches from the text list to the icon grid; clear switches back.
            textRecyclerView.setVisibility(View.GONE);
            iconRecyclerView.setVisibility(View.VISIBLE);
            iconAdapter.setItems(markers);
        }
    }

    @Override
    public void setLayers(ArrayList<ScanItem> scanItems,ArrayList<ScanItem>cleanItems) {
        if (!isViewDestroyed()) {
            textAdapter.clearItems();
            // Sets the progress text to 100, whatever value the timer reached.
            progressText.setText(buildProgressText(100));
            networkImage.setImageResource(R.drawable.icon_network_scan);
            if (firstScan) {
                firstScan = false;
                // The result reaches the listener one second later, posted on the current thread's
                // looper; only the first call per setup schedules it.
                new Handler().postDelayed(()->
                dispatchScanResult(scanItems, cleanItems), 1000);
            }

        }
    }

    public void dispatchScanResult(ArrayList<ScanItem> scanItems, ArrayList<ScanItem> cleanItems) {
        // With no listener set, the result is dropped.
        if (scanListener != null){
            scanListener.onScanComplete(scanItems,cleanItems);
        }
    }



    @Override
    public void setProgress(int progress) {
        if (!isViewDestroyed()) {
            privacyText.setVisibility(View.VISIBLE);
            privacyImage.setVisibility(View.GONE);
            String p = "" + progress;
            // Only the digits are styled, with factor 1.89: for progress 42 the range is 0 to 2,
            // so the appended suffix stays plain.
            privacyText.setText(SpanUtils.styleText(p + StringDecoder.decode(""), 1.89F, 0, p.length()));
        }
    }

    @Override
    public void setImagePath(String imagePath) {
        if (!isViewDestroyed()) {
            if (scanTitle != null) {
                scanTitle.setText(imagePath);
            }
        }
    }


    public final SpannableString buildProgressText(int progress) {
        String p = "" + progress;
        // Follows the same pattern as setProgress but with factor 4: for 100 the range 0 to 3
        // covers the three digits.
        SpannableString spannableString = SpanUtils.styleText(p + StringDecoder.decode(""), 4, 0, p.length());
        return spannableString;
    }

    @Override
    public void pause() {
        if (!isViewDestroyed()) {
            // Swaps in the finished-scan icon and fades the background toward the safe color.
            scanImage.setImageResource(R.drawable.icon_virus_ok);
            animateToSafeColor();
        }
    }

    @Override
    public void clear() {
        if (!isViewDestroyed()) {
            // Resets the text list and brings it back in place of the icon grid.
            textAdapter.reset();
            textRecyclerView.setVisibility(View.VISIBLE);
            iconRecyclerView.setVisibility(View.GONE);
        }
    }

    public void goBackToMain() {
        // The timer is cancelled first so that no tick runs during the exit.
        countDownTimer.cancel();
        // MainActivity is started only when none is alive or when the host's fromIntent flag is
        // set. The cast assumes the host is a VirusKillActivity, and requireNonNull throws if the
        // fragment is detached.
        if (!MainActivity.isAlive || ((VirusKillActivity) Objects.requireNonNull(getActivity())).fromIntent) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        Objects.requireNonNull(getActivity()).finish();
    }

    public static NewVirusScanFragment newInstance() {
        return new NewVirusScanFragment();
    }


}
