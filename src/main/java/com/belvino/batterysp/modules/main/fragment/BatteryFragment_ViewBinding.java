/*
 * Connects a BatteryFragment to the views of its inflated layout. The constructor looks up each
 * view by id in source and stores it on the fragment, cast where the fragment field has a more
 * specific type. Nine of those views are also kept in this binding, and each gets a
 * DebouncingOnClickListener that forwards every click to target.onViewClicked. unbind reverses
 * this by clearing the fragment's view fields and removing each stored listener. The binding is
 * therefore built once and unbound at most once, since a second unbind throws.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.modules.main.view.MainFunctionItemView;
import com.belvino.batterysp.view.BatteryInstruDisc;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;

public class BatteryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  public BatteryFragment target;

  /**
   * These view fields hold the clickable views that got listeners, so unbind can detach them after
   * the fragment's own fields are nulled; shengdianRoot is the only one with no matching fragment
   * field.
   */
  public View conTitleView;

  public View functionItemRoot;

  public View conserveRoot;

  public View cleanRoot;

  public View coolRootView;

  public View vipGuideRootView;

  public View mainSpeedRootView;

  public View vipOpenRootView;

  public View shengdianRoot;

  @UiThread
  public BatteryFragment_ViewBinding(final BatteryFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findViewOrThrow(source, R.id.con_withdraw, StringDecoder.decode(""));
    // The same id is passed again so the cast step can report which view had the wrong type; the
    // fragment gets the typed LinearLayout, while conTitleView keeps the plain View for listener
    // removal.
    target.conTitle = ViewFinder.castView(view, R.id.con_withdraw, StringDecoder.decode(""), LinearLayout.class);
    conTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.main_high_function, StringDecoder.decode(""));
    target.functionItemView = ViewFinder.castView(view, R.id.main_high_function, StringDecoder.decode(""), MainFunctionItemView.class);
    functionItemRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.main_conserve_root, StringDecoder.decode(""));
    target.funBatteryConserve = ViewFinder.castView(view, R.id.main_conserve_root, StringDecoder.decode(""), MainFunctionItemView.class);
    conserveRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views get no click listener, so they are fetched already typed in one call and
    // are not kept in this binding.
    target.tv_money = ViewFinder.findTypedViewOrThrow(source, R.id.tv_money, StringDecoder.decode(""), TextView.class);
    target.tv_withdraw = ViewFinder.findTypedViewOrThrow(source, R.id.tv_withdraw, StringDecoder.decode(""), TextView.class);
    target.viewGroup4 = ViewFinder.findTypedViewOrThrow(source, R.id.viewGroup4, StringDecoder.decode(""), RelativeLayout.class);
    target.adView4 = ViewFinder.findTypedViewOrThrow(source, R.id.adView4, StringDecoder.decode(""), RelativeLayout.class);
    target.instruDisc = ViewFinder.findTypedViewOrThrow(source, R.id.frag_batter_tip_instru, StringDecoder.decode(""), BatteryInstruDisc.class);
    view = ViewFinder.findViewOrThrow(source, R.id.main_clean_root, StringDecoder.decode(""));
    target.cleanItem = ViewFinder.castView(view, R.id.main_clean_root, StringDecoder.decode(""), MainFunctionItemView.class);
    cleanRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.main_cool_root, StringDecoder.decode(""));
    target.coolRoot = ViewFinder.castView(view, R.id.main_cool_root, StringDecoder.decode(""), MainFunctionItemView.class);
    coolRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.frag_battery_vip_guide_root, StringDecoder.decode(""));
    // Stored on the fragment as a plain View with no cast, unlike the item views above.
    target.vipGuideRoot = view;
    vipGuideRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.main_speed_root, StringDecoder.decode(""));
    target.mainSpeedRoot = ViewFinder.castView(view, R.id.main_speed_root, StringDecoder.decode(""), MainFunctionItemView.class);
    mainSpeedRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.new_main_vip_open_root_view, StringDecoder.decode(""));
    target.vipOpnView = view;
    vipOpenRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only this binding holds the view, purely so unbind can remove its listener.
    view = ViewFinder.findViewOrThrow(source, R.id.main_shengdian_root, StringDecoder.decode(""));
    shengdianRoot = view;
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
    // Copying to a local and nulling the field first means any later call hits the null check
    // below.
    BatteryFragment target = this.target;
    // A second unbind, or one without a prior construction, throws here before anything is
    // cleared.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.conTitle = null;
    target.functionItemView = null;
    target.funBatteryConserve = null;
    target.tv_money = null;
    target.tv_withdraw = null;
    target.viewGroup4 = null;
    target.adView4 = null;
    target.instruDisc = null;
    target.cleanItem = null;
    target.coolRoot = null;
    target.vipGuideRoot = null;
    target.mainSpeedRoot = null;
    target.vipOpnView = null;

    // Listeners are removed through the binding's own fields, because the fragment's matching
    // fields were already nulled above; each must be non-null, which holds once the constructor
    // has run to completion.
    conTitleView.setOnClickListener(null);
    conTitleView = null;
    functionItemRoot.setOnClickListener(null);
    functionItemRoot = null;
    conserveRoot.setOnClickListener(null);
    conserveRoot = null;
    cleanRoot.setOnClickListener(null);
    cleanRoot = null;
    coolRootView.setOnClickListener(null);
    coolRootView = null;
    vipGuideRootView.setOnClickListener(null);
    vipGuideRootView = null;
    mainSpeedRootView.setOnClickListener(null);
    mainSpeedRootView = null;
    vipOpenRootView.setOnClickListener(null);
    vipOpenRootView = null;
    shengdianRoot.setOnClickListener(null);
    shengdianRoot = null;
  }
}
