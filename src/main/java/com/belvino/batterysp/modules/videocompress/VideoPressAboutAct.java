/*
 * Shows the video-compression About screen, whose toolbar back arrow closes the screen and whose
 * feedback button records a click event and then opens the feedback screen only while
 * SettingsAct.isEnabled() returns true.
 */
package com.belvino.batterysp.modules.videocompress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.activity.FeedBackActivity;
import com.belvino.batterysp.modules.main.activity.SettingsAct;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringDecoder;

public class VideoPressAboutAct extends AbstractBaseActivity {
    public TextView feedBackButton;
    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_press_about);
        initViews();
    }

    public final void initViews() {
        ImageView topBg = findViewById(R.id.iv_compress_bg_main);
        findViewById(R.id.v_top);

        toolbar = findViewById(R.id.toolBar);
        TextView toolBarTextView = findViewById(R.id.toolbar_title);
        feedBackButton = findViewById(R.id.tv_feed_back);
        // The navigation icon only finishes this activity, so the user returns to whatever screen
        // launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded before the setting is checked, so it is tracked even when
                // the feedback screen does not open.
                EventTracker.recordClick(StringDecoder.decode(""));
                // When isEnabled() returns false, the tap has no visible effect.
                if (SettingsAct.isEnabled()) {
                    startActivity(new Intent(VideoPressAboutAct.this, FeedBackActivity.class));
                }
            }
        });
    }


}
