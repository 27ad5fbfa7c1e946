/*
 * Collects a surname, given name, sex and birthday on a form, then opens the career fortune result
 * screen once all four are filled in. onCreate sets the layout, title, view references and click
 * listeners, in that order. onClick routes the back icon, the birthday row and the test button.
 * The birthday row opens a date picker dialog anchored to the bottom of the screen. Its callback
 * writes the formatted date into the birthday text, which validateInput later reads along with the
 * three edit fields.
 */
package com.belvino.batterysp.modules.mirror;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.util.DatePickerView;
import com.belvino.batterysp.util.StringResolver;
import com.util.DateTextFormatter;
import com.util.DatePickerBuilder;
import com.belvino.batterysp.util.DateUtils2;

import java.util.Calendar;

/**
 * 职业运势检测
 * 输入检测项目并点击预测按钮
 * 进入{@link CareerFortuneResultActivity}展示运势预测结果
 */

public class CareerFortuneActivity extends AbstractBaseActivity implements View.OnClickListener{
    /**
     * View references filled by bindViews. They stay null until onCreate has called it, so
     * listeners and validation must only run after that.
     */
    public ImageView backImage;
    public RelativeLayout birthdayLayout;
    public AppCompatEditText surnameEdit;
    public AppCompatEditText  givenNameEdit;
    public AppCompatEditText sexEdit;
    public AppCompatTextView birthdayText;
    public AppCompatImageView fateTestButton;

    /**
     * Copies of the edit field contents, refreshed on each validateInput call. sex is set to null
     * when the typed value is rejected.
     */
    public String surname, givenName, sex;
    public boolean inputComplete = false;

    /**
     * Static launcher so callers need not build an Intent; no extras are passed to the form.
     */
    public static void start (Context context){
        context.startActivity(new Intent(context, CareerFortuneActivity.class));
    }

    /**
     * 日期选择器
     */
    public final void showBirthdayPicker() {
        // All three calendars start at the current time. selectedDate makes the picker open on
        // today, while startDate and endDate are then overwritten with fixed bounds.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December, giving a selectable
        // range from 1 January 1900 to 31 December 2100.
        startDate.set(1900, 0, 1);
        endDate.set(2100, 11, 31);

        // Runs when the user confirms a date. DateTextFormatter combines the three values
        // DateUtils2 extracts from it into the text shown in the birthday row, and that text is
        // what validateInput later checks.
        DatePickerBuilder pvTime = new DatePickerBuilder(this, (date, v) -> {

            Log.i(StringResolver.decode(""), date.toString());

            String nianText = DateTextFormatter.format(DateUtils2.formatToInt(date),
                    DateUtils2.formatToIntAlt(date), DateUtils2.formatToIntOther(date));
            birthdayText.setText(nianText);
        });

        // 显示年、月、日、时
        pvTime.setType(new boolean[]{true, true, true, true, false, false});

        pvTime.setCancelText(StringResolver.decode(""));
        pvTime.setSubmitText(StringResolver.decode(""));
        pvTime.setContentTextSize(24);
        pvTime.setTitleSize(24);
        pvTime.setOutSideCancelable(true);
        // Cyclic wheels wrap around, so scrolling past the last entry of a column returns to its
        // first entry.
        pvTime.setCyclic(true);

        // Colours are ARGB ints with full alpha in the top byte.
        pvTime.setSubmitColor(0xFF0000FF);
        pvTime.setCancelColor(0xFF0000FF);
        pvTime.setTitleBgColor(0xFFFFFFFF);
        pvTime.setTextColorOut(0xFF888888);
        pvTime.setBgColor(0xFFFFFFFF);
        pvTime.setDate(selectedDate);
        pvTime.setRangeDate(startDate,endDate);
        pvTime.setLabel(StringResolver.decode(""), StringResolver.decode(""),
                StringResolver.decode(""), StringResolver.decode(""),
                StringResolver.decode(""), StringResolver.decode(""));

        pvTime.setCenterLabel(false);
        // Dialog mode makes build return a picker hosted in a Dialog, which the block below
        // repositions. Tapping outside it or pressing the back key dismisses it.
        pvTime.setDialog(true);


        DatePickerView mTimePickerDialog = pvTime.build();

        mTimePickerDialog.setKeyBackCancelable(true);
        Dialog mDialog = mTimePickerDialog.getDialog();
        // Only a dialog-hosted picker is adjusted. Its container spans the full width with no side
        // margins and sits at the bottom of the window.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerDialog.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        mTimePickerDialog.show();
    }

    public final void showTitle() {
        TextView title = findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(StringResolver.decode(""));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.rl_birthday:
                showBirthdayPicker();
                break;

            case R.id.btn_fate_test:
                // validateInput also refreshes the stored fields and may clear the sex field, so
                // it runs on every tap. A failed check shows a short toast instead of navigating.
                if (validateInput()) {
                    //如果信息输入完整就跳转到结果界面
                    startActivity(new Intent(CareerFortuneActivity.this, CareerFortuneResultActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), StringResolver.decode( ""), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career_fortune);

        // showTitle and bindViews look up views by id, so both need setContentView to have run
        // first. setClickListeners must follow bindViews, or it would set listeners on null
        // fields.
        showTitle();
        bindViews();
        setClickListeners();
    }

    /**
     * 绑定控件
     */
    public final void bindViews(){
        backImage = findViewById(R.id.img_back);
        birthdayLayout = findViewById(R.id.rl_birthday);
        surnameEdit = findViewById(R.id.et_xing);
        givenNameEdit = findViewById(R.id.et_ming);
        sexEdit = findViewById(R.id.et_sex);
        birthdayText = findViewById(R.id.tv_birthday);
        fateTestButton = findViewById(R.id.btn_fate_test);
    }

    /**
     * 确定并存储输入的信息
     * @return 输入姓、名、性别和生日都完备
     */
    public final boolean validateInput(){
        // The birthday counts as chosen when its text differs from the resolved string it is
        // compared with. contentEquals compares the CharSequence from getText without converting
        // it to a String first.
        boolean inputBirthday = !StringResolver.decode("").contentEquals(birthdayText.getText());
        surname = surnameEdit.getText().toString();
        givenName = givenNameEdit.getText().toString();
        sex = sexEdit.getText().toString();
        // If sex matches neither accepted value, both the field and the stored value are cleared.
        // The completeness check below then fails, and the user must type the value again.
        if(!StringResolver.decode("").equals(sex) && !StringResolver.decode("").equals(sex)){
            //如果性别输入不是允许的值则清空输入
            sexEdit.setText("");
            sex = null;
        }
        //如果姓、名、性别皆输入且生日已选择则判断为信息完备
        inputComplete = !TextUtils.isEmpty(surname) && !TextUtils.isEmpty(givenName) && !TextUtils.isEmpty(sex) && inputBirthday;
        return inputComplete;
    }

    /**
     * 设置各控件的点击监听
     */
    public final void setClickListeners(){
        // Only these three views get this listener; the edit fields just take typed input.
        backImage.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        fateTestButton.setOnClickListener(this);
    }



}
