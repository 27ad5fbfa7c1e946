/*
 * Shows an about screen. After inflating the layout it looks up the toolbar and three text views
 * and wires the toolbar's navigation arrow to close the screen. Taps on the two agreement labels
 * open PrivacyActivity with a title taken from a string resource and a second fixed extra. The
 * version label shows a prefix followed by the app's version name.
 */
package com.belvino.batterysp.modules.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.AppUtils2;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.StringDecoder;

/**
 * 关于我们
 */
public class AboutUsAct extends AbstractBaseActivity {

    /**
     * 标题栏
     */
    public Toolbar toolbar;
    /**
     * APP 版本号
     */
    public TextView versionText;
    /**
     * 用户协议
     */
    public TextView userProtocolText;
    /**
     * 隐私协议
     */
    public TextView privacyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Must run after setContentView, because findViewById searches the inflated layout; before
        // that, all four fields would come back null.
        findViews();

        // Only the toolbar is null-checked; the three text views are used directly below, so a
        // layout lacking any of them throws a NullPointerException in onCreate.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener((v) -> finish());
        }

        userProtocolText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When ClickThrottle reports the click as not allowed, the tap is dropped and no
                // screen is started.
                if (!ClickThrottle.isClickAllowed())
                    return;
                // Only the title extra differs between the two listeners, so one PrivacyActivity
                // serves both the user agreement and the privacy policy.
                startActivity(new Intent(AboutUsAct.this, PrivacyActivity.class)
                        .putExtra(StringDecoder.decode(""),
                                getString(R.string.str_user_protocol))
                        .putExtra(StringDecoder.decode(""),
                                StringDecoder.decode("")));
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isClickAllowed())
                    return;
                startActivity(new Intent(AboutUsAct.this, PrivacyActivity.class)
                        .putExtra(StringDecoder.decode(""),
                                getString(R.string.str_privacy))
                        .putExtra(StringDecoder.decode(""),
                                StringDecoder.decode("")));
            }
        });
        // The version name is read through the application context held by AppContext2, not
        // through this activity.
        versionText.setText(StringDecoder.decode("") + AppUtils2.getVersionName(AppContext2.getContext()));
    }

    public final void findViews() {
        toolbar = findViewById(R.id.toolbar_report);
        versionText = findViewById(R.id.tv_app_version);
        userProtocolText = findViewById(R.id.tv_to_user_protocol);
        privacyText = findViewById(R.id.tv_to_user_privacy);
    }

}
