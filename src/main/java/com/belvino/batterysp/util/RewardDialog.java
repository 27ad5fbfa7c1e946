/*
 * Shows a centered, non-cancelable dialog for a coin reward described by an ApiRequest. It fills
 * in the reward text, an optional sign-in day count and a part-progress bar read from
 * BatteryMonitor. The constructors inflate the layout, then bind views, listeners and data in that
 * order before setting the content. The factory methods then show the window and widen it. Tapping
 * the action closes the dialog when rewardDone is set or no ad code exists; otherwise it shows the
 * ad for adCode if ready, or preloads and shows a default ad, with a three-second guard against
 * repeat taps.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrozo.active.ui.ActiveLuckyPhoneDrawActivity;
import com.gd.coin.R;

public class RewardDialog extends Dialog {

    public Context context;
    public View contentView;
    public ImageView adImage;
    public TextView acquireText;
    public TextView rewardDescText;
    public TextView signDayText;
    public ImageView closeButton;
    public TextView countText;
    public ProgressBar progressBar;
    public ApiRequest req;
    /**
     * When this is null or empty, the ad image is hidden, a feed ad is requested, and the action
     * button closes the dialog.
     */
    public String adCode;
    /**
     * While true, the action button closes the dialog instead of showing an ad.
     */
    public boolean rewardDone = false;
    public Callback2 callback;

    static {
        KeyProvider.decode("");
    }

    /**
     * The dialog is shown before cancel is disabled, so the flags apply to a window that is
     * already visible.
     */
    public static RewardDialog createRewardDialog(Context context, String adCode, ApiRequest coinInfo) {
        RewardDialog fra = new RewardDialog(context,adCode, coinInfo);
        fra.showWindow();
        fra.setCancelable(false);
        fra.setCanceledOnTouchOutside(false);
        return fra;
    }

    public RewardDialog(@NonNull Context context, String adCode, ApiRequest coinInfoList ) {
        super(context);
        this.req = coinInfoList;
        this.adCode = adCode;
        initialize(context);
    }

    /**
     * The order matters: bindListeners and bindData use the views found by bindViews. The context
     * field must also be set before bindData, which reads a string resource through it.
     */
    public final void initialize(Context context){
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.ot_n_dialog_layout_reward_part, null);
        bindViews();
        bindListeners();
        bindData();
        setContentView(contentView);
    }

    public final void showWindow() {
        // Attributes are set after show(): full width, content height, centered, and a transparent
        // background so the layout's own shape shows.
        show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
        }
        window.setAttributes(layoutParams);
    }

    public final void bindViews() {
        acquireText = contentView.findViewById(R.id.voice_dialog_reward_part_acquire_part_tv);
        rewardDescText = contentView.findViewById(R.id.voice_dialog_reward_part_reward_desc_tv);
        signDayText = contentView.findViewById(R.id.voice_dialog_reward_part_sign_day_tv);
        closeButton = contentView.findViewById(R.id.voice_dialog_reward_part_iv_close);
        adImage = contentView.findViewById(R.id.voice_dialog_reward_part_acquire_ad_iv);
        RelativeLayout adContainer = contentView.findViewById(R.id.voice_reward_part_ad_container_rl);
        countText = contentView.findViewById(R.id.voice_activity_lucky_phone_part_count_tv);
        progressBar = contentView.findViewById(R.id.voice_activity_lucky_phone_part_pb);
    }

    public final void bindData() {
        rewardDescText.setText(this.req.getRewardDesc());
        signDayText.setVisibility(View.GONE);
        int type = this.req.getType();
        Logger5.INSTANCE.error(KeyProvider.decode("")+type);
        // Type 1001 is the only case that shows the sign-day line; type 1003 only changes the
        // action text.
        if (type == 1003) {
            acquireText.setText(KeyProvider.decode(""));
        } else if (type == 1001) {
            signDayText.setVisibility(View.VISIBLE);
            String detail = KeyProvider.decode("")+BatteryMonitor
                    .instance.getSignDays()+KeyProvider.decode("");
            signDayText.setText(detail);
        }
        // With no ad code, the action text is overridden, and type 1003 then gets its own text on
        // top of that.
        if (TextUtils.isEmpty(this.adCode)) {
            adImage.setVisibility(View.GONE);
            acquireText.setText(KeyProvider.decode(""));
            if (this.req.getType() == 1003) {
                acquireText.setText(KeyProvider.decode(""));
            }
            showFeedAd(KeyProvider.decode(""));
        }
        // The progress fraction is scaled by 100 and truncated for the bar, so 0.375 becomes 37.
        double 容量 = BatteryMonitor.instance.getPartProgress();
        countText.setText(String.format(context.getString(R.string.ot_n_current_phone_part_count),
                ActiveLuckyPhoneDrawActivity.formatPartCount(容量)));
        progressBar.setProgress((int) (容量*100));
    }

    public final void bindListeners() {
        acquireText.setOnClickListener(new View.OnClickListener() {
            // blocks repeated clicks for three seconds
            private boolean entered = false;

            @Override
            public void onClick(View v) {
                // The close path is checked before the guard, so closing is never blocked by the
                // three-second window.
                if (rewardDone || TextUtils.isEmpty(adCode)) {
                    if (callback != null) {
                        callback.onClose();
                    }
                    dismiss();
                    return;
                }
                // A second tap within three seconds is only reported and does not show another ad.
                if (entered) {
                    ErrorReporter2.report(KeyProvider.decode(""));
                    return;
                }
                entered = true;
                // The reset runs on the button's message queue 3000 ms after the first accepted
                // tap.
                acquireText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        entered = false;
                    }
                }, 3000);
                handleAction();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public RewardDialog setCallback(Callback2 callback) {
        this.callback = callback;
        return this;
    }

    public final void handleAction() {
        // The ad for adCode is used only if it is already loaded; otherwise a default ad is
        // preloaded and shown.
        if (AdLoader.isAdReady(this.adCode)) {
            showAdWithCode();
        } else {
            showDefaultAd();
        }
    }

    public final void showDefaultAd() {
        AdPreloader.getInstance().preload(context, false, KeyProvider.decode(""));
        AdLoader.showAd(getContext(), KeyProvider.decode(""), new AdListener() {
        });
    }

    public final void showAdWithCode() {
        AdLoader.showAd(getContext(), this.adCode, new AdListener() {
        });
    }

    public final void showFeedAd(String codeId) {
        // The feed ad width in dp is the screen width minus 24 dp, and -1 is passed as the height.
        AdLoader.showFeedAd(getContext(), DisplayUtils.getScreenWidthDp(AppHolder.appContext)-24, -1, codeId, new FeedAdListener() {
        });
    }

    public interface Callback2 {
        void onClose();
    }

    public interface DismissListener{
    }

    /**
     * This constructor applies the common dialog style and leaves adCode null, so bindData
     * requests a feed ad and the action button closes the dialog.
     */
    public RewardDialog(@NonNull Context context, ApiRequest info) {
        super(context, R.style.ot_n_common_dialog_style);
        this.req = info;
        initialize(context);
    }

    public void setListener(DismissListener listener){

    }

    public RewardDialog setAdCode(String adCode) {
        return this;
    }

    public static RewardDialog showDialog(Activity activity, ApiRequest info) {
        // Returns null for a missing or finishing activity, so callers must check the result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        RewardDialog dialog = new RewardDialog(activity, info);
        dialog.showWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
