/*
 * Fills each @BindView field of the phone info activity from the source view tree. The constructor
 * looks up each field's view by its id and expected class. No listeners are attached here, since
 * the activity wires its own in setListeners. unbind clears the stored target first, so a second
 * call throws, then nulls every field the constructor filled, so the activity no longer holds
 * those views.
 */
package com.belvino.batterysp.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.niuniu.speed.R;

public class BatteryPhoneInfoAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  public BatteryPhoneInfoAct target;

  @UiThread
  public BatteryPhoneInfoAct_ViewBinding(BatteryPhoneInfoAct target, View source) {
    this.target = target;

    // Each id and class here must match the field's @BindView id and the view type in
    // activity_phone_info.
    target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar_report, StringDecoder.decode(""), Toolbar.class);
    target.tvDeviceModel = ViewFinder.findTypedViewOrThrow(source, R.id.tv_Device_model, StringDecoder.decode(""), TextView.class);
    target.tvDeviceCpu = ViewFinder.findTypedViewOrThrow(source, R.id.tv_Device_cpu, StringDecoder.decode(""), TextView.class);
    target.tvDeviceSdcard = ViewFinder.findTypedViewOrThrow(source, R.id.tv_Device_sdcard, StringDecoder.decode(""), TextView.class);
    target.tvDeivceMemory = ViewFinder.findTypedViewOrThrow(source, R.id.tv_Device_memory, StringDecoder.decode(""), TextView.class);
    target.tvWifiConnect = ViewFinder.findTypedViewOrThrow(source, R.id.tv_wifi_connect, StringDecoder.decode(""), TextView.class);
    target.tvWifiTest = ViewFinder.findTypedViewOrThrow(source, R.id.act_phone_info_wifi_test, StringDecoder.decode(""), TextView.class);
    target.viewGroup1 = ViewFinder.findTypedViewOrThrow(source, R.id.viewGroup1, StringDecoder.decode(""), RelativeLayout.class);
    target.adView1 = ViewFinder.findTypedViewOrThrow(source, R.id.adView1, StringDecoder.decode(""), RelativeLayout.class);
    target.tvShengYuCapacity = ViewFinder.findTypedViewOrThrow(source, R.id.tv_battery_shengyu_capacity, StringDecoder.decode(""), TextView.class);
    target.tvCapacity = ViewFinder.findTypedViewOrThrow(source, R.id.tv_battery_capacity, StringDecoder.decode(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryPhoneInfoAct target = this.target;
    // Reached on a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    // The same eleven fields as the constructor are cleared, so the activity keeps no references
    // to its released views.
    target.toolbar = null;
    target.tvDeviceModel = null;
    target.tvDeviceCpu = null;
    target.tvDeviceSdcard = null;
    target.tvDeivceMemory = null;
    target.tvWifiConnect = null;
    target.tvWifiTest = null;
    target.viewGroup1 = null;
    target.adView1 = null;
    target.tvShengYuCapacity = null;
    target.tvCapacity = null;
  }
}
