/*
 * Binds the animation view field of NewCleanJunkActivity from a root view and clears it again on
 * unbind.
 */
package com.belvino.batterysp.modules.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.niuniu.speed.R;

public class NewCleanJunkActivity_ViewBinding implements Unbinder {
  public NewCleanJunkActivity target;

  @UiThread
  public NewCleanJunkActivity_ViewBinding(NewCleanJunkActivity target, View source) {
    this.target = target;

    // Looks up R.id.view_anim in source as a LottieAnimationView and stores it straight into the
    // activity's field.
    target.lottieAnimationView = ViewFinder.findTypedViewOrThrow(source, R.id.view_anim, StringDecoder.decode(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCleanJunkActivity target = this.target;
    // target is cleared below, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.lottieAnimationView = null;
  }
}
