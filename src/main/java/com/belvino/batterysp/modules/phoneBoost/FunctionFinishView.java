/*
 * Draws a full-screen "finished" panel by inflating a layout into this RelativeLayout and
 * stretching its background to the screen size. Callers set the icon, title and description
 * through the setters, and can push the content block down with setViewTop. playScaleAnimation
 * grows the icon from half to full size while fading the title in. When that animator ends it
 * reports to the registered AnimEndListener. cancelAnimations stops whichever animators are still
 * running.
 */
package com.belvino.batterysp.modules.phoneBoost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.ScreenUtils2;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.niuniu.speed.R;

public class FunctionFinishView extends RelativeLayout {

    public RelativeLayout viewLayout;
    public RelativeLayout bgLayout;

    public AnimatorSet animatorSet = null;
    public ValueAnimator animator;

    public int width = 0;
    public int height = 0;
    public TextView descText;
    public ImageView icon;
    public TextView titleText;

    /**
     * When true at the moment initView runs, the icon and title start at 0.5 scale and alpha, the
     * same values playScaleAnimation starts from. The setter only stores the flag and does not
     * reapply those values to views that already exist.
     */
    public boolean beginViewStats = false;
    public RelativeLayout.LayoutParams viewLayoutParams;

    /**
     * May be null; the end listener checks it before calling.
     */
    public AnimEndListener animEndListener;
    public static interface AnimEndListener {
        public  void onAnimationFinished(boolean finished);
    }

    public FunctionFinishView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    public FunctionFinishView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public FunctionFinishView(Context context) {
        super(context);
        initView(context);
    }

    public void setAnimaEndListenner(AnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t ,int r ,int b) {
        super.onLayout(changed,l,t,r,b);
        int vTop = this.viewLayout.getTop();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShowImg(int resId) {
        this.icon.setImageResource(resId);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp), so 18 means 18sp rather
     * than 18 device pixels.
     */
    public void setShowSize(float size) {
        this.titleText.setTextSize(size);

    }

    public void setShowtext(String text) {
        this.titleText.setText(text);
    }

    public void setShowtext(CharSequence text) {
        this.titleText.setText(text);
    }

    public void setShowtextDes(String desText) {
        this.descText.setText(desText);
    }

    public void setShowtextDes(CharSequence desText) {
        this.descText.setText(desText);
    }

    public void setBeginViewStats(boolean begin) {
        this.beginViewStats = begin;
    }

    /**
     * Overwrites the margin rather than adding to it, so repeated calls do not accumulate. For
     * example, top 100 with a header height of 150px gives topMargin 250. Writing the params back
     * with setLayoutParams makes the change take effect on the next layout.
     */
    public void setViewTop(int top) {
        RelativeLayout.LayoutParams viewParams = (LayoutParams) this.viewLayout.getLayoutParams();
        int rec = (int) getResources().getDimensionPixelSize(R.dimen.result_header_height);
        viewParams.topMargin = top + rec;

        this.viewLayout.setLayoutParams(viewParams);
    }

    /**
     * Every constructor calls this, and it must run before any setter because the view fields stay
     * null until the lookups below. Passing this as the inflate root attaches the layout's
     * children directly to this view.
     */
    public void initView(Context context) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.phone_boost_finish_layout, this);
        this.bgLayout = parentView.findViewById(R.id.finish_bg_layout);

        this.width = ScreenUtils2.getScreenSize().x;
        this.height = ScreenUtils2.getScreenSize().y;
        Logs.error(this.width+ StringResolver.decode("QiodKg==")+this.height);
        // The background is forced to the full screen size in pixels, whatever size the parent
        // would otherwise give it.
        RelativeLayout.LayoutParams bgParams = (LayoutParams) this.bgLayout.getLayoutParams();
        bgParams.height = this.height;
        bgParams.width = this.width;

        this.bgLayout.setLayoutParams(bgParams);
        this.viewLayout = parentView.findViewById(R.id.view_layout);
        this.icon = parentView.findViewById(R.id.finish_iv);
        this.titleText = parentView.findViewById(R.id.finish_tv);
        this.descText = parentView.findViewById(R.id.finish_tv_des);

        if (this.beginViewStats) {
            this.icon.setScaleX(0.5F);
            this.icon.setScaleY(0.5F);
            this.icon.setAlpha(0.5F);

            this.titleText.setAlpha(0.5F);
        }

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) this.bgLayout.getLayoutParams();
        this.viewLayoutParams = (LayoutParams) this.viewLayout.getLayoutParams();
        // viewLayoutParams is the same params object that viewLayout holds, so this rule changes
        // that view's own layout params.
        this.viewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams imgParams = (LayoutParams) this.icon.getLayoutParams();
    }

    /**
     * The null checks make this safe to call before any animation has started. Android calls
     * onAnimationEnd after a cancel, so a cancelled scale animation still reports true to the
     * listener.
     */
    public void cancelAnimations() {
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }

        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }

    }

    /**
     * Each call replaces the animator field without stopping the previous animator, so
     * cancelAnimations can only reach the most recent one.
     */
    public void playScaleAnimation(int aniTime) {
        this.animator = ValueAnimator.ofFloat(0.5F, 1.0F);
        this.animator.setDuration((long)aniTime);
        // The value grows with the square of time. At half the duration the fraction is 0.25, so
        // the value is 0.5 + 0.5 × 0.25 = 0.625.
        this.animator.setInterpolator(new AccelerateInterpolator());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One value drives both the icon scale and the title alpha, so both reach 1.0
                // together at the end.
                float value = ((Float)animation.getAnimatedValue()).floatValue();
                FunctionFinishView.getIcon(FunctionFinishView.this).setScaleX(value);
                FunctionFinishView.getIcon(FunctionFinishView.this).setScaleY(value);
                FunctionFinishView.getTitleText(FunctionFinishView.this).setAlpha(value);
                FunctionFinishView.getTitleText(FunctionFinishView.this).setAlpha(value);
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (FunctionFinishView.getAnimEndListener(FunctionFinishView.this) != null) {
                    FunctionFinishView.getAnimEndListener(FunctionFinishView.this).onAnimationFinished(true);
                }

            }
        });
        this.animator.start();
    }

    /**
     * Static accessors through which the anonymous listeners above reach the view's fields.
     */
    public static TextView getTitleText(FunctionFinishView finishView) {
        return finishView.titleText;
    }

    public static ImageView getIcon(FunctionFinishView finishView) {
        return finishView.icon;
    }

    public static AnimEndListener getAnimEndListener(FunctionFinishView finishView) {
        return finishView.animEndListener;
    }
}
