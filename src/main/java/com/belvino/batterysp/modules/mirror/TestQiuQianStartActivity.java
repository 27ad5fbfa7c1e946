/*
 * Entry screen for the draw: it shows a title and handles its own back and start clicks in
 * onClick, with setupViews registering the activity as the listener once the layout is set. Start
 * opens TestQiuQianResultActivity without finishing, so backing out of the result returns here.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringResolver;

public class TestQiuQianStartActivity extends AbstractBaseActivity implements View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_start_test:
                // 抽签
                startActivity(new Intent(this, TestQiuQianResultActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qiuqian_start);
        setupViews();
    }

    public final void setupViews()
    {
        // Both image views route to onClick above, which tells them apart by id.
        ImageView img_back = findViewById(R.id.img_back);
        ImageView img_start_test = findViewById(R.id.img_start_test);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(StringResolver.decode(""));
        img_back.setOnClickListener(this);
        img_start_test.setOnClickListener(this);
    }
}
