/*
 * Connects AppListsFragment's fields to views in the inflated layout and routes tv_ok clicks to
 * onViewClicked. unbind undoes every one of these assignments.
 */
package com.belvino.batterysp.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.util.StringResolver;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.niuniu.speed.R;

public class AppListsFragment_ViewBinding implements Unbinder {
  public AppListsFragment target;

  /**
   * tv_ok is also kept here so unbind can remove its click listener after the target fields are
   * cleared.
   */
  public View tvOkView;

  @UiThread
  public AppListsFragment_ViewBinding(final AppListsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findTypedViewOrThrow(source, R.id.recyclerView, StringResolver.decode(""), RecyclerView.class);
    view = ViewFinder.findViewOrThrow(source, R.id.tv_ok, StringResolver.decode(""));
    target.tv_ok = ViewFinder.castView(view, R.id.tv_ok, StringResolver.decode(""), TextView.class);
    tvOkView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that follow too closely after one
    // already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final AppListsFragment target = this.target;
    // Unbinding is one-shot. A second call finds target null and throws.
    if (target == null) {
      throw new IllegalStateException(StringResolver.decode(""));
    }
    this.target = null;

    target.recyclerView = null;
    target.tv_ok = null;

    // Clearing the listener drops its reference to the target fragment.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
