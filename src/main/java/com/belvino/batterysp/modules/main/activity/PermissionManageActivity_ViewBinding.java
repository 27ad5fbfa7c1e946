/*
 * Binds the views of PermissionManageActivity and later releases them, using ButterKnife's
 * Unbinder contract. The constructor looks up each id inside the given root view and writes the
 * result into the activity's public fields. Seven clickable TextViews are kept here as plain Views
 * and all send clicks to the activity's single onViewClicked. unbind() reverses the binding once:
 * it clears the activity fields, detaches the listeners and drops its own references.
 */
package com.belvino.batterysp.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.niuniu.speed.R;

public class PermissionManageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks this binding as already
   * released.
   */
  public PermissionManageActivity target;

  /**
   * The click-view fields hold the clickable views only so that unbind() can remove their
   * listeners; the activity gets its own typed copy of each view.
   */
  public View windowClickView;

  public View notificationClickView;

  public View userClickView;

  public View selfClickView;

  public View batteryClickView;

  public View msgNotifyClickView;

  public View tvCleanView;

  @UiThread
  public PermissionManageActivity_ViewBinding(PermissionManageActivity target, View source) {
    this.target = target;

    // These four views only need a typed lookup. The description string passed to ViewFinder goes
    // with the id in each lookup.
    target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decrypt(""), Toolbar.class);
    target.tvCount = ViewFinder.findTypedViewOrThrow(source, R.id.tv_count, StringDecoder.decrypt(""), TextView.class);
    target.tv_tip1 = ViewFinder.findTypedViewOrThrow(source, R.id.tv_tip1, StringDecoder.decrypt(""), TextView.class);
    target.tv_tip2 = ViewFinder.findTypedViewOrThrow(source, R.id.tv_tip2, StringDecoder.decrypt(""), TextView.class);
    // Each clickable view is looked up once, cast to TextView for the activity field, and kept
    // untyped here. The same local variable is reused for all seven.
    View view;
    view = ViewFinder.findViewOrThrow(source, R.id.window_click, StringDecoder.decrypt(""));
    target.window_click = ViewFinder.castView(view, R.id.window_click, StringDecoder.decrypt(""), TextView.class);
    windowClickView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks until the next frame. Because
    // every listener calls the same onViewClicked, the activity has to tell the views apart by id.
    // Each listener captures target, so it keeps the activity reachable from the view until
    // unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickedView) {
        target.onViewClicked(p_clickedView);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.notification_click, StringDecoder.decrypt(""));
    target.notification_click = ViewFinder.castView(view, R.id.notification_click, StringDecoder.decrypt(""), TextView.class);
    notificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickedView) {
        target.onViewClicked(p_clickedView);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.user_click, StringDecoder.decrypt(""));
    target.user_click = ViewFinder.castView(view, R.id.user_click, StringDecoder.decrypt(""), TextView.class);
    userClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickedView) {
        target.onViewClicked(p_clickedView);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.self_click, StringDecoder.decrypt(""));
    target.self_click = ViewFinder.castView(view, R.id.self_click, StringDecoder.decrypt(""), TextView.class);
    selfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickedView) {
        target.onViewClicked(p_clickedView);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.battery_click, StringDecoder.decrypt(""));
    target.battery_click = ViewFinder.castView(view, R.id.battery_click, StringDecoder.decrypt(""), TextView.class);
    batteryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickedView) {
        target.onViewClicked(p_clickedView);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.msg_notify_click, StringDecoder.decrypt(""));
    target.msgNotify_click = ViewFinder.castView(view, R.id.msg_notify_click, StringDecoder.decrypt(""), TextView.class);
    msgNotifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickedView) {
        target.onViewClicked(p_clickedView);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.tv_clean, StringDecoder.decrypt(""));
    target.tv_clean = ViewFinder.castView(view, R.id.tv_clean, StringDecoder.decrypt(""), TextView.class);
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_clickedView) {
        target.onViewClicked(p_clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionManageActivity target = this.target;
    // A second call finds target null and throws, so unbind must be called only once for each
    // binding.
    if (target == null) throw new IllegalStateException(StringDecoder.decrypt(""));
    // target is cleared before anything else, so a call that fails partway still counts as
    // unbound.
    this.target = null;

    // Nulling the activity's fields releases its references to views that may be destroyed.
    target.toolbar = null;
    target.tvCount = null;
    target.tv_tip1 = null;
    target.tv_tip2 = null;
    target.window_click = null;
    target.notification_click = null;
    target.user_click = null;
    target.self_click = null;
    target.battery_click = null;
    target.msgNotify_click = null;
    target.tv_clean = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listeners hold.
    windowClickView.setOnClickListener(null);
    windowClickView = null;
    notificationClickView.setOnClickListener(null);
    notificationClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
    selfClickView.setOnClickListener(null);
    selfClickView = null;
    batteryClickView.setOnClickListener(null);
    batteryClickView = null;
    msgNotifyClickView.setOnClickListener(null);
    msgNotifyClickView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
