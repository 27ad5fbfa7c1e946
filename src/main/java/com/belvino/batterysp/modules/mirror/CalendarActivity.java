/*
 * Shows a month calendar and fills header and detail views for whichever date is selected. When
 * the date changes, the calendar listener writes the Gregorian, lunar and days-from-today text
 * right away. It looks up a stored event for that date and posts it as a coded Message to
 * messageHandler, which fills the detail views on the main thread. OkHttp callbacks use the same
 * postMessage route with codes 0 and 1. A picker dialog, which can be switched to lunar mode,
 * jumps the calendar to a chosen date. onCreate also marks holidays from a loaded item list and
 * updates a per-day open counter in preferences.
 */
package com.belvino.batterysp.modules.mirror;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvino.batterysp.modules.main.view.MyPrintTextView;
import com.belvino.niuniu.speed.R;
import com.raldato.common.base.BaseActivity;
import com.necer.calendar.Miui10Calendar;
import com.necer.painter.InnerPainter;
import com.belvino.batterysp.util.GoldCoinDialog;
import com.util.OptionsPicker;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.DensityUtil;
import com.common.AdConfig;
import com.belvino.batterysp.util.BannerAdListener;
import com.belvino.batterysp.util.DateUtil;
import com.belvino.batterysp.util.StringDecoder;
import com.util.PickerBuilder;
import com.belvino.batterysp.util.ItemListResponse;
import com.util.WeekUtils;
import com.belvino.batterysp.util.ValueBean;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.DatabaseProvider;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.CalendarEventEntity;
import com.util.ItemListLoader;
import com.util.UsageCounter;
import com.util.StatusBarHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Implements okhttp3.Callback so an instance can be passed as a request callback. Those callbacks
 * run off the main thread, so they only post messages and never touch views directly.
 */
public class CalendarActivity extends BaseActivity implements okhttp3.Callback {

    public RelativeLayout adLayout;
    public Miui10Calendar calendar;
    public LinearLayout calendarTitleLayout;
    public TextView titleText;
    public TextView dimddText;
    public TextView yearText;
    public TextView lunarText;
    public TextView pzInfoText;
    public TextView yiInfoText;
    public TextView jiInfoText;
    public TextView jsInfoText;
    public TextView csInfoText;

    public TextView wxInfoText;
    public TextView xsInfoText;

    public ImageView backImage;
    public ImageView statusImage;
    public MyPrintTextView printTextView;

    /**
     * Never posted to in the code shown; onDestroy clears it along with messageHandler.
     */
    public Handler handler = new Handler();
    /**
     * Holds the day-of-week-in-month plus weekday text set by the calendar listener; case 2 of
     * messageHandler appends it to the print text.
     */
    public String currentDate;

    public OptionsPicker picker;
    public PickerBuilder pickerView;
    public static final String logTag = StringDecoder.decode("");
    /**
     * Static, so the lunar toggle state outlives this activity instance and carries over to the
     * next picker shown in the same process.
     */
    public static boolean lunarChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newmiulayout);
        // Only when the intent carries a non-empty string extra does it read the boolean extra,
        // count a usage when that is true, and report the event.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("")))) {

            boolean b = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
            if (b) {
                UsageCounter.increment(AdConfig.Keys.KEY_6);
            }
            EventTracker.reportEvent(StringDecoder.decode(""),
                    Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        }
        // Reported on every creation, whatever the intent carries.
        EventTracker.reportEvent(StringDecoder.decode(""),
                Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        StatusBarHelper statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.setLight(true);
        statusBarHelper.setBarColor(R.color.calendarColor);
        statusBarHelper.apply();
        // Must run before updateCalendarMarks and setListeners, because both dereference the
        // calendar and text views it assigns; it also starts the banner load.
        findViews();

        updateCalendarMarks();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            // The toolbar is installed only when a support action bar exists to hide.
            setActionBar(findViewById(R.id.toolbar));
        }
        // The title click listener uses picker, which is assigned only in initPicker below; a
        // click can only arrive after onCreate returns.
        setListeners();

        initPicker();

        recordDailyOpen();


    }


    /**
     * Selects today and enables month stretching before the data load, so the calendar still shows
     * today when the item list is null and the method returns early. Item names are split by their
     * enabled flag, keeping list order: items A(enabled), B(disabled), C(enabled) give [A, C] and
     * [B].
     */
    public final void updateCalendarMarks() {
        calendar.toToday();
        calendar.setMonthStretchEnable(true);
        // The cast throws ClassCastException if the calendar uses any other painter type.
        InnerPainter painter = (InnerPainter) calendar.getCalendarPainter();
        ItemListResponse response = ItemListLoader.load(this);
        if (response == null) return;

        List<String> enabledNames = new ArrayList<>();
        List<String> disabledNames = new ArrayList<>();

        for (ItemListResponse.Item item : response.getItems()) {
            if (item.isEnabled()) {
                enabledNames.add(item.getName());
            } else {
                disabledNames.add(item.getName());
            }
        }

        painter.setLegalHolidayList(enabledNames, disabledNames);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending runnables and messages so no queued view update runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        Log.d(logTag, StringDecoder.decode("") + e.getMessage());
        // Code 1 makes messageHandler show the exception message as a toast.
        postMessage(1, e.getMessage());

    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        try {
            // Only HTTP 200 is parsed. A count of 0 posts the whole bean as code 0, any other
            // count posts its label as error text, and a null bean posts nothing.
            if (response.code() == 200) {
                Gson gson = new Gson();
                // body().string() reads the whole body in one go; any failure here or in parsing
                // falls to the catch and is posted as code 1.
                ValueBean valueBean = gson.fromJson(response.body().string(), ValueBean.class);
                if (valueBean != null) {
                    if (valueBean.getCount() == 0) {
                        postMessage(0, valueBean);
                    } else {
                        postMessage(1, valueBean.getLabel());
                    }
                }

            } else {
                postMessage(1, response.message());

            }
        } catch (Exception e) {
            postMessage(1, e.getMessage());

        }
    }

    /**
     * 统计日启动次数
     */
    public final void recordDailyOpen() {

        // Skips the counting entirely while GoldCoinDialog.canShow() returns true.
        if (GoldCoinDialog.canShow()) {
            return;
        }
        // The stored date is compared with plain string equality, so both sides must be formatted
        // with DateUtil.dateFormat.
        String now = DateUtil.formatNow(DateUtil.dateFormat);
        String lastDate = PrefsUtils.getString5(StringDecoder.decode(""), null);
        // On first run no date is stored yet, so today is saved and treated as the last date,
        // which takes the same-day branch.
        if (TextUtils.isEmpty(lastDate)) {
            PrefsUtils.putString(StringDecoder.decode(""), now);
            lastDate = now;
        }
        int totalCount = PrefsUtils.getInt5(StringDecoder.decode(""), 0);
        int count = PrefsUtils.getInt5(StringDecoder.decode(""), 0);
        if (now.equals(lastDate)) {
            // On the same day a new value is written only while totalCount exceeds count: total 3
            // and count 2 writes 3, while total 3 and count 3 writes nothing.
            if (totalCount > count) {
                PrefsUtils.putInt(StringDecoder.decode(""), count + 1);
            }
        } else {

            // On a new day the date is replaced with today and the int is written as 1.
            PrefsUtils.putString(StringDecoder.decode(""), now);
            PrefsUtils.putInt(StringDecoder.decode(""), 1);

        }

    }

    public final void findViews() {
        calendar = findViewById(R.id.miui10Calendar);
        calendarTitleLayout = findViewById(R.id.calendarTitle_ln);
        titleText = findViewById(R.id.title_tv);
        backImage = findViewById(R.id.back_img);
        statusImage = findViewById(R.id.status_img);
        yearText = findViewById(R.id.year_tv);
        lunarText = findViewById(R.id.lunar_tv);
        dimddText = findViewById(R.id.dimdd_tv);
        printTextView = findViewById(R.id.oldtext_tv);
        wxInfoText = findViewById(R.id.wxinfo_tv);
        csInfoText = findViewById(R.id.csinfo_tv);
        pzInfoText = findViewById(R.id.pzinfo_tv);
        yiInfoText = findViewById(R.id.yiinfo_tv);
        jiInfoText = findViewById(R.id.jiinfo_tv);
        jsInfoText = findViewById(R.id.jsinfo_tv);
        xsInfoText = findViewById(R.id.xsinfo_tv);

        adLayout = findViewById(R.id.adView);
        // The banner loads as soon as the views are found.
        loadAd(adLayout, AdConfig.Keys.KEY_4);
    }

    public final void setListeners() {
        // Runs on each date selection. The local currentDate declared inside shadows the field,
        // which receives the week text built further down.
        calendar.setOnCalendarChangedListener((view, year, month, localDate) -> {

            Log.d(logTag, StringDecoder.decode("") + String.valueOf(localDate));
            if (localDate != null) {
                // Ganzhi, lunar date, zodiac and lunar month all come from the config of
                // DensityUtil.toLunar(localDate).
                DensityUtil.Lunar lunarCalendar = DensityUtil.toLunar(localDate).config;
                String currentDate = localDate.toString(StringDecoder.decode(""));

                titleText.setText(localDate.toString(StringDecoder.decode("")));
                yearText.setText(localDate.toString(StringDecoder.decode("")));
                lunarText.setText(lunarCalendar.ganZhi + lunarCalendar.lunarDate);
                // The text must match the pattern getDaysFromToday parses with. If parsing fails,
                // the parsed time stays 0 and the result counts days since the epoch.
                dimddText.setText(getDaysFromToday(currentDate));


                this.currentDate = WeekUtils.getDayOfWeekInMonth(currentDate)
                        + " " + WeekUtils.getWeekdayName(localDate.toDate());

                printTextView.setText(this.currentDate);

                // The lookup runs here, but the views are filled only when messageHandler handles
                // code 2, after this listener returns. Code 3 means no stored event for the date.
                CalendarEventEntity eventEntity = DatabaseProvider.query(this,
                        localDate.toString(StringDecoder.decode("")));
                if (eventEntity != null) {
                    postMessage(2, eventEntity);
                } else {
                    postMessage(3, null);
                }

                Log.d(logTag, StringDecoder.decode("") + localDate.toString(StringDecoder.decode("")));
                Log.d(logTag, StringDecoder.decode("") + lunarCalendar.zodiac +
                        lunarCalendar.lunarMonth + StringDecoder.decode("") + lunarCalendar.ganZhi + lunarCalendar.lunarDate);

            }
        });

        // Shows the picker only when it is not already open and flips the arrow up; the dismiss
        // listener set in initPicker flips it back down.
        calendarTitleLayout.setOnClickListener(l -> {

            if (!picker.isShowing()) {
                statusImage.setImageResource(R.drawable.up);
                picker.show();
            }


        });

        backImage.setOnClickListener(l -> finish());

    }

    public final void initPicker() {
        // Receives the date the picker returns through returnData and jumps the calendar to its
        // formatDate text.
        PickerBuilder pickerBuilder = new PickerBuilder(CalendarActivity.this, (date, v) -> {
            calendar.jumpDate(formatDate(date));
        });
        // Wires the custom picker layout: a live header with weekday and date, cancel and confirm
        // buttons, and the lunar toggle.
        pickerBuilder.setLayoutRes(R.layout.mypickerview_custom_lunar,
                v -> {
                    final TextView timeShowText = v.findViewById(R.id.timeshow_tv);
                    final TextView weekText = v.findViewById(R.id.week_tv);

                    final TextView changeTypeText = v.findViewById(R.id.changelauar_tv);

                    TextView cancelText = v.findViewById(R.id.cancel_tv);
                    TextView confirmText = v.findViewById(R.id.confirm_tv);

                    // Updates the header as the wheels move, before anything is confirmed.
                    pickerView.setDateChangeListener(date -> {
                        weekText.setText(WeekUtils.getWeekdayName(date));
                        timeShowText.setText(formatDate(date));
                    });
                    cancelText.setOnClickListener(l ->
                            picker.dismiss());

                    confirmText.setOnClickListener(l -> {
                        // returnData must come before dismiss so the chosen date reaches the
                        // callback given to PickerBuilder.
                        picker.returnData();
                        picker.dismiss();
                    });

                    changeTypeText.setOnClickListener(l -> {

                        // The static flag and the picker's lunar mode are flipped together so the
                        // next toggle reads the current mode.
                        if (lunarChecked) {
                            lunarChecked = false;
                            picker.setLunar(false);
                        } else {
                            lunarChecked = true;
                            picker.setLunar(true);
                        }


                    });

                });
        // Six flags, with only the first three enabled.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setCyclic(false);
        pickerBuilder.setDividerColor(Color.parseColor(StringDecoder.decode("")));
        pickerBuilder.setCancelable(true);
        // The builder is kept as pickerView because the layout callback registers its date change
        // listener through it.
        pickerView = pickerBuilder;

        // Built only after every option is set; the dismiss listener is then attached to the built
        // picker.
        picker = pickerBuilder.build();

        picker.setOnDismissListener(dialog -> statusImage.setImageResource(R.drawable.down));


    }

    public final void loadAd(RelativeLayout adLayout, String adId) {
        // The width is the screen width in dp minus 30: 1080 px at density 3 gives 360 dp, so 330
        // is requested.
        AdLoader.loadBanner(this,
                DisplayUtils.pxToDp(this,
                        DisplayUtils.getScreenWidth(this)) - 30,
                -1,
                adId, new BannerAdListener() {

                });
    }

    /**
     * Returns one fixed text for the same day. Otherwise it returns the whole number of days
     * between today and theDay, followed by one suffix if the day is past and another if it is
     * ahead.
     */
    public final String getDaysFromToday(String theDay) {


        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
        // Formatting now and parsing it back with the same pattern drops any fields the pattern
        // leaves out, so both times are compared at the same precision.
        String today = df.format(new Date(System.currentTimeMillis()));
        long todaytime = 0;
        long dealytime = 0;

        try {
            todaytime = df.parse(today).getTime();
            dealytime = df.parse(theDay).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 86,400,000 ms per day fits in an int, so the product does not overflow.
        long s = 1000 * 3600 * 24;
        int day = 0;
        if (todaytime == dealytime) {
            day = 0;
        } else {
            // Integer division truncates: a difference of 172,800,000 ms gives 2, while a
            // difference under one day, such as a 23-hour day, gives 0 and returns the same-day
            // text.
            day = (int) (Math.abs(todaytime - dealytime) / s);
        }

        if (day == 0) {
            return StringDecoder.decode("");
        } else {

            if (todaytime > dealytime) {
                return day + StringDecoder.decode("");
            } else {
                return day + StringDecoder.decode("");
            }
        }

    }

    /**
     * Its output feeds both the picker header and calendar.jumpDate, so both receive the same date
     * text.
     */
    public final String formatDate(Date date) {
        Log.d(StringDecoder.decode(""),
                StringDecoder.decode("") + date.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        return dateFormat.format(date);
    }

    /**
     * 发送消息
     *
     * @param what 发送标志
     * @param val  附加值
     */
    public final void postMessage(int what, Object val) {
        // obtainMessage takes a pooled Message already targeted at messageHandler; what and obj
        // are set before sending.
        Message message = messageHandler.obtainMessage();
        message.obj = val;
        message.what = what;
        messageHandler.sendMessage(message);
    }

    /**
     * 0: 接口数据，1: 错误提示，2: 当日信息，3: 无当日信息
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // messageHandler is created with the activity on the main thread, so these branches
            // run there and may touch views. Codes are 0 for response data, 1 for error text, 2
            // for a stored event and 3 for no event.
            switch (msg.what) {
                case 0:
                    ValueBean bean = (ValueBean) msg.obj;
                   bean.getDetail().getData();
                    break;
                case 1:
                    String err = (String) msg.obj;
                    // The message is an exception message, an HTTP status message or the bean's
                    // label.
                    Toast.makeText(CalendarActivity.this, err, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    CalendarEventEntity entity = (CalendarEventEntity) msg.obj;
                    // Uses the currentDate field, which the calendar listener sets before it posts
                    // code 2.
                    String textText = entity.syncId + StringDecoder.decode("")
                            + entity.calendarId + StringDecoder.decode("")
                            + entity.calendarDisplayName + StringDecoder.decode("")
                            + currentDate;
                    // Resets the print view before setting the new text, then starts printing.
                    printTextView.reset();
                    printTextView.setPrintText(textText);
                    printTextView.startPrint();

                    wxInfoText.setText(entity.accessLevel + " " + entity.allDay + " " + entity.reminderMethod);
                    csInfoText.setText(entity.duration);
                    pzInfoText.setText(entity.lastDate);
                    yiInfoText.setText(entity.timeZone);
                    jiInfoText.setText(entity.startTime);
                    jsInfoText.setText(entity.endTime);
                    xsInfoText.setText(entity.reminderMinutes);

                    break;
                case 3:
                    // Only logs; the detail views keep the previous date's text.
                    Log.d(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    break;
                default:
                    break;
            }
        }
    };

}
