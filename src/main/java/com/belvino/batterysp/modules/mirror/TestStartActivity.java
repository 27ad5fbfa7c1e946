/*
 * A menu screen with five image tiles and a back image. Each tile opens a different test screen,
 * and back finishes the activity. On creation it inflates the layout, binds the click handlers and
 * loads a banner ad into the ad container. It then updates a stored date and day counters, unless
 * GoldCoinDialog.canShow() is true, and reports an analytics event. Clicks are debounced through
 * the shared lastClickTime field.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.common.AdCallback;
import com.common.AdConfig;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.DateUtil;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.GoldCoinDialog;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringDecoder;

public class TestStartActivity extends AbstractBaseActivity implements View.OnClickListener {

    public ImageView backImage;
    public ImageView test0Image;
    public ImageView test1Image;
    public ImageView test2Image;
    public ImageView test3Image;
    public ImageView test4Image;
    public RelativeLayout adLayout;

    public long lastClickTime;
    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    public long clickIntervalMs = 1000;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime, so ignored taps do not extend the window. For
        // example, clicks at 5000, 5600 and 6100 give gaps of 600 (ignored) and 1100 (accepted).
        // Because lastClickTime starts at 0, the first click always passes.
        if (now - lastClickTime > clickIntervalMs) {
            lastClickTime = now;
            switch (v.getId()) {
                case R.id.img_test0:
                    startActivity(new Intent(TestStartActivity.this, TestQiuQianStartActivity.class));
                    break;
                case R.id.img_test1:
                    ChildrenCharacterActivity.start(this);
                    break;
                case R.id.img_test2:
                    startActivity(new Intent(TestStartActivity.this, HomeFengShuiActivity.class));
                    break;
                case R.id.img_test3:
                    CareerFortuneActivity.start(this);
                    break;
                case R.id.img_test4:
                    startActivity(new Intent(TestStartActivity.this, EverydayTestStartActivity.class));
                    break;
                case R.id.img_back:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_start_new);
        // Must run after setContentView, since findViewById only finds views in the inflated
        // layout.
        initViews();
        trackLaunchCount();
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews() {
        backImage = findViewById(R.id.img_back);
        test0Image = findViewById(R.id.img_test0);
        test1Image = findViewById(R.id.img_test1);
        test2Image = findViewById(R.id.img_test2);
        test3Image = findViewById(R.id.img_test3);
        test4Image = findViewById(R.id.img_test4);
        backImage.setOnClickListener(this);
        test0Image.setOnClickListener(this);
        test1Image.setOnClickListener(this);
        test2Image.setOnClickListener(this);
        test3Image.setOnClickListener(this);
        test4Image.setOnClickListener(this);

        // The ad container has to be looked up before showAd, which reads its context.
        adLayout = findViewById(R.id.adView);
        showAd(adLayout, AdConfig.Keys.BANNER_TEST_START);
    }

    /**
     * Keeps a stored date and two stored day counters in preferences. It returns at once, touching
     * nothing, when GoldCoinDialog.canShow() is true.
     */
    public final void trackLaunchCount() {
        if (GoldCoinDialog.canShow()) {
            return;
        }
        String dateToday = DateUtil.formatNow(DateUtil.dateFormat);
        String date = PrefsUtils.getString4(StringDecoder.decode(""));
        // On the first run no date is stored yet, so today's date is saved and used. The same-day
        // branch below is then taken.
        if (TextUtils.isEmpty(date)) {
            date = dateToday;
            PrefsUtils.putString(StringDecoder.decode(""), dateToday);
        }
        int day = PrefsUtils.getInt5(StringDecoder.decode(""), 0);
        int dayLast = PrefsUtils.getInt5(StringDecoder.decode(""), 0);

        if (dateToday.equals(date)) {
            // On the same day, dayLast + 1 is written only while day is greater than dayLast. For
            // example, day 3 and dayLast 1 store 2, while day 1 and dayLast 1 store nothing.
            if (day > dayLast) {
                PrefsUtils.putInt(StringDecoder.decode(""), dayLast + 1);
            }
        } else {
            // A new date replaces the stored one and restarts a counter at 1.
            PrefsUtils.putString(StringDecoder.decode(""), dateToday);
            PrefsUtils.putInt(StringDecoder.decode(""), 1);
        }
    }

    public final void showAd(RelativeLayout adLayout, String unitId) {
        // The banner width is the screen width converted by DisplayUtils.pxToDefault, minus 30;
        // the height argument is -1. The empty AdCallback overrides nothing, so load results get
        // no handling here.
        AdLoader.loadBanner(adLayout.getContext(), DisplayUtils.pxToDefault(
                DisplayUtils.getSystemScreenWidth()) - 30, -1,
                unitId, new AdCallback() {
                });
    }

}
