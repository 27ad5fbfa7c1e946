/*
 * Shows a dialog that spins a loading image and cycles through four messages. Both loops run on a
 * main-looper Handler that show creates and dismiss discards. onCreate sizes the window relative
 * to the screen when the context is an Activity, then looks up the image and text views. Each
 * runnable reposts itself only while handler is non-null, so clearing it stops both loops.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

public class LoadingDialog extends Dialog {
    public static final String TAG = StringDecoder.decode("");
    public Context context;
    public String message = StringDecoder.decode("");
    public ImageView imageView;
    public int angle = 0;
    public int tick = 0;
    public Handler handler;
    public TextView textView;
    /**
     * Each run moves angle one step modulo 12 and rotates by angle*30 degrees, for example 11
     * becomes 0 and the rotation becomes 0. Twelve 84 ms steps make one full turn in about 1008
     * ms.
     */
    public Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            angle++;
            angle = angle % 12;
            // Uses the view's current size, so the image turns around its own center.
            imageView.setPivotX(imageView.getWidth() / 2);
            imageView.setPivotY(imageView.getHeight() / 2);
            imageView.setRotation(angle * 30);
            if (handler != null) {
                handler.postDelayed(this, 84);
            }
        }
    };

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            // Passing null removes both pending runnables. Setting handler to null also stops a
            // runnable that is already running from posting itself again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);

        Window window = getWindow();
        Display d = null;
        WindowManager.LayoutParams p = null;
        if (context instanceof Activity) {
            WindowManager m = ((Activity) (context)).getWindowManager();
            d = m.getDefaultDisplay();  //为获取屏幕宽、高
        }
        if (d != null && window != null) {
            p = window.getAttributes();  //获取对话框当前的参数值
            // On a 1080x1920 portrait screen this gives a height of 576 and a width of 864 pixels.
            p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        } else {
            Log.d(TAG, StringDecoder.decode(""));
        }

        initViews();

    }

    @Override
    public void show() {
        super.show();

        // A new handler is made on each show. Dialog.show runs onCreate on first display, so the
        // views are found before the animation touches them.
        handler = new Handler(Looper.getMainLooper());

        startAnimation();
    }

    /**
     * Needs handler to be non-null, so it works only after show has assigned it.
     */
    public final void startAnimation() {
        handler.post(rotateRunnable);
        //每1s变换一次文字
        handler.post(new Runnable() {
            @Override
            public void run() {
                tick++;
                // The first run makes tick 1, so the messages go in the order case 1, 2, 3, 0 and
                // then repeat once per second.
                switch (tick % 4) {
                    case 0:
                        message = StringDecoder.decode("");
                        break;

                    case 1:
                        message = StringDecoder.decode("");
                        break;

                    case 2:
                        message = StringDecoder.decode("");
                        break;
                    case 3:
                        message = StringDecoder.decode("");
                        break;

                }

                textView.setText(message);
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            }
        });

    }

    public final void initViews() {
        imageView = findViewById(R.id.iv_loading);
        textView = findViewById(R.id.tv_loading);
    }
}
