/*
 * Looks up BatteryAnimFragment's recycler view and swipe refresh layout in the source view. Each
 * lookup checks the type and throws if the view is missing or of the wrong type. unbind clears
 * both fields and the target so the fragment no longer holds the views.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.view.UpDownSwipeRefreshLayout;
import com.belvino.niuniu.speed.R;

public class BatteryAnimFragment_ViewBinding implements Unbinder {
  public BatteryAnimFragment target;

  @UiThread
  public BatteryAnimFragment_ViewBinding(BatteryAnimFragment fragment, View source) {
    this.target = fragment;

    fragment.rlv = ViewFinder.findTypedViewOrThrow(source, R.id.frag_battery_anim_rlv, StringDecoder.decode(""), RecyclerView.class);
    fragment.ursl = ViewFinder.findTypedViewOrThrow(source, R.id.frag_battery_anim_usrl, StringDecoder.decode(""), UpDownSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryAnimFragment fragment = this.target;
    // A second unbind finds the target already null and throws.
    if (fragment == null) throw new IllegalStateException(StringDecoder.decode(""));

    this.target = null;

    fragment.rlv = null;
    fragment.ursl = null;
  }
}
