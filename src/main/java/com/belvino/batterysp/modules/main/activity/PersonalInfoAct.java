/*
 * Shows the account screen with the user name and cache size, and lets the user clear the cache.
 * initViews looks up the views, fills them, and attaches one shared click listener to four rows.
 * refreshInfo reads the cache size text from CacheUtils2 and the user name from the Sdk singleton.
 * It runs at setup and on every resume, so the values stay current after returning from other
 * screens.
 */
package com.belvino.batterysp.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.batterysp.util.CacheUtils2;
import com.belvino.batterysp.util.PersonalInfoPresenter;
import com.belvino.batterysp.util.PersonalInfoView;
import com.belvino.batterysp.util.Sdk;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;

public class PersonalInfoAct extends BaseActivity<PersonalInfoPresenter> implements PersonalInfoView {

    public Toolbar              toolbar;
    public TextView             userNameView;
    public TextView             cacheSizeView;
    public LinearLayout         wechatBindLayout;
    public LinearLayout         mobileBindLayout;
    public LinearLayout         logoutLayout;
    public LinearLayout         clearCacheLayout;
    /**
     * The shared listener acts only on the clear-cache row; clicks on the mobile, WeChat and
     * logout rows reach it but trigger nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_clear_cache) {
                PersonalInfoAct.refreshCacheSize(PersonalInfoAct.this);
            }
        }
    };

    /**
     * Static forwarder used by the anonymous listener to reach updateCacheSize on the enclosing
     * activity.
     */
    public static void refreshCacheSize(PersonalInfoAct personalInfoAct) {
        personalInfoAct.updateCacheSize();
    }

    // Clears the cache, then shows the remaining size and a result toast
    public final void updateCacheSize() {
        // If clearing fails, the size label keeps its old text and only the failure toast is
        // shown.
        if (CacheUtils2.clearCache(this)) {
            String cacheSizeText = CacheUtils2.getCacheSizeText(this);
            TextView textView = this.cacheSizeView;
            // When the size text comes back empty, a fixed fallback string is shown instead of a
            // blank label.
            if (TextUtils.isEmpty(cacheSizeText)) {
                cacheSizeText =  StringDecoder.decrypt("");
            }
            textView.setText(cacheSizeText);
            ToastUtils.show( StringDecoder.decrypt(""));
            return;
        }
        ToastUtils.show( StringDecoder.decrypt(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInfo();
    }

    public void refreshInfo() {
        String cacheSizeText = CacheUtils2.getCacheSizeText(this);
        TextView textView = this.cacheSizeView;
        if (TextUtils.isEmpty(cacheSizeText)) {
            cacheSizeText =  StringDecoder.decrypt("");
        }
        textView.setText(cacheSizeText);
        // Reads the name from the Sdk singleton on each call, so a name changed elsewhere shows up
        // on the next resume.
        this.userNameView.setText(Sdk.getInstance().getUserName());
    }

    @Override
    public void initViews() {
        setLightStatusBar(this, false);
        // The presenter is created here instead of being passed in, before any view work.
        this.mPresenter = new PersonalInfoPresenter();
        // findViews must run before refreshInfo and the listener setup, because both dereference
        // the view fields it assigns.
        findViews();
        refreshInfo();
        // Only the toolbar is null-checked; the other views are used directly, so a layout missing
        // one of the row ids fails below.
        if (this.toolbar != null) {
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalInfoAct.this.finish();
                }
            });
        }
        this.mobileBindLayout.setOnClickListener(this.clickListener);
        this.wechatBindLayout.setOnClickListener(this.clickListener);
        this.clearCacheLayout.setOnClickListener(this.clickListener);
        this.logoutLayout.setOnClickListener(this.clickListener);
    }

    public final void findViews() {
        this.toolbar = findViewById(R.id.toolbar_report);
        this.userNameView = findViewById(R.id.tv_user_name);
        this.wechatBindLayout = findViewById(R.id.ll_bind_wechat);
        this.mobileBindLayout = findViewById(R.id.ll_bind_mobile);
        this.clearCacheLayout = findViewById(R.id.ll_clear_cache);
        this.cacheSizeView = findViewById(R.id.tv_to_clear_cache);
        this.logoutLayout = findViewById(R.id.ll_logout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }
}
