/*
 * Collects a child's surname, given name, sex and birthday, then sends a combined text to
 * ChildrenCharacterResultActivity. onCreate inflates the layout and then runs initTitle, findViews
 * and setListeners in that order, because the view fields stay null until findViews fills them and
 * setListeners uses them. Every click goes through onClick, which dispatches on the view id. The
 * birthday row opens showDatePicker, whose callback writes both birthdayText and birthDateText.
 * The test button runs checkInput, which copies the edit fields into the surname, givenName and
 * sex fields that onClick then reads.
 */
package com.belvino.batterysp.modules.mirror;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringResolver;
import com.util.DateTextFormatter;
import com.util.DatePickerBuilder;
import com.belvino.batterysp.util.DateUtils2;
import com.util.DatePickerView;

import java.util.Calendar;
import java.util.Date;

public class ChildrenCharacterActivity extends AbstractBaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public RelativeLayout birthdayLayout;
    public AppCompatEditText surnameEdit;
    public AppCompatEditText givenNameEdit;
    public AppCompatEditText sexEdit;
    public AppCompatTextView birthdayText;
    public AppCompatImageView fateTestButton;

    public String surname;
    public String sex;
    /**
     * Set only by the date picker callback, from three int conversions of the chosen date; null
     * until a date has been picked.
     */
    public String birthDateText;
    public String givenName;
    /**
     * Holds the result of the last checkInput call.
     */
    public boolean formValid = false;

    /**
     * Builds and shows the birthday picker anchored at the bottom of the screen. Calendar months
     * are zero-based, so the range runs from 1 January 1900 to 31 December 2100. The initial
     * selection is the current date.
     */
    public final void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        endDate.set(2100, 11, 31);

        // On submit the picker passes the chosen Date. The label gets a formatted date and
        // birthDateText is rebuilt from the same date, so both change together on each pick.
        DatePickerBuilder birthdayDateDialog = new DatePickerBuilder(this, (Date date, View v) -> {
            birthdayText.setText(DateUtils2.formatDate(date, StringResolver.decode("")));
            birthDateText = DateTextFormatter.format(DateUtils2.formatToInt(date), DateUtils2.formatToIntAlt(date), DateUtils2.formatToIntOther(date));
            Log.i(StringResolver.decode(""), StringResolver.decode("") + birthDateText);
        });

        boolean[] type = {true, true, true, true, false, false};
        birthdayDateDialog.setType(type);//设置显示时间单位
        birthdayDateDialog.setCancelText(StringResolver.decode(""));
        birthdayDateDialog.setSubmitText(StringResolver.decode(""));
        birthdayDateDialog.setTitleSize(24);
        birthdayDateDialog.setContentTextSize(24);
        birthdayDateDialog.setCyclic(true);
        birthdayDateDialog.setOutSideCancelable(true);
        birthdayDateDialog.setSubmitColor(Color.BLUE);
        birthdayDateDialog.setCancelColor(Color.BLUE);
        birthdayDateDialog.setTitleBgColor(Color.WHITE);
        birthdayDateDialog.setTextColorOut(Color.GRAY);
        birthdayDateDialog.setBgColor(Color.WHITE);
        birthdayDateDialog.setDate(selectedDate);
        birthdayDateDialog.setRangeDate(startDate, endDate);
        birthdayDateDialog.setLabel(StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""));
        birthdayDateDialog.setCenterLabel(false);
        birthdayDateDialog.setDialog(true);

        DatePickerView pickerView = birthdayDateDialog.build();
        Dialog datePickerDialog = pickerView.getDialog();
        // The layout and window settings are applied only when the picker has a dialog; otherwise
        // it shows with its defaults.
        if (datePickerDialog != null) {
            // Stretch the picker across the bottom of the screen
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getContentContainer().setLayoutParams(params);
            // getWindow can return null, so the slide animation and bottom gravity are set only
            // when a window exists.
            Window datePickerDialogWindow = datePickerDialog.getWindow();
            if (datePickerDialogWindow != null) {
                datePickerDialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                datePickerDialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pickerView.show();
    }

    public final void initTitle() {
        TextView titleTextView = findViewById(R.id.tv_title);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(StringResolver.decode(""));
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three registered in setListeners fall through with no action.
        switch (v.getId()) {
            case R.id.btn_fate_test:
                // checkInput must run first, because it refreshes surname, givenName and sex from
                // the edit fields read below.
                boolean formValid = checkInput();
                if (formValid) {
                    // Builds two paragraphs separated by a blank line: the name with the birthday
                    // label, then the name with birthDateText. For surname "Ab" and given name
                    // "Cd", each paragraph starts with "AbCd" followed by the decoded separator.
                    StringBuilder string1 = new StringBuilder();
                    string1.append(surname)
                            .append(givenName)
                            .append(StringResolver.decode(""))
                            .append(birthdayText.getText())
                            .append("\n\n");
                    string1.append(surname)
                            .append(givenName)
                            .append(StringResolver.decode(""))
                            .append(birthDateText);
                    Intent intent = new Intent(this, ChildrenCharacterResultActivity.class);
                    intent.putExtra(StringResolver.decode(""), string1.toString());
                    startActivity(intent);
                } else {
                    // Any failed check (an empty name part, an unaccepted sex or no birthday
                    // picked) gives the same short toast.
                    Toast.makeText(getApplicationContext(), StringResolver.decode(""), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_birthday:
                showDatePicker();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_character);
        initTitle();
        findViews();
        setListeners();
    }

    public final void findViews() {
        backButton = findViewById(R.id.img_back);
        birthdayLayout = findViewById(R.id.rl_birthday);
        surnameEdit = findViewById(R.id.et_xing);
        givenNameEdit = findViewById(R.id.et_ming);
        sexEdit = findViewById(R.id.et_sex);
        birthdayText = findViewById(R.id.tv_birthday);
        fateTestButton = findViewById(R.id.btn_fate_test);
    }

    /**
     * Returns true only when surname, givenName and sex are non-empty and the birthday label
     * differs from the decoded string.
     */
    public final boolean checkInput() {
        // b stays false while the label still equals the decoded string; the picker callback is
        // the only code here that changes the label.
        boolean b = !StringResolver.decode("").contentEquals(birthdayText.getText());
        surname = surnameEdit.getText().toString();
        givenName = givenNameEdit.getText().toString();
        sex = sexEdit.getText().toString();
        // Only the two accepted values for sex are kept
        if (!StringResolver.decode("").equals(sex) && !StringResolver.decode("").equals(sex)) {
            // Clearing the field shows the rejection to the user. Setting sex to null makes
            // TextUtils.isEmpty(sex) true, so the check below fails.
            sexEdit.setText("");
            sex = null;
        }
        formValid = !TextUtils.isEmpty(surname) && !TextUtils.isEmpty(givenName) && !TextUtils.isEmpty(sex) && b;
        return formValid;
    }

    public final void setListeners() {
        backButton.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        fateTestButton.setOnClickListener(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChildrenCharacterActivity.class));
    }

}
