/*
 * Binds AppListsActivity's annotated fields to views found in a source view, and wires the clean
 * button to onViewClicked. The constructor runs the lookups on the UI thread. unbind clears every
 * field and the click listener, and may be called only once per binding.
 */
package com.belvino.batterysp.modules.powerOptimize.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;

public class AppListsActivity_ViewBinding implements Unbinder {
  public AppListsActivity target;

  public View tvCleanView;

  @UiThread
  public AppListsActivity_ViewBinding(final AppListsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of the wrong class, so a layout
    // mismatch fails at bind time rather than later.
    target.recycleview = ViewFinder.findTypedViewOrThrow(source, R.id.recycleview, StringDecoder.decode(""), RecyclerView.class);
    target.tv_count = ViewFinder.findTypedViewOrThrow(source, R.id.tv_count, StringDecoder.decode(""), TextView.class);
    target.tem_unit = ViewFinder.findTypedViewOrThrow(source, R.id.tem_unit, StringDecoder.decode(""), TextView.class);
    target.tv_size = ViewFinder.findTypedViewOrThrow(source, R.id.tv_size, StringDecoder.decode(""), TextView.class);
    target.tip_title = ViewFinder.findTypedViewOrThrow(source, R.id.tip_title, StringDecoder.decode(""), TextView.class);
    target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.tvTip = ViewFinder.findTypedViewOrThrow(source, R.id.tv_tip, StringDecoder.decode(""), TextView.class);
    view = ViewFinder.findViewOrThrow(source, R.id.tv_clean, StringDecoder.decode(""));
    target.tvClean = ViewFinder.castView(view, R.id.tv_clean, StringDecoder.decode(""), TextView.class);
    // The raw button view is kept so that unbind can remove its listener after the target's field
    // has been nulled.
    tvCleanView = view;
    // The debouncing listener drops clicks that arrive too quickly after one another, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.recycleview = null;
    target.tv_count = null;
    target.tem_unit = null;
    target.tv_size = null;
    target.tip_title = null;
    target.toolbar = null;
    target.tvTip = null;
    target.tvClean = null;

    // The listener holds a reference to the activity through target, so removing it lets the
    // activity be released.
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
