/*
 * Shows an image file, passed by path in the launching intent, under a draggable magnifier lens
 * with zoom buttons and a seek bar. Glide decodes the file into the image view, and the
 * MagnifierView is built and attached only once that bitmap is ready, so magnifierView stays null
 * until then and every zoom path checks it. Dragging the lens hides the zoom controls and
 * releasing shows them again, while a five-second CountDownTimer may hide the floating overlay.
 * Both onPause and the finish button cancel the timer, delete the image file and finish the
 * activity, so the screen never outlives a pause.
 */
package com.belvino.batterysp.modules.mirror;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvino.batterysp.modules.screenshot.MagnifierView;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.EventTracker;
import com.util.FileCleaner;
import com.util.OverlayController;
import com.belvino.batterysp.util.Preferences;
import com.belvino.batterysp.util.PrefsStore;
import com.belvino.batterysp.util.ScreenUtils2;
import com.belvino.batterysp.util.StringResolver;
import com.xw.repo.BubbleSeekBar;

import java.io.File;

public class PictureMagnifyActivity extends Activity
{

    @BindView(R.id.iv_magnify_picture)
    public ImageView iv_magnify_picture;

    @BindView(R.id.seekbar)
    public BubbleSeekBar seekBar;

    @BindView(R.id.ll_zoom_set)
    public LinearLayout ll_zoom_set;

    @BindView(R.id.ll_magnify_picture)
    public LinearLayout ll_magnify_picture;

    public MagnifierView magnifierView;

    /**
     * Side length in pixels of the square lens; it is also used to centre the lens's starting
     * offset.
     */
    public int magnifySize = 600;

    /**
     * Amount one tap on a zoom button adds to or takes from the lens scale.
     */
    public float scaleStep = 1;

    /**
     * Pending overlay-hide countdown, or null when none is running; cancelHideTimer nulls it, so
     * calling it again does nothing.
     */
    public CountDownTimer hideTimer;

    /**
     * Path of the image to show; the same file is deleted when the screen is left.
     */
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnify_picture);
        ButterKnife.bind(this);

        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));

        //获取传来的图片路径
        imagePath = getIntent().getStringExtra(StringResolver.decode(""));
        // A missing or empty path leaves nothing to show, so the activity finishes and reports an
        // error; returning here also skips wiring the seek bar.
        if (TextUtils.isEmpty(imagePath))
        {
            finish();
            ErrorReporter2.report(StringResolver.decode(""));
            return;
        }
        else
        {
            File file = new File(imagePath);
            // Loading is asynchronous, so the magnifier below is created only after the bitmap has
            // been decoded and set into the image view.
            Glide.with(this)
                    .asBitmap()
                    .load(file)
                    .into(new BitmapImageViewTarget(iv_magnify_picture)
                    {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                        {
                            // The superclass call puts the bitmap into iv_magnify_picture before
                            // the lens is attached to draw over it.
                            super.onResourceReady(resource, transition);
                            MagnifierView.MagnifierBuilder builder = new MagnifierView.MagnifierBuilder(PictureMagnifyActivity.this);
                            builder.setParentView(ll_magnify_picture);
                            //设置固定的起始位置
                            builder.setOffset(ScreenUtils2.getScreenWidth() / 2 - magnifySize / 2, ScreenUtils2.getScreenHeight() / 2 - magnifySize / 2);
                            builder.setSize(magnifySize, magnifySize);
                            // Starting magnification, before the seek bar or the zoom buttons
                            // change it.
                            builder.setScale2(3F);
                            builder.setAlpha(16);
                            builder.setColor(StringResolver.decode(""));
                            magnifierView = builder.build();
                            magnifierView.attachToParent();
                            // Hides the zoom controls while the lens is dragged and shows them on
                            // release; INVISIBLE keeps their space in the layout, so nothing
                            // shifts.
                            magnifierView.setListener(new MagnifierView.MagnifierListener()
                            {
                                @Override
                                public void onRelease()
                                {
                                    ll_zoom_set.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onMove()
                                {
                                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                                    // A drag hides the overlay at once and writes false to a
                                    // stored flag, as the countdown's onFinish also does.
                                    OverlayController.hide(PictureMagnifyActivity.this);
                                    PrefsStore.put(PictureMagnifyActivity.this, StringResolver.decode(""), false);
                                    ll_zoom_set.setVisibility(View.INVISIBLE);
                                }
                            });

                            // The stored flag defaults to true when it was never written, so on a
                            // first run the hide countdown starts as soon as the bitmap is shown.
                            boolean pmResult = (boolean) PrefsStore.get(PictureMagnifyActivity.this, StringResolver.decode(""), true);
                            if (pmResult)
                            {
                                startHideCountdown();
                            }
                        }
                    });
        }
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener()
        {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b)
            {
                EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                // Progress can arrive before the bitmap has loaded, when no lens exists yet; the
                // integer progress is used directly as the scale.
                if (magnifierView != null)
                {
                    magnifierView.setScale(i);
                    magnifierView.postInvalidate();
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b)
            {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v)
            {

            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Cancelling again after onPause is harmless, because cancelHideTimer does nothing once
        // the field is null.
        super.onDestroy();
        //取消倒计时
        cancelHideTimer();
    }

    /**
     * Pausing ends this screen: the overlay is hidden, then shown or restored depending on a
     * stored flag that defaults to false, and then the timer is cancelled, the image deleted and
     * the activity finished.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        //图片放大结束隐藏悬浮窗
        OverlayController.hide(this);
        boolean pmResult = Preferences.getInstance().getBoolean(StringResolver.decode(""), false);
        if (pmResult)
        {
            OverlayController.show(this);
        }
        else
        {
            OverlayController.restore(this);
        }
        //取消倒计时
        cancelHideTimer();
        //删除图片
        FileCleaner.delete(imagePath);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        OverlayController.restore(this);
    }

    @OnClick({R.id.tv_finish, R.id.tv_zoom_down, R.id.tv_zoom_up})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            // Same teardown as onPause without the flag-dependent show or restore; finish() then
            // leads to onPause, which runs its own teardown as well.
            case R.id.tv_finish:
            {
                EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                OverlayController.hide(this);
                //取消倒计时
                cancelHideTimer();
                //删除图片
                FileCleaner.delete(imagePath);
                finish();
            }
            break;
            case R.id.tv_zoom_down:
                zoomOut();
                break;
            case R.id.tv_zoom_up:
                zoomIn();
                break;
            default:
                break;
        }
    }

    /**
     * Lowers the scale by scaleStep only when both the current and the new value lie within the
     * lens's minimum and maximum; with a minimum of 1, a scale of 1 would become 0 and is
     * rejected, so nothing changes.
     */
    public final void zoomOut()
    {
        if (magnifierView == null)
        {
            return;
        }
        float currentScale = magnifierView.getScale();
        if (currentScale >= magnifierView.getMinimumScale() && currentScale <= magnifierView.getMaximumScale())
        {
            currentScale -= scaleStep;
            if (currentScale >= magnifierView.getMinimumScale() && currentScale <= magnifierView.getMaximumScale())
            {
                seekBar.setProgress(currentScale);
                magnifierView.setScale(currentScale);
                magnifierView.postInvalidate();
            }
        }
    }

    /**
     * Works like zoomOut: with scale 3 and step 1, the new scale 4 is applied only if it does not
     * exceed the maximum, and the seek bar is moved too so it stays in step with the lens.
     */
    public final void zoomIn()
    {
        if (magnifierView == null)
        {
            return;
        }
        float currentScale = magnifierView.getScale();
        if (currentScale >= magnifierView.getMinimumScale() && currentScale <= magnifierView.getMaximumScale())
        {
            currentScale += scaleStep;
            if (currentScale >= magnifierView.getMinimumScale() && currentScale <= magnifierView.getMaximumScale())
            {
                seekBar.setProgress(currentScale);
                magnifierView.setScale(currentScale);
                magnifierView.postInvalidate();
            }
        }
    }

    /**
     * 终止hideTimer
     */
    public final void cancelHideTimer()
    {
        if (hideTimer != null)
        {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * 启动倒计时隐藏悬浮窗
     */
    public final void startHideCountdown()
    {
        // Cancelling first keeps at most one countdown pending, so repeated calls restart the five
        // seconds instead of stacking timers.
        cancelHideTimer();
        // Five seconds in total with one-second ticks; onTick does nothing, so only onFinish has
        // an effect.
        hideTimer = new CountDownTimer(5000L, 1000L)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                //倒计时结束隐藏悬浮窗
                OverlayController.hide(PictureMagnifyActivity.this);
                PrefsStore.put(PictureMagnifyActivity.this, StringResolver.decode(""), false);
            }
        };
        hideTimer.start();
    }
}
