/*
 * A static help page. BaseActivity inflates activity_screen_magnify_guide, and initViews() sets up
 * the toolbar with a back arrow and makes the confirm text close the page.
 */
package com.belvino.batterysp.modules.mirror;

import android.support.v7.widget.Toolbar;

import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;

/**
 * How to use the floating screen magnifier (opened from NewMainFragment's guide link): turn the float zoom
 * on, tap the floating zoom button over any app, then move the magnifying glass over the screenshot.
 */
public class ScreenMagnifyGuideActivity extends BaseActivity<Object> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_magnify_guide;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, true);
        // The confirm text only finishes the page; nothing is recorded, so the guide shows in full
        // each time it is opened.
        findViewById(R.id.tv_magnify_guide_ok).setOnClickListener(v -> finish());
    }
}
