/*
 * Fills CleanAnimActivity's view fields from a root view by resource id, using ViewFinder with a
 * description string and the expected class for each one. unbind releases them all. The activity's
 * field annotations list the same ids.
 */
package com.belvino.batterysp.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.phoneBoost.FunctionFinishView;
import com.belvino.batterysp.modules.powerOptimize.views.RoundImageView;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.util.StringDecoder;

public class CleanAnimActivity_ViewBinding implements Unbinder {
  public CleanAnimActivity target;

  @UiThread
  public CleanAnimActivity_ViewBinding(CleanAnimActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.lottieAnimView = ViewFinder.findTypedViewOrThrow(source, R.id.lottie_layer, StringDecoder.decode(""), LottieAnimationView.class);
    target.img_app = ViewFinder.findTypedViewOrThrow(source, R.id.img_app, StringDecoder.decode(""), RoundImageView.class);
    target.tv_tip = ViewFinder.findTypedViewOrThrow(source, R.id.tv_tip, StringDecoder.decode(""), TextView.class);
    target.finish_view = ViewFinder.findTypedViewOrThrow(source, R.id.finish_view, StringDecoder.decode(""), FunctionFinishView.class);
    target.anim_tip = ViewFinder.findTypedViewOrThrow(source, R.id.anim_tip, StringDecoder.decode(""), Group.class);
    // The root is a plain View field, so it uses the untyped lookup without a class argument.
    target.actCleanAnimRoot = ViewFinder.findViewOrThrow(source, R.id.act_clean_anim_root, StringDecoder.decode(""));
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanAnimActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call reaches the throw.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    // Clearing each field drops the binder's view references from the activity once unbinding
    // happens.
    target.toolbar = null;
    target.lottieAnimView = null;
    target.img_app = null;
    target.tv_tip = null;
    target.finish_view = null;
    target.anim_tip = null;
    target.actCleanAnimRoot = null;
  }
}
