/*
 * Binds MeFragment's layout views to its fields and sends clicks on six views to the fragment's
 * onViewClicked, then undoes both on unbind. The constructor looks up each view by resource id in
 * the inflated source through ViewFinder. It stores the typed views on the fragment and keeps the
 * six clickable views in its own fields. unbind must follow the constructor and may run once: it
 * nulls the fragment's view fields, detaches the six listeners, and throws on a second call.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.modules.main.view.MainToggleButton;
import com.belvino.niuniu.speed.R;
import com.seltalia.coin.view.RedBubbleView;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.util.StringResolver;
import butterknife.internal.DebouncingOnClickListener;

public class MeFragment_ViewBinding implements Unbinder {
  public MeFragment target;

  /**
   * The six clickable views are held here only so unbind can detach their listeners; of them, just
   * the VIP root is also stored on the fragment.
   */
  public View vipOpenRootView;

  public View practItemView;

  public View updateItemView;

  public View settingItemView;

  public View cashRootView;

  public View feedBackItemView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Plain lookups: the fragment field gets the view under the id, typed by the class passed in,
    // and gets no listener.
    target.tvTodayGold = ViewFinder.findRequiredViewAsType(source, R.id.tv_today_coin, StringResolver.decode(""), TextView.class);
    target.tv_permission_tip = ViewFinder.findRequiredViewAsType(source, R.id.tv_permission_tip, StringResolver.decode(""), TextView.class);
    target.view_red_point = ViewFinder.findRequiredView(source, R.id.view_red_point, StringResolver.decode(""));
    target.adViewGroup = ViewFinder.findRequiredViewAsType(source, R.id.adViewGroup, StringResolver.decode(""), RelativeLayout.class);
    target.adView = ViewFinder.findRequiredViewAsType(source, R.id.adView, StringResolver.decode(""), RelativeLayout.class);
    target.redBubbleView = ViewFinder.findRequiredViewAsType(source, R.id.me_red_package, StringResolver.decode(""), RedBubbleView.class);
    // Looked up as a plain View and then cast into vipOpenRoot, so one object is both the
    // fragment's typed field and vipOpenRootView for listener removal.
    view = ViewFinder.findRequiredView(source, R.id.me_frag_vip_open_root, StringResolver.decode(""));
    target.vipOpenRoot = ViewFinder.castView(view, R.id.me_frag_vip_open_root, StringResolver.decode(""), RelativeLayout.class);
    vipOpenRootView = view;
    // Butter Knife's debouncing listener drops a click that comes while another debounced click is
    // still pending, so a fast double tap reaches onViewClicked once; the handler tells views
    // apart through v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipOpen = ViewFinder.findRequiredViewAsType(source, R.id.me_frag_vip_open_btn, StringResolver.decode(""), TextView.class);
    target.toggleButton = ViewFinder.findRequiredViewAsType(source, R.id.me_frag_battery_anim_tb, StringResolver.decode(""), MainToggleButton.class);
    target.batteryAnimRoot = ViewFinder.findRequiredView(source, R.id.me_battery_anim_root, StringResolver.decode(""));
    // From here the clickable items get no fragment field; only this binding keeps them, so each
    // is saved before its listener is set.
    view = ViewFinder.findRequiredView(source, R.id.rel_item_prac, StringResolver.decode(""));
    practItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_update, StringResolver.decode(""));
    updateItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_setting, StringResolver.decode(""));
    settingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_frag_cash_root, StringResolver.decode(""));
    cashRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.me_fun_item_feed_back, StringResolver.decode(""));
    feedBackItemView = view;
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
    MeFragment target = this.target;
    // Fails on a repeated unbind, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.tvTodayGold = null;
    target.tv_permission_tip = null;
    target.view_red_point = null;
    target.adViewGroup = null;
    target.adView = null;
    target.redBubbleView = null;
    target.vipOpenRoot = null;
    target.tvVipOpen = null;
    target.toggleButton = null;
    target.batteryAnimRoot = null;

    // Each anonymous listener holds the fragment captured by the constructor, so the listeners are
    // removed to stop the views from keeping the fragment reachable.
    vipOpenRootView.setOnClickListener(null);
    vipOpenRootView = null;
    practItemView.setOnClickListener(null);
    practItemView = null;
    updateItemView.setOnClickListener(null);
    updateItemView = null;
    settingItemView.setOnClickListener(null);
    settingItemView = null;
    cashRootView.setOnClickListener(null);
    cashRootView = null;
    feedBackItemView.setOnClickListener(null);
    feedBackItemView = null;
  }
}
