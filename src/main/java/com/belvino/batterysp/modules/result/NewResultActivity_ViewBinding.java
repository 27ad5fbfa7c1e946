/*
 * Wires NewResultActivity's eleven view fields to views in its layout and releases them on unbind,
 * using the same target-then-fields order as NewsActivity_ViewBinding.
 */
package com.belvino.batterysp.modules.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.view.ResultFunctionItem;
import com.belvino.niuniu.speed.R;

public class NewResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses it to tell whether binding is
   * still active.
   */
  public NewResultActivity target;

  @UiThread
  public NewResultActivity_ViewBinding(NewResultActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    // Field and id names differ here: tvMainTip takes tv_main_title and tvSubTip takes
    // tv_description, so renaming either side means updating this mapping.
    target.tvMainTip = ViewFinder.findTypedViewOrThrow(source, R.id.tv_main_title, StringDecoder.decode(""), TextView.class);
    target.tvSubTip = ViewFinder.findTypedViewOrThrow(source, R.id.tv_description, StringDecoder.decode(""), TextView.class);
    target.imgPic = ViewFinder.findTypedViewOrThrow(source, R.id.img_pic, StringDecoder.decode(""), ImageView.class);
    // Both function items are looked up as the custom ResultFunctionItem class, so the layout must
    // declare that type at these ids.
    target.functionItem1 = ViewFinder.findTypedViewOrThrow(source, R.id.function_item1, StringDecoder.decode(""), ResultFunctionItem.class);
    target.functionItem2 = ViewFinder.findTypedViewOrThrow(source, R.id.function_item2, StringDecoder.decode(""), ResultFunctionItem.class);
    // viewGroup and adView are both typed as RelativeLayout, so those ids must be RelativeLayouts
    // in the layout.
    target.viewGroup = ViewFinder.findTypedViewOrThrow(source, R.id.viewGroup, StringDecoder.decode(""), RelativeLayout.class);
    target.adView = ViewFinder.findTypedViewOrThrow(source, R.id.adView, StringDecoder.decode(""), RelativeLayout.class);
    // The _1 fields form a second title, description and picture set bound from the ids ending in
    // _1, parallel to tvMainTip, tvSubTip and imgPic.
    target.tvMainTip_1 = ViewFinder.findTypedViewOrThrow(source, R.id.tv_main_title_1, StringDecoder.decode(""), TextView.class);
    target.tvSubTip_1 = ViewFinder.findTypedViewOrThrow(source, R.id.tv_description_1, StringDecoder.decode(""), TextView.class);
    target.imgPic_1 = ViewFinder.findTypedViewOrThrow(source, R.id.img_pic_1, StringDecoder.decode(""), ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewResultActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than clearing
    // fields twice.
    if (target == null) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there also needs
    // clearing here.
    target.toolbar = null;
    target.tvMainTip = null;
    target.tvSubTip = null;
    target.imgPic = null;
    target.functionItem1 = null;
    target.functionItem2 = null;
    target.viewGroup = null;
    target.adView = null;
    target.tvMainTip_1 = null;
    target.tvSubTip_1 = null;
    target.imgPic_1 = null;
  }
}
