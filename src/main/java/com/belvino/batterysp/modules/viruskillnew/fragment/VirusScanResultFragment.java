/*
 * Shows the result of a virus scan from two item lists, privacy and network, taken from the
 * fragment arguments. showSummary writes the total and per-category counts with the number
 * enlarged, adds one row per item with a red leading character, hides any empty section, and saves
 * the total through AppPrefs. The clear button reports an event and passes both lists to the
 * result listener's onCleaning. The back button reports an event and finishes the host activity.
 * Before finishing, it starts MainActivity when that activity is not alive or when the host's
 * fromIntent flag is set. The host must be a VirusKillActivity, and a listener must be set before
 * clear is tapped.
 */
package com.belvino.batterysp.modules.viruskillnew.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseFragment;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ScanListener;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ScanItem;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.AppPrefs;
import com.belvino.batterysp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class VirusScanResultFragment extends AbstractBaseFragment {
    public TextView headerTitleText, privacyCountText, networkCountText, titleText;
    public LinearLayout toolBar, privacyLayout, networkLayout, privacyDetailList, networkDetailList;
    public AppCompatTextView clearButton;
    public ImageView backButton;
    public RelativeLayout bottomBar;
    public ArrayList<ScanItem> privacyItems, networkItems;
    public View rootView;
    /**
     * Captured in onAttach and used as the inflater source for the detail rows.
     */
    public Context hostContext;
    public ScanListener resultListener;

    public final void bindViews(View view) {
        headerTitleText = view.findViewById(R.id.tv_virus_result_title);
        toolBar = view.findViewById(R.id.toolBar);
        backButton = view.findViewById(R.id.btnLeft);
        privacyLayout = view.findViewById(R.id.linear_virus_result_privacy);
        networkLayout = view.findViewById(R.id.linear_virus_result_network);
        privacyCountText = view.findViewById(R.id.tv_virus_result_risk_count_privacy);
        networkCountText = view.findViewById(R.id.tv_virus_result_risk_count_network);
        titleText = view.findViewById(R.id.tvTitle);
        bottomBar = view.findViewById(R.id.relative_bottom);
        clearButton = view.findViewById(R.id.btn_clear_virus_result);
        privacyDetailList = view.findViewById(R.id.linear_virus_result_risk_detail_privacy);
        networkDetailList = view.findViewById(R.id.linear_virus_result_risk_detail_network);
    }

    @NotNull
    public final ScanListener getResultListener() {
        return resultListener;
    }

    public final void setResultListener(@NotNull ScanListener listener) {
        resultListener = listener;
    }

    /**
     * Rows are inflated with no parent and appended in list order; a null or empty list hides the
     * whole privacy section instead of showing it empty.
     */
    public final void populatePrivacyDetails() {
        if (privacyItems != null && privacyItems.size() > 0) {
            for (ScanItem item : privacyItems) {
                View itemView = LayoutInflater.from(hostContext).inflate(R.layout.item_virus_scan_result_datils_text_layout, null);
                String itemName = item.name;
                TextView nameTextView = itemView.findViewById(R.id.tv_virus_result_item);
                nameTextView.setText(createRedItemText(itemName));
                privacyDetailList.addView(itemView);
            }
        } else {
            privacyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as populatePrivacyDetails, applied to the network list and section.
     */
    public final void populateNetworkDetails() {
        if (networkItems != null && networkItems.size() > 0) {
            for (ScanItem element : networkItems) {
                View itemView = LayoutInflater.from(hostContext).inflate(R.layout.item_virus_scan_result_datils_text_layout, null);
                String itemName = element.name;
                TextView nameTextView = itemView.findViewById(R.id.tv_virus_result_item);
                nameTextView.setText(createRedItemText(itemName));
                networkDetailList.addView(itemView);
            }
        } else {
            networkLayout.setVisibility(View.GONE);
        }
    }

    // Colors the leading marker character red
    public final SpannableString createRedItemText(String name) {
        SpannableString spSelect5 = new SpannableString(StringDecoder.decode("") + name);
        // The span covers only character 0. Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
        spSelect5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff4b4b)), 0, 1, 34);
        return spSelect5;
    }

    public final SpannableString createLargeCountText(String text, String count) {
        SpannableString spannable = new SpannableString(text);
        // indexOf finds the first occurrence of count, so if the prefix held the same digits, the
        // earlier match would be enlarged. For example, text "12 found" with count "12" spans
        // 0..2. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        int start = text.indexOf(count);
        spannable.setSpan(new AbsoluteSizeSpan((int) getResources().getDimensionPixelSize(R.dimen.dp_16)), start, start + count.length(), 33);
        return spannable;
    }

    public final SpannableString createCountText(String text, String count) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(count);
        // Same as createLargeCountText, but with the 44dp size used for the header total.
        spannable.setSpan(new AbsoluteSizeSpan((int) getResources().getDimensionPixelSize(R.dimen.dp_44)), start, start + count.length(), 33);
        return spannable;
    }

    @Override
    public void onAttach(@NonNull Context context) {

        // Stored before super so later inflation has a context.
        hostContext = context;
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the first inflated view, so a recreated view gets the same instance back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_virus_scan_result_layout, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        // Must follow bindViews, because showSummary and setupClearButton write to the bound
        // views.
        this.readArguments(savedInstanceState);
    }

    public void readArguments(@Nullable Bundle savedInstanceState) {

        final Bundle arguments = getArguments();
        // Arguments must be present. Either list may come back null, and the count and populate
        // steps treat a null list as empty.
        privacyItems = arguments.getParcelableArrayList(StringDecoder.decode(""));
        networkItems = arguments.getParcelableArrayList(StringDecoder.decode(""));
        showSummary();
        setupClearButton();
    }

    public final void showSummary() {

        ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
        // All summary work happens only when the toolbar has layout params. The cast assumes the
        // toolbar's parent is a LinearLayout.
        if (layoutParams != null) {
            ((LinearLayout.LayoutParams) layoutParams).topMargin = DisplayUtils.getIdentifiedDimensionSize(getActivity());

            int privacySafe = 0;
            int networkSafe = 0;
            int count;
            // A null list counts as zero. For example, privacy null and network with 4 items gives
            // a total of 4.
            if (privacyItems != null) {
                count = privacyItems.size();
            } else {
                count = 0;
            }

            privacySafe = count;
            if (networkItems != null) {
                count = networkItems.size();
            } else {
                count = 0;
            }

            networkSafe = count;
            int totalSafe = privacySafe + networkSafe;

            TextView privacyTextView = (TextView) headerTitleText;

            SpannableString spannableString3 = createCountText(StringDecoder.decode("") + totalSafe + StringDecoder.decode(""), String.valueOf(totalSafe));
            privacyTextView.setText(spannableString3);
            TextView textView = (TextView) privacyCountText;
            SpannableString spannableString2 = createLargeCountText(String.valueOf(privacySafe) + StringDecoder.decode(""), String.valueOf(privacySafe));
            textView.setText(spannableString2);
            TextView networkTextView = (TextView) networkCountText;
            SpannableString spannableString1 = createLargeCountText(String.valueOf(networkSafe) + StringDecoder.decode(""), String.valueOf(networkSafe));
            networkTextView.setText(spannableString1);
            populatePrivacyDetails();
            populateNetworkDetails();
            titleText.setText(StringDecoder.decode(""));
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                            StringDecoder.decode("")
                    ));
                    navigateBack();
                }
            });

            // With no items found, the bottom bar holding the clear button is hidden.
            if (totalSafe == 0) {
                bottomBar.setVisibility(View.GONE);
            }
            // Persists the total regardless of whether anything was found.
            AppPrefs.setCount(totalSafe);
        }

    }

    public final void setupClearButton() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""),
                        StringDecoder.decode("")
                ));
                // Passes the same list instances read from the arguments.
                getResultListener().onCleaning(getPrivacyItems(), getNetworkItems());

            }
        });
    }

    @NotNull
    public final ArrayList<ScanItem> getPrivacyItems() {
        return privacyItems;
    }

    @NotNull
    public final ArrayList<ScanItem> getNetworkItems() {
        return networkItems;
    }

    public final void navigateBack() {
        // If MainActivity is alive and the host was not opened from an intent, only finish() runs,
        // returning to the existing MainActivity. Otherwise a new MainActivity is started first.
        // The cast requires the host to be a VirusKillActivity.
        if (!MainActivity.isAlive || ((VirusKillActivity) Objects.requireNonNull(getActivity())).fromIntent) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
        }

        Objects.requireNonNull(getActivity()).finish();
    }
}
