/*
 * Binds NewMainFragment's layout views to its fields and sends clicks on eleven views to the
 * fragment's single onViewClicked handler. The constructor finds each view by resource id in the
 * inflated source through ViewFinder. It assigns seventeen typed views to fragment fields and
 * keeps the eleven clickable ones in this binding's own fields. Two views, the withdraw container
 * and the VIP top root, are both stored on the fragment and clickable. unbind reverses the
 * constructor once: it nulls the seventeen fragment fields, detaches the eleven listeners, and
 * throws if called again.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.modules.main.view.MainFunctionItemView;
import com.belvino.batterysp.view.TopCleanView;
import com.belvino.niuniu.speed.R;
import com.seltalia.coin.view.EarnCountRedView;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.util.StringResolver;
import butterknife.internal.DebouncingOnClickListener;

public class NewMainFragment_ViewBinding implements Unbinder {
  public NewMainFragment target;

  /**
   * Clickable views kept so unbind can detach their listeners; withdrawRootView and
   * vipTopRootClickView are the same objects as the fragment's con_withdraw and vipTopRootView.
   */
  public View withdrawRootView;

  public View vipTopRootClickView;

  public View startZoomingView;

  public View zoomImgView;

  public View openFlashView;

  public View lottieLayerView;

  public View signView;

  public View highFunctionView;

  public View guideView;

  public View speedSettingItemView;

  public View speedImgView;

  @UiThread
  public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
    this.target = target;

    View view;
    // These ten lookups only fill fragment fields with typed views and attach no listener.
    target.topCleanView = ViewFinder.findRequiredViewAsType(source, R.id.view_topClean, StringResolver.decode(""), TopCleanView.class);
    target.viewGroup4 = ViewFinder.findRequiredViewAsType(source, R.id.viewGroup4, StringResolver.decode(""), RelativeLayout.class);
    target.adView4 = ViewFinder.findRequiredViewAsType(source, R.id.adView4, StringResolver.decode(""), RelativeLayout.class);
    target.viewGroupBottom = ViewFinder.findRequiredViewAsType(source, R.id.viewGroup_bottom, StringResolver.decode(""), RelativeLayout.class);
    target.adViewBottom = ViewFinder.findRequiredViewAsType(source, R.id.adView_bottom, StringResolver.decode(""), RelativeLayout.class);
    target.con_title = ViewFinder.findRequiredViewAsType(source, R.id.con_title, StringResolver.decode(""), RelativeLayout.class);
    target.mainFragHighRoot = ViewFinder.findRequiredViewAsType(source, R.id.main_frag_high_frag_root, StringResolver.decode(""), LinearLayout.class);
    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, StringResolver.decode(""), NestedScrollView.class);
    target.tv_money = ViewFinder.findRequiredViewAsType(source, R.id.tv_money, StringResolver.decode(""), TextView.class);
    target.tv_withdraw = ViewFinder.findRequiredViewAsType(source, R.id.tv_withdraw, StringResolver.decode(""), TextView.class);
    // The container is found as a plain View and then cast to LinearLayout, so one lookup feeds
    // both con_withdraw and withdrawRootView.
    view = ViewFinder.findRequiredView(source, R.id.con_withdraw, StringResolver.decode(""));
    target.con_withdraw = ViewFinder.castView(view, R.id.con_withdraw, StringResolver.decode(""), LinearLayout.class);
    withdrawRootView = view;
    // The listener passes the tapped view to onViewClicked, which must branch on it; the
    // debouncing base drops a click that arrives while another debounced click is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Lookups without listeners; the switch and screen-zoom views are only exposed to the
    // fragment, which handles their state itself.
    target.switch_float_zoom = ViewFinder.findRequiredViewAsType(source, R.id.switch_float_zoom, StringResolver.decode(""), Switch.class);
    target.rl_screen_zoom = ViewFinder.findRequiredViewAsType(source, R.id.rl_screen_zoom, StringResolver.decode(""), RelativeLayout.class);
    target.tv_click_screen_zoom = ViewFinder.findRequiredViewAsType(source, R.id.tv_click_screen_zoom, StringResolver.decode(""), TextView.class);
    target.functionItemView = ViewFinder.findRequiredViewAsType(source, R.id.main_fun_item_screen_zoom, StringResolver.decode(""), MainFunctionItemView.class);
    target.earnCountRedView = ViewFinder.findRequiredViewAsType(source, R.id.frag_new_main_earn_red_view, StringResolver.decode(""), EarnCountRedView.class);
    // Same find-then-cast pattern as the withdraw container: the fragment gets the typed
    // LinearLayout, and the binding keeps the view for listener removal.
    view = ViewFinder.findRequiredView(source, R.id.new_main_vip_open_root_view, StringResolver.decode(""));
    target.vipTopRootView = ViewFinder.castView(view, R.id.new_main_vip_open_root_view, StringResolver.decode(""), LinearLayout.class);
    vipTopRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The eight views from here on get no fragment field; only the binding keeps them, and their
    // clicks go to the same onViewClicked.
    view = ViewFinder.findRequiredView(source, R.id.btn_start_zooming, StringResolver.decode(""));
    startZoomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_zoom_img, StringResolver.decode(""));
    zoomImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_open_flash, StringResolver.decode(""));
    openFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.lottie_layer, StringResolver.decode(""));
    lottieLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_sign, StringResolver.decode(""));
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_high_function, StringResolver.decode(""));
    highFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_guide, StringResolver.decode(""));
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id here is main_fun_item_setting, which differs from the me_fun_item_setting used by
    // MeFragment's settings item.
    view = ViewFinder.findRequiredView(source, R.id.main_fun_item_setting, StringResolver.decode(""));
    speedSettingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.main_speed_img, StringResolver.decode(""));
    speedImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run after the constructor; the clearing below relies on every listener field the
   * constructor set being non-null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMainFragment target = this.target;
    // A repeated unbind fails here, because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    // Nulls every view field the constructor set on the fragment, including the two cast
    // containers, so the fragment holds no stale views after unbinding.
    target.topCleanView = null;
    target.viewGroup4 = null;
    target.adView4 = null;
    target.viewGroupBottom = null;
    target.adViewBottom = null;
    target.con_title = null;
    target.mainFragHighRoot = null;
    target.nestedScrollView = null;
    target.tv_money = null;
    target.tv_withdraw = null;
    target.con_withdraw = null;
    target.switch_float_zoom = null;
    target.rl_screen_zoom = null;
    target.tv_click_screen_zoom = null;
    target.functionItemView = null;
    target.earnCountRedView = null;
    target.vipTopRootView = null;

    // Each anonymous listener captures the fragment, so detaching them stops the views from
    // keeping it reachable; the binding's references are then dropped.
    withdrawRootView.setOnClickListener(null);
    withdrawRootView = null;
    vipTopRootClickView.setOnClickListener(null);
    vipTopRootClickView = null;
    startZoomingView.setOnClickListener(null);
    startZoomingView = null;
    zoomImgView.setOnClickListener(null);
    zoomImgView = null;
    openFlashView.setOnClickListener(null);
    openFlashView = null;
    lottieLayerView.setOnClickListener(null);
    lottieLayerView = null;
    signView.setOnClickListener(null);
    signView = null;
    highFunctionView.setOnClickListener(null);
    highFunctionView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    speedSettingItemView.setOnClickListener(null);
    speedSettingItemView = null;
    speedImgView.setOnClickListener(null);
    speedImgView = null;
  }
}
