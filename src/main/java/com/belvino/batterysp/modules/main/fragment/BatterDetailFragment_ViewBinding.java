/*
 * Wires BatterDetailFragment to its inflated layout. The constructor looks up the capacity view
 * and the two clickable rows in the source view, keeps the rows, and sends their clicks to the
 * fragment's onViewClicked. unbind reverses this by clearing the fragment field, the listeners and
 * the stored rows, and it works only once for each binding.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belvino.batterysp.modules.main.view.BatteryCapacityView;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.niuniu.speed.R;

public class BatterDetailFragment_ViewBinding implements Unbinder {
  public BatterDetailFragment target;

  public View phoneInfoView;

  public View testView;

  @UiThread
  public BatterDetailFragment_ViewBinding(final BatterDetailFragment fragment, View source) {
    this.target = fragment;

    // Throws if the id is missing or the view is not a BatteryCapacityView, so a layout mismatch
    // fails at bind time rather than at first use.
    fragment.capacityView = ViewFinder.findTypedViewOrThrow(source, R.id.battery_frag_test_capacity_view, StringDecoder.decode(""), BatteryCapacityView.class);
    View view;
    view = ViewFinder.findViewOrThrow(source, R.id.battery_frag_phone_info_root_view, StringDecoder.decode(""));
    this.phoneInfoView = view;
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap launches
    // the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });

    view = ViewFinder.findViewOrThrow(source, R.id.battery_frag_test_root_view, StringDecoder.decode(""));
    this.testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatterDetailFragment fragment = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // again.
    if (fragment == null) throw new IllegalStateException(StringDecoder.decode(""));

    this.target = null;

    fragment.capacityView = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so these views
    // stop referencing it.
    this.phoneInfoView.setOnClickListener(null);
    this.phoneInfoView = null;
    this.testView.setOnClickListener(null);
    this.testView = null;
  }
}
