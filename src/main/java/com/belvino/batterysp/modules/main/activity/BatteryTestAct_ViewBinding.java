/*
 * Connects BatteryTestAct's layout to its public fields. The constructor looks up each view by id
 * under the given root, checks its type and stores it on the activity. Four of these views get
 * debounced click listeners that all forward to onViewClicked. Those four views are also kept here
 * so that unbind can detach their listeners. unbind clears every injected field and listener. It
 * may run only once: a second call finds the target null and throws IllegalStateException.
 */
package com.belvino.batterysp.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;

public class BatteryTestAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets it act as a once-only guard.
   */
  public BatteryTestAct target;

  /**
   * These view fields exist only so unbind can remove the listeners; the clean, battery and boost
   * layouts are not stored on the activity.
   */
  public View viewReadyBtnTest;

  public View viewSpeedRootLl;

  public View viewShengdianLl;

  public View viewCleanLl;

  @UiThread
  public BatteryTestAct_ViewBinding(final BatteryTestAct target, View source) {
    this.target = target;

    View view;
    // The button is first found as a plain View and then cast. The plain reference is kept for the
    // listener, and the typed one goes to the activity.
    view = ViewFinder.findViewOrThrow(source, R.id.battery_test_ready_btn_test, StringDecoder.decode(""));
    target.readyBtnTest = ViewFinder.castView(view, R.id.battery_test_ready_btn_test, StringDecoder.decode(""), TextView.class);
    viewReadyBtnTest = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts a single test.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both layout roots are only toggled for visibility, so no type check is needed.
    target.testReadyRoot = ViewFinder.findViewOrThrow(source, R.id.layout_battery_test_ready, StringDecoder.decode(""));
    target.testResultRoot = ViewFinder.findViewOrThrow(source, R.id.layout_battery_test_result, StringDecoder.decode(""));
    target.pbResultDianLiang = ViewFinder.findTypedViewOrThrow(source, R.id.batter_test_result_pb_dianliang, StringDecoder.decode(""), ProgressBar.class);
    target.tvResultDianLiang = ViewFinder.findTypedViewOrThrow(source, R.id.batter_test_result_tv_dianliang, StringDecoder.decode(""), TextView.class);
    target.pbResultYear = ViewFinder.findTypedViewOrThrow(source, R.id.batter_test_result_pb_year, StringDecoder.decode(""), ProgressBar.class);
    target.tvResultYear = ViewFinder.findTypedViewOrThrow(source, R.id.batter_test_result_tv_year, StringDecoder.decode(""), TextView.class);
    target.tvSunHao = ViewFinder.findTypedViewOrThrow(source, R.id.batter_test_result_sunhao_tv, StringDecoder.decode(""), TextView.class);
    target.tvArrowScore = ViewFinder.findTypedViewOrThrow(source, R.id.view_batter_instru_result_arrow_tv, StringDecoder.decode(""), TextView.class);
    target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar_report, StringDecoder.decode(""), Toolbar.class);
    target.ivArrowScore = ViewFinder.findTypedViewOrThrow(source, R.id.view_batter_instru_result_arrow_iv, StringDecoder.decode(""), ImageView.class);
    target.rlArrowRoot = ViewFinder.findTypedViewOrThrow(source, R.id.view_batter_instru_arrow_iv_root, StringDecoder.decode(""), RelativeLayout.class);
    target.tvReadyBottomDesc = ViewFinder.findTypedViewOrThrow(source, R.id.battery_test_ready_bottom_desc, StringDecoder.decode(""), TextView.class);
    view = ViewFinder.findViewOrThrow(source, R.id.battery_test_result_clean_ll, StringDecoder.decode(""));
    viewCleanLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.battery_test_result_shengdian_ll, StringDecoder.decode(""));
    viewShengdianLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findViewOrThrow(source, R.id.battery_test_result_speed_root_ll, StringDecoder.decode(""));
    viewSpeedRootLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryTestAct target = this.target;
    // Guards against a second unbind, since the first one cleared the target.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.readyBtnTest = null;
    target.testReadyRoot = null;
    target.testResultRoot = null;
    target.pbResultDianLiang = null;
    target.tvResultDianLiang = null;
    target.pbResultYear = null;
    target.tvResultYear = null;
    target.tvSunHao = null;
    target.tvArrowScore = null;
    target.toolbar = null;
    target.ivArrowScore = null;
    target.rlArrowRoot = null;
    target.tvReadyBottomDesc = null;

    // Detaching the listeners stops the views from keeping the binding, and through it the
    // activity, reachable.
    viewReadyBtnTest.setOnClickListener(null);
    viewReadyBtnTest = null;
    viewCleanLl.setOnClickListener(null);
    viewCleanLl = null;
    viewShengdianLl.setOnClickListener(null);
    viewShengdianLl = null;
    viewSpeedRootLl.setOnClickListener(null);
    viewSpeedRootLl = null;
  }
}
