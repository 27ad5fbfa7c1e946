/*
 * Shows a 14-day phone sign-in calendar inside a FrameLayout and starts a sign-in for the first
 * unsigned day that is not past the current day. Construction inflates the layout and wires the
 * acquire button and reminder toggle. refreshSignState then works out the current day from the
 * time kept in TimeStore, rebuilds the day list from Logger2 and calls signToday, so a sign-in can
 * begin during construction. signToday and trySign run the same checks before doSign, which picks
 * a dialog from the current QuotaRules request, and the toggle schedules or deletes calendar
 * reminders through ScheduleHelper only while both required permissions are held.
 */
package com.obrozo.active.base.draw;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.view.MainToggleButton;
import com.gd.coin.R;
import com.belvino.batterysp.util.ApiRequest;
import com.belvino.batterysp.util.DayCounter;
import com.support.Logger2;
import com.support.Logger3;
import com.belvino.batterysp.util.PermissionUtil;
import com.belvino.batterysp.util.RewardDialog;
import com.belvino.batterysp.util.QuotaRules;
import com.belvino.batterysp.util.ScheduleHelper;
import com.belvino.batterysp.util.Sdk;
import com.belvino.batterysp.util.SignCallback;
import com.belvino.batterysp.util.SignInResponse;
import com.support.SignRewardDialog;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.TimeStore;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.VoiceTipsDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 手机签到
 */

public class LuckyDrawPhoneSignView extends FrameLayout{

    /**
     * Preference key read in bindListeners to restore the reminder toggle's saved state.
     */
    public static final String signReminderKey;
    /**
     * Static, so one pending sign-in blocks signToday for every instance of this view, not just
     * this one.
     */
    public static boolean signInProgress;

    static {
        StringDecoder.decode("");
        signReminderKey = StringDecoder.decode("");
        signInProgress = false;
    }

    public Context context;
    public TextView descText;
    public View rootView;
    public RecyclerView recyclerView;
    public TextView acquireText;
    public PhoneSignAdapter adapter;
    public List<SignInResponse.SignInDay> signDays;
    public SignListener signListener;
    public MainToggleButton toggle;
    /**
     * Stays -1 until refreshSignState runs; the toggle treats -1 here together with -1 in
     * lastSignTime as "state not loaded yet".
     */
    public int signedDays = -1;
    /**
     * Set to the current time by refreshSignState, not read back from any stored sign record.
     */
    public long lastSignTime = -1;

    public LuckyDrawPhoneSignView(Context context) {
        super(context);
        initView(context);
    }

    public LuckyDrawPhoneSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LuckyDrawPhoneSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The order matters: findViews must run first because the later steps use the found views, and
     * refreshDescText goes on through refreshSignState and setupCalendar into signToday.
     */
    public final void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ot_n_view_lucky_draw_phone_sign, null);
        findViews();
        bindListeners();
        refreshDescText();
        addView(rootView);
    }

    public final void findViews() {
        recyclerView = rootView.findViewById(R.id.voice_view_phone_sign_rl);
        acquireText = rootView.findViewById(R.id.voice_view_lucky_draw_phone_acquire_tv);
        descText = rootView.findViewById(R.id.voice_view_phone_sign_desc_tv);
        toggle = rootView.findViewById(R.id.voice_view_phone_sign_toggle);
    }

    /**
     * The text set here is overwritten at once by refreshSignState with the computed day number.
     */
    public final void refreshDescText() {
        descText.setText(getContext().getString(R.string.ot_n_sign_day_desc, StringDecoder.decode("")));
        refreshSignState();
    }

    public final void bindListeners() {
        acquireText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trySign();
            }
        });
        // The toggle starts on only when the saved flag is true and both permissions are still
        // granted, so revoking a permission shows it as off.
        boolean signReminder = Logger2.INSTANCE.getBoolean(signReminderKey, false);
        boolean phone = PermissionUtil.hasPermission(getContext(), StringDecoder.decode(""));
        boolean wake = PermissionUtil.hasPermission(getContext(), StringDecoder.decode(""));
        boolean allGranted = phone && wake;
        toggle.setToggleState(signReminder && allGranted);

        toggle.setOnStateChangedListener(new MainToggleButton.OnStateChangedListener() {
            @Override
            public boolean onStateChanged(boolean on) {
                Logger3.INSTANCE.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                boolean phonePermission = PermissionUtil.hasPermission(getContext(), StringDecoder.decode(""));
                boolean wakePermission = PermissionUtil.hasPermission(getContext(), StringDecoder.decode(""));
                boolean permGiven = phonePermission && wakePermission;
                // Without both permissions, the listener shows the permission dialog instead and
                // returns false.
                if(permGiven) {
                    if(on) {
                        if(getSignedDays(LuckyDrawPhoneSignView.this) == -1 && getLastSignTime(LuckyDrawPhoneSignView.this) == -1) {
                            ToastUtils.show(StringDecoder.decode(""));
                            return false;
                        }
                        // Remaining reminder days, e.g. signedDays 4 gives 14 - 4 = 10 reminders
                        // starting from the start of the day of lastSignTime; at day 14 nothing is
                        // scheduled.
                        int sign = 14 - getSignedDays(LuckyDrawPhoneSignView.this);
                        if(sign > 0) {
                            long time = ScheduleHelper.getDayStartMillis(getLastSignTime(LuckyDrawPhoneSignView.this), "");
                            ScheduleHelper.scheduleReminders(getContext(), getTipText(LuckyDrawPhoneSignView.this), StringDecoder.decode(""), time, sign);
                        }
                        ToastUtils.show(StringDecoder.decode(""));
                    }else{
                        // Deletes by the same tip text that scheduling used, so both calls get
                        // identical titles.
                        ScheduleHelper.deleteEvents(getContext(), getTipText(LuckyDrawPhoneSignView.this));
                        ToastUtils.show(StringDecoder.decode(""));
                    }
                    Logger2.INSTANCE.putBoolean(StringDecoder.decode(""), on);
                    Logger3.INSTANCE.logEvent(StringDecoder.decode(""), StringDecoder.decode("")+ on);
                    return true;
                } else {
                    showPermissionDialogFor(LuckyDrawPhoneSignView.this);
                    Logger3.INSTANCE.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    return false;
                }
            }
        });
    }

    public final void showPermissionDialog() {
        VoiceTipsDialog dialog = VoiceTipsDialog.create(context, new VoiceTipsDialog.OnSureListener() {
            @Override
            public void onSure() {
                String[] permissions =
                    new String[] {
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                };
                // Request code 123 is passed with the two permissions; the result is delivered
                // outside this view.
                PermissionUtil.requestPermissions(getContext(), permissions, 123);
            }
        });
        dialog.setTitleAndContent(StringDecoder.decode(""), StringDecoder.decode(""));
        dialog.setCancelAndSureText(StringDecoder.decode(""), StringDecoder.decode(""));
        dialog.show();
    }

    /**
     * Static accessors taking the view explicitly; the toggle's anonymous listener reads state
     * through them.
     */
    public static long getLastSignTime(LuckyDrawPhoneSignView view) {
        return view.lastSignTime;
    }

    public static int getSignedDays(LuckyDrawPhoneSignView view) {
        return view.signedDays;
    }

    public static String getTipText(LuckyDrawPhoneSignView view) {
        return view.getText();
    }

    /**
     * Fills the calendar tips string with the name returned by Logger2.getTipsName.
     */
    private String getText() {
        return String.format(getContext().getString(R.string.ot_n_luck_draw_phone_sign_calendar_tips), Logger2.INSTANCE.getTipsName(getContext()));
    }

    public final int signToday() {
        // Result code: 200 when a sign-in was started, otherwise the reason it was skipped
        if(Sdk.isEmpty(Sdk.get(StringDecoder.decode("")).getValue())){
            // 101 covers both an empty Sdk value and a day list that has not been built yet.
            return 101;
        }
        if(signDays == null) {
            return 101;
        }
        // 102 when DayCounter reports a count of exactly 14.
        if(DayCounter.getCount(StringDecoder.decode("")) == 14){
            return 102;
        }
        SignInResponse.SignInDay day = getNotSignDay();
        if(day == null) return 103;
        if(signInProgress){
            return 104;
        }
        // The flag is set before doSign, so a second call during the same pass returns 104.
        signInProgress = true;
        doSign(day);
        return 200;
    }

    public final void doSign(final SignInResponse.SignInDay day) {
        final ApiRequest request = QuotaRules.currentRule();
        // Checked before any dialog work; a non-Activity context passes this check but is stopped
        // in the else branch.
        if(context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Status 102 shows a SignRewardDialog whose SignCallback is given this view and the chosen
        // day.
        if(request.getStatus() == 102) {
            request.setDescription(StringDecoder.decode("") + request.getDescription());
            SignRewardDialog dialog = SignRewardDialog.create(context, StringDecoder.decode(""), request);
            dialog.setCallback(new SignCallback(this, day));
            dialog.show(StringDecoder.decode(""));
        } else {
            request.setDescription(StringDecoder.decode("") + request.getDescription());
            request.setType(1001);
            if(!(context instanceof Activity)) return;
            if(((Activity) context).isFinishing()) return;
            final RewardDialog dialog = RewardDialog.createRewardDialog(context, StringDecoder.decode(""), request);
            dialog.setListener(new RewardDialog.DismissListener() {
            });
        }
    }

    /**
     * Returns smdate minus bdate in whole days after truncating both to local midnight, e.g.
     * smdate at 09:00 on a Friday and bdate at 23:00 on the Tuesday before give 3.
     */
    public static int daysBetween(Date smdate,Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(bdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time1 = cal.getTime().getTime();
        cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time2 = cal.getTime().getTime();
        // Millisecond difference divided by 86,400,000, the milliseconds in one day.
        long between_days=(time2-time1)/(1000*3600*24);
        return (int) between_days;
    }

    public final void refreshSignState() {
        long now = System.currentTimeMillis();
        long install = TimeStore.getLastTime();
        // Now is the later date, so the result is the number of days elapsed since the TimeStore
        // time.
        int distance = daysBetween(new Date(now), new Date(install));
        Logger3.INSTANCE.log(StringDecoder.decode("")+distance + StringDecoder.decode("") + install);
        // Converts elapsed days to a 1-based day number, e.g. 0 days gives day 1 and 5 days gives
        // day 6; anything over 14 is held at 14.
        if(distance > 14){
            distance = 14;
        }else{
            distance+=1;
        }
        lastSignTime = now;
        signedDays = distance;
        descText.setText(getContext().getString(R.string.ot_n_sign_day_desc, String.valueOf(distance)));
        // Stored so getNotSignDay can limit which days are eligible for signing.
        Logger2.INSTANCE.setCurrentDay(distance);
        Logger3.INSTANCE.log(StringDecoder.decode("") + distance + StringDecoder.decode("") + install);
        setupCalendar();
        // The same empty Sdk check as signToday; when it holds, the whole view is hidden.
        if(Sdk.isEmpty(Sdk.get(StringDecoder.decode("")).getValue())){
            setVisibility(GONE);
        }
    }

    /**
     * Walks the days in order and returns the first with sign state 0, stopping at the current
     * day; e.g. with current day 3 and states 1,1,0 it returns day 3, but with states 1,1,1,0 it
     * returns null on reaching position 4.
     */
    private SignInResponse.SignInDay getNotSignDay() {
        int day2 = Logger2.INSTANCE.getCurrentDay();
        int current = 0;
        for(SignInResponse.SignInDay day : signDays) {
            current++;
            if(current > day2) {
                return null;
            }
            if(day.getSignState() == 0) {
                return day;
            }
        }
        return null;
    }

    public final void setupCalendar() {
        SignInResponse signResponse = new SignInResponse();
        signDays = new ArrayList<>();
        // Builds the 14 days with 1-based numbers and each day's sign state taken from Logger2.
        for(int i = 0; i < 14; i++) {
            SignInResponse.SignInDay day = new SignInResponse.SignInDay();
            day.setCurrentDay(i + 1);
            day.setSignState(Logger2.INSTANCE.getSignState(i + 1));
            signDays.add(day);
        }
        signResponse.setSignDays(signDays);
        adapter = new PhoneSignAdapter(signDays);
        // Seven columns lay the 14 days out as two rows of a week.
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // This local holds signToday's result code and shadows the list field of the same name.
        int signDays = signToday();
        Logger3.INSTANCE.log(StringDecoder.decode("") + signDays);
    }

    public void setSignListener(SignListener signListener){
        this.signListener = signListener;
    }

    public interface SignListener {
    }

    public static void showPermissionDialogFor(LuckyDrawPhoneSignView view) {
        view.showPermissionDialog();
    }

    /**
     * Button path: it runs the same checks as signToday but shows a toast instead of returning a
     * code, and it does not consult or set signInProgress.
     */
    public void trySign() {
        if(Sdk.isEmpty(Sdk.get(StringDecoder.decode("")).getValue())){
            ToastUtils.show(StringDecoder.decode(""));
            return;
        }
        if(signDays == null) {
            ToastUtils.show(StringDecoder.decode(""));
            return;
        }
        if(DayCounter.getCount(StringDecoder.decode("")) == 14){
            ToastUtils.show(StringDecoder.decode(""));
            return;
        }
        SignInResponse.SignInDay day = getNotSignDay();
        if(day == null) {
            ToastUtils.show(StringDecoder.decode(""));
            return;
        }
        doSign(day);
    }
}
