/*
 * Shows one tappable function card on a result screen: an icon, a title, a subtitle and an action
 * label, all chosen by a numeric type. A tap reports a tracking event and opens the matching
 * feature screen. Callers set the card through setFunction or setFunctionStyled, and optionally
 * setShowType, before the user taps. onClick then reads both numbers: showType picks which event
 * to report and type picks the target. Most branches close the host after starting the next
 * screen, and the battery branch builds a duration label from a session record cached in config.
 */
package com.belvino.batterysp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.CleanAnimActivity;
import com.belvino.batterysp.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.batterysp.modules.bigfile.BigFileActivity;
import com.belvino.batterysp.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.result.NewResultActivity;
import com.belvino.batterysp.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.batterysp.modules.softmanage.SoftManageActivity;
import com.belvino.batterysp.modules.videocompress.VideoCompressAct;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.PackageChecker;

import java.util.List;

public class ResultFunctionItem extends FrameLayout implements View.OnClickListener {

    public TextView mainTitle;
    public TextView subTitle;
    public ImageView icon;
    /**
     * Function id from 1 to 14, stored by setFunctionStyled. Any other value leaves the layout's
     * default content and makes taps do nothing.
     */
    public int type;
    /**
     * Selects which tracking event a tap reports. The default of -1 matches no branch, so taps
     * report nothing until setShowType is called.
     */
    public int showType = -1;
    /**
     * Action label whose text is set per type and whose colour may be overridden by
     * setFunctionStyled.
     */
    public TextView watchView;
    /**
     * Filled lazily by loadConfig on the first battery tap and then reused, so later taps skip the
     * clone.
     */
    public SessionRecord config;

    /**
     * Kept from the constructor and cast to NewResultActivity in onClick, so the card must live
     * inside that activity or those casts throw ClassCastException.
     */
    public Context context;

    public ResultFunctionItem(Context context) {
        this(context, null);
    }

    public ResultFunctionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultFunctionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Inflating with this as parent attaches the layout directly, so the child views can be
        // looked up on root right away.
        View root = LayoutInflater.from(context).inflate(R.layout.result_function_item, this);
        mainTitle = root.findViewById(R.id.tv_main_title);
        subTitle = root.findViewById(R.id.tv_sub_title);
        icon = root.findViewById(R.id.img_icon);
        watchView = root.findViewById(R.id.tv_watch);
        // The whole card is the click target, not only the action label.
        setOnClickListener(this);

    }

    /**
     * Same as setFunctionStyled with no colour, so the action label keeps its current colour.
     */
    public void setFunction(int type, String subTitle) {
        setFunctionStyled(type, subTitle, null);
    }

    /**
     * Stores the type for onClick, then fills the icon, title and action text for it. A null or
     * empty subtitle or colour leaves that view's existing value untouched.
     */
    public void setFunctionStyled(int type, String subTitle, String colorStr) {
        this.type = type;

        if (!TextUtils.isEmpty(subTitle)) {
            // The subtitle is parsed as HTML, so callers can pass markup such as coloured or bold
            // spans.
            this.subTitle.setText(Html.fromHtml(subTitle));
        }

        if (!TextUtils.isEmpty(colorStr)) {
            // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException on
            // anything else, so a bad colour string fails here.
            this.watchView.setTextColor(Color.parseColor(colorStr));
        }

        if (type == 1) {
            icon.setImageResource(R.drawable.ic_function_cool);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        } else if (type == 2) {
            icon.setImageResource(R.drawable.ic_function_speed);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        } else if (type == 3) {
            icon.setImageResource(R.drawable.index_batlery);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        } else if (type == 4) {
            icon.setImageResource(R.drawable.ic_function_notification);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        } else if (type == 5) {
            icon.setImageResource(R.drawable.ic_function_deepclean);
            // Types 5, 6, 7 and 11 set no action text, so the label keeps whatever the layout or
            // an earlier call put there.
            mainTitle.setText(StringResolver.decode(""));
        } else if (type == 6) {
            icon.setImageResource(R.drawable.ic_function_wechat);
            mainTitle.setText(StringResolver.decode(""));
        } else if (type == 7) {
            icon.setImageResource(R.drawable.ic_function_shortvideo);
            mainTitle.setText(StringResolver.decode(""));
        } else if (type == 8) {
            icon.setImageResource(R.drawable.ic_function_vir);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        } else if (type == 9) {
            icon.setImageResource(R.drawable.ic_function_bigfile);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        } else if (type == 10) {
            icon.setImageResource(R.drawable.ic_function_videocompress);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        } else if (type == 11) {
            icon.setImageResource(R.drawable.ic_function_soft);
            mainTitle.setText(StringResolver.decode(""));
        } else if (type == 12) {
            // Types 11 and 12 share this icon and both open SoftManageActivity on tap. They differ
            // only in title, action text and reported event.
            icon.setImageResource(R.drawable.ic_function_soft);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        }  else if (type == 13) {
            icon.setImageResource(R.drawable.ic_douyin_short_clean_icon);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        }  else if (type == 14) {
            icon.setImageResource(R.drawable.ic_kuaishou_short_clean_icon);
            mainTitle.setText(StringResolver.decode(""));
            watchView.setText(StringResolver.decode(""));
        }
    }

    @Override
    public void onClick(View view) {
        // Each case reports an event chosen by showType, then starts the target screen. Type
        // values outside 1 to 14 match no case and do nothing.
        switch (type) {
            case 1:
                if (showType == 7) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else if (showType == 0) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else if (showType == 3){
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                // Starts the clean animation in mode 1, then finishes the host so back does not
                // return to this result screen.
                context.startActivity(new Intent(context, CleanAnimActivity.class)
                        .putExtra(StringResolver.decode(""), 1));
                ((NewResultActivity) context).finish();
                break;

            case 2:
                if (showType == 0) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }else if (showType == 3){
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                // The same animation screen as type 1, started in mode 7.
                context.startActivity(new Intent(context, CleanAnimActivity.class)
                        .putExtra(StringResolver.decode(""), 7));
                ((NewResultActivity) context).finish();
                break;

            case 3:
                if (showType == 1) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                // Makes sure config is loaded before buildLabel below reads it.
                loadConfig();

                // The app count passed to the animation defaults to 1. It is read from the static
                // cache on NewMainFragment: a cached list of 4 apps passes 4, while a null or
                // empty list still passes 1.
                int count = 1;
                List<AppInfo> items = NewMainFragment.cleanCache.getApps();
                if (items != null && items.size() > 0) {
                    count = items.size();
                }
                context.startActivity(new Intent(context, CleanAnimActivity.class)
                        .putExtra(StringResolver.decode(""), 0)
                        .putExtra(StringResolver.decode(""), count)
                        .putExtra(StringResolver.decode(""), buildLabel()));
                ((NewResultActivity) context).finish();
                break;

            case 4:
                if (showType == 1) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                // With notification listener access, opens the notification list and closes the
                // host.
                if (AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(context)) {
                    context.startActivity(new Intent(context, NotificationListActivity.class));
                    ((NewResultActivity) context).finish();
                } else {
                    // Without access, clears the app-started flag and opens the screen named by an
                    // action string. The host is not finished, so the user returns to this card
                    // afterwards.
                    MyApp.sAppStarted = false;
                    context.startActivity(new Intent(StringResolver.decode("")));
                }
                break;

            case 5:
                // Static flag on NewMainFragment raised before leaving. Types 7, 13 and 14 also
                // set it before their launch.
                NewMainFragment.zoomEnabled = true;
                if (showType == 4) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else if (showType == 5) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else if (showType == 6) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }
                context.startActivity(new Intent(context, DeepCleanManagerAct2.class));
                ((NewResultActivity) context).finish();
                break;

            case 6:
                if (showType == 4) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else if (showType == 6) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }

                context.startActivity(new Intent(context, WeChatCleanActivity.class));
                ((NewResultActivity) context).finish();
                break;

            case 7:
                if (showType == 5) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (showType == 10) {
                    EventTracker.recordClick(StringResolver.decode(""));
                }
                NewMainFragment.zoomEnabled = true;
                context.startActivity(new Intent(context, ShortVideoCleanAct.class));
                ((NewResultActivity) context).finish();
                break;

            case 8:
                if (showType == 7) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }
                // getContext() returns the same context stored in the constructor, so this matches
                // the other branches.
                context.startActivity(VirusKillActivity.newIntent(getContext()));
                ((NewResultActivity) context).finish();
                break;

            case 9:
                if (showType == 9) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else if (showType == 10) {
                    EventTracker.recordClick(StringResolver.decode(""));
                } else if (showType == 11) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }
                context.startActivity(new Intent(context, BigFileActivity.class));
                ((NewResultActivity) context).finish();
                break;

            case 10:
                if (showType == 9) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                } else if (showType == 11) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }
                context.startActivity(new Intent(context, VideoCompressAct.class));
                ((NewResultActivity) context).finish();
                break;

            case 11:
            case 12:
                // Events for types 11 and 12 are reported only when showType is 8; for any other
                // showType the target opens silently.
                if (showType == 8) {
                    if (type == 11) {
                        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));

                    }

                    if (type == 12) {
                        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));

                    }
                }
                context.startActivity(new Intent(context, SoftManageActivity.class));
                ((NewResultActivity) context).finish();
                break;

            case 13:
                // Types 13 and 14 open ShortVideoCleanAct with extra 11011 or 11012 only when the
                // matching package check passes; otherwise they show a toast. Neither branch
                // finishes the host.
                if (PackageChecker.isInstalledDefault()){
                    NewMainFragment.zoomEnabled = true;
                    context.startActivity(new Intent(context, ShortVideoCleanAct.class).putExtra(StringResolver.decode(""), 11011));
                }else {
                    ToastUtils.showToast(StringResolver.decode(""));
                }
                // Type 13 reports its event after the launch attempt, whether or not the package
                // check passed. Type 14 reports no event.
                if (showType == 5) {
                    EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                }
                break;
            case 14:
                if (PackageChecker.isInstalledTwo()){
                    NewMainFragment.zoomEnabled = true;
                    context.startActivity(new Intent(context, ShortVideoCleanAct.class).putExtra(StringResolver.decode(""), 11012));
                }else {
                    ToastUtils.showToast(StringResolver.decode(""));
                }
                break;
        }
    }

    /**
     * Builds duration text from the first two entries of config's time parts. When the first is 0,
     * only the second is shown with one suffix, so [0, 25] gives "25" followed by a suffix.
     * Otherwise both are shown with their own suffixes, so [2, 5] gives "2", a suffix, "5", then
     * another suffix. Needs a non-null config and at least two parts, or it throws.
     */
    public final String buildLabel() {
        List<Integer> timeParts = config.getTimeParts();
        return timeParts.get(0) == 0 ? (timeParts.get(1) + StringResolver.decode("")) : (timeParts.get(0) + StringResolver.decode("") + timeParts.get(1) + StringResolver.decode(""));
    }

    /**
     * Copies the app-wide record once, so label work reads a private clone. If cloning throws, the
     * shared record itself is used instead. If that also throws, config stays null and the label
     * step below is skipped.
     */
    public final void loadConfig() {
        if (config == null) {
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
            buildLabel();
        }
    }

    /**
     * Must be called before the user taps, because the value is read only in onClick.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }
}
