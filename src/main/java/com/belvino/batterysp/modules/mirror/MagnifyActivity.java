/*
 * Runs a full-screen camera magnifier with a zoom seek bar, a screen brightness seek bar, torch
 * and camera-switch buttons and a capture button that saves a photo and then opens
 * LookPhotoActivity. onCreate inflates the layout, and init then binds views, sets the red
 * bubble's visibility, sets up the seek bars once the first permission is held, handles an int
 * extra and updates the stored launch counters. Every button goes through onClick, which drops
 * taps that come too soon after the last accepted one. A capture runs from takePhoto through
 * imageListener into ProcessImageTask, which decodes and saves off the main thread and then
 * reopens the album. onDestroy releases pending callbacks, the hide timer, the camera and the
 * bubble.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvino.batterysp.util.Camera2Controller;
import com.belvino.batterysp.util.DateUtils;
import com.belvino.batterysp.util.ResourceStrings;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.GoldCoinDialog;
import com.belvino.batterysp.util.ImageUtils;
import com.belvino.batterysp.util.PrefsStore;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.RedPackageInfo;
import com.belvino.batterysp.util.ResultCodes;
import com.belvino.batterysp.util.ScreenBrightness;
import com.belvino.batterysp.util.Sdk;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.camera.Camera2TextureView;
import com.belvino.niuniu.speed.R;
import com.seltalia.coin.view.RedBubbleView;

import java.nio.ByteBuffer;

/**
 描述：放大镜界面
 */
public class MagnifyActivity extends AbstractBaseActivity implements View.OnClickListener {

    /**
     * Two permission names. Index 0 gates launching this screen and setting up the seek bars
     * (request code 321), and index 1 gates opening the album (request code 123).
     */
    public static final String[] permissions = new String[]{StringResolver.decode(""), StringResolver.decode("")};
    //镜头切换按钮
    public TextView switchCameraText;
    //闪光按钮
    public ImageView flashView;

    //相机控制
    public Camera2Controller cameraProxy;
    /**
     * Local record of the torch state, flipped by toggleFlash; the camera is never asked for its
     * actual torch state.
     */
    public boolean flashOn = false;
    //放大进度条
    public VerticalSeekBar magnifySeekBar;
    /**
     * Bound in findViews and used unchecked in onResume and onDestroy, so findViews must run
     * before either.
     */
    public RedBubbleView redBubble;
    //放大倍数
    public int magnifyLevel;
    /**
     * Last brightness progress seen by the listener, used only to tell whether a change went up or
     * down for event reporting.
     */
    public int brightLevel;
    //亮度进度条
    public VerticalSeekBar brightSeekBar;
    //相机预览视图容器
    public Camera2TextureView cameraView;
    /**
     * Created during field initialisation on the main thread, so it posts to the main looper;
     * onDestroy clears everything posted to it.
     */
    public Handler handler = new Handler();
    /**
     * Minimum gap enforced by onClick between two accepted taps on any of its buttons.
     */
    public long clickIntervalMillis = 1000L;
    public ImageView picView;
    /**
     * Time of the last accepted tap; it starts at 0, so the first tap always passes.
     */
    public long lastClickTime;
    public ImageView takePhotoView;
    /**
     * Stays null until showTipPopup shows the tip; the dismiss calls check for null for that
     * reason.
     */
    public PopupWindow popupWindow;
    /**
     * At most one timer exists, because startHideTimer cancels any earlier timer before it makes a
     * new one.
     */
    public CountDownTimer hideTimer;

    /**
     * Installed on the controller by takePhoto before each capture. Each frame from the reader is
     * handed to a new ProcessImageTask, which closes it when done.
     */
    public ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            // The frame is acquired here, on the reader's callback, and decoded on the AsyncTask
            // worker thread so the callback thread is not blocked.
            new ProcessImageTask().execute(imageReader.acquireNextImage());
        }
    };
    //亮度进度增长步幅
    public float brightnessStep = 0.1f;
    /**
     * Per-day open count computed by updateRedBubble; it keeps its default of 0 when that method's
     * conditions are not met.
     */
    public int launchCount;

    /**
     * Entry point that a non-Activity caller can use. Without the first permission it opens
     * MainActivity in place of this screen, so the magnifier is never started without that
     * permission.
     */
    public static void startMagnifyActivity(Context ctx) {
        // This check runs on every API level. Before M, install-time grants make it pass.
        boolean granted = ContextCompat.checkSelfPermission(ctx, permissions[0]) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            Intent intent = new Intent(ctx, MagnifyActivity.class);
            // 寻找一个新的任务栈
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK lets ctx be an application or service context, since Android
            // requires that flag for starts from outside an Activity.
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, MainActivity.class);
            // 寻找一个新的任务栈
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnifys);
        // Must follow setContentView, because init looks up views from the inflated layout.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the 5 s delayed runnable from handleIntentExtra, so onDelayedCapture cannot run
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        cancelHideTimer();
        if (cameraProxy != null) {
            // Preview is stopped before the camera is closed, which keeps the teardown in the
            // reverse order of the setup.
            cameraProxy.stopPreview();
            cameraProxy.closeCamera();
        }
        redBubble.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        redBubble.resume();
    }

    public final void init() {
        // The order matters: views must be bound before the bubble, seek bars and intent handling
        // touch them.
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        findViews();
        updateRedBubble();
        ensurePermissionThenSetupSeekBars();
        handleIntentExtra();
        recordLaunch();
    }

    public final void findViews() {
        ImageView switchCameraImg = findViewById(R.id.iv_switch_camera);
        switchCameraText = findViewById(R.id.tv_switch_camera);
        flashView = findViewById(R.id.iv_flash);
        magnifySeekBar = findViewById(R.id.sk_bar_magnify);
        brightSeekBar = findViewById(R.id.sk_bar_bright);
        redBubble = findViewById(R.id.red_package);
        picView = findViewById(R.id.iv_pic);
        takePhotoView = findViewById(R.id.iv_take_photo);
        //相机预览
        cameraView = findViewById(R.id.camera_view);
        // The controller is owned by the texture view; it is cached here for use by the zoom
        // listener, the buttons and the capture task.
        cameraProxy = cameraView.getCameraProxy();
        picView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        switchCameraImg.setOnClickListener(this);
        findViewById(R.id.liang_tv).setOnClickListener(this);
        findViewById(R.id.an_tv).setOnClickListener(this);
        findViewById(R.id.jia_tv).setOnClickListener(this);
        findViewById(R.id.jian_tv).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Wall-clock time is used, so a change to the system clock can let a tap through early or
        // hold one back longer.
        long now = System.currentTimeMillis();
        // A tap arriving within 1000 ms of the last accepted tap is ignored and does not reset the
        // window. Taps at 0, 600 and 1100 ms are accepted, ignored and accepted.
        if (now - lastClickTime > clickIntervalMillis) {
            lastClickTime = now;
            switch (v.getId()) {
                case R.id.an_tv:
                    decreaseBrightness();
                    break;
                case R.id.iv_flash:
                    toggleFlash();
                    break;
                case R.id.iv_switch_camera:
                    switchCamera();
                    break;
                case R.id.liang_tv:
                    increaseBrightness();
                    break;
                case R.id.jia_tv:
                    increaseMagnify();
                    break;
                case R.id.jian_tv:
                    decreaseMagnify();
                    break;
                case R.id.tv_back:
                    goBack();
                    break;
                case R.id.iv_pic:
                    dismissPopupAndOpenAlbum();
                    break;
                case R.id.iv_take_photo:
                    takePhoto();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the current window brightness and adds one step. The new value is applied only if it
     * stays strictly between 0 and 1.
     */
    public final void increaseBrightness() {
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        float cur = ScreenBrightness.getBrightness(this);
        //cur是 0到1之间
        if (cur < 1f && cur > 0) {
            cur += brightnessStep;
            // Example: 0.5 becomes 0.6, and the bar is set to (int)(0.6 * 100). But 0.95 becomes
            // 1.05, which fails this test, so the button cannot take brightness to full.
            if (cur > 0 && cur < 1f) {
                // Moving the bar fires its listener, which also stores the progress and applies
                // brightness. The direct setBrightness call that follows sets the float value
                // itself.
                brightSeekBar.setProgress((int) (cur * 100));
                ScreenBrightness.setBrightness(cur, this);
            }
        }
    }

    /**
     * Mirror of increaseBrightness. For example, 0.05 would become negative and is dropped, so the
     * button never takes brightness to 0.
     */
    public final void decreaseBrightness() {
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        float cur = ScreenBrightness.getBrightness(this);
        if (cur < 1f && cur > 0) {
            cur -= brightnessStep;
            if (cur > 0 && cur < 1f) {
                brightSeekBar.setProgress((int) (cur * 100));
                ScreenBrightness.setBrightness(cur, this);
            }
        }
    }

    public final void increaseMagnify() {
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        // Clamped to 100. For example, 95 becomes 105 and then 100.
        magnifyLevel += 10;
        if (magnifyLevel > 100) {
            magnifyLevel = 100;
        }
        // Setting the bar lets its listener, once setupSeekBars has attached it, apply the zoom
        // and write back magnifyLevel.
        magnifySeekBar.setProgress(magnifyLevel);
    }

    public final void decreaseMagnify() {
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        magnifyLevel -= 10;
        // Clamped at 0. For example, 5 becomes -5 and then 0.
        if (magnifyLevel <= 0) {
            magnifyLevel = 0;
        }
        magnifySeekBar.setProgress(magnifyLevel);
    }

    public final void switchCamera() {
        if (cameraProxy == null) {
            return;
        }
        // The label is set from the facing before the switch, so it describes the facing the
        // camera is about to change to.
        if (cameraProxy.isFrontCamera()) {
            switchCameraText.setText(StringResolver.decode(""));
        } else {
            switchCameraText.setText(StringResolver.decode(""));
        }
        // The view's size is passed so the controller can size the new camera's preview to the
        // texture view; the preview is then restarted.
        cameraProxy.switchCamera(cameraView.getWidth(), cameraView.getHeight());
        cameraProxy.startPreview();
    }

    /**
     * Returns silently when there is no camera controller, and in that case no event is reported.
     */
    public final void toggleFlash() {
        if (cameraProxy == null) {
            return;
        }
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        if (flashOn) {
            cameraProxy.disableTorch();
            flashOn = false;
        } else {
            cameraProxy.enableTorch();
            flashOn = true;
        }
    }

    public final void goBack() {
        // Every exit from this screen, including the system back key, sets result code 4098 with
        // an empty intent before finishing.
        setResult(4098, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public final void openAlbum() {
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        Intent intent = new Intent(this, LookPhotoActivity.class);
        startActivity(intent);
    }

    /**
     * Below M, permissions are granted at install, so the seek bars are set up at once. On M and
     * above a missing permission starts a request, and setup waits for request code 321 in
     * onRequestPermissionsResult.
     */
    public final void ensurePermissionThenSetupSeekBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                ActivityCompat.requestPermissions(this, new String[]{permissions[0]}, 321);
            } else {
                setupSeekBars();
            }
        } else {
            setupSeekBars();
        }
    }

    /**
     * Does nothing while GoldCoinDialog.canShow() is true. Otherwise it keeps a stored date and a
     * stored count, resetting the count to 1 on a new day.
     */
    public final void recordLaunch() {
        if (GoldCoinDialog.canShow()) {
            return;
        }
        String today = DateUtils.formatNow(DateUtils.TIME_FORMAT);
        String launchDate = PrefsUtils.getString5(StringResolver.decode(""), null);
        // A first run stores today, so the same-day branch below is taken.
        if (TextUtils.isEmpty(launchDate)) {
            PrefsUtils.putString(StringResolver.decode(""), today);
            launchDate = today;
        }
        int launchCountMax = PrefsUtils.getInt5(StringResolver.decode(""), 0);
        int launchCounter = PrefsUtils.getInt5(StringResolver.decode(""), 0);
        if (today.equals(launchDate)) {
            // On the same day the counter goes up by one only while it is below the stored limit.
            // With a limit of 3 and a counter of 2, it is written as 3; the next launch finds 3,
            // which is not below 3, and leaves it.
            if (launchCountMax > launchCounter) {
                PrefsUtils.putInt(StringResolver.decode(""), launchCounter + 1);
            }
        } else {
            PrefsUtils.putString(StringResolver.decode(""), today);
            PrefsUtils.putInt(StringResolver.decode(""), 1);
        }
    }

    /**
     * The bubble shows only in debug mode, and only when a rule is found and its type is not
     * enabled. In every other case it is hidden.
     */
    public final void updateRedBubble() {
        RedPackageInfo packageInfo = Sdk.findRule(String.valueOf(StringResolver.decode("")));
        if (ResourceStrings.isDebugMode() && packageInfo != null && !Sdk.isEnabled(packageInfo.getType())) {
            String today = DateUtils.now();
            String date = (String) PrefsStore.getValue(this, StringResolver.decode(""), "");
            // If no date is stored, today is stored. If a different date is stored, it is replaced
            // with today and a stored number is reset to 0.
            if (TextUtils.isEmpty(date)) {
                PrefsStore.putValue(this, StringResolver.decode(""), today);
            } else if (!TextUtils.equals(today, date)) {
                PrefsStore.putValue(this, StringResolver.decode(""), today);
                PrefsStore.putValue(this, StringResolver.decode(""), 0);
            }
            int counter = (int) PrefsStore.getValue(this, StringResolver.decode(""), 0);
            // The stored counter is read, incremented and written back, and launchCount keeps the
            // new value.
            launchCount = ++counter;
            PrefsStore.putValue(this, StringResolver.decode(""), counter);
            // The bubble is visible only on counts 1, 3 and 8. For example, count 2 hides it, and
            // so does any count above 8.
            if (launchCount == 1 || launchCount == 3 || launchCount == 8) {
                redBubble.setVisibility(View.VISIBLE);
            } else {
                redBubble.setVisibility(View.GONE);
            }
        } else {
            redBubble.setVisibility(View.GONE);
        }
    }

    public final void setupSeekBars() {
        int defaultValue = 2;
        // The stored zoom, default 2, is set before the listener is attached, so this restore does
        // not pass through the listener: magnifyLevel and the camera zoom are not updated by it.
        int magnify = PrefsUtils.getInt5(StringResolver.decode(""), defaultValue);
        magnifySeekBar.setProgress(magnify);
        magnifySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Compared before magnifyLevel is overwritten, so the reported event reflects the
                // direction of this change. An equal value is reported as a decrease.
                if (progress > magnifyLevel) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }
                magnifyLevel = progress;
                if (cameraProxy != null) {
                    // Progress is mapped to a 0 to 1 zoom fraction. For example, 50 becomes 0.5f
                    // and 100 becomes 1.0f.
                    cameraProxy.setZoom(progress / 100f);
                } else {
                    ErrorReporter2.report(StringResolver.decode(""));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // do nothing
            }
        });
        // The same local is reused as the brightness default, 50, on the 0 to 100 scale.
        defaultValue = 50;
        int brightness = PrefsUtils.getInt5(StringResolver.decode(""), defaultValue);
        brightSeekBar.setProgress(brightness);
        // The restored value is applied directly because the listener is not attached yet. For
        // example, 50 gives a brightness of 0.5.
        ScreenBrightness.setBrightness((float) brightness / 100, this);
        brightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > brightLevel) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }
                // Each change is persisted, so the next setupSeekBars restores it.
                PrefsUtils.putInt(StringResolver.decode(""), progress);
                brightLevel = progress;
                ScreenBrightness.setBrightness((float) progress / 100, MagnifyActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // do nothing
            }
        });
    }

    /**
     * Re-applies immersive full-screen flags each time the window gains focus, because the system
     * can clear them, for example after a dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // These flags require API 16, so they are added only there; below that, only
                // navigation hiding is requested.
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Sticky immersive mode requires API 19; it lets the hidden bars reappear briefly
                // on a swipe and then hide again.
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(uiOptions);
        }
        // Runs on every focus change, gaining or losing. showTipPopup itself limits the tip to the
        // first time, through a stored flag.
        showTipPopup();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 123 comes from checkPermissionThenOpenAlbum, and 321 comes from
        // ensurePermissionThenSetupSeekBars.
        if (requestCode == 123) {
            boolean granted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first result is checked, since each request asks for a single
                // permission. An empty result, as on a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // do nothing
                } else {
                    granted = false;
                }
                if (granted) {
                    openAlbum();
                } else {
                    ToastUtils.showToast(StringResolver.decode(""));
                }
            } else {
                openAlbum();
            }
        } else if (requestCode == 321) {
            boolean granted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // do nothing
                } else {
                    granted = false;
                }
                if (granted) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    setupSeekBars();
                } else {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                    ToastUtils.showToast(StringResolver.decode(""));
                }
            } else {
                EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                setupSeekBars();
            }
        }
    }

    public final void takePhoto() {
        if (cameraProxy == null) {
            return;
        }
        // The button stays disabled until ProcessImageTask.onPostExecute enables it again, which
        // blocks overlapping captures.
        takePhotoView.setClickable(false);
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
        // The listener is set before takePicture so that the reader already has a consumer when
        // the captured frame arrives.
        cameraProxy.setImageAvailableListener(imageListener);
        cameraProxy.takePicture();
    }

    public class ProcessImageTask extends AsyncTask<Image, Void, Void> {
        public final String tag = MagnifyActivity.class.getSimpleName();

        @Override
        public Void doInBackground(Image... images) {
            if (cameraProxy == null) {
                return null;
            }
            Image image = images[0];
            // Only the first plane is read, and its bytes are handed to BitmapFactory. The capture
            // is therefore expected to be a compressed single-plane image such as JPEG.
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer byteBuffer = plane.getBuffer();
            // Sized from remaining(), so the whole buffer from its current position is copied
            // before the Image is closed.
            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.get(data);
            long startTime = System.currentTimeMillis();
            // Front-camera shots go through ImageUtils.rotateBitmap with angle 0 and both flags
            // set before saving; the source bitmap here is not recycled in this method. Rear shots
            // are saved as decoded.
            if (cameraProxy.isFrontCamera()) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Log.d(tag, StringResolver.decode("") + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
                Bitmap rotatedMirrored = ImageUtils.rotateBitmap(bitmap, 0, true, true);
                Log.d(tag, StringResolver.decode("") + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
                ImageUtils.saveBitmap(rotatedMirrored);
                Log.d(tag, StringResolver.decode("") + (System.currentTimeMillis() - startTime));
                rotatedMirrored.recycle();
            } else {
                ImageUtils.saveBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                Log.d(tag, StringResolver.decode("") + (System.currentTimeMillis() - startTime));
            }
            // Closing returns the buffer to the ImageReader. Frames that are never closed use up
            // the reader's fixed pool.
            image.close();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread. It re-enables capture and goes straight to the album, so
            // the new photo can be seen.
            takePhotoView.setClickable(true);
            dismissPopupAndOpenAlbum();
        }
    }

    public final void showTipPopup() {
        // The stored flag defaults to true and is set to false right after the tip is shown, so
        // the tip appears at most once.
        boolean shouldShow = PrefsUtils.getBoolean2(StringResolver.decode(""), true);
        if (shouldShow) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_text, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measuring with UNSPECIFIED gives the popup's natural height before it is shown,
            // which is needed to place it above picView.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            picView.getLocationOnScreen(location);
            // Gravity 0 places the popup by screen coordinates. Its left edge sits at picView's
            // horizontal centre, and its bottom sits on picView's top edge.
            popupWindow.showAtLocation(picView, 0, location[0] + picView.getWidth() / 2, location[1] - popupView.getMeasuredHeight());
            PrefsUtils.putBoolean(StringResolver.decode(""), false);
            // The tip closes on its own after five seconds unless it is dismissed sooner.
            startHideTimer();
        }
    }

    public final void startHideTimer() {
        cancelHideTimer();
        // A 5000 ms timer with unused 1000 ms ticks; only onFinish acts.
        hideTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        hideTimer.start();
    }

    public final void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * Mirrors the seek bar gate for the second permission. A denial shows a toast through
     * onRequestPermissionsResult instead of opening the album.
     */
    public final void checkPermissionThenOpenAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                ActivityCompat.requestPermissions(this, new String[]{permissions[1]}, 123);
            } else {
                openAlbum();
            }
        } else {
            openAlbum();
        }
    }

    /**
     * Closes the tip first, so the popup does not stay on top of this screen while the album opens
     * or a permission dialog appears.
     */
    public final void dismissPopupAndOpenAlbum() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        checkPermissionThenOpenAlbum();
    }

    public final void handleIntentExtra() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // -1 is the default and means no code was passed, in which case nothing happens.
        int requestCode = intent.getIntExtra(StringResolver.decode(""), -1);
        if (requestCode != -1) {
            // Known codes are handled at once. Any other code is handled after 5000 ms through
            // handler, which onDestroy clears if the screen closes first.
            if (ResultCodes.isKnownCode(requestCode)) {
                onDelayedCapture(requestCode);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDelayedCapture(requestCode);
                    }
                }, 5000);
            }
        }
    }

    public final void onDelayedCapture(int requestCode) {

    }

}
