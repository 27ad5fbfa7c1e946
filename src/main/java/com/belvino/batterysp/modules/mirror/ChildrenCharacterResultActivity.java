/*
 * Shows a result screen with user info taken from the launching intent and one text picked at
 * random from a fixed set of option strings, which a PrinterTextView prints out. Printing is
 * stopped in onPause and started again in onRestart. The confirm button opens MainActivity with
 * one extra, while the back button finishes this activity.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.view.PrinterTextView;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;

import java.util.Random;

/**
 * <p>孩童性格结果页</p>
 *
 */

public class ChildrenCharacterResultActivity extends AbstractBaseActivity implements View.OnClickListener {

    /**
     * Set from the intent in readIntentExtra and shown unchanged in userInfoView; it is null when
     * the intent lacks the extra.
     */
    public String userInfo;
    public ImageView backButton;
    public AppCompatImageView determineButton;
    public AppCompatTextView userInfoView;
    public PrinterTextView descView;
    //选项

    public String option1 = StringDecoder.decode("");
    /**
     * These candidate texts go into pickRandomOption's array in this order, so each field's
     * position is its index there.
     */
    public String option2 = StringDecoder.decode("");
    public String option3 = StringDecoder.decode("");
    public String option4 = StringDecoder.decode("");
    public String option5 = StringDecoder.decode("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_character_result);
        // The order matters: bindContent comes last because it needs userInfo from readIntentExtra
        // and the views from findViews.
        readIntentExtra();
        setupTitle();
        findViews();
        bindContent();
    }

    public final void findViews() {
        backButton = findViewById(R.id.img_back);
        determineButton = findViewById(R.id.btn_determine);
        userInfoView = findViewById(R.id.tv_user_info);
        descView = findViewById(R.id.tv_desc);
    }

    public final void bindContent() {
        backButton.setOnClickListener(this);
        determineButton.setOnClickListener(this);
        userInfoView.setText(userInfo);
        // The text is set before startPrinting so that printing begins with the chosen option.
        descView.setPrintText(pickRandomOption());
        descView.startPrinting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_determine:
                //回到首页
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
                break;
        }
    }

    public final void setupTitle() {
        TextView name = findViewById(R.id.tv_title);
        name.setVisibility(View.VISIBLE);
        name.setText(StringDecoder.decode(""));
    }

    public final void readIntentExtra() {
        userInfo = getIntent().getStringExtra(StringDecoder.decode(""));
    }

    /**
     * 随机选择一个结果显示
     *
     * @return 结果
     */

    public final String pickRandomOption() {
        String[] options = {option1, option2, option3, option4, option5};
        Random random = new Random();
        // nextInt(4) yields 0 to 3, and the +1 shifts this to 1 to 4, so a draw of 2 returns
        // options[3], which is option4.
        int index = random.nextInt(4) + 1;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + index);
        return options[index];
    }

    @Override
    public void onRestart() {
        // This resumes the printing that onPause stopped, guarded in case the views were never
        // looked up.
        if (descView != null) {
            descView.startPrinting();
        }
        super.onRestart();
    }

    @Override
    public void onPause() {
        descView.stopPrinting();
        super.onPause();
    }
}
