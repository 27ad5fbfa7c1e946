/*
 * Runs a network speed test inside a fragment and shows latency, download and upload figures on a
 * gauge and in text fields. onViewCreated reads the test mode, binds the views, clears the
 * results, shows the current network description and wires the single test button. A click while
 * idle marks the fragment as testing and calls restartTest, which builds a fresh SpeedTester
 * through startSpeedTest and then starts it. Progress callbacks go to displaySpeed, and onFinish
 * swaps in the completion layout and resets the button. The flags testing and hasResult, the
 * handler and the current speedTester are shared by the click handler, the tester callbacks and
 * the lifecycle methods.
 */
package com.belvino.batterysp.modules.main.netspeedtest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.main.base.AbstractBaseFragment;
import com.belvino.niuniu.speed.R;
import com.common.NetworkInfoHelper;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.StringCallback;
import com.common.AdConfig;
import com.common.SpeedTester;
import com.belvino.batterysp.util.AdLoadListener;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.DataSizeFormatter;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.NetworkUtils;
import com.common.SpeedListener;
import com.belvino.batterysp.util.DisplayUtils;

public class NetSpeedTestFrag extends AbstractBaseFragment {

    /**
     * Cached across view destruction: onCreateView inflates only while this is null, so a
     * re-created view reuses the same hierarchy.
     */
    public View rootView;
    /**
     * True from the end of onViewCreated until onDestroyView. isVisibleToUser needs it because
     * setUserVisibleHint can arrive before the views are bound.
     */
    public boolean viewCreated2;
    public ConstraintLayout speedTestLayout;
    public SpeedTestView speedTestView;
    public AppCompatTextView environmentLabel;
    public AppCompatTextView environmentDesc;
    /**
     * Created in onViewCreated on the thread that runs it. It carries the delayed hide of the
     * gauge after a finish, which restartTest cancels.
     */
    public Handler handler;
    public TextView environmentStatus;
    public AppCompatTextView delayDesc;
    public AppCompatTextView delayUnit;
    public AppCompatTextView downloadDesc;
    public AppCompatTextView uploadDesc;
    public AppCompatTextView uploadUnit;
    public AppCompatTextView downloadUnit;
    /**
     * Serves as both the start control and the stop control; its text, background and colour
     * follow the testing flag.
     */
    public TextView cancelButton;
    public RelativeLayout completeLayout;
    public RelativeLayout adContainer;
    public boolean visibleToUser;
    /**
     * Replaced by a newly built tester on every restartTest, so each run gets its own callbacks.
     */
    public SpeedTester speedTester;
    /**
     * True from a start click until onFinish or the dialog's cancel listener. While true, a click
     * asks for confirmation instead of starting a run.
     */
    public boolean testing = false;
    /**
     * Read from the arguments, defaulting to 1. Mode 1 shows the ad when the page becomes visible;
     * mode 2 shows it at view creation.
     */
    public int testMode;
    /**
     * Set by onFinish; after a stop it chooses which of two labels the button gets.
     */
    public boolean hasResult = false;
    public boolean testCompleted;

    /**
     * Stores the mode in the arguments bundle so it survives fragment re-creation; onViewCreated
     * reads it back with the same key.
     */
    public static NetSpeedTestFrag newInstance(int testMode) {
        NetSpeedTestFrag frag = new NetSpeedTestFrag();
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), testMode);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_net_speed_test, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so isVisibleToUser reports false once the views are going away; then any
        // running tester is stopped.
        viewCreated2 = false;
        stopSpeedTest();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null) {
            Bundle args = getArguments();
            // Without the key the mode stays 1.
            testMode = args.getInt(StringDecoder.decode(""), 1);
        }
        // Created before the views and flags, because restartTest and onFinish use it.
        handler = new Handler();
        bindViews(view);
        // Set only after bindViews, so isVisibleToUser turns true only once every field it leads
        // to is usable.
        viewCreated2 = true;
        clearResults();
        refreshNetworkInfo();
        setupCancelButton();
        // Mode 2 requests the ad at once, but not while AdConfig reports test mode.
        if (testMode == 2 && !AdConfig.isTestMode()) {
            showAd(AdConfig.Keys.KEY_4, adContainer);
        }
    }

    /**
     * Resets all six result fields; called at view creation and again before each new run starts.
     */
    public final void clearResults() {
        delayDesc.setText(StringDecoder.decode(""));
        delayUnit.setText(StringDecoder.decode(""));

        downloadDesc.setText(StringDecoder.decode(""));
        downloadUnit.setText(StringDecoder.decode(""));

        uploadDesc.setText(StringDecoder.decode(""));
        uploadUnit.setText(StringDecoder.decode(""));
    }

    public final void refreshNetworkInfo(){
        // Uses the application context, so the result does not depend on the fragment being
        // attached. The description is copied to both the environment label and the status text.
        final NetworkInfoHelper.NetworkInfo netInfo = NetworkInfoHelper.getNetworkInfo(MyApp.appContext);
        environmentDesc.setText(netInfo.description);
        environmentStatus.setText(environmentDesc.getText());
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        visibleToUser = visible;
        // A hint that arrives before onViewCreated only records the flag. Each visible hint after
        // that shows the mode-1 ad and records an event.
        if(isVisibleToUser()){
            if(testMode == 1){
                showAd(AdConfig.Keys.KEY_4, adContainer);
            }
            EventTracker.recordClick(StringDecoder.decode(""));
        }
    }

    public boolean isVisibleToUser() {
        return viewCreated2 && visibleToUser;
    }

    public final void restartTest(){
        // Removes pending callbacks, including a previous run's delayed hide of the gauge, which
        // would otherwise hide the gauge of the new run.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        speedTestLayout.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);
        environmentLabel.setVisibility(View.INVISIBLE);
        environmentDesc.setVisibility(View.INVISIBLE);
        environmentStatus.setVisibility(View.VISIBLE);
        speedTestView.setSpeed(0D);
        // Stops the old tester before it is replaced. startSpeedTest only builds the new one, so
        // start must follow it.
        if(speedTester != null){
            speedTester.stop();
        }
        startSpeedTest();
        speedTester.start();
    }

    /**
     * Configures the latency, progress and finish callbacks, the URL, the timeout and the
     * interval, then stores the built tester without starting it.
     */
    public final void startSpeedTest() {
        SpeedTester.Builder builder = new SpeedTester.Builder();
        builder.setDelayCallback(new StringCallback() {
            @Override
            public void onValue(String timeRaw) {
                if(!TextUtils.isEmpty(timeRaw)){
                    // Double.valueOf throws on text that is not a number; the value is then
                    // formatted with zero decimal places. Empty text shows a toast instead.
                    double delaySec = Double.valueOf(timeRaw);
                    String delay = DataSizeFormatter.formatRounded(delaySec, 0);
                    delayDesc.setText(delay);
                }else{
                    ToastUtils.show(StringDecoder.decode(""));
                }
            }
        });
        builder.setSpeedListener(new SpeedListener(){
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long current, long total, float process) {
                // displaySpeed uses only its first argument for the display; the second does not
                // affect it.
                displaySpeed(current, total);
            }

            @Override
            public void onFinish(long average, long peek) {
                testCompleted = true;
                hasResult = true;
                DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode("") + average +
                        StringDecoder.decode("") + peek);
                // The completion layout appears unless both values are -1; for example, average -1
                // with peek 500 still shows it.
                if(average != -1 || peek != -1) {
                    // The gauge is hidden about 10 ms later through the handler, while the
                    // completion layout is shown at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speedTestLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 10L);
                    completeLayout.setVisibility(View.VISIBLE);
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
                // The average becomes the final figure shown in the fields and on the gauge.
                displaySpeed(average, peek);
                cancelButton.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
                cancelButton.setText(StringDecoder.decode(""));
                cancelButton.setTextColor(getResources().getColor(R.color.bgEndColor));
                // Cleared so the next click starts a new run instead of opening the stop dialog.
                NetSpeedTestFrag.this.testing = false;
            }
        });
        builder.setUrl(StringDecoder.decode(""));
        builder.setTimeout(30);
        builder.setInterval(1000L);
        speedTester = builder.build();
    }

    public final void stopSpeedTest() {
        if (null != speedTester) {
            speedTester.stop();
        }
    }

    public final void setupCancelButton() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on every click. When offline, the environment text and a
                // toast change, but testing and the tester do not.
                if (NetworkUtils.isNetworkConnected(MyApp.appContext)) {
                    refreshNetworkInfo();
                    // A click during a run only opens the dialog. Just the cancel listener stops
                    // the test; the confirm and close listeners only record events.
                    if (testing) {
                        EventTracker.recordClick(StringDecoder.decode(""));
                        ConfirmDialog.show(getActivity()
                                , StringDecoder.decode(""), StringDecoder.decode("")
                                , StringDecoder.decode(""), StringDecoder.decode("")
                                , new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        EventTracker.recordClick(StringDecoder.decode(""));
                                    }
                                }
                                , new ConfirmDialog.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                        EventTracker.recordClick(StringDecoder.decode(""));
                                        stopSpeedTest();
                                        speedTestLayout.setVisibility(View.VISIBLE);
                                        completeLayout.setVisibility(View.INVISIBLE);
                                        // The label after a stop depends on whether any earlier
                                        // run reached onFinish.
                                        if (hasResult) {
                                            cancelButton.setText(StringDecoder.decode(""));
                                        } else {
                                            cancelButton.setText(StringDecoder.decode(""));
                                        }
                                        cancelButton.setTextColor(getResources().getColor(R.color.bgEndColor));
                                        cancelButton.setBackgroundResource(R.drawable.bg_btn_test_net_enable);
                                        testing = false;
                                    }
                                }
                                , new ConfirmDialog.CloseListener() {
                                    @Override
                                    public void close() {
                                        EventTracker.recordClick(StringDecoder.decode(""));
                                    }
                                }
                        );
                        EventTracker.recordClick(StringDecoder.decode(""));
                    } else {
                        // Compares the button's current text with a decoded label to pick one of
                        // two events to record.
                        if (StringDecoder.decode("").equals(cancelButton.getText())) {
                            EventTracker.recordClick(StringDecoder.decode(""));
                        } else {
                            EventTracker.recordClick(StringDecoder.decode(""));
                        }
                        // The button takes the disabled style and testing is set before
                        // restartTest, so a click during startup opens the dialog.
                        cancelButton.setBackgroundResource(R.drawable.bg_btn_test_net_disable);
                        cancelButton.setText(StringDecoder.decode(""));
                        cancelButton.setTextColor(getResources().getColor(R.color.white));
                        testing = true;
                        clearResults();
                        restartTest();
                    }
                } else {
                    environmentDesc.setText(StringDecoder.decode(""));
                    environmentStatus.setText(environmentDesc.getText());
                    ToastUtils.show(StringDecoder.decode(""));
                }
            }
        });
    }

    /**
     * The ad width in dp is the screen width less 15 dp on each side; for example, if pxToDp
     * yields 360, showWidth is 330. The height is passed as -1.
     */
    public final void showAd(String adResId, final RelativeLayout adContainer) {
        int screenWidth = DisplayUtils.getSystemScreenWidth();
        screenWidth = DisplayUtils.pxToDp(getActivity(), screenWidth);
        int showWidth = screenWidth - 15*2;
        AdLoader.load(getActivity(), showWidth, -1, adResId, new AdLoadListener() {
        });
    }

    /**
     * Several views are looked up only into locals. Only the views stored in fields are used by
     * the other methods.
     */
    public final void bindViews(View v) {
        speedTestLayout = v.findViewById(R.id.speed_test_view_layout);
        speedTestView = v.findViewById(R.id.speed_test_view);
        environmentLabel = v.findViewById(R.id.web_environment);
        environmentDesc = v.findViewById(R.id.web_environment_desc);
        environmentStatus = v.findViewById(R.id.web_environment_ing);

        AppCompatTextView fiveMUnit = v.findViewById(R.id.five_m_unit);
        AppCompatTextView hundredMUnit = v.findViewById(R.id.hundred_m_unit);
        AppCompatTextView tenM = v.findViewById(R.id.ten_m);
        AppCompatTextView tenMUnit = v.findViewById(R.id.ten_m_unit);
        AppCompatTextView zeroM = v.findViewById(R.id.zero_m);
        AppCompatTextView oneThousandM = v.findViewById(R.id.one_thousand_m);

        LinearLayout delayLayout = v.findViewById(R.id.delay_layout);
        delayDesc = v.findViewById(R.id.delay_desc);
        delayUnit = v.findViewById(R.id.delay_unit);

        LinearLayout downloadLayout = v.findViewById(R.id.download_layout);
        downloadDesc = v.findViewById(R.id.download_desc);
        downloadUnit = v.findViewById(R.id.download_unit);

        LinearLayout uploadLayout = v.findViewById(R.id.upload_layout);
        uploadDesc = v.findViewById(R.id.upload_desc);
        uploadUnit = v.findViewById(R.id.upload_unit);

        ImageView completeIcon = v.findViewById(R.id.iv_test_net_complete);
        ProgressBar testProgress = v.findViewById(R.id.progress_test_net_speed);
        cancelButton = v.findViewById(R.id.tv_test_cancel_test_net);
        completeLayout = v.findViewById(R.id.ly_net_test_complete);

        adContainer = v.findViewById(R.id.adViewContainer);
    }

    public final void displaySpeed(long rate, long total) {
        // formatSize returns the number text at index 0 and its unit at index 1. If it returns
        // "8.00" and "MB", download shows 8.00, upload shows 2.00 and both use MB.
        String[] downloadRateStr = DataSizeFormatter.formatSize(rate);
        double downloadRateD = Double.valueOf(downloadRateStr[0]);
        // Upload rate is shown as a quarter of the download rate
        double uploadRateD = downloadRateD / 4;

        double downloadRate = downloadRateD;
        double uploadRate = uploadRateD;

        String downloadRateDisplay = DataSizeFormatter.formatDecimal(downloadRate, 2);

        String uploadRateDisplay = DataSizeFormatter.formatDecimal(uploadRate, 2);

        downloadDesc.setText(downloadRateDisplay);
        downloadUnit.setText(downloadRateStr[1]);
        // The gauge receives the number in the formatted unit, not the raw rate passed in.
        speedTestView.setSpeed(downloadRate);


        uploadDesc.setText(uploadRateDisplay);
        // Upload reuses the download unit because its value is derived from the same number.
        uploadUnit.setText(downloadRateStr[1]);
    }
}
