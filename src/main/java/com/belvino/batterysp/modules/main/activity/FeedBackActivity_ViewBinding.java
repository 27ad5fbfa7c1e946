/*
 * Connects FeedBackActivity's layout to its fields. The toolbar and two text inputs are found by
 * id, type-checked and stored on the activity. The commit button gets a debounced listener that
 * calls onViewClicked. unbind clears the fields, detaches the listener and drops the target. It
 * must run only once, because a second call throws IllegalStateException.
 */
package com.belvino.batterysp.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;

public class FeedBackActivity_ViewBinding implements Unbinder {
  public FeedBackActivity target;

  public View viewBtnCommit;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.mFb_text = ViewFinder.findTypedViewOrThrow(source, R.id.fb_text, StringDecoder.decode(""), EditText.class);
    target.tv_wx = ViewFinder.findTypedViewOrThrow(source, R.id.wx_text, StringDecoder.decode(""), EditText.class);
    // The commit button itself is not stored on the activity; it is kept here only for its
    // listener.
    view = ViewFinder.findViewOrThrow(source, R.id.btn_commit, StringDecoder.decode(""));
    viewBtnCommit = view;
    // The debounced listener filters rapid repeat taps on commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // The target is null after a first unbind, so repeating the call fails here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mToolbar = null;
    target.mFb_text = null;
    target.tv_wx = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
