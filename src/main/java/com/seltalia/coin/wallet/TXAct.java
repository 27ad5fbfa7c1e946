/*
 * Cash-out page: setup shows the user's money from Sdk's user info, formatted by MoneyFormatter,
 * and the withdraw button checks only that a user name exists before showing its tip. The balance
 * is read once in initViews, so changes while the page is open do not show.
 */
package com.seltalia.coin.wallet;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.batterysp.util.Sdk;
import com.belvino.batterysp.util.UserInfo;
import com.belvino.niuniu.speed.R;
import com.util.MoneyFormatter;

/**
 * Cash-out: the coin balance the coin server (here its stand-in) reports, and the withdrawal, which needs a
 * signed-in user. EXTRA_TYPE carries the ad placement of the page.
 */
public class TXAct extends BaseActivity<Object> {

    /**
     * Intent extra key for the page's ad type.
     */
    public static final String EXTRA_TYPE = "tx_ad_type";

    public TextView balanceView;
    public TextView tipView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar, true);
        balanceView = findViewById(R.id.tv_tx_balance);
        tipView = findViewById(R.id.tv_tx_tip);
        findViewById(R.id.tv_tx_withdraw).setOnClickListener(v -> withdraw());
        showBalance();
    }

    public final void showBalance() {
        UserInfo user = Sdk.INSTANCE.getUserInfo();
        balanceView.setText(MoneyFormatter.format(user.getMoney()));
    }

    /** Only a signed-in user can withdraw; otherwise the page says so. */
    public final void withdraw() {
        // A null or empty user name counts as signed out; TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(Sdk.getInstance().getUserName())) {
            tipView.setText(R.string.sign_in_to_withdraw);
            return;
        }
        tipView.setText(R.string.withdraw_requested);
    }
}
