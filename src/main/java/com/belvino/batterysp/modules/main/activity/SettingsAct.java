/*
 * Settings screen that binds its rows, sizes a status-bar spacer, shows the app version and cache
 * size, and sends row taps to copy, cache-clear, event-tracking or navigation actions. onCreate
 * sets the layout, then initStatusBar sizes the top spacer and calls bindViews, and only after
 * that does refreshUserInfo write to the text views. The view fields therefore stay null until
 * initStatusBar has run. One shared clickListener field handles every row bound in bindViews by
 * view id, while the toolbar gets its own back listener. Both the cache label and cache clearing
 * go through CacheUtils2, and refreshUserInfo and updateCacheText use the same empty-text
 * fallback.
 */
package com.belvino.batterysp.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.AppUtils2;
import com.belvino.batterysp.util.CacheUtils2;
import com.belvino.batterysp.util.ClipboardHelper;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.niuniu.speed.R;

import java.util.Arrays;

public class SettingsAct extends AbstractBaseActivity {

    /**
     * These view fields are assigned in bindViews (fragTopView in initStatusBar). tvQqGroup is
     * read when copying, and tvToClearCache and tvCheckUpdate are rewritten by refreshUserInfo and
     * updateCacheText.
     */
    public Toolbar toolbar;
    public View fragTopView;
    public LinearLayout llBindMobile;
    public LinearLayout llBindWechat;
    public LinearLayout llQqGroup;
    public TextView tvQqGroup;
    public TextView tvCopyQqGroup;
    public LinearLayout llFeedback;
    public LinearLayout llPrivacy;
    public LinearLayout llUserPrivacy;
    public LinearLayout llClearCache;
    public TextView tvToClearCache;
    public LinearLayout llCheckUpdate;
    public TextView tvCheckUpdate;
    public LinearLayout llLogout;
    public LinearLayout llToMyInfo;
    public LinearLayout llToAboutUs;

    public SettingsAct() {
        StringDecoder.decode("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: initStatusBar calls findViewById and bindViews, which need the
        // layout set first, and refreshUserInfo writes to views that bindViews assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initStatusBar(savedInstanceState);
        refreshUserInfo();
    }

    /**
     * Sets the version label to a decoded string followed by the version name. Shows the cache
     * size text, or a decoded fallback when CacheUtils2 returns null or empty. Hides the logout
     * row, so it cannot be tapped after this runs.
     */
    public void refreshUserInfo() {
        tvCheckUpdate.setText(StringDecoder.decode("")
                + AppUtils2.getVersionName(AppContext2.getContext()));

        String cacheTextStr = CacheUtils2.getCacheSizeText(this);
        tvToClearCache.setText(TextUtils.isEmpty(cacheTextStr)
                ? StringDecoder.decode("")
                : cacheTextStr);

        llLogout.setVisibility(View.GONE);
    }

    /**
     * Looks up each row and label, attaches the shared clickListener to every clickable one, and
     * makes the toolbar navigation icon finish the activity. Only the toolbar is null-checked, so
     * the layout must contain every other id here or setOnClickListener throws. The page title,
     * scroll view and bind labels are looked up into locals and not kept.
     */
    public final void bindViews() {
        //找到控件id
        toolbar = findViewById(R.id.toolbar_report);
        TextView tvPageTitle = findViewById(R.id.tv_page_title);
        NestedScrollView llNormalData = findViewById(R.id.ll_normal_data);
        llBindMobile = findViewById(R.id.ll_bind_mobile);
        TextView tvToBindMobile = findViewById(R.id.tv_to_bind_mobile);
        llBindWechat = findViewById(R.id.ll_bind_wechat);
        TextView tvToBindWechat = findViewById(R.id.tv_to_bind_wechat);
        llQqGroup = findViewById(R.id.ll_qq_group);
        tvQqGroup = findViewById(R.id.tv_qq_group);
        tvCopyQqGroup = findViewById(R.id.tv_copy_qq_group);
        llFeedback = findViewById(R.id.ll_feedback);
        llPrivacy = findViewById(R.id.ll_privacy);
        llUserPrivacy = findViewById(R.id.ll_userprivacy);
        llClearCache = findViewById(R.id.ll_clear_cache);
        tvToClearCache = findViewById(R.id.tv_to_clear_cache);
        llCheckUpdate = findViewById(R.id.ll_check_update);
        tvCheckUpdate = findViewById(R.id.tv_check_update);
        llLogout = findViewById(R.id.ll_logout);
        llToMyInfo = findViewById(R.id.ll_to_my_info);
        llToAboutUs = findViewById(R.id.ll_to_about_us);

        if (null != toolbar) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        llBindMobile.setOnClickListener(clickListener);
        llBindWechat.setOnClickListener(clickListener);
        llQqGroup.setOnClickListener(clickListener);
        tvCopyQqGroup.setOnClickListener(clickListener);
        llFeedback.setOnClickListener(clickListener);
        llPrivacy.setOnClickListener(clickListener);
        llUserPrivacy.setOnClickListener(clickListener);
        llClearCache.setOnClickListener(clickListener);
        llCheckUpdate.setOnClickListener(clickListener);
        llLogout.setOnClickListener(clickListener);
        llToMyInfo.setOnClickListener(clickListener);
        llToAboutUs.setOnClickListener(clickListener);

    }

    /**
     * Clears the cache, and only on success re-reads the size text so the label matches what is
     * left. On failure the label keeps its old text and the else branch shows its own toast.
     */
    public final void updateCacheText() {
        boolean isSuccess = CacheUtils2.clearCache(this);
        if (isSuccess) {
            String cacheTextStr = CacheUtils2.getCacheSizeText(this);
            tvToClearCache.setText(TextUtils.isEmpty(cacheTextStr)
                    ? StringDecoder.decode("")
                    : cacheTextStr);
            ToastUtils.show(StringDecoder.decode(""));
        } else {
            ToastUtils.show(StringDecoder.decode(""));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is inspected. For each permission equal to the decoded name, the
        // result at the same index of the parallel grantResults array is logged as granted or
        // denied. Any other result value logs nothing.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(StringDecoder.decode(""))) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        }
        // This runs for every request code and logs the code, the permissions and the results in
        // one line.
        DebugLog.logErrorValue(StringDecoder.decode("")
                + requestCode
                + StringDecoder.decode("")
                + Arrays.toString(permissions)
                + StringDecoder.decode("")
                + Arrays.toString(grantResults));
    }

    /**
     * A single listener shared by the rows, dispatching on view id. Ids without a case fall to
     * default and do nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only records the click event; no other action follows.
                case R.id.ll_bind_mobile:
                    EventTracker.recordClick(StringDecoder.decode(""));
                    break;

                // The row and its copy label share one case. It copies the group label text, or a
                // decoded fallback when the label is empty, to the clipboard, then toasts.
                case R.id.ll_qq_group:
                case R.id.tv_copy_qq_group:
                    EventTracker.recordClick(StringDecoder.decode(""));
                    String copyText = TextUtils.isEmpty(tvQqGroup.getText().toString())
                            ? StringDecoder.decode("")
                            : tvQqGroup.getText().toString();
                    ClipboardHelper.copyToClipboard(SettingsAct.this, copyText);
                    ToastUtils.show(StringDecoder.decode(""));
                    break;

                case R.id.ll_feedback:
                    startActivity(new Intent(SettingsAct.this, FeedBackActivity.class));
                    break;

                // Both the privacy and user-protocol rows open PrivacyActivity, each passing a
                // string resource as one extra plus a second extra.
                case R.id.ll_privacy:
                    startActivity(new Intent(SettingsAct.this, PrivacyActivity.class)
                            .putExtra(StringDecoder.decode(""), getString(R.string.str_privacy))
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
                    break;

                case R.id.ll_userprivacy:
                    startActivity(new Intent(SettingsAct.this, PrivacyActivity.class)
                            .putExtra(StringDecoder.decode(""), getString(R.string.str_user_protocol))
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
                    break;

                // Records the click, then clears the cache and refreshes its label through
                // updateCacheText.
                case R.id.ll_clear_cache:
                    EventTracker.recordClick(StringDecoder.decode(""));
                    updateCacheText();
                    break;

                // Records the click, then showCopySuccess logs one line and shows a short toast.
                case R.id.ll_check_update:
                    EventTracker.recordClick(StringDecoder.decode(""));
                    showCopySuccess(SettingsAct.this);
                    break;

                // The row is hidden by refreshUserInfo, so this case only records a click if the
                // row is made visible again.
                case R.id.ll_logout:
                    EventTracker.recordClick(StringDecoder.decode(""));
                    break;

                case R.id.ll_to_my_info:
                    startActivity(new Intent(SettingsAct.this, PersonalInfoAct.class));
                    break;


                case R.id.ll_to_about_us:
                    startActivity(new Intent(SettingsAct.this, AboutUsAct.class));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Looks up a dimension resource by name with getIdentifier and uses its pixel size as the
     * height of the frag_top spacer. For example, a 24dp dimension at density 3.0 gives 72 px. The
     * method then calls bindViews, so view binding happens here rather than directly in onCreate.
     */
    public void initStatusBar(Bundle savedInstanceState) {
        int resourceId = getResources().getIdentifier(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        // getIdentifier returns 0 when nothing matches, and then the fallback of 25 is used as raw
        // pixels, without scaling for density.
        int w = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 25;
        fragTopView = findViewById(R.id.frag_top);
        ViewGroup.LayoutParams layoutParams = fragTopView.getLayoutParams();
        layoutParams.height = w;
        fragTopView.setLayoutParams(layoutParams);
        bindViews();
    }

    /**
     * Static, so it needs only a Context. It logs one debug line, then shows a short toast.
     */
    public static void showCopySuccess(Context context) {
        DebugLog.logErrorValue(StringDecoder.decode(""));
        Toast toast = Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT);
        toast.show();
    }

    public static boolean isEnabled() {
        return true;
    }
}
