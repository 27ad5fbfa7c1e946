/*
 * Shows a randomly picked career fortune: one random index from 0 to 11 chooses both the title and
 * the body from two parallel twelve-entry lists. onCreate sets the layout, title and views, then
 * calls setupViews. setupViews draws the index, wires the buttons and starts the PrinterTextView
 * typing out the chosen body. Printing stops in onPause and restarts in onRestart. The confirm
 * button opens MainActivity with one string extra, and the back button closes this screen.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.belvino.batterysp.util.StringResolver;

import java.util.Random;

/**
 * 展示职业运势检测结果
 */
public class CareerFortuneResultActivity extends AbstractBaseActivity implements View.OnClickListener{
    public ImageView backButton;
    public AppCompatImageView determineButton;
    public AppCompatTextView titleText;
    public PrinterTextView descText;

    /**
     * Twelve body texts, one for each possible randomIndex value. getFortuneText gathers them in
     * order, so segment N sits at index N-1.
     */
    public String fortuneSegment1 = StringResolver.decode("");
    public String fortuneSegment2 = StringResolver.decode("");
    public String fortuneSegment3 = StringResolver.decode("");
    public String fortuneSegment4 = StringResolver.decode("");
    public String fortuneSegment5 = StringResolver.decode("");
    public String fortuneSegment6 = StringResolver.decode("");
    public String fortuneSegment7 = StringResolver.decode("");
    public String fortuneSegment8 = StringResolver.decode("");
    public String fortuneSegment9 = StringResolver.decode("");
    public String fortuneSegment10 = StringResolver.decode("");
    public String fortuneSegment11 = StringResolver.decode("");
    public String fortuneSegment12 = StringResolver.decode("");
    /**
     * Drawn once in setupViews and shared by getDefaultText and getFortuneText, so the title and
     * body always come from the same position. It must be set before either method is called.
     */
    public int randomIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_fortune_result);
        initTitle();
        bindViews();
        setupViews();
    }

    /**
     * 绑定控件
     */
    public final void bindViews(){
        backButton = findViewById(R.id.img_back);
        determineButton = findViewById(R.id.btn_determine);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
    }

    /**
     * 设定控件信息并初始化他们的状态
     */
    public final void setupViews(){
        Random random = new Random();
        //初始化随机序号
        randomIndex = random.nextInt(12);
        backButton.setOnClickListener(this);
        determineButton.setOnClickListener(this);

        // titleText is the same tv_title view that initTitle already filled, so this random title
        // replaces the fixed one set just before.
        titleText.setText(getDefaultText());
        // The text must be set before startPrinting so the animation types out the chosen segment.
        descText.setPrintText(getFortuneText());
        descText.startPrinting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击确定按钮
            case R.id.btn_determine:
                // Opens MainActivity with one string extra whose key and value both come from
                // StringResolver. finish is not called, so this screen stays on the back stack.
                Intent intent = new Intent(CareerFortuneResultActivity.this, MainActivity.class);
                intent.putExtra(StringResolver.decode(""),
                        StringResolver.decode(""));
                startActivity(intent);
                break;
            //点击回退按钮退出此界面
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Stops the typing animation while the screen is not in front; onRestart starts it again
        // when the user returns.
        descText.stopPrinting();
        super.onPause();
    }

    @Override
    public void onRestart() {
        // Restarts printing after the activity comes back from being stopped. The null check skips
        // this if descText was never bound.
        if (descText != null) {
            descText.startPrinting();
        }
        super.onRestart();
    }

    public final void initTitle() {
        TextView title = findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(StringResolver.decode(""));
    }

    /**
     * @return 不同内容段落中随机抽取的一段运势内容
     */
    public final String getFortuneText() {
        String[] fortuneArray = {fortuneSegment1, fortuneSegment2, fortuneSegment3,
        fortuneSegment4, fortuneSegment5, fortuneSegment6, fortuneSegment7, fortuneSegment8,
        fortuneSegment9, fortuneSegment10, fortuneSegment11, fortuneSegment12};
        Log.i(StringResolver.decode(""), StringResolver.decode("") + randomIndex);
        // randomIndex must lie in 0 to 11 to index this twelve-entry array.
        return fortuneArray[randomIndex];
    }

    /**
     * @return 随机抽取的一个标题
     */
    public final String getDefaultText() {
        String[] defaultTexts = {StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
                StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
                StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
                StringResolver.decode("")};
        Log.i(StringResolver.decode(""), StringResolver.decode("") + randomIndex);
        // Uses the same index as getFortuneText, so the title matches the body picked for this
        // visit.
        return defaultTexts[randomIndex];
    }
}
