/*
 * Binds the battery mode screen's views to the activity. The constructor stores three oval image
 * views in the activity's fields. It then finds four clickable views, keeps each one in a field of
 * this binding and gives each a debouncing listener that passes the clicked view to
 * target.onViewClicked. unbind undoes this: it clears the target, nulls the activity's image
 * fields, then removes each listener and drops its view. The constructor must run before unbind,
 * and unbind succeeds only once per binding.
 */
package com.belvino.batterysp.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.niuniu.speed.R;

public class BatteryModeSelectAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the binding has already been
   * released.
   */
  public BatteryModeSelectAct target;

  /**
   * Kept only so unbind can remove the listener attached to this view.
   */
  public View closeView;

  public View normalView;

  public View quickView;

  public View sleepView;

  @UiThread
  public BatteryModeSelectAct_ViewBinding(final BatteryModeSelectAct target, View source) {
    this.target = target;

    View view;
    target.ivSleepOval = ViewFinder.findTypedViewOrThrow(source, R.id.activity_battery_mode_sleep_oval, StringDecoder.decode(""), ImageView.class);
    target.ivNormalOval = ViewFinder.findTypedViewOrThrow(source, R.id.activity_battery_mode_normal_oval, StringDecoder.decode(""), ImageView.class);
    target.ivQuickOval = ViewFinder.findTypedViewOrThrow(source, R.id.activity_battery_mode_quick_oval, StringDecoder.decode(""), ImageView.class);
    view = ViewFinder.findViewOrThrow(source, R.id.activity_battery_mode_close_iv, StringDecoder.decode(""));
    closeView = view;
    // All four listeners call the same target method with the clicked view, so onViewClicked must
    // tell close, normal, quick and sleep apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.activity_battery_mode_normal, StringDecoder.decode(""));
    normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.activity_battery_mode_quick, StringDecoder.decode(""));
    quickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.activity_battery_mode_sleep, StringDecoder.decode(""));
    sleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryModeSelectAct target = this.target;
    // A second unbind call lands here, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.ivSleepOval = null;
    target.ivNormalOval = null;
    target.ivQuickOval = null;

    // Each listener is removed before its field is nulled, since these fields are this binding's
    // only handle on the clicked views.
    closeView.setOnClickListener(null);
    closeView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    quickView.setOnClickListener(null);
    quickView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
  }
}
