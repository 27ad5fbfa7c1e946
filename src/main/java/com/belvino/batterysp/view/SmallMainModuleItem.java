/*
 * A tappable feature tile that inflates its own layout, fills it from XML attributes and, when
 * tapped, opens the screen for its feature type. The constructor reads the attributes,
 * onFinishInflate inflates the child layout and binds the views, and the setters update those
 * views afterwards. onClick dispatches on type and status. Feature screens open through
 * startWithPermission, which shows a permission dialog and starts the activity only after the
 * permissions are granted. Clicks are logged through EventTracker along the way.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.Group;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.CleanAnimActivity;
import com.belvino.batterysp.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.batterysp.modules.cpuCooling.CoolActivity;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.OverlayPermissionHelper;
import com.belvino.batterysp.util.SettingsPermissionHelper;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.ActivityStateChecker;

import java.util.List;

public class SmallMainModuleItem extends FrameLayout implements View.OnClickListener {

    /**
     * Status value meaning the feature's task has finished; setStatus and onClick compare against
     * it, and the default status is 0.
     */
    public static int STATUS_COMPLETE = 2;
    /**
     * Feature type from XML attribute index 3, defaulting to 0; onClick and updateActionText
     * handle 1 to 6 and ignore every other value.
     */
    public int type;
    public String title;
    public Drawable icon;
    public Drawable labelIcon;
    public ImageView iconImg;
    public TextView titleTv;
    public ImageView labelImg;
    public TextView actionTv;
    public TextView mainTitleTv;
    public TextView subTitleTv;
    public TextView subTv;
    public TextView remindTv;
    public TextView usageTv;
    public int status = 0;
    /**
     * Only the value 10 makes types 2 and 3 record an extra click event.
     */
    public int analyticsType;

    /**
     * Selects what type 6 requests: 1 uses SettingsPermissionHelper, 2 uses
     * OverlayPermissionHelper, and 3 starts an intent when ActivityStateChecker reports inactive;
     * any other value does nothing.
     */
    public int permissionType = 1;
    /**
     * Filled lazily by ensureConfig and read by formatUsage.
     */
    public SessionRecord config;
    /**
     * Permission list passed to PermissionHelper on every launch made through startWithPermission.
     */
    public String[] permissions=new String[]{StringDecoder.decode("")};

    public SmallMainModuleItem(Context context) {
        this(context, null);
    }

    public SmallMainModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallMainModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices follow the MainModuleItem styleable: 0 is the icon, 1 the label icon,
        // 2 the title and 3 the type. The TypedArray must be recycled once it has been read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.belvino.batterysp.R.styleable.MainModuleItem, defStyleAttr, 0);
        title = typedArray.getString(2);
        icon = typedArray.getDrawable(0);
        labelIcon = typedArray.getDrawable(1);
        type = typedArray.getInt(3, 0);
        typedArray.recycle();

        // The whole tile is clickable, and bindViews later gives actionTv the same listener.
        setOnClickListener(this);
    }


    /**
     * Must run after the layout has been inflated into this view. It ends with updateActionText,
     * which reads actionTv, labelImg, mainTitleTv, subTitleTv and usageTv, so those lookups have
     * to come first.
     */
    public final void bindViews() {
        iconImg = findViewById(R.id.img_head);
        titleTv = findViewById(R.id.tem_title);
        labelImg = findViewById(R.id.img_label);
        actionTv = findViewById(R.id.tv_action);
        mainTitleTv = findViewById(R.id.tv_main_title);
        subTitleTv = findViewById(R.id.tv_sub_title);
        TextView tvMainTip = findViewById(R.id.tv_finish_main_tip);
        Group scanGroup = findViewById(R.id.scan_group);
        Group finishGroup = findViewById(R.id.finish_group);
        tvMainTip = findViewById(R.id.tv_finish_main_tip);
        subTv = findViewById(R.id.tv_finish_sub_tip);
        remindTv = findViewById(R.id.tem_remind);
        usageTv = findViewById(R.id.tv_usage);
        updateActionText();
        // Tapping the action text runs the same onClick as tapping the tile.
        actionTv.setOnClickListener(this);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any launch or event logging happens.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        switch (type) {
            case 1:
                // For type 1, a completed tile opens CoolActivity; otherwise CleanAnimActivity
                // opens with the integer extra 1.
                if (getStatus() == STATUS_COMPLETE) {
                    startWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringDecoder.decode(""), 1));
                }
                EventTracker.recordClick(StringDecoder.decode(""));
                break;
            case 2:
                if (analyticsType == 10) {
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
                if (getStatus() == STATUS_COMPLETE) {
                    startWithPermission(new Intent(getContext(), BatteryActivity.class));
                } else {

                    // formatUsage reads config, so config must be loaded before the extras are
                    // built. The second extra is the number of apps in NewMainFragment.cleanCache.
                    ensureConfig();
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class)
                            .putExtra(StringDecoder.decode(""), 0)
                            .putExtra(StringDecoder.decode(""), NewMainFragment.cleanCache.getApps().size())
                            .putExtra(StringDecoder.decode(""), formatUsage()));
                }
                break;
            case 3:
                if (analyticsType == 10) {
                    EventTracker.recordClick(StringDecoder.decode(""));
                }
                // Without notification-listener access, the intent built from StringDecoder starts
                // directly, without the permission dialog. With access, the list screen opens
                // through startWithPermission. The preference write and the search event run in
                // both branches.
                if (!AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(getContext())) {
                    getContext().startActivity(new Intent(StringDecoder.decode("")));
                } else {
                    startWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                PrefsUtils.putBoolean(StringDecoder.decode(""), false);
                EventTracker.recordSearch(StringDecoder.decode(""));
                break;
            case 4:
                // Type 4 follows the same pattern as type 1, with the extra value 7 while the task
                // is incomplete.
                if (getStatus() == STATUS_COMPLETE) {
                    startWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    startWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringDecoder.decode(""), 7));
                }
                EventTracker.recordClick(StringDecoder.decode(""));
                break;
            case 5:
                startWithPermission(VirusKillActivity.newIntent(getContext()));
                EventTracker.recordClick(StringDecoder.decode(""));
                break;
            case 6:
                // Type 6 requests only what is missing and logs a click only when it does so; if
                // the permission is already in place, a tap does nothing.
                if (permissionType == 1) {
                    if (!SettingsPermissionHelper.getInstance().isGranted(getContext())) {
                        SettingsPermissionHelper.getInstance().requestPermission(getContext(), 105);
                        EventTracker.recordClick(StringDecoder.decode(""));
                    }
                } else if (permissionType == 2) {
                    if (!OverlayPermissionHelper.getInstance().checkPermission(getContext())) {
                        OverlayPermissionHelper.getInstance().requestPermission(getContext(), 1003);
                        EventTracker.recordClick(StringDecoder.decode(""));
                    }
                } else if (permissionType == 3) {
                    if (!ActivityStateChecker.isActive()) {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        getContext().startActivity(intent);
                        EventTracker.recordClick(StringDecoder.decode(""));
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after this inflate, so bindViews runs and the constructor's
        // attribute values are applied here. Absent attributes leave the layout's defaults in
        // place.
        inflate(getContext(), R.layout.main_smallmodule_item, this);
        bindViews();
        if (icon != null) {
            iconImg.setImageDrawable(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (labelIcon != null) {
            labelImg.setImageDrawable(labelIcon);
        }
    }

    public void setAnalyticsType(int analyticsType) {
        this.analyticsType = analyticsType;
    }

    public void setCpuSubTv(String str) {
        if (subTv != null) {
            // The string is parsed as HTML, so markup shows as styled text; before inflation the
            // call does nothing.
            subTv.setText(Html.fromHtml(str));
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (iconImg != null) {
            iconImg.setImageDrawable(icon);
        }
    }

    public void setIcon(int drawableRes) {
        // Resolves the resource and goes through setIcon(Drawable), so the drawable is stored even
        // before the views exist.
        setIcon(getResources().getDrawable(drawableRes));
    }

    public void setRemindBg(int resId) {
        // Needs onFinishInflate to have run: remindTv is used without a null check, as are the
        // views in setRemindTv, setTvUsageContent, setTvUsageVisible and setStatus.
        remindTv.setBackgroundResource(resId);
    }

    public void setRemindTv(String str) {
        remindTv.setText(str);
    }

    public void setStatus(int status) {
        this.status = status;
        // A completed tile hides the action text and label and recolors both titles. Any other
        // status only shows the action text again, leaving the label and colors as they were.
        if (status == STATUS_COMPLETE) {
            actionTv.setVisibility(View.GONE);
            labelImg.setVisibility(View.GONE);

            mainTitleTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
            subTitleTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            actionTv.setVisibility(View.VISIBLE);
        }
    }

    public void setSubTv(String str) {
        if (subTv != null) {
            subTv.setText(str);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setTvUsageContent(String str) {
        // Null or empty text leaves the current usage text unchanged.
        if (!TextUtils.isEmpty(str)) {
            usageTv.setText(str);
        }
    }

    public void setTvUsageVisible(int visibility) {
        usageTv.setVisibility(visibility);
    }

    public final void updateActionText() {
        // Chooses the action label by type. Type 3 also checks notification-listener access, and
        // without it hides the label (keeping its space) and both titles. Types outside 1 to 6
        // keep the layout's text.
        if (type == 1) {
            actionTv.setText(StringDecoder.decode(""));
        } else if (type == 2) {
            actionTv.setText(StringDecoder.decode(""));
        } else if (type == 3) {
            if (!AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(getContext())) {
                actionTv.setText(StringDecoder.decode(""));
                labelImg.setVisibility(INVISIBLE);
                mainTitleTv.setVisibility(View.GONE);
                subTitleTv.setVisibility(View.GONE);
            } else {
                actionTv.setText(StringDecoder.decode(""));
            }
        } else if (type == 4) {
            actionTv.setText(StringDecoder.decode(""));
        } else if (type == 5) {
            actionTv.setText(StringDecoder.decode(""));
        } else if (type == 6) {
            usageTv.setVisibility(GONE);
        }
    }

    public void startWithPermission(final Intent intent) {
        // The activity starts only from onGranted, after a string extra and a true flag are added;
        // this callback defines no action for a refusal.
        PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(),
                permissions, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        getContext().startActivity(intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                                .putExtra(StringDecoder.decode(""), true));
                    }
                }, R.string.dialog_permission_titles, R.string.dialog_permission_messages, R.string.dialog_permission_button,
                R.drawable.ic_permission_dialog);
    }

    public final void ensureConfig() {
        if (config == null) {
            // Loaded only once. It tries a clone of the app-wide config first and, if that throws,
            // falls back to the object MyApp.getConfig returns. If both fail, config stays null.
            try {
                config = (SessionRecord) MyApp.getConfig().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    config = MyApp.getConfig();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (config != null) {
            formatUsage();
        }
    }

    public final String formatUsage() {
        // Needs config to be set and at least two time parts. Example: parts [0, 45] give "45"
        // plus one suffix, while [2, 5] give "2", a suffix, "5" and a second suffix.
        List<Integer> list = config.getTimeParts();
        if (list.get(0) == 0) {
            return list.get(1) + StringDecoder.decode("");
        } else {
            return list.get(0) + StringDecoder.decode("") + list.get(1) + StringDecoder.decode("");
        }
    }
}
