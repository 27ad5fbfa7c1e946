/*
 * Shows the closing screen of a junk clean. It reads the cleaned size passed by the caller, shows
 * it in a finish view, and plays that view's scale animation once the view is laid out. When the
 * animation ends scrolled out, the result page opens and this activity finishes, and 300 ms later
 * the time is stored and, on devices that are not low end, the window transition is dropped. Back
 * returns to the main screen instead.
 */
package com.belvino.batterysp.modules.storage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.util.AppHelper;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.NotificationHelper;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.StorageUtils3;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.SystemInfo;
import com.belvino.batterysp.util.TypefaceCache;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.phoneBoost.FunctionFinishView;
import com.belvino.batterysp.modules.result.NewResultActivity;
import com.belvino.niuniu.speed.R;

public class JunkTransActivity extends AbstractBaseActivity {

    public static final String EXTRA_JUNK_INFO = StringDecoder.decode("");
    /**
     * Read from the launching intent in readIntentExtras, and stays 0 when that extra is absent.
     */
    public               int    sourceType      = 0;

    public RelativeLayout transitionLayout;
    public FunctionFinishView finishView;
    public TextView           cleanedText;
    public TextView           cleanedNumText;
    public TextView           unitText;

    /**
     * Two-part cleaned size from the caller, value then unit, as shown in cleanedNumText and
     * unitText; it is null when the intent carries no such array.
     */
    public String[] junkInfo;
    /**
     * Running sum of used storage over every storage directory, filled by showResult.
     */
    public long     totalJunkSize;
    public Toolbar  toolbar;

    // Decoded at class load; the results are not kept.
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_trans);
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setTitle(getString(R.string.label_junk_clean));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        finishView = findViewById(R.id.finish_view);
        transitionLayout = findViewById(R.id.rl_transition);
        ImageView transitionAnim = findViewById(R.id.transitionSmallAnim);
        cleanedText = findViewById(R.id.tv_cleaned);
        cleanedNumText = findViewById(R.id.tv_cleaned_num);
        unitText = findViewById(R.id.tv_unit);
        // Extras must be read before showResult, which branches on junkInfo.
        readIntentExtras();
        showResult();
        EventTracker.recordClick(StringDecoder.decode(""));
    }

    public final void showResult() {
        cleanedNumText.setTypeface(TypefaceCache.getRegular());
        transitionLayout.setVisibility(View.VISIBLE);
        // Sums used space across all storage directories; for example, 20 GB internal plus 8 GB on
        // a card gives 28 GB, formatted below for the description line.
        for (String sdcard : StorageUtils3.getAllStorageDirs()) {
            totalJunkSize += SystemInfo.getUsedStorage(sdcard);
        }
        String totalJunkSizeStr = SizeFormatter.format(totalJunkSize);
        // With a size from the caller, the number and unit go to separate views and are also
        // joined into the headline, so "120" and "MB" give the result_clean text followed by
        // 120MB. Without one, a generic cleaned message is shown and the unit is blanked.
        if (junkInfo != null && junkInfo.length > 0) {
            cleanedNumText.setText(junkInfo[0]);
            unitText.setText(junkInfo[1]);
            finishView.setShowImg(R.drawable.result_junk_icon);
            finishView.setShowtextDes(StringDecoder.decode("") + totalJunkSizeStr + StringDecoder.decode(""));
            finishView.setShowtext(getResources().getString(R.string.result_clean) + junkInfo[0] + junkInfo[1] + StringDecoder.decode(""));
            EventTracker.recordWarning(StringDecoder.decode(""), "" + cleanedNumText);
            EventTracker.onEvent(StringDecoder.decode(""));
        } else {
            finishView.setShowImg(R.drawable.result_junk_icon);
            finishView.setShowtextDes(StringDecoder.decode("") + totalJunkSizeStr + StringDecoder.decode(""));
            finishView.setShowtext(getString(R.string.storage_cleaned));
            cleanedText.setText(R.string.storage_cleaned);
            unitText.setText("");
            EventTracker.onEvent(StringDecoder.decode(""));
        }
        // Waits for layout so the view has its size before animating. The listener removes itself
        // first so the animation starts only once, because global layout fires again on later
        // passes.
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.playScaleAnimation(100);
            }
        });
        finishView.setAnimaEndListenner(new FunctionFinishView.AnimEndListener() {
            @Override public void onAnimationFinished(boolean isScrolledOut) {
                // Only an ending that scrolled out moves on; other endings leave the screen in
                // place.
                if (isScrolledOut) {
                    openResultPage();
                    // Posted on the view after openResultPage has already called finish.
                    finishView.postDelayed(new DelayedTransitionTask(), 300);
                }
            }
        });
    }

    public class DelayedTransitionTask implements Runnable {
        @Override
        public void run() {
            recordTimeAndTransition();
        }
    }

    public final void recordTimeAndTransition() {
        long currentTime = System.currentTimeMillis();
        PrefsUtils.putLong(StringDecoder.decode(""), currentTime);
        // Two keys receive the time; the second reads the clock again, so it may be slightly later
        // than the first.
        PrefsUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());

        // Zero animation ids suppress the window transition, while low-end devices keep the
        // default one.
        if (!AppHelper.isLowEndDevice()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // A different event is logged depending on whether a cleaned size arrived.
        if (junkInfo != null && junkInfo.length > 0) {
            EventTracker.onEventLogged(StringDecoder.decode(""));
        } else {
            EventTracker.onEventLogged(StringDecoder.decode(""));
        }
        returnToMain();
    }

    public final void returnToMain() {
        // Starts the main screen only when it is not already running, so back does not stack a
        // second copy.
        if (!MainActivity.isAlive) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // getHandler is null once the view is detached, hence the check; a null token removes
        // every callback and message on that handler.
        Handler handler = finishView.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finishView.cancelAnimations();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.recordPage(StringDecoder.decode(""));
    }

    public final void openResultPage() {
        // Starts the clean service before handing over to the result page.
        NotificationHelper.NotificationHelperHolder.getInstance().startCleanService();
        Intent intent = new Intent(getApplicationContext(), NewResultActivity.class);
        intent.putExtra(StringDecoder.decode(""), 4);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The joined value-plus-unit text, such as "120MB", is added only when both parts exist.
        if (junkInfo != null && junkInfo.length > 1) {
            intent.putExtra(StringDecoder.decode(""), junkInfo[0] + junkInfo[1]);
        }
        startActivity(intent);
        finish();
    }

    public final void readIntentExtras(){
        // Passes the current field as the default, so a missing extra leaves 0.
        sourceType = getIntent().getIntExtra(StringDecoder.decode(""), sourceType);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            junkInfo = b.getStringArray(EXTRA_JUNK_INFO);
        }
    }
}
