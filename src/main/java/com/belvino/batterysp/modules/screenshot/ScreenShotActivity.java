/*
 * Obtains screen-capture consent, takes one screenshot into the path from the launch intent, and
 * opens the saved image in PictureMagnifyActivity. onCreate makes the window transparent and calls
 * requestProjection, which either asks the system for consent or, when a grant is already stored
 * in the static fields, captures at once. Consent results return through onActivityResult. Both
 * capture paths finish this activity whether capture succeeds or fails.
 */
package com.belvino.batterysp.modules.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.belvino.batterysp.modules.mirror.PictureMagnifyActivity;
import com.common.CaptureHelper;
import com.common.ScreenCapturer;
import com.belvino.batterysp.util.StringDecoder;

public class ScreenShotActivity extends Activity {
    public static final String EXTRA_PATH = StringDecoder.decode("");
    public static final String EXTRA_DURATION = StringDecoder.decode("");

    /**
     * Shared by every instance for the life of the process; the first granted result is kept so
     * later launches skip the consent prompt.
     */
    public static Intent projectionIntent;
    public static int resultCode;

    /**
     * Target file path, read from EXTRA_PATH in onCreate and passed to ScreenCapturer.
     */
    public String path;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in requestProjection.
        if(requestCode==8964){
            if (resultCode == RESULT_OK && data != null){
                CaptureHelper.beforeCapture(this);
                // Posting with zero delay on the decor view runs the capture on the main thread
                // after this callback returns.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 首次授权时保存授权结果，之后可直接复用
                        if (ScreenShotActivity.resultCode == 0 && projectionIntent == null) {
                            ScreenShotActivity.resultCode = resultCode;
                            projectionIntent = data;
                        }
                        ScreenCapturer screenCaptureUtils = new ScreenCapturer(ScreenShotActivity.this, resultCode, data);
                        screenCaptureUtils.capture(path, new ScreenCapturer.Callback() {
                            @Override
                            public void onCaptured(String path) {
                                Intent intent = new Intent(ScreenShotActivity.this, PictureMagnifyActivity.class);
                                // This path is the callback's argument naming the captured image,
                                // which shadows the activity's path field.
                                intent.putExtra(StringDecoder.decode(""), path);
                                startActivity(intent);
                                ScreenShotActivity.this.finish();
                            }

                            @Override
                            public void onFailed() {
                                ScreenShotActivity.this.finish();
                            }
                        });
                    }
                },0 );
            } else if (resultCode == RESULT_CANCELED) {
                // A denied or unexpected result ends the activity without capturing.
                finish();
            }else{
                finish();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background and zero dim leave the screen behind the activity visible and
        // undimmed.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0);
        this.path = getIntent().getStringExtra(EXTRA_PATH);
        getIntent().getLongExtra(EXTRA_DURATION, 0L);
        this.requestProjection();
    }

    public void requestProjection() {
        // MediaProjection needs API 21, and on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (projectionIntent == null) {
                startActivityForResult(createCaptureIntent(), 8964);
            } else {
                CaptureHelper.beforeCapture(this);
                ScreenCapturer screenCaptureUtils = new ScreenCapturer(ScreenShotActivity.this, resultCode, projectionIntent);
                screenCaptureUtils.capture(path, new ScreenCapturer.Callback() {
                    @Override
                    public void onCaptured(String path) {
                        Intent intent = new Intent(ScreenShotActivity.this, PictureMagnifyActivity.class);
                        intent.putExtra(StringDecoder.decode(""), path);
                        startActivity(intent);
                        ScreenShotActivity.this.finish();
                    }

                    @Override
                    public void onFailed() {
                        ScreenShotActivity.this.finish();
                    }
                });
            }
        }
    }

    public final Intent createCaptureIntent() {
        // The service lookup must return a MediaProjectionManager for this cast to succeed; its
        // consent intent is launched with request code 8964.
        return ((MediaProjectionManager) getSystemService(StringDecoder.decode(""))).createScreenCaptureIntent();
    }

}
