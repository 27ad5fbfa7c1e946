/*
 * Shows battery status as a dial whose arrow turns with the level, a mode label, and three state
 * icons of which at most one is lit while charging. Construction inflates the layout, wires the
 * clicks and draws once from ChargeUtils. After attach, a broadcast receiver stores each matching
 * intent as a SessionRecord and calls refreshBattery, which sets the label, schedules the arrow
 * animation and redraws the icons. updateStateIcons also remembers the last charging state in
 * charging and calls ModeSwitcher when it flips. Every clickable part leads to onModeClick, which
 * switches mode or opens BatteryModeSelectAct depending on whether the device is charging.
 */
package com.belvino.batterysp.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.activity.BatteryModeSelectAct;
import com.belvino.niuniu.speed.R;
import com.util.ChargeUtils;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.ModeSwitcher;
import com.belvino.batterysp.util.PrefsUtils;

public class BatteryInstruDisc extends RelativeLayout {
    public View contentView;
    public ImageView arrowIcon;
    public TextView arrowText;
    public TextView modeText;

    public ImageView chargeStateIcon;
    public ImageView cycleStateIcon;
    public ImageView safeStateIcon;

    public TextView chargeStateText;
    public TextView cycleStateText;
    public TextView safeStateText;

    /**
     * Last record built from a received intent; it stays null until the first matching broadcast,
     * and while null refreshBattery falls back to ChargeUtils and updateStateIcons leaves all
     * icons dimmed.
     */
    public SessionRecord batteryInfo;

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        // Only an intent whose action equals the decoded string replaces batteryInfo, but the view
        // is refreshed for every action the filter lets through, so the other actions redraw with
        // the previous record.
        public void onReceive(Context context, Intent intent) {
            if (intent != null && StringResolver.decode("").equals(intent.getAction())) {
                batteryInfo = new SessionRecord(intent);
            }
            refreshBattery();
        }
    };
    /**
     * Charging state seen at the previous updateStateIcons call that had a record; because it
     * starts false, the first charging reading counts as a change and triggers mode 6.
     */
    public boolean charging = false;
    /**
     * Main-looper handler so the delayed arrow animation runs on the UI thread;
     * startArrowAnimation clears it before each post.
     */
    public Handler handler=new Handler(Looper.getMainLooper());

    private String getTextFromCurrentMode(){
        // Reads the stored mode with a default of 1, so an unset preference shows the first label;
        // 1, 2 and 3 each pick their own label, and any other value, such as 0 or 7, gets the last
        // one.
        int currentMode= PrefsUtils.getInt5(StringResolver.decode(""),1);
        if(currentMode==1){
            return StringResolver.decode("");
        }else if(currentMode==2){
            return StringResolver.decode("");
        }else if(currentMode==3){
            return StringResolver.decode("");
        }else{
            return StringResolver.decode("");
        }

    }

    public final void initViews() {
        // Inflated with attachToRoot false so the layout params are built for this parent, then
        // attached by the addView at the end; the findViewById calls in bindClickListeners and
        // startArrowAnimation only find their views once that addView has run.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_batter_instru_disc, this, false);
        arrowIcon = contentView.findViewById(R.id.view_batter_instru_arrow_iv);
        ImageView arrowIcon2 = contentView.findViewById(R.id.view_batter_instru_arrow_iv2);
         arrowText = contentView.findViewById(R.id.view_batter_instru_arrow_tv);

        modeText = contentView.findViewById(R.id.view_batter_instru_mode_tv);

        chargeStateIcon = contentView.findViewById(R.id.view_batter_instru_state_type_shandian_iv);
        cycleStateIcon = contentView.findViewById(R.id.view_batter_instru_state_type_cycle_iv);
        safeStateIcon = contentView.findViewById(R.id.view_batter_instru_state_type_anquan_iv);

        chargeStateText = contentView.findViewById(R.id.view_batter_instru_state_type_shandian_tv);
        cycleStateText = contentView.findViewById(R.id.view_batter_instru_state_type_cycle_tv);
        safeStateText = contentView.findViewById(R.id.view_batter_instru_state_type_anquan_tv);

        addView(contentView);
    }
    /**
     * Re-reads the preference on each call, so calling it after the mode changes shows the new
     * label; init does not call it.
     */
    public void updateModeText(){
        modeText.setText(getTextFromCurrentMode());
    }
    /**
     * Must run after initViews, because the oval root is looked up through this view's own
     * hierarchy. The mode text, the oval and all three state icons share one action, onModeClick.
     */
    public final void bindClickListeners() {
        modeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              onModeClick();
            }
        });

        findViewById(R.id.batter_instrau_oval_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onModeClick();
            }
        });
        chargeStateIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onModeClick();
            }
        });
        cycleStateIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onModeClick();
            }
        });
        safeStateIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onModeClick();
            }
        });


    }

    /**
     * Reads the charging state fresh from ChargeUtils at click time rather than from the charging
     * field: when not charging it switches to mode 5 directly, and when charging it opens the mode
     * selection screen instead.
     */
    public final void onModeClick(){
        if(!ChargeUtils.isCharging()){
            ModeSwitcher.switchMode(getContext(), 5, null);
        }else{
            BatteryModeSelectAct.launch(getContext());
        }
    }
    @SuppressLint("")
    public final void refreshBattery() {
        int percent=0;
        if(batteryInfo==null){
            percent= ChargeUtils.getBatteryLevel();
        }else{
            percent=batteryInfo.getSpeed();
        }

        DebugLog.logDebugAll(new Object[]{StringResolver.decode("") + percent});

        arrowText.setText(percent + StringResolver.decode(""));

        startArrowAnimation(percent);
        updateStateIcons();
    }

    /**
     * Called on every attach and paired with the unregister in onDetachedFromWindow; the filter
     * holds five decoded actions, and the receiver builds a record only for the one action it
     * tests.
     */
    public final void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringResolver.decode(""));
        filter.addAction(StringResolver.decode(""));
        filter.addAction(StringResolver.decode(""));
        filter.addAction(StringResolver.decode(""));
        filter.addAction(StringResolver.decode(""));
        getContext().registerReceiver(batteryReceiver, filter);
    }

    public BatteryInstruDisc(Context context) {
        super(context);
        init();
    }

    public BatteryInstruDisc(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryInstruDisc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: views must exist before listeners are bound, and refreshBattery then fills
     * the label and icons before any broadcast has arrived.
     */
    public final void init() {
        initViews();
        bindClickListeners();
        refreshBattery();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver3();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before calling super, which relies on onAttachedToWindow having registered
        // the receiver first.
        getContext().unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * All three icons and texts are dimmed first, so every call starts from the same state and at
     * most one is lit afterwards.
     */
    public final void updateStateIcons() {
        // 重置所有状态
        chargeStateIcon.setImageResource(R.drawable.batter_main_mode_shandian_not);
        cycleStateIcon.setImageResource(R.drawable.batter_main_mode_cycle_not);
        safeStateIcon.setImageResource(R.drawable.batter_main_mode_anquan_not);

        chargeStateText.setAlpha(0.6f);
        cycleStateText.setAlpha(0.6f);
        safeStateText.setAlpha(0.6f);

        if(batteryInfo==null){
            return;
        }



        // The value from getDuration is compared with BatteryManager.BATTERY_STATUS_CHARGING;
        // either that match or ChargeUtils.isCharging counts as charging.
        int percent =batteryInfo.getDuration();
        boolean isCharging=percent==BatteryManager.BATTERY_STATUS_CHARGING||ChargeUtils.isCharging();
        // Acts only on a change from the previous call: charging to not charging switches to mode
        // 1, not charging to charging switches to mode 6, and a repeated state switches nothing.
        if(charging&&!isCharging) {
            ModeSwitcher.switchMode(getContext(), 1, null);
        }else if(!charging&&isCharging){
            ModeSwitcher.switchMode(getContext(),6,null);
        }
        charging=isCharging;

        DebugLog.logDebugAll(new Object[]{StringResolver.decode("") + percent + StringResolver.decode("") + ChargeUtils.isCharging()});
        // When not charging, every icon stays dimmed from the reset above.
        if(!isCharging){
            return;
        }



        // Picks one icon by getSpeed: below 70 lights the charge icon, 70 to 99 the cycle icon,
        // and 100 or more the safe icon; for example, 85 lights only the cycle icon.
        percent=batteryInfo.getSpeed();
        if (percent < 70) {
            chargeStateIcon.setImageResource(R.drawable.batter_main_mode_shandian);
            chargeStateText.setAlpha(1f);
        } else if (percent >= 70 && percent < 100) {
            cycleStateIcon.setImageResource(R.drawable.batter_main_mode_cycle);
            cycleStateText.setAlpha(1f);
        } else {
            safeStateIcon.setImageResource(R.drawable.batter_main_mode_anquan);
            safeStateText.setAlpha(1f);
        }

    }

    public final void startArrowAnimation(int percent) {
        // Drops any pending run first, so several refreshes within the 2500 ms delay start only
        // one animation, which uses the last percent.
        handler.removeCallbacksAndMessages(null);
        final RelativeLayout arrowRoot = findViewById(R.id.view_batter_instru_arrow_iv_root);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pivot is the centre of arrowIcon, from its position in its parent plus half
                // its measured size, read when the runnable runs rather than when it is posted.
                int centerY = (int) (arrowIcon.getY() + arrowIcon.getMeasuredHeight() / 2);
                int centerX = (int) (arrowIcon.getX() + arrowIcon.getMeasuredWidth() / 2);
                arrowRoot.setPivotY(centerY);
                arrowRoot.setPivotX(centerX);
                // Maps 0..100 to -125..125 degrees: 0 gives -125, 75 gives 62.5, 100 gives 125,
                // and 50 gives 0 on either branch. Each animation starts again from 0 rather than
                // from the previous angle.
                float angle =percent>50||percent<50?(percent-50)/50f*125:0;
                ObjectAnimator anim = ObjectAnimator.ofFloat(arrowRoot, StringResolver.decode(""),
                        new float[] { 0, angle });
                DebugLog.logDebugAll(new Object[]{StringResolver.decode("") + angle});
                anim.setDuration(2000);
                anim.start();
            }
        },2500);
    }
}
