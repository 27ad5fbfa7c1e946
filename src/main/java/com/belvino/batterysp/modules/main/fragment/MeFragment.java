/*
 * Drives the personal tab. BaseFragment works with the layout fragment_me and an ItemList
 * presenter, and ButterKnife fills the @BindView fields. initData sets view visibility from
 * ResourceStrings flags and requests an ad unless the user is VIP. It also reports an event, shows
 * the coin balance and registers a callback to keep it current, updates the permission tip, and
 * wires the toggle. onResume and onHiddenChanged re-read the stored toggle state and permission
 * count so the screen follows changes made elsewhere. onViewClicked, throttled, opens the screen
 * for each tapped item.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.activity.AboutUsAct;
import com.belvino.batterysp.modules.main.activity.FeedBackActivity;
import com.belvino.batterysp.modules.main.activity.PermissionManageActivity;
import com.belvino.batterysp.modules.main.view.MainToggleButton;
import com.belvino.batterysp.mvpbase.BaseFragment;
import com.belvino.niuniu.speed.R;
import com.seltalia.coin.view.RedBubbleView;
import com.seltalia.coin.wallet.TXAct;
import com.belvino.batterysp.util.AdListener;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.ResourceStrings;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.ItemList;
import com.util.MoneyFormatter;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.PrefsHelper2;
import com.belvino.batterysp.util.Sdk;
import com.belvino.batterysp.util.ShapeContent;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.UserInfo;
import com.util.MoneyCallback;
import com.belvino.batterysp.util.VipManager;

/**
 * 个人Fragment
 */

public class MeFragment extends BaseFragment<ItemList> implements ShapeContent {
    /**
     * Bound by ButterKnife; these fields are unusable until binding has run.
     */
    @BindView(R.id.me_frag_battery_anim_tb)
    public MainToggleButton toggleButton;

    @BindView(R.id.tv_today_coin)
    public TextView tvTodayGold;

    @BindView(R.id.me_frag_vip_open_root)
    public RelativeLayout vipOpenRoot;

    @BindView(R.id.me_frag_vip_open_btn)
    public TextView tvVipOpen;

    @BindView(R.id.me_battery_anim_root)
    public View batteryAnimRoot;

    @BindView(R.id.me_red_package)
    public RedBubbleView redBubbleView;

    @BindView(R.id.adViewGroup)
    public RelativeLayout adViewGroup;

    @BindView(R.id.adView)
    public RelativeLayout adView;

    @BindView(R.id.view_red_point)
    public View view_red_point;

    @BindView(R.id.tv_permission_tip)
    public TextView tv_permission_tip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public ItemList createPresenter() {
        return new ItemList();
    }

    /**
     * The listener vetoes a toggle by returning false when the stored default string is empty,
     * switching the host MainActivity to tab 1 instead. Otherwise it persists the new state. The
     * host activity must be a MainActivity or the cast throws.
     */
    public final void initToggleButton() {
        toggleButton.setOnStateChangedListener(new MainToggleButton.OnStateChangedListener() {
            @Override
            public boolean onStateChanged(boolean toggleState) {
                if (TextUtils.isEmpty(PrefsHelper2.INSTANCE.getDefaultString())) {
                    ((MainActivity) getActivity()).selectTab(TAB_BATTERY);
                    return false;
                }
                DebugLog.logDebugAll(StringDecoder.decode("") + toggleState);
                PrefsHelper2.INSTANCE.putBoolean(toggleState);
                return true;
            }
        });
        // Shows the stored state once the listener is in place.
        refreshToggleState();
    }

    /**
     * The two checks are independent. For example, with debug mode on but availability off, only
     * vipOpenRoot is hidden; with debug mode off, all four areas are hidden whatever availability
     * says.
     */
    public final void updateVipVisibility() {
        if (!ResourceStrings.isDebugMode()) {
            hideCashRoot();
            redBubbleView.setVisibility(View.GONE);
            vipOpenRoot.setVisibility(View.GONE);
            batteryAnimRoot.setVisibility(View.GONE);
        }
        if (!ResourceStrings.isAvailable()) {
            vipOpenRoot.setVisibility(View.GONE);
        }
    }

    /**
     * A count above zero shows the tip with the count prefixed to a fixed text, e.g. 3 gives a
     * text starting with "3", plus the red dot. Zero or less hides both.
     */
    public final void updatePermissionTip() {
        int count = PermissionHelper.getInstance().getSettingsIssueCount(getActivity());
        if (count > 0) {
            tv_permission_tip.setVisibility(View.VISIBLE);
            tv_permission_tip.setText(count + StringDecoder.decode(""));
            view_red_point.setVisibility(View.VISIBLE);
        } else {
            tv_permission_tip.setVisibility(View.GONE);
            view_red_point.setVisibility(View.GONE);
        }
    }

    /**
     * Searches the activity's hierarchy, not the fragment's; if that id is absent there,
     * findViewById returns null and this throws NullPointerException.
     */
    public final void hideCashRoot() {
        getActivity().findViewById(R.id.me_frag_cash_root).setVisibility(View.GONE);
    }

    private static final int TAB_BATTERY = 1;

    @Override
    public void initData() {
        updateVipVisibility();
        showTip(ResourceStrings.Keys.KEY_15);
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), ""));
        loadWalletData();
        updatePermissionTip();
        initToggleButton();
    }

    /**
     * The SDK property is reset and the bubble view released before super.onDestroyView, while
     * redBubbleView is still bound.
     */
    @Override
    public void onDestroyView() {
        Sdk.impl.setProperty(StringDecoder.decode(""), StringDecoder.decode(""));
        redBubbleView.release();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshToggleState();
    }

    /**
     * The ad group is only ever hidden here; a non-VIP user gets no call that makes it visible
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        updatePermissionTip();
        redBubbleView.resume();
        refreshToggleState();
        if (VipManager.INSTANCE.isVip()) {
            adViewGroup.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rel_item_prac, R.id.me_fun_item_update, R.id.me_fun_item_feed_back, R.id.me_fun_item_setting, R.id.me_frag_cash_root, R.id.me_frag_vip_open_root})
    public void onViewClicked(View view) {
        // A global tap throttle guards every case; the update item also checks a second click
        // throttle before acting.
        if (!ClickThrottle.isTapAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rel_item_prac: {
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            }
            case R.id.me_fun_item_update:
                if (!ClickThrottle.isClickAllowed()) {
                    break;
                }
                EventTracker.recordClick(StringDecoder.decode(""));
                Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                // The second toast is posted on the clicked view to appear 3000 ms after the
                // first.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();

                    }
                }, 3000);
                break;
            case R.id.me_fun_item_feed_back:
                //反馈意见
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.me_fun_item_setting:
                //关于我们
                startActivity(new Intent(getActivity(), AboutUsAct.class));
                break;
            case R.id.me_frag_cash_root: {
                //进入钱包界面
                startActivity(new Intent(getActivity(), TXAct.class).putExtra(TXAct.EXTRA_TYPE, ResourceStrings.Keys.KEY_12));
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), ""));
                break;
            }
            case R.id.me_frag_vip_open_root: {
                VipManager.INSTANCE.openVip(getActivity());
                break;
            }
        }
    }

    /**
     * Shows the current balance at once from the first read, and the registered callback re-reads
     * user info and redraws on each money change. Each call registers another callback.
     */
    @SuppressLint("")
    public final void loadWalletData() {
        UserInfo info = Sdk.impl.getUserInfo();
        DebugLog.logDebugAll(StringDecoder.decode(""));
        Sdk.impl.register(new MoneyCallback(StringDecoder.decode(""), StringDecoder.decode("")) {
            @Override
            public void onChanged() {
                UserInfo info = Sdk.impl.getUserInfo();
                setTodayGold(info);
            }
        });
        setTodayGold(info);
    }

    /**
     * The stored boolean is the single source for the toggle's displayed state.
     */
    public final void refreshToggleState() {
        boolean toggleState = PrefsHelper2.INSTANCE.getBoolean();
        toggleButton.setToggleState(toggleState);
    }

    public final void showTip(String slotId) {
        if (VipManager.INSTANCE.isVip()) {
            return;
        }
        // Ad width is the screen width in dp less 24, e.g. 1080 px at density 3 gives 360 dp and a
        // width of 336; -1 is passed as the height argument.
        AdLoader.loadAd(getActivity(), DisplayUtils.pxToDp(getActivity(), DisplayUtils.getSystemScreenWidth()) - 24, -1, slotId, new AdListener() {

        });
    }

    /**
     * info must be non-null; the formatted money gets a fixed suffix appended.
     */
    public final void setTodayGold(UserInfo info) {
        String s = MoneyFormatter.format(info.getMoney());
        tvTodayGold.setText(s+StringDecoder.decode(""));
    }
}
