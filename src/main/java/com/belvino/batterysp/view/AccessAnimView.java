/*
 * Runs a staged, one-shot "access" animation inside a RelativeLayout that inflates its own child
 * layout. The staging runs as a chain of end listeners. startHjAnimation slides the hjLine panel
 * in and starts the shine sweeps. toggleExpand then grows the background, animateAllNumLayout
 * pushes the number row down, animateHjLineOut triggers the countdown in animateCount, and the
 * colour fade there leads into collapseAndHide. collapseAndHide prepares heightAnimator and starts
 * the slide-up and frame animation, the lottie clip then plays, and heightAnimator finally shrinks
 * and hides the whole view. Callers are reached through AnimCallback for colour progress and
 * lottie completion, and through AnimationEndListener when the list is empty.
 */
package com.belvino.batterysp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.DebugLog;
import com.util.AnimationEndListener;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.DisplayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors inflate the same layout, so the view works whether it is created in code or
 * from XML.
 */
public class AccessAnimView extends RelativeLayout {
    public LottieAnimationView lottieView, speedUpLottie;
    public ImageView botImage;
    public FrameLayout animFrame;
    public LinearLayout allNumLayout;
    public LinearLayout sizeLayout;
    public LinearLayout titleLine;
    public LinearLayout hjLine;
    public TextView gbText;
    public TextView sizeShowText;
    public TextView titleNameText;
    public RelativeLayout animBgLayout;
    public ImageView yu1Image;
    public ImageView yu2Image;
    public ImageView yu3Image;
    public ImageView yu4Image;
    public ImageView yu5Image;
    public ImageView yu6Image;
    public ImageView yu7Image;
    public ImageView yu8Image;
    public ImageView plantFlyOutImage;
    public TextView getTv_gb() {
        return gbText;
    }

    public Context context;
    /**
     * Matched with TextUtils.equals in animateHjLineOut to pick the countdown unit mode; a null or
     * unmatched mode gives unitEnd 1.
     */
    public String mode;

    /**
     * Starting value of the countdown; animateHjLineOut counts from here down to 0.
     */
    public int dataValue;
    /**
     * Starts at -1, which is not 0, so allNumLayout is still shown when setListInfoSize was never
     * called; only an explicit 0 takes the empty-list path.
     */
    public int listSize = -1;

    /**
     * Stores the value for the later countdown and shows it at once, so the number is visible
     * before counting starts.
     */
    public void setData(int sizeValue) {
        this.dataValue = sizeValue;
        sizeShowText.setText(sizeValue + "");
    }

    public AccessAnimView(Context context) {
        super(context);
        initViews(context);
    }

    public AccessAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setListInfoSize(int size) {
        listSize = size;
    }

    public AnimationEndListener animationEndListener;


    public void setTitleName(String name){
        titleNameText.setText(name);
    }

    /**
     * Nullable; every call site checks for null, so running without a callback is allowed.
     */
    public AnimCallback listener;

    public void setAnimationEnd(AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public void setListener(AnimCallback listener) {
        this.listener = listener;
    }

    public View getLineTitle() {
        return titleLine;
    }

    /**
     * Built by collapseAndHide and started only from the lottie end listener, so collapseAndHide
     * must run before the lottie clip finishes or start() would hit a null field.
     */
    public ValueAnimator heightAnimator;
    // The endless shine animators, cancelled once the view is hidden
    public final List<ObjectAnimator> shineAnimators = new ArrayList<>();

    /**
     * Must run before any other method, because every animation method dereferences the views
     * looked up here.
     */
    public void initViews(Context context) {
        this.context = context;
        // The last argument is true, so the inflated layout is attached under this view and root
        // is this view itself.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_access_anim, this, true);
        animBgLayout = root.findViewById(R.id.rl_anim_bg);
        hjLine = root.findViewById(R.id.line_hj);

        botImage = root.findViewById(R.id.iv_bot);

        sizeShowText = root.findViewById(R.id.tv_size_show);
        sizeShowText.setTypeface(Typeface.createFromAsset(this.context.getAssets(),StringDecoder.decode("")));

        gbText = root.findViewById(R.id.tv_gb);
        sizeLayout = root.findViewById(R.id.line_size);
        allNumLayout = root.findViewById(R.id.line_allnum);
        titleLine = root.findViewById(R.id.line_title);
        yu1Image = root.findViewById(R.id.iv_yu1);
        yu2Image = root.findViewById(R.id.iv_yu2);
        yu3Image = root.findViewById(R.id.iv_yu3);
        yu4Image = root.findViewById(R.id.iv_yu4);
        yu5Image = root.findViewById(R.id.iv_yu5);
        yu6Image = root.findViewById(R.id.iv_yu6);
        yu7Image = root.findViewById(R.id.iv_yu7);
        yu8Image = root.findViewById(R.id.iv_yu8);
        titleNameText = root.findViewById(R.id.tv_title_name);
        lottieView = root.findViewById(R.id.view_lottie);
        animFrame = root.findViewById(R.id.fl_anim);
        plantFlyOutImage = root.findViewById(R.id.iv_plant_fly_out);
        speedUpLottie = root.findViewById(R.id.view_lottie_speed_up);

        speedUpLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cancels on end so the speed-up clip stays stopped rather than being left in a
                // finished-but-active state.
                speedUpLottie.cancelAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


    }

    /**
     * Reached only from the slide-up end listener in startFrameAnimation, after collapseAndHide
     * has set heightAnimator.
     */
    public void startLottieAnimation() {
        animFrame.setVisibility(VISIBLE);
        lottieView.setImageAssetsFolder(StringDecoder.decode(""));
        lottieView.setAnimation(StringDecoder.decode(""));
        lottieView.playAnimation();
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The clip ends by hiding its frame and handing off to the shrink animator;
                // listeners are told the main animation is done at the same moment the collapse
                // begins.
                lottieView.cancelAnimation();
                animFrame.setVisibility(GONE);
                heightAnimator.start();
                if(listener != null){
                    listener.onAnimationDone();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {


            }
        });

    }

    /**
     * Entry point of the sequence: the slide-in starts itself inside createSlideInAnimator, while
     * the speed-up lottie plays alongside it.
     */
    public void startHjAnimation() {
        hjLine.setVisibility(VISIBLE);
        createSlideInAnimator();

        speedUpLottie.setImageAssetsFolder(StringDecoder.decode(""));
        speedUpLottie.setAnimation(StringDecoder.decode(""));
        speedUpLottie.playAnimation();

    }

    /**
     * The 700 ms slide-up and the frame animation start together; the lottie clip waits only for
     * the slide-up, not for the frames.
     */
    public void startFrameAnimation() {

        ObjectAnimator slideUpAnimator = createSlideUpAnimator();
        slideUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startLottieAnimation();
            }
        });
        slideUpAnimator.start();

        AnimationDrawable animationDrawable = new AnimationDrawable();
        // One-shot with 20 frames of 50 ms each, so the fly-out plays once over 1000 ms and stops
        // on its last frame.
        animationDrawable.setOneShot(true);

        // Add frames from drawable resources
        for (int i = 1; i <= 20; i++) {
            // getIdentifier returns 0 when no such resource exists, and getDrawable(0) then throws
            // Resources.NotFoundException, so all 20 numbered frames must be present.
            int resId = getResources().getIdentifier(StringDecoder.decode("") + i, StringDecoder.decode(""), context.getPackageName());
            Drawable frameDrawable = getResources().getDrawable(resId);
            animationDrawable.addFrame(frameDrawable, 50); // Duration per frame

        }
        plantFlyOutImage.setBackground(animationDrawable);
        animationDrawable.start();
    }


    /**
     * The height expansion runs only when on is true, but animateAllNumLayout is always called, so
     * the rest of the chain still advances when on is false.
     */
    public void toggleExpand(boolean on) {
        DebugLog.logDebugAll(StringDecoder.decode(""));

        // Grows the background from 150 dp to the full screen height in 300 ms; collapseAndHide
        // later animates the same range in reverse.
        ValueAnimator expandAnimator = ValueAnimator.ofInt(DisplayUtils.dpToPxDefault(150), DisplayUtils.getSystemScreenHeight());
        expandAnimator.setDuration(300); // Animation duration
        expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) animBgLayout.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                animBgLayout.setLayoutParams(layoutParams);
            }
        });
        if (on) {
            expandAnimator.start();
        }


        // Runs in parallel with the expansion, and both last 300 ms.
        animateAllNumLayout(on);


    }

    /**
     * The 400 ms animation acts mainly as a delay before the countdown starts, which runs from its
     * end listener.
     */
    public void animateHjLineOut() {
        DebugLog.logDebugAll(StringDecoder.decode(""));
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 1f, 1f);
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 1, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(hjLine, alphaHolder, translationYHolder).setDuration(400);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Counts dataValue down to 0, and mode decides whether the final number is shown
                // as-is (1) or divided by 1024 (2).
                animateCount(sizeShowText, gbText, animBgLayout, dataValue, 0, TextUtils.equals(mode, StringDecoder.decode("")) ? 2 : 1);
            }
        });
        objectAnimator.start();
    }

    /**
     * Starts eight endless sweeps staggered from 0 to 540 ms so they enter one after another
     * rather than all at once.
     */
    public void fadeInYuImages() {
        DebugLog.logDebugAll(StringDecoder.decode(""));
        createShineAnimator(yu1Image, 0);
        createShineAnimator(yu2Image, 80);
        createShineAnimator(yu3Image, 160);

        createShineAnimator(yu4Image, 240);
        createShineAnimator(yu5Image, 320);

        createShineAnimator(yu6Image, 400);
        createShineAnimator(yu7Image, 480);
        createShineAnimator(yu8Image, 540);
    }

    /**
     * Set back to true on each countdown and cleared once the animated fraction passes 0.933,
     * which is about 2.8 s into the 3 s count.
     */
    public boolean counting = true;

    /**
     * The countdown takes 3000 ms. The colour fade waits 2200 ms and then runs 800 ms, so both
     * finish at the 3 s mark, and the collapse follows 200 ms later.
     */
    public void animateCount(TextView tv, TextView tv2, View bg, int max, int min, int unitEnd) {
        DebugLog.logDebugAll(StringDecoder.decode(""));
        // Create the digit count animation using ValueAnimator, running from max down to min
        ValueAnimator valueAnimator = ValueAnimator.ofInt(max, min);
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        counting = true;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                // Each frame writes the current integer, so with DecelerateInterpolator the number
                // drops fast at first and slows near min.
                tv.setText(currentValue + "");
                tv2.setText(StringDecoder.decode(""));

                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + animation.getAnimatedFraction());
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + animation.getCurrentPlayTime());
                if (counting && animation.getAnimatedFraction() > 0.933) {
                    counting = false;
                }
                // Only the final frame, where the value equals min, applies unit formatting. With
                // unitEnd 2, 2048 becomes 2048 / 1024 = 2 by integer division before formatNumber,
                // so any remainder below 1024 is dropped.
                if (currentValue == min) {
                    tv.setText(unitEnd == 1 ? String.valueOf(currentValue) : String.valueOf(formatNumber(currentValue / 1024)));
                    tv2.setText(unitEnd == 1 ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
            }
        });


        // Fade the color through three values; the title line takes each value
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(bg, StringDecoder.decode(""),
                0xFFFD6F46, 0xFFFFAD00, 0xFF06C581);
        // ArgbEvaluator makes the fade blend the channels of the three colours instead of
        // interpolating the packed ints as plain numbers.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(800);
        colorAnimator.setStartDelay(2200);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                titleLine.setBackgroundColor(
                        animatedValue
                );
                // The callback's progress value is the current ARGB colour int, not a percentage.
                if(listener != null){
                    listener.onProgress(animatedValue);
                }
            }
        });
        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The collapse is posted 200 ms after the fade ends, on the looper of the thread
                // running the animator, which is normally the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        collapseAndHide();
                    }
                }, 200);
            }
        });
        // Combine the count and color animations using AnimatorSet
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, colorAnimator);
        animatorSet.playTogether(valueAnimator);
        animatorSet.start();
    }

    /**
     * onProgress receives the colour from the countdown fade, and onAnimationDone fires when the
     * final lottie clip ends.
     */
    public interface AnimCallback {
        public void onProgress(int progress);
        public void onAnimationDone();
    }

    public ObjectAnimator createSlideUpAnimator() {
        // Moves hjLine from where it is now to 706 dp above zero while fading it out, so it leaves
        // upward from any current offset.
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), hjLine.getTranslationY(), DisplayUtils.dpToPxDefault(706.0F) * -1);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 1, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(hjLine, translationYHolder, alphaHolder);
        objectAnimator.setDuration(700);
        return objectAnimator;
    }

    public ObjectAnimator createSlideInAnimator() {
        // Starts 990 dp below the current offset and returns to it, so the panel rises into its
        // resting place from off screen.
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), hjLine.getTranslationY() + DisplayUtils.dpToPxDefault(990.0F) * 1,
                hjLine.getTranslationY());
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 0.5f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(hjLine, translationYHolder, alphaHolder);
        objectAnimator.setDuration(700);
        // Starts the animator itself, so callers of createSlideInAnimator get an already-running
        // animator and must not start it again.
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DebugLog.logDebugAll(StringDecoder.decode(""));
                fadeInYuImages();
                objectAnimator.cancel();
                botImage.setVisibility(VISIBLE);
                // Setting the resource again yields a fresh AnimationDrawable, and the isRunning
                // check keeps start() from being called on one that is already playing.
                botImage.setImageResource(R.drawable.anim_hj);
                AnimationDrawable animationDrawable = (AnimationDrawable) botImage.getDrawable();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                //同时显示最下方的栏
                if (listSize != 0) {
                    allNumLayout.setVisibility(VISIBLE);
                } else {
                    // With an empty list the bottom row stays hidden and this listener is the
                    // signal for the caller to continue, since nothing here starts toggleExpand.
                    if (animationEndListener != null) {
                        animationEndListener.onAnimationDone();
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return objectAnimator;
    }


    /**
     * Each call registers its animator in shineAnimators, so the collapse can stop it later, and
     * defers the start by delay ms through a Handler. The view is returned so the caller can keep
     * a reference.
     */
    public ObjectAnimator createShineAnimator(View view, long delay) {
        // Sweeps the view from 112 dp left of its origin to 112 dp past the screen-height
        // distance, so it starts and ends outside the visible span.
        PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), DisplayUtils.dpToPxDefault(112.0F) * -1,
                DisplayUtils.getSystemScreenHeight() + DisplayUtils.dpToPxDefault(112.0F));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationXHolder);
        objectAnimator.setDuration(600);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        // -1 is ValueAnimator.INFINITE, so these sweeps only stop when the heightAnimator end
        // listener cancels them.
        objectAnimator.setRepeatCount(-1);
        shineAnimators.add(objectAnimator);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view becomes visible only when its delayed start fires, so staggered images
                // do not appear early at their resting position.
                view.setVisibility(VISIBLE);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                objectAnimator.start();
            }
        }, delay);
        return objectAnimator;
    }

    /**
     * Hides the number row at once, then builds the shrink animator without starting it; it starts
     * later from the lottie end listener.
     */
    public void collapseAndHide() {
        sizeLayout.setVisibility(GONE);
        // Shrinks the background from full screen height back to 150 dp over 500 ms.
        heightAnimator = ValueAnimator.ofInt(DisplayUtils.getSystemScreenHeight(), DisplayUtils.dpToPxDefault(150));
        heightAnimator.setDuration(500); // Animation duration
        heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) animBgLayout.getLayoutParams();
                layoutParams.height = (int) heightAnimator.getAnimatedValue();
                animBgLayout.setLayoutParams(layoutParams);

            }
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The final step: the whole view is hidden, and the endless shine animators are
                // cancelled and dropped so they stop updating invisible views.
                AccessAnimView.this.setVisibility(GONE);
                for (ObjectAnimator shine : shineAnimators) {
                    shine.cancel();
                }
                shineAnimators.clear();
            }
        });
        // Started once the lottie animation has finished
        startFrameAnimation();
    }

    /**
     * The animator runs in both cases, but updates are skipped when expand is false, so the margin
     * stays put while the 300 ms timing and the end callback still happen.
     */
    public void animateAllNumLayout(boolean expand) {
        DebugLog.logDebugAll(StringDecoder.decode(""));

        // Animates allNumLayout's top margin from 30 dp to 300 dp, which pushes the row down as
        // the background grows.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.dpToPxDefault(30), DisplayUtils.dpToPxDefault(300));
        valueAnimator.setDuration(300); // Animation duration
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast requires allNumLayout to sit inside a LinearLayout in the inflated
                // layout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) allNumLayout.getLayoutParams();
                if (!expand) {
                    return;
                }
                layoutParams.topMargin = (int) animation.getAnimatedValue();
                allNumLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Advances the chain to the countdown whether or not the margin changed.
                animateHjLineOut();
            }
        });
        valueAnimator.start();
    }

    /**
     * A single static formatter shared by all instances and used through formatNumber.
     */
    public static DecimalFormat numberFormat = new DecimalFormat(StringDecoder.decode(""));

    /**
     * Formats with the shared pattern, and on any exception from the formatter returns a fixed
     * fallback string instead of throwing.
     */
    public static String formatNumber(double number) {
        try {
            return numberFormat.format(number);
        } catch (Exception e) {
            return StringDecoder.decode("");
        }
    }
}
