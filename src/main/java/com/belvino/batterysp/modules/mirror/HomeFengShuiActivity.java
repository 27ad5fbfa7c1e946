/*
 * Menu screen whose handlers each open HomeFengShuiResultActivity with a different result type.
 * onTClick1 sends no extra, so the result screen reads its default 0. onTClick2 to onTClick4 send
 * 1, 2 and 3 under the same decoded key.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.niuniu.speed.R;

public class HomeFengShuiActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_feng_shui);

        findViewById(R.id.image_back).setOnClickListener(view -> finish());
    }

    /**
     * A public void method taking a View matches the signature Android requires for handlers named
     * by a layout's onClick attribute.
     */
    public void onTClick1(View view) {
        startActivity(new Intent(this, HomeFengShuiResultActivity.class));
    }

    public void onTClick2(View view) {
        startActivity(new Intent(this, HomeFengShuiResultActivity.class).putExtra(StringResolver.decode(""), 1));
    }

    public void onTClick3(View view) {
        startActivity(new Intent(this, HomeFengShuiResultActivity.class).putExtra(StringResolver.decode(""), 2));
    }

    public void onTClick4(View view) {
        startActivity(new Intent(this, HomeFengShuiResultActivity.class).putExtra(StringResolver.decode(""), 3));
    }

    public void onTClick5(View view) {
    }
}
