/*
 * Shows one image file full screen, lets the user toggle its selection and delete it, and returns
 * the outcome to the caller as an activity result. The path and the starting selection come in as
 * intent extras. Every exit puts a boolean into a result intent and finishes with RESULT_OK.
 * Deletion goes through a bottom dialog built at the end of onCreate; choosing its item deletes
 * the file recursively and reports true.
 */
package com.belvino.batterysp.modules.main.wechatclean.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.AdLayoutConfig;
import com.belvino.batterysp.util.BottomDialogBuilder;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.SelectListener;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.deepclean.dialog.BottomOperationDialog;
import com.belvino.niuniu.speed.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigImageActivity extends AbstractBaseActivity {
  //文件路径
  public String imagePath;
  //选中状态
  public boolean selected;
  /**
   * Built near the end of onCreate; the delete button's listener reads it only when clicked, so by
   * then it already exists.
   */
  public BottomOperationDialog operationDialog;

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    // System back returns the current selection flag, including any toggles made on this screen.
    intent.putExtra(StringResolver.decode(""), selected);
    setResult(RESULT_OK, intent);
    finish();
    super.onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_big_image);

    imagePath = getIntent().getStringExtra(StringResolver.decode(""));
    selected = getIntent().getBooleanExtra(StringResolver.decode(""), false);

    ImageView imageView = findViewById(R.id.imageView);
    TextView deleteTextView = findViewById(R.id.tv_delete);
    ImageView iv_back = findViewById(R.id.iv_back);
    ImageView selectIV = findViewById(R.id.iv_select);
    selectIV.setImageResource(selected ? R.drawable.am_icon_selected_yes
        : R.drawable.cl_cache_unselected);
    // One intent is shared by the back-icon and delete-dialog handlers; each writes its boolean
    // under a resolved key before calling setResult.
    Intent intent = new Intent();
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        intent.putExtra(StringResolver.decode(""), selected);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
    selectIV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Toggling changes only the local flag and the icon; the caller sees it only when the
        // screen exits.
        selected = !selected;
        selectIV.setImageResource(
            selected ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);
      }
    });
    deleteTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        operationDialog.showSafely(BigImageActivity.this);
      }
    });

    // The Glide load is skipped when ActivityStateChecker rejects the activity's state, leaving
    // the ImageView empty.
    if (ActivityStateChecker.isSafe((Context) this)) {
      Glide.with(this).load(imagePath).into(imageView);
    }

    // A one-item list for the bottom dialog; this item's label is compared again in onSelect to
    // recognise the delete choice.
    List<AdLayoutConfig> items = new ArrayList<>();
    AdLayoutConfig item = new AdLayoutConfig();
    item.setLabel(StringResolver.decode(""));
    item.setVisible(true);
    item.setCount((R.color.color_456efa));
    items.add(item);

    // 4dp is converted to pixels and repeated eight times, so each of the four corners gets the
    // same x and y radius.
    float radius = DisplayUtils.dpToPxDefault(4.0f);
    float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

    BottomDialogBuilder builder = new BottomDialogBuilder();
    builder.setItems(items);
    builder.setTitle(StringResolver.decode(""));
    builder.setCornerRadii(radii);
    builder.setCancelable(true);
    builder.setTextSize(14);
    builder.setBackgroundRadii(radii);

    operationDialog = builder.build();
    operationDialog.setHorizontalMargin(16);
    operationDialog.setListener(new SelectListener() {
      @Override
      public void onSelect(AdLayoutConfig selectItem) {
        super.onSelect(selectItem);
        operationDialog.dismiss();
        // The dialog closes on any selection, but the file is deleted only when the chosen label
        // matches. The result then reports true whatever the selection flag was.
        if (selectItem.getLabel().equals(StringResolver.decode(""))) {
          FileUtils.deleteRecursively(new File(imagePath));
          intent.putExtra(StringResolver.decode(""), true);
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    });
  }
}
