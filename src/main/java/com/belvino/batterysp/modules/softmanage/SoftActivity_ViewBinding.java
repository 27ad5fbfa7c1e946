/*
 * Connects the six @BindView fields of SoftActivity to views found in a source view, and releases
 * them again. The constructor looks up each view by id and expected type through ViewFinder,
 * passing a decoded description, and assigns it to the target's field. unbind reverses this once:
 * it clears its own target reference first and then nulls each view field, so a second call finds
 * target null and throws IllegalStateException.
 */
package com.belvino.batterysp.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.view.TransitionModuleItem;
import com.belvino.niuniu.speed.R;

public class SoftActivity_ViewBinding implements Unbinder {
  public SoftActivity target;

  @UiThread
  public SoftActivity_ViewBinding(SoftActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.module_noUser = ViewFinder.findTypedViewOrThrow(source, R.id.module_noUser, StringDecoder.decode(""), TransitionModuleItem.class);
    target.adView = ViewFinder.findTypedViewOrThrow(source, R.id.adView, StringDecoder.decode(""), RelativeLayout.class);
    target.viewGroup = ViewFinder.findTypedViewOrThrow(source, R.id.viewGroup, StringDecoder.decode(""), RelativeLayout.class);
    target.moduleApk = ViewFinder.findTypedViewOrThrow(source, R.id.module_apk, StringDecoder.decode(""), TransitionModuleItem.class);
    target.moduleCache = ViewFinder.findTypedViewOrThrow(source, R.id.module_cache, StringDecoder.decode(""), TransitionModuleItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    // Nulling the fields drops the activity's references to its views after the binding is
    // released.
    target.mToolbar = null;
    target.module_noUser = null;
    target.adView = null;
    target.viewGroup = null;
    target.moduleApk = null;
    target.moduleCache = null;
  }
}
