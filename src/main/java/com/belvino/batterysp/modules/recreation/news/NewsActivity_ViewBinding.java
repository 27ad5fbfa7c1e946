/*
 * Assigns NewsActivity's three view fields from the inflated layout and clears them again on
 * unbind, so the activity holds no view references afterward.
 */
package com.belvino.batterysp.modules.recreation.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.niuniu.speed.R;

public class NewsActivity_ViewBinding implements Unbinder {
  public NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    // Each lookup goes through ViewFinder with an id and the expected class, so the layout must
    // hold all three ids with these view types.
    target.fragmentNews = ViewFinder.findTypedViewOrThrow(source, R.id.fragment_news, StringDecoder.decode(""), FrameLayout.class);
    target.tvTitle = ViewFinder.findTypedViewOrThrow(source, R.id.tv_title, StringDecoder.decode(""), TextView.class);
    target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
    // Clearing target before the fields means a second unbind call hits the null check above and
    // throws IllegalStateException.
    this.target = null;

    target.fragmentNews = null;
    target.tvTitle = null;
    target.toolbar = null;
  }
}
