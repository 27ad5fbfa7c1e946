/*
 * Custom card view for the main screen. It reads an icon, a label icon, a title and an integer
 * type from XML attributes, inflates its own child layout once inflation finishes, and turns a
 * click into one of six actions chosen by type. The type also sets the action button text. The
 * status decides whether a click opens the feature screen directly or first runs CleanAnimActivity
 * with an int mode extra. Feature screens go through launchWithPermission, which starts the
 * activity only after PermissionHelper reports the permissions granted. Type 6 instead asks for
 * one of three system permissions, chosen by permissionKind.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.OverlayPermissionHelper;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.SettingsPermissionHelper;
import com.belvino.batterysp.util.StringDecoder;

import java.util.List;

public class MainModuleItem extends FrameLayout implements View.OnClickListener {
    public Drawable icon;
    public ImageView imgHead;
    public Drawable labelIcon;
    public ImageView imgLabel;
    public TextView tvAction;
    public TextView tvMainTitle;
    public TextView tvSubTitle;
    /**
     * Selects the behaviour in onClick and updateActionText. Values 1 to 6 have branches; 0, the
     * attribute default, matches none, so a click then does nothing.
     */
    public int type;
    public String title;
    public TextView tvTitle;
    public ImageView imgPermission;
    public LinearLayout llPermission;
    public TextView tvUsage;
    /**
     * Filled lazily by initModuleData and read by getModuleDesc, which dereferences it without a
     * null check.
     */
    public SessionRecord moduleData;
    /**
     * Compared against ACTIVE_STATUS in onClick. It starts at 0, so until setStatus is called
     * every click takes the CleanAnimActivity path.
     */
    public int status = 0;
    public static int ACTIVE_STATUS = 2;

    /**
     * Read only by the type 6 branch: 1 means the settings permission, 2 the overlay permission
     * and 3 the decoded intent branch. Any other value makes the click do nothing.
     */
    public int permissionKind = 1;
    /**
     * The permission list that launchWithPermission hands to PermissionHelper for every feature
     * launch of this item.
     */
    public String[] permissions = {   StringDecoder.decode("")};


    public void setAnalyticsType(int businessType) {
    }

    public int getStatus() {
        return this.status;
    }

    public MainModuleItem(Context context) {
        this(context, (AttributeSet) null);
    }

    public MainModuleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainModuleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styleable indices are read positionally: 0 is the head icon, 1 the label icon, 2 the
        // title and 3 the type. The attribute order must stay in step with these numbers.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.belvino.batterysp.R.styleable.MainModuleItem, defStyleAttr, 0);
        this.title = typedArray.getString(2);
        this.icon = typedArray.getDrawable(0);
        this.labelIcon = typedArray.getDrawable(1);
        this.type = typedArray.getInt(3, 0);
        // The TypedArray must be recycled after the last read. Any later getX call on it would be
        // invalid.
        typedArray.recycle();
        // The whole card is clickable. bindViews also routes the action button to this same
        // listener, so both targets run onClick.
        setOnClickListener(this);
    }

    public final void bindViews() {
        this.imgHead = findViewById(R.id.img_head);
        this.tvTitle = findViewById(R.id.tem_title);
        this.imgLabel = findViewById(R.id.img_label);
        this.tvAction = findViewById(R.id.tv_action);
        this.tvMainTitle = findViewById(R.id.tv_main_title);
        this.tvSubTitle = findViewById(R.id.tv_sub_title);
        this.imgPermission = findViewById(R.id.img_permission);
        this.llPermission = findViewById(R.id.ll_permission);
        this.tvUsage = findViewById(R.id.tv_usage);
        // Must stay after every findViewById above, because updateActionText touches
        // imgPermission, llPermission, imgLabel and the title views for type 3.
        updateActionText();
        this.tvAction.setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the child layout into this FrameLayout itself. The views that bindViews looks
        // up therefore exist only after this call.
        FrameLayout.inflate(getContext(), R.layout.main_module_item, this);
        bindViews();

        // Applies values stored by the constructor or by setIcon/setTitle calls made before
        // inflation, since those setters skip the view while it is still null.
        if (this.icon != null) {
            this.imgHead.setImageDrawable(this.icon);
        }
        if (!TextUtils.isEmpty(this.title)) {
            this.tvTitle.setText(this.title);
        }
        if (this.labelIcon != null) {
            this.imgLabel.setImageDrawable(this.labelIcon);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that ClickThrottle rejects, so a double tap does not launch two activities.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        switch (this.type) {
            case 1:
                // When active, the feature screen opens directly. Otherwise CleanAnimActivity runs
                // with mode 1; cases 2 and 4 use modes 0 and 7.
                if (getStatus() == ACTIVE_STATUS) {
                    launchWithPermission(new Intent(getContext(), CoolActivity.class));
                } else {
                    launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringDecoder.decode(""), 1));
                }
                EventTracker.recordClick(StringDecoder.decode(""));
                break;
            case 2:
                EventTracker.recordClick(StringDecoder.decode(""));
                if (getStatus() == ACTIVE_STATUS) {
                    launchWithPermission(new Intent(getContext(), BatteryActivity.class));
                } else {
                    initModuleData();
                    // The app count comes from NewMainFragment's cache and falls back to 1 when
                    // the list is null or empty. For example, 7 cached apps give clear = 7, and an
                    // empty list gives 1.
                    List<AppInfo> list = NewMainFragment.cleanCache.getApps();
                    int clear = 1;    // default
                    if (list != null && list.size() > 0) {
                        clear = list.size();
                    }
                    // getModuleDesc needs moduleData to be non-null, which is why initModuleData
                    // runs first in this branch.
                    launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringDecoder.decode(""), 0) .putExtra(StringDecoder.decode(""), clear).putExtra(StringDecoder.decode(""), getModuleDesc()));

                }
                break;
            case 3:
                EventTracker.recordClick(StringDecoder.decode(""));
                // Without notification listener access, the user is sent to a screen built from a
                // decoded intent action. With access, the list screen opens through the permission
                // dialog.
                if (!AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(getContext())) {
                    MyApp.sAppStarted = false;
                    getContext().startActivity(new Intent(    StringDecoder.decode("")));
                } else {
                    launchWithPermission(new Intent(getContext(), NotificationListActivity.class));
                }
                // Runs whichever branch was taken, so the stored flag is cleared on every type 3
                // click.
                PrefsUtils.putBoolean(    StringDecoder.decode(""), false);
                EventTracker.recordSearch(     StringDecoder.decode(""));
                break;
            case 4:
                if (getStatus() == ACTIVE_STATUS) {
                    launchWithPermission(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    launchWithPermission(new Intent(getContext(), CleanAnimActivity.class).putExtra(StringDecoder.decode(""), 7));
                }
                EventTracker.recordClick(StringDecoder.decode(""));
                break;
            case 5:
                launchWithPermission(VirusKillActivity.newIntent(getContext()));
                EventTracker.recordClick(StringDecoder.decode(""));
                break;
            case 6:
                // Each kind returns right away once its permission is already granted. Only a
                // missing permission triggers a request and a click event.
                if (this.permissionKind == 1) {
                    if (!SettingsPermissionHelper.getInstance().isGranted(getContext())) {
                        MyApp.sAppStarted = false;
                        // 105 and 1003 are the request codes passed to the helpers, so any result
                        // handling must match these values.
                        SettingsPermissionHelper.getInstance().requestPermission(getContext(), 105);
                        EventTracker.recordClick(StringDecoder.decode(""));
                        return;
                    }
                    return;
                } else if (this.permissionKind == 2) {
                    if (!OverlayPermissionHelper.getInstance().checkPermission(getContext())) {
                        MyApp.sAppStarted = false;
                        OverlayPermissionHelper.getInstance().requestPermission(getContext(), 1003);
                        EventTracker.recordClick(StringDecoder.decode(""));
                        return;
                    }
                    return;
                } else if (this.permissionKind != 3 || ActivityStateChecker.isActive()) {
                    return;
                } else {
                    MyApp.sAppStarted = false;
                    getContext().startActivity(new Intent(    StringDecoder.decode("")));
                    EventTracker.recordClick(    StringDecoder.decode(""));
                    return;
                }
        }
    }

    /**
     * Stores the drawable so onFinishInflate can apply it later, and updates the view at once if
     * it is already bound.
     */
    public void setIcon(Drawable mIcon) {
        this.icon = mIcon;
        if (this.imgHead != null) {
            this.imgHead.setImageDrawable(mIcon);
        }
    }

    public void setIcon(int resID) {
        setIcon(getResources().getDrawable(resID));
    }

    /**
     * Dereferences tvAction and the title views without null checks, so it must be called only
     * after onFinishInflate has bound them. The active state hides the action button and restyles
     * both titles; any other value only shows the button again.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == ACTIVE_STATUS) {
            this.tvAction.setVisibility(GONE);
            this.tvMainTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
            this.tvMainTitle.setTextSize(20.0f);
            this.tvSubTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
            this.tvSubTitle.setTextSize(12.0f);
            return;
        }
        this.tvAction.setVisibility(VISIBLE);
    }

    public void setTitle(String title2) {
        this.title = title2;
        if (this.tvTitle != null) {
            this.tvTitle.setText(title2);
        }
    }

    public void setTvUsageVisible(int visible) {
        this.tvUsage.setVisibility(View.INVISIBLE);
    }

    /**
     * A null or empty string leaves the current usage text unchanged.
     */
    public void setTvUsageContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.tvUsage.setText(content);
        }
    }

    public void launchWithPermission(Intent intent) {
        MyApp.sAppStarted = false;
        PermissionHelper dialogHelper = PermissionHelper.getInstance();
        // The local copy is captured by the anonymous callback below.
        Intent finalIntent = intent;
        PermissionHelper.PermissionCallback callback2 = new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Runs only from the granted callback, so if permission is not granted this method
                // starts nothing. Two decoded extras are added to every launched intent.
                MainModuleItem.this.getContext().startActivity(finalIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), true));
            }
        };
        // The string and drawable resources configure the dialog that PermissionHelper shows while
        // it requests the permissions.
        dialogHelper.requestPermissionsWithDialog(getContext(), this.permissions, callback2, R.string.dialog_permission_titles, R.string.dialog_permission_messages, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
    }

    /**
     * Picks the action label by type. For type 3 it also swaps the title area for a permission
     * hint while listener access is missing, and type 6 only hides the usage text.
     */
    public final void updateActionText() {
        if (this.type == 1) {
            this.tvAction.setText(    StringDecoder.decode(""));
        } else if (this.type == 2) {
            this.tvAction.setText(     StringDecoder.decode(""));
        } else if (this.type == 3) {
            if (!AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(getContext())) {
                this.tvAction.setText(     StringDecoder.decode(""));
                this.imgPermission.setImageResource(R.drawable.module_notification_no_permission);
                this.llPermission.setVisibility(VISIBLE);
                this.imgLabel.setVisibility(View.INVISIBLE);
                this.tvMainTitle.setVisibility(GONE);
                this.tvSubTitle.setVisibility(GONE);
            } else {
                this.tvAction.setText(     StringDecoder.decode(""));
            }
        } else if (this.type == 4) {
            this.tvAction.setText(     StringDecoder.decode(""));
        } else if (this.type == 5) {
            this.tvAction.setText(     StringDecoder.decode(""));
        } else if (this.type == 6) {
            this.tvUsage.setVisibility(View.INVISIBLE);
        }
    }

    public final void initModuleData() {
        if (this.moduleData == null) {
            try {
                // The clone runs only while moduleData is still null. If clone throws, the config
                // object itself is stored instead. If both attempts throw, moduleData stays null.
                this.moduleData = (SessionRecord) MyApp.getConfig().clone();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    this.moduleData = MyApp.getConfig();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (this.moduleData != null) {
            // Called for its side effects only; the returned text is discarded here.
            getModuleDesc();
        }
    }

    /**
     * Builds the text from the first two timeParts entries, each followed by its own decoded
     * suffix. For example, [0, 45] gives 45 plus a suffix, while [2, 15] gives 2, a suffix, 15 and
     * a second suffix.
     */
    public final String getModuleDesc() {
        List<Integer> list = this.moduleData.getTimeParts();
        if (list.get(0).intValue() == 0) {
            return list.get(1).intValue() +     StringDecoder.decode("");
        }
        return list.get(0).intValue() +     StringDecoder.decode("") + list.get(1).intValue() +     StringDecoder.decode("");
    }
}
