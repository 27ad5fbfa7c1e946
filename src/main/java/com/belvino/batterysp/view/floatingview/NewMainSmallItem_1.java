/*
 * A tappable tile for the main screen that reads its icon, title, feature type and layout style
 * from XML attributes, then inflates a thin or wide layout. Each click dispatches on `type`: it
 * opens a feature activity, shows a toast when a required package is missing, and reports
 * analytics events. Some launches first go through a permission dialog via
 * `startActivityWithPermission`, and some kill the apps in `NewMainFragment.cleanCache` before
 * starting. The three animated types (1 to 3) choose their target by comparing the instance
 * `status` with the shared `grantedStatus`.
 */
package com.belvino.batterysp.view.floatingview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.CleanAnimActivity;
import com.belvino.batterysp.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.batterysp.modules.bigfile.BigFileActivity;
import com.belvino.batterysp.modules.cpuCooling.CoolActivity;
import com.belvino.batterysp.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.batterysp.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.batterysp.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.batterysp.modules.softmanage.SoftManageActivity;
import com.belvino.batterysp.modules.videocompress.VideoCompressAct;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.PackageChecker;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.ProcessKiller;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ToastUtils;

import java.util.List;

/**
 * The click listener is the view itself. It is registered in the three-argument constructor, which
 * both shorter constructors chain to, so every instance handles its own taps.
 */
public class NewMainSmallItem_1 extends RelativeLayout implements View.OnClickListener {

    /**
     * Selects the inflated layout: 1 or any unrecognised value gives the thin layout, and 2 gives
     * the wide one. Only the wide style binds `actionView`.
     */
    public int layoutStyle;
    /**
     * Feature code that `onClick` switches on. Values 1 to 15 have branches there, while
     * `bindViews` also knows 100 to 102; any other value makes a click do nothing.
     */
    public int type;

    public String title;
    public Drawable icon;

    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public TextView actionView;
    /**
     * Static value shared by all tiles. A tile whose `status` equals it skips the animation path
     * in types 1 to 3 and opens the feature activity directly.
     */
    public static int grantedStatus = 2;

    /**
     * Starts at 0, which differs from `grantedStatus` (2), so types 1 to 3 take the animated path
     * until `setStatus(2)` is called.
     */
    public int status = 0;

    /**
     * 项目数据
     */
    public SessionRecord itemData;
    /**
     * The single permission requested by `startActivityWithPermission` before any guarded launch.
     */
    public String[] permissions = new String[] {
            StringResolver.decode(""),
    };

    public NewMainSmallItem_1(Context context) {
        this(context, null);
    }

    public NewMainSmallItem_1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styleable attributes by index: 0 is the icon, 1 the title, 2 the type (default 0)
     * and 3 the layout style (default 1). Missing icon or title attributes leave those fields
     * null.
     */
    public NewMainSmallItem_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.belvino.batterysp.R.styleable.NewMainSmallItem_1, defStyleAttr, 0);

        title = a.getString(1);
        icon = a.getDrawable(0);

        type = a.getInt(2, 0);
        layoutStyle = a.getInt(3, 1);

        // The TypedArray must be recycled once its values are copied into fields, because it
        // cannot be used after this call.
        a.recycle();
        setOnClickListener(this);
    }

    /**
     * Child views exist only after inflation, so layout choice, binding and applying the icon and
     * title all wait until XML inflation of this view finishes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int resLayId = R.layout.layout_item_newmain_thin;
        // The thin layout is preassigned, so a style other than 1 or 2 still inflates a valid
        // layout.
        if (layoutStyle == 1) {
            resLayId = R.layout.layout_item_newmain_thin;
        } else if (layoutStyle == 2) {
            resLayId = R.layout.layout_item_newmain_wide;
        }
        inflate(getContext(), resLayId, this);

        // Binding must follow `inflate`, since the ids are looked up among the children just added
        // to this view.
        bindViews();

        // A null icon or an empty title keeps whatever the inflated layout already shows.
        if (icon != null) iconView.setImageDrawable(icon);
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
    }

    /**
     * Looks up child views and sets fixed captions per type. In the wide style, types 3 and 10 set
     * only the action text, while 13 and 100 to 102 set both action and message. In the thin style
     * only type 13 sets a message. The find for `actionView` sits inside the wide-style branch, so
     * a thin tile keeps `actionView` null.
     */
    public final void bindViews() {
        iconView = findViewById(R.id.item_iv_icon);
        titleView = findViewById(R.id.item_tv_title);
        messageView = findViewById(R.id.item_tv_msg);

        if (layoutStyle == 2) {
            actionView = findViewById(R.id.item_tv_action);
            if (type == 3) {
                actionView.setText(StringResolver.decode(""));
            } else if (type == 10) {
                actionView.setText(StringResolver.decode(""));
            } else if (type == 13) {
                actionView.setText(StringResolver.decode(""));
                messageView.setText(StringResolver.decode(""));
            } else if (type == 100) {
                actionView.setText(StringResolver.decode(""));
                messageView.setText(StringResolver.decode(""));
            } else if (type == 101) {
                actionView.setText(StringResolver.decode(""));
                messageView.setText(StringResolver.decode(""));
            } else if (type == 102) {
                actionView.setText(StringResolver.decode(""));
                messageView.setText(StringResolver.decode(""));
            }
        } else {
            if (type == 13) {
                messageView.setText(StringResolver.decode(""));
            }
        }
    }

    /**
     * Stores the value that `onClick` compares with `grantedStatus`. Nothing here redraws the
     * view.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Renders the text as HTML into the message view. Null or empty text leaves the previous
     * message unchanged.
     */
    private void setText( String text ) {
        if (!TextUtils.isEmpty(text)) {
            messageView.setText(Html.fromHtml(text));
        }
    }

    /**
     * 确保项目数据已经初始化
     */
    public final void ensureItemData() {
        // The record is created once, lazily. Later calls reuse it and only rebuild the text.
        if (itemData == null) {
            try {
                // First tries a clone of the app-wide config object, so later use works on this
                // tile's own instance.
                itemData = (SessionRecord) MyApp.getConfig().clone();
            } catch (Exception e) {
                e.printStackTrace();
                // If cloning throws, the tile falls back to the object returned by `getConfig()`
                // itself. If that also throws, `itemData` stays null.
                try {
                    itemData = MyApp.getConfig();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        // Guarded so that `buildItemText`, which dereferences `itemData`, is only run with a
        // record. Its return value is discarded here.
        if (itemData != null)
            buildItemText();
    }

    /**
     * 结束缓存列表中应用的进程
     */
    public final void showItemDialog() {
      // Reads the static cache held by the main fragment. Null or empty lists skip the kill call
      // entirely.
      List<AppInfo> apps =  NewMainFragment.cleanCache.getApps();
        if (apps != null && apps.size() > 0) {
           ProcessKiller.killProcessesAsync(getContext(), apps, null);
        }
    }

    /**
     * 通过权限申请跳转页面
     *
     * @param withAnim 是否在跳转前结束缓存列表中应用的进程
     */
    public final void startActivityWithPermission(final Intent intent, final boolean withAnim) {
        // The callback only defines `onGranted`, so no launch happens unless the permission helper
        // reports a grant.
        PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(), permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // When `withAnim` is true, killing the cached apps is triggered before the
                // activity starts. It is asynchronous, so it may still be running when the new
                // screen opens.
                if (withAnim) {
                    showItemDialogFor(NewMainSmallItem_1.this);
                }
                // Every permission-gated launch adds the same two extras, the second being boolean
                // true, on top of any extras the caller set.
                getContext().startActivity(intent
                        .putExtra(StringResolver.decode(""), StringResolver.decode(""))
                        .putExtra(StringResolver.decode(""), true));
            }
        }, R.string.dialog_permission_titles,
                R.string.dialog_permission_messages,
                R.string.dialog_permission_button,
                R.drawable.ic_permission_dialog);
    }

    /**
     * Shorthand for a permission-gated launch that does not kill cached apps.
     */
    public void startActivity2(Intent intent) {
        startActivityWithPermission(intent, false);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by the throttle return before any launch or analytics event.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        switch (type) {
            case 1:
                // Types 1 to 3 share one pattern. A tile in the granted status opens the feature
                // screen directly; otherwise it opens the animation screen with an integer extra
                // (7 for type 1, 1 for type 2, 0 for type 3) and kills cached apps first.
                if (getStatus() == grantedStatus) {
                    startActivity2(new Intent(getContext(), NewBoostActivity.class));
                } else {
                    startActivityWithPermission(
                            new Intent(getContext(), CleanAnimActivity.class)
                                .putExtra(StringResolver.decode(""), 7),
                        true);
                }

                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), ""));

                break;

            case 2: // 降温
                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                if (getStatus() == grantedStatus) {
                    startActivity2(new Intent(getContext(), CoolActivity.class));
                } else {
                    startActivityWithPermission(
                            new Intent(getContext(), CleanAnimActivity.class)
                                .putExtra(StringResolver.decode(""), 1),
                        true);
                }

                break;

            case 3: // 省电
                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), ""));
                if (getStatus() == grantedStatus) {
                    startActivity2(new Intent(getContext(), BatteryActivity.class));
                } else {
                    // Makes sure `itemData` exists before `buildItemText` is called in the extras
                    // below.
                    ensureItemData();
                    int animType = 0;
                    List<AppInfo> apps = NewMainFragment.cleanCache.getApps();
                    // The count defaults to 1, so an empty or null cache still sends 1. A cache of
                    // 5 apps sends 5.
                    int appsSize = 1;
                    if (apps !=null && apps.size() >0)
                        appsSize = apps.size();
                    startActivityWithPermission(
                            new Intent(getContext(), CleanAnimActivity.class)
                                .putExtra(StringResolver.decode(""), animType)
                                .putExtra(StringResolver.decode(""), appsSize)
                                .putExtra(StringResolver.decode(""), buildItemText()),
                        true);
                }
                break;


            case 4: // 病毒查杀
                // Goes through the permission dialog but, with `withAnim` false, kills no
                // processes.
                startActivity2(VirusKillActivity.newIntent(getContext()));

                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), ""));
                break;

            case 5: // 深度清理

                // The static flag on the main fragment is set to true before each of the four
                // launches that set it (types 5, 6, 14 and 15).
                NewMainFragment.zoomEnabled = true;
                Intent intentSimilarPhoto = new Intent(getContext(), DeepCleanManagerAct2.class);
                getContext().startActivity(intentSimilarPhoto);

                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                break;

            case 6: // 短视频

                NewMainFragment.zoomEnabled = true;
                Intent intentVideo = new Intent(getContext(), ShortVideoCleanAct.class);
                getContext().startActivity(intentVideo);

                EventTracker.recordClick(StringResolver.decode(""));
                break;


            case 7: // 微信清理
                // Types 7, 8, 14 and 15 each check a different package condition. When it fails
                // they show a toast instead of launching. The analytics event is reported in both
                // branches.
                if (PackageChecker.isInstalledThree()) {
                    Intent intent1 = new Intent(getContext(), WeChatCleanActivity.class);
                    getContext().startActivity(intent1);
                } else {
                    ToastUtils.show(StringResolver.decode(""));
                }
                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), ""));

                break;


            case 8: // QQ清理


                if (PackageChecker.isInstalledOne()) {
                    Intent intentQQ = new Intent(getContext(), QQCleanActivity.class);
                    getContext().startActivity(intentQQ);
                } else {
                    ToastUtils.show(StringResolver.decode(""));
                }

                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), ""));
                break;

            case 9: // 大文件
                Intent intentBigFile = new Intent(getContext(), BigFileActivity.class);
                getContext().startActivity(intentBigFile);

                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                break;


            case 10: // 视频压缩
                Intent intentCompress = new Intent(getContext(), VideoCompressAct.class);
                getContext().startActivity(intentCompress);

                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                break;

            case 11:
                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));

                // When notification-listener access is off, the app-started flag is cleared and an
                // activity is started by action string with no permission dialog. Otherwise the
                // list screen opens through the permission flow.
                boolean enable = AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(getContext());
                if (!enable) {
                    MyApp.sAppStarted = false;
                    getContext().startActivity(new Intent(StringResolver.decode("")));
                } else {
                    startActivity2(new Intent(getContext(), NotificationListActivity.class));
                }

                // The preference is set to false on every type-11 click, whichever branch ran.
                PrefsUtils.putBoolean(StringResolver.decode(""), false);

                EventTracker.recordSearch(StringResolver.decode(""));

                break;

            case 12:
                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                getContext().startActivity(new Intent(getContext(), SoftManageActivity.class));
                break;

            case 13:
                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                getContext().startActivity(new Intent(getContext(), NetSpeedTestActivity.class));
                break;

            case 14:
                // Types 14 and 15 open the same activity and are told apart only by the integer
                // extra, 11011 or 11012.
                if (PackageChecker.isInstalledDefault()){
                    NewMainFragment.zoomEnabled = true;
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringResolver.decode(""), 11011));
                }else {
                    ToastUtils.show(StringResolver.decode(""));
                }

                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                break;
            case 15:
                if (PackageChecker.isInstalledTwo()){
                    NewMainFragment.zoomEnabled = true;
                    getContext().startActivity(new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringResolver.decode(""), 11012));
                }else {
                    ToastUtils.show(StringResolver.decode(""));
                }

                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                break;
                }
    }

    /**
     * Builds the time text from the record's time parts and needs a list of at least two integers.
     * With parts [0, 45] the first is zero, so the result is "45" followed by one decoded suffix.
     * With [2, 30] it is "2", a separator, "30" and a suffix.
     */
    public final String buildItemText() {
        List<Integer> dat = itemData.getTimeParts();
        if (dat.get(0) == 0) {
            return dat.get(1) + StringResolver.decode("");
        }

        return dat.get(0) + StringResolver.decode("") + dat.get(1) + StringResolver.decode("");
    }




    /**
     * Static bridge used from the anonymous permission callback to kill the cached apps through
     * the given tile.
     */
    public static void showItemDialogFor(NewMainSmallItem_1 item) {
        item.showItemDialog();
    }


}
