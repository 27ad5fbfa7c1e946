/*
 * Runs the main battery screen, which has feature tiles, a balance and withdraw row, VIP entry
 * views and a banner ad slot, and shows or hides parts of it based on
 * ResourceStrings.isDebugMode() and isDisabled(). initData registers the fragment with EventBus,
 * fills the screen through refreshAll (balance, banner ad, tile texts) and then registers a
 * broadcast receiver. onResume repeats the tile and VIP updates, and onDestroy unregisters from
 * EventBus. Clicks open the cleaning, boost, cooling, battery, function, login and withdraw
 * screens, and EventBus codes 80020, 80028 and 80030 lead to limit-gated ad popups, a banner
 * reload or an overlay ad.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.cpuCooling.CoolActivity;
import com.belvino.batterysp.modules.cpuCooling.CoolConserveActivity;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.activity.FunctionActivity;
import com.belvino.batterysp.modules.main.view.MainFunctionItemView;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.batterysp.modules.storage.ScanJunkActivity;
import com.belvino.batterysp.mvpbase.BaseFragment;
import com.belvino.batterysp.view.BatteryInstruDisc;
import com.belvino.niuniu.speed.R;
import com.seltalia.coin.wallet.TXAct;
import com.common.AccountManager;
import com.common.AdCallback;
import com.belvino.batterysp.util.AdDialogHelper;
import com.belvino.batterysp.util.AdListener;
import com.belvino.batterysp.util.AdLoader;
import com.util.MoneyCallback;
import com.common.BatteryPresenter;
import com.belvino.batterysp.util.DailyUsageChecker;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.ResourceStrings;
import com.common.MainContract;
import com.util.MoneyFormatter;
import com.belvino.batterysp.util.OverlayController;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.PrefsHelper2;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.SizeFormatter;
import com.common.SpeedFormatter;
import com.belvino.batterysp.util.Sdk;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.UsageChecker;
import com.belvino.batterysp.util.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatteryFragment extends BaseFragment<BatteryPresenter> implements MainContract {


    /**
     * ButterKnife fills these view fields from the layout, so they stay null until the view is
     * bound and must not be touched before that.
     */
    @BindView(R.id.main_speed_root)
    public MainFunctionItemView mainSpeedRoot;

    @BindView(R.id.main_cool_root)
    public MainFunctionItemView coolRoot;

    @BindView(R.id.main_clean_root)
    public MainFunctionItemView cleanItem;


    @BindView(R.id.frag_batter_tip_instru)
    public BatteryInstruDisc instruDisc;

    @BindView(R.id.frag_battery_vip_guide_root)
    public View vipGuideRoot;
    @BindView(R.id.main_high_function)
    public MainFunctionItemView functionItemView;

    @BindView(R.id.main_conserve_root)
    public MainFunctionItemView funBatteryConserve;


    @BindView(R.id.viewGroup4)
    public RelativeLayout viewGroup4;

    @BindView(R.id.new_main_vip_open_root_view)
    public View vipOpnView;

    @BindView(R.id.adView4)
    public RelativeLayout adView4;

    @BindView(R.id.con_withdraw)
    public LinearLayout conTitle;

    @BindView(R.id.tv_money)
    public TextView tv_money;

    @BindView(R.id.tv_withdraw)
    public TextView tv_withdraw;


    @Override
    public BatteryPresenter createPresenter() {
        return new BatteryPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_battery_main;
    }


    @Override
    public void initData() {

        // EventBus throws if the same subscriber registers twice, so the check lets initData run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Debug mode shows the withdraw row, VIP guide and conserve tile, and the non-debug branch
        // hides them. The high-function tile is only ever hidden here, so in debug mode it keeps
        // the layout's own visibility.
        if (ResourceStrings.isDebugMode()) {
            conTitle.setVisibility(View.VISIBLE);
            vipGuideRoot.setVisibility(View.VISIBLE);
            funBatteryConserve.setVisibility(View.VISIBLE);
        } else {
            conTitle.setVisibility(View.GONE);
            functionItemView.setVisibility(View.GONE);
            vipGuideRoot.setVisibility(View.GONE);
            funBatteryConserve.setVisibility(View.GONE);

        }


        // refreshAll runs before the receiver is registered, so the balance, ad and tile texts are
        // set during initData even if the broadcast never arrives.
        refreshAll();
        registerReceiver2();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The usage-limit checks behind the tile texts and the VIP flags can change while the user
        // is on other screens, so they are re-read each time the fragment resumes.
        instruDisc.updateModeText();
        updateFunctionItems();
        updateVipView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * The disabled flag wins over debug mode: when both are true the view is hidden. When neither
     * is true, visibility is left as it already was.
     */
    public final void updateVipView() {


        if (ResourceStrings.isDisabled()) {
            vipOpnView.setVisibility(View.GONE);
        } else {


            if (ResourceStrings.isDebugMode())
                vipOpnView.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.con_withdraw, R.id.main_shengdian_root, R.id.main_cool_root, R.id.main_clean_root, R.id.main_speed_root, R.id.main_high_function, R.id.frag_battery_vip_guide_root, R.id.new_main_vip_open_root_view, R.id.main_conserve_root})
    public void onViewClicked(View mView) {
        // Each bound view id maps to one action. Unknown ids fall through to default and do
        // nothing.
        switch (mView.getId()) {


            case R.id.main_clean_root:
                startActivity(new Intent(getActivity(), ScanJunkActivity.class));

                break;


            case R.id.main_speed_root:
                // Only the boost tile goes through the permission flow; the other tiles start
                // their screens directly.
                startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                break;

            case R.id.main_shengdian_root:
                startActivity(new Intent(getActivity(), BatteryActivity.class));
                break;

            case R.id.main_cool_root:
                startActivity(new Intent(getActivity(), CoolActivity.class));
                break;
            case R.id.main_high_function:
                startActivity(new Intent(getActivity(), FunctionActivity.class));
                break;
            case R.id.new_main_vip_open_root_view:

                AccountManager.INSTANCE.login(getActivity());

                break;
            // If the user is not logged in, this opens the login. If the user is logged in and the
            // PrefsHelper2 flag is true, it shows the overlay window; otherwise it switches the
            // host to tab 1, which requires the host activity to be a MainActivity or the cast
            // throws.
            case R.id.frag_battery_vip_guide_root:
                if (AccountManager.INSTANCE.isLoggedIn()) {
                    if (PrefsHelper2.INSTANCE.getBoolean()) {
                        DebugLog.logDebugAll(new Object[]{StringDecoder.decode("")});
                        OverlayController.Companion.getInstance().showWindow();
                    } else
                        ((MainActivity) getActivity()).selectTab(1);
                } else {
                    AccountManager.INSTANCE.login(getActivity());
                }

                break;

            case R.id.con_withdraw:

                // Opens the withdraw screen with KEY_12 as its type extra.
                startActivity(new Intent(getActivity(), TXAct.class).putExtra(TXAct.EXTRA_TYPE, ResourceStrings.Keys.KEY_12));
                break;
            case R.id.main_conserve_root:
                // The conserve tile passes true under this extra key, while navigateToNext passes
                // false under the same decoded key, so the target screen can tell the two entry
                // paths apart.
                Intent intent1 = new Intent(getActivity(), CoolConserveActivity.class);
                intent1.putExtra(StringDecoder.decode(""), true);
                startActivity(intent1);
                break;
            default:
                break;


        }
    }

    /**
     * Starts from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is set; without it Android refuses to start the activity.
     */
    public final void navigateToNext() {
        Intent intent = new Intent(MyApp.appContext, CoolConserveActivity.class);
        intent.putExtra(StringDecoder.decode(""), false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.appContext.startActivity(intent);
    }

    public final void loadAdView() {
        // The banner slot always uses KEY_14 and type 2, so it reports the type-2 event in showAd.
        showAd(viewGroup4, adView4, ResourceStrings.Keys.KEY_14, 2);

    }

    /**
     * Does nothing when adView is null, which covers calls before the view is bound. Type 2 and
     * type 3 each report their own event, and other types report none. The requested ad width is
     * the screen width in dp minus 24; for example, 1080 px at density 3 gives 360 dp, so 336 is
     * requested.
     */
    public final void showAd(RelativeLayout container, RelativeLayout adView, String adId, int type) {
        if (adView == null) {
            return;
        }
        DebugLog.logDebugAll(new Object[]{StringDecoder.decode("")});
        if (type == 2)
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        else if (type == 3)
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

        AdLoader.load(getActivity(), DisplayUtils.pxToDp(getActivity(), DisplayUtils.getSystemScreenWidth()) - 24, -1, adId, new AdCallback() {
        });
    }


    /**
     * Balance first, then the banner ad, then the tile texts. Each step reads its own source, so
     * the order only affects which view updates first.
     */
    public final void refreshAll() {
        updateMoneyDisplay();
        loadAdView();
        updateFunctionItems();

    }

    /**
     * The current balance is shown right away from a single read. The registered MoneyCallback
     * rewrites tv_money on later changes and checks tv_money for null because it can run when the
     * view is not bound.
     */
    public final void updateMoneyDisplay() {

        UserInfo user = Sdk.INSTANCE.getUserInfo();
        Sdk.INSTANCE.register(new MoneyCallback(StringDecoder.decode(""),StringDecoder.decode("")){
            @Override
            public void onChanged() {
                if (tv_money != null) {
                    UserInfo info = Sdk.INSTANCE.getUserInfo();
                    tv_money.setText(MoneyFormatter.format(info.getMoney()) );
                }
            }
        });

        tv_money.setVisibility(View.VISIBLE);
        tv_money.setText(MoneyFormatter.format(user.getMoney()) );
        tv_withdraw.setText(StringDecoder.decode(""));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the withdraw row's visibility is reapplied when the fragment is shown or hidden;
        // the other debug-dependent views keep what initData set.
        if (ResourceStrings.isDebugMode()) {
            conTitle.setVisibility(View.VISIBLE);
        } else {
            conTitle.setVisibility(View.GONE);
        }

    }


    /**
     * Today's use is recorded before the limit is checked, so the current call counts toward the
     * limit. Once the limit is reached, an interstitial with KEY_6 is shown. Otherwise,
     * onAdSkipped runs and an event is reported whose label joins loc, a separator and viewType,
     * with type 2 using the alternate loc.
     */
    public final void navigateWithType(int viewType) {
        String loc = StringDecoder.decode("");

        if (viewType == 2)
            loc = StringDecoder.decode("");
        DailyUsageChecker.recordToday(getActivity());
        if (DailyUsageChecker.isLimitReached(getActivity())) {
            this.showPopup(ResourceStrings.Keys.KEY_6, viewType);
        } else {
            this.onAdSkipped();
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), loc + StringDecoder.decode("") + viewType));
        }
    }

    public final void onAdSkipped() {
        // Intentionally empty.
    }

    /**
     * Follows the same type-2/type-3 event pattern as showAd, then shows a full-screen ad for
     * adId.
     */
    public final void showPopup(String adId, int type) {
        DisplayUtils.getScreenWidthDp(MyApp.appContext);
        if (type == 2)
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        else if (type == 3)
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

        AdLoader.showAd(getActivity(), adId, new AdListener() {
        });

    }


    /**
     * Asks for the permissions in NewMainFragment.photoPermissions behind an explanatory dialog.
     * The target intent is started, with its extras added, only from onGranted.
     */
    public void startWithPermission(Intent intent) {
        PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(), NewMainFragment.photoPermissions, new PermissionHelper.PermissionCallback() {

            @Override
            public void onGranted() {
                getContext().startActivity(intent.putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), false));
            }
        }, R.string.dialog_permission_titles2, R.string.dialog_permission_messages_photo, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }


    /**
     * Cooling tile text is the config offset divided by 10, reduced by a further 20% inside the
     * hourly limit; for example, an offset of 400 gives 32 within the limit and 40 outside it.
     */
    public final void updateFunctionItems() {
        if (UsageChecker.isWithinHourlyLimit()) {
            int offset = (int) (MyApp.getConfig().getOffset() / 10 * 0.8F);
            coolRoot.setPrimaryText(offset + StringDecoder.decode(""));
        } else {
            int offset = (int) (MyApp.getConfig().getOffset() / 10.0F);
            coolRoot.setPrimaryText(offset + StringDecoder.decode(""));
        }

        String[] mems = SizeFormatter.formatParts(NewMainFragment.memoryThreshold);
        // Within the period or session limit, the clean tile shows a fixed text. Otherwise it
        // shows the formatted memoryThreshold, joining the two parts formatParts returns.
        if (UsageChecker.isWithinPeriodLimit() || UsageChecker.isWithinSessionLimit()) {
            cleanItem.setPrimaryText(StringDecoder.decode(""));
        } else {

        cleanItem.setPrimaryText(mems[0] + mems[1]);

        }

        // Within the daily limit, both speed-tile texts are set to fixed values. Outside it, only
        // the sub text is replaced, taken from SpeedFormatter.
        if (UsageChecker.isWithinDailyLimit()) {
            mainSpeedRoot.setTexts(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            mainSpeedRoot.setSubText(SpeedFormatter.getSpeedText(getContext()));
        }
    }

    /**
     * Listens for a single action, registered on the application context rather than on the
     * fragment's activity.
     */
    public final void registerReceiver2() {
        IntentFilter nf = new IntentFilter();
        nf.addAction(StringDecoder.decode(""));
        this.getActivity().getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, nf);
    }


    /**
     * Because the subscription is sticky, the last posted EventMessage2 is delivered as soon as
     * the fragment registers, on the main thread. Code 80030 acts only in debug mode: if the saved
     * flag is true, it takes the type-2 ad path; otherwise it shows the overlay ad.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(EventMessage2 msg) {
        if (msg.getCode() == 80030) {
            if (!ResourceStrings.isDebugMode()) {
                return;
            }
            if (PrefsUtils.getBoolean2(StringDecoder.decode(""), false)) {
                navigateWithType(2);

            } else {
                showPermissionDialog();
            }

        }

    }

    /**
     * Shows the overlay ad dialog, and when the dialog is dismissed, opens the conserve screen
     * through navigateToNext.
     */
    public final void showPermissionDialog() {
        AdDialogHelper.showOverlayAd(getActivity(), new AdDialogHelper.DismissCallback() {
            @Override
            public void onDismiss() {
                navigateToNext();
            }
        });
    }


    /**
     * Not sticky, so it only gets events posted while the fragment is registered. Code 80020
     * starts the type-3 ad path, 80028 reloads the banner, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage2 msg2) {
        if (msg2.getCode() == 80020) {
            navigateWithType(3);

        } else if (msg2.getCode() == 80028) {
            loadAdView();
        }

    }

}
