/*
 * Shows a guide screen whose message and visible parts depend on an integer extra from the
 * launching intent; a tap on the root layout or the close image finishes it. onCreate inflates the
 * layout and binds views in initViews, then starts a looping hand animation 200 ms later unless
 * initViews has hidden the hand. Each loop slides the hand into place, switches the button to its
 * open drawable, and 1500 ms later back to closed before starting again. onDestroy clears
 * buttonImage so the pending callbacks stop the loop, and finish cancels the current animator and
 * removes the exit transition.
 */
package com.belvino.batterysp.modules.NotificationFuncRelevant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.DensityUtils;

public class NotiPermissiionShowActivity extends AbstractBaseActivity {

    public RelativeLayout rootLayout;
    public ImageView buttonImage;
    public ImageView handImage;
    public TextView messageText;

    /**
     * Holds only the animator from the most recent animateHand call, so finish and onDestroy
     * cancel just the current cycle.
     */
    public ObjectAnimator animator;

    /**
     * Incremented once at the start of each hand animation cycle.
     */
    public int animationCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_noti_permission_show);
        initViews();
        setRootClickListener();

        // Relies on initViews having run first: for function value 4 the hand is GONE, so no
        // animation is scheduled.
        if (handImage.getVisibility() == View.VISIBLE) {
            buttonImage.postDelayed(() -> animateHand(), 200);
        }
    }


    @Override
    public void onDestroy() {
        if (buttonImage != null) {
            // The postDelayed callbacks return early when buttonImage is null, so clearing it here
            // ends the animation loop after destruction.
            buttonImage = null;
        }

        if (animator!=null && animator.isRunning()) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (animator!=null) {
            animator.cancel();
        }
        super.finish();
        // Called after super.finish() with 0, 0 so the activity closes with no exit animation.
        overridePendingTransition(0,0);
    }

    public final void animateHand() {
        ++animationCount;
        handImage.setVisibility(View.VISIBLE);

        // 64 dp converted to pixels sets the start offset, so the hand moves from -ds to 0; for
        // example, at density 2.0 it moves from -128 px to 0 over 500 ms.
        int ds = DensityUtils.dpToPx(this, 64);
        animator = ObjectAnimator.ofFloat(handImage, StringResolver.decode(""), -ds, 0);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();

        // Each cycle lasts about 2 seconds (a 500 ms slide plus a 1500 ms delay), and the
        // recursive animateHand call repeats it until buttonImage is null.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (buttonImage ==null)
                    return;
                buttonImage.setBackgroundResource(R.drawable.ic_new_setting_open);
                //做关闭动画
                buttonImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (buttonImage ==null)
                            return;
                        buttonImage.setBackgroundResource(R.drawable.ic_new_setting_close);


                        animateHand();
                    }
                },1500);
            }
        });
    }

    public final void setRootClickListener() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViews() {
        // Clears a global flag on the application class before any views are bound.
        MyApp.sAppStarted = false;
        rootLayout = findViewById(R.id.rl_root);
        buttonImage = findViewById(R.id.iv_button);
        handImage = findViewById(R.id.iv_hand);
        messageText = findViewById(R.id.tv_msg);
        RelativeLayout app_setting_layout =  findViewById(R.id.rl_app);
        ConstraintLayout huawei_layout =  findViewById(R.id.huawei_layout);

        findViewById(R.id.img_close).setOnClickListener(v -> finish());



        // The extra defaults to 0. Values 1, 2 and 3 each build an HTML message from decoded
        // fragments. Value 4 also hides the app settings layout and the hand and shows the other
        // constraint layout. Any other value leaves the text as inflated.
        int function = getIntent().getIntExtra(StringResolver.decode(""), 0);

        StringBuffer stringBuffer = new StringBuffer();
        if (function == 1) {
            stringBuffer.append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode(""));
            messageText.setText(Html.fromHtml(stringBuffer.toString()));
        } else if (function == 2) {
            stringBuffer.append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode(""));
            messageText.setText(Html.fromHtml(stringBuffer.toString()));
        } else if (function == 3) {
            stringBuffer.append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode(""));
            messageText.setText(Html.fromHtml(stringBuffer.toString()));
        } else if (function == 4) {
            app_setting_layout.setVisibility(View.GONE);
            handImage.setVisibility(View.GONE);
            huawei_layout.setVisibility(View.VISIBLE);
            stringBuffer.append(StringResolver.decode("")).append(StringResolver.decode("")).append(StringResolver.decode(""));
            messageText.setText(Html.fromHtml(stringBuffer.toString()));
        }
    }
}
