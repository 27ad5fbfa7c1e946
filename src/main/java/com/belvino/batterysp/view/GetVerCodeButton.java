/*
 * A button that enforces a 120-second wait between verification code sends, based on a send time
 * kept in preferences under a key from the caller. setKeyAndInitState must get a non-empty key. If
 * the stored time is still inside the window, it disables the button and counts down the rest. The
 * stored time is only read here.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.CountDownTimer2;

public class GetVerCodeButton extends AppCompatButton {

    public CountDownTimer2 countDownTimer;

    public GetVerCodeButton(Context context) {
        this(context, null);
    }

    public GetVerCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVerCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero means no countdown is active.
     */
    public long lastSendTime;

    public void setKeyAndInitState(String key) {
        if (TextUtils.isEmpty(key)) throw new IllegalArgumentException(StringDecoder.decode(""));
        // A missing entry reads as 0, meaning never sent.
        lastSendTime = PrefsUtils.getLong4(key, 0);
        // The stored value is compared with elapsedRealtime, which restarts at boot; a value
        // stored before a reboot can exceed now, giving a remainder above 120000 that the check
        // below rejects.
        long time = SystemClock.elapsedRealtime() - lastSendTime;
        long remainTime = 1000 * 120 - time;
        // E.g. stored 50000 and now 80000 give an elapsed 30000, so the remainder is 90000 and a
        // 90-second countdown starts.
        if (lastSendTime != 0 && remainTime > 0 && remainTime < 1000 * 120) {
            setEnabled(false);
            startCountDown(remainTime);
        } else {
            lastSendTime = 0;
        }
    }

    public final void startCountDown(long remainTime) {
        // Ticks every 1000 ms; l / 1000 uses integer division, so 89999 ms shows as 89.
        countDownTimer = new CountDownTimer2(remainTime, 1000) {
            @Override
            public void onTick(long l) {
                setEnabled(false);
                setText(TextUtils.concat(StringDecoder.decode(""), String.valueOf(l / 1000), StringDecoder.decode("")));
                setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and clears both the send time and the timer reference.
                setEnabled(true);
                setText(StringDecoder.decode(""));
                setTextColor(Color.parseColor(StringDecoder.decode("")));
                lastSendTime = 0;
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

}
