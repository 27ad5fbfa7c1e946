/*
 * Builds the tools screen. initWidgets gives each FlippableView tile a FlippableType and a path,
 * reports a display event, and in debug mode requests an ad sized to the screen width. Clicks on
 * the weather, history, net-speed and permission views start activities, the first two only when a
 * network is connected. loadData marks the fragment loaded and registers it with the default
 * EventBus. Only after that do visibility changes and onResume refresh the permission badge, and a
 * bus message with code 80025 hides the ad root.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.modules.main.activity.PermissionManageActivity;
import com.belvino.batterysp.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.batterysp.modules.main.view.FlippableView;
import com.belvino.batterysp.mvpbase.LazyLoadFragment;
import com.belvino.niuniu.speed.R;
import com.common.AdCallback;
import com.common.AdConfig;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.ResourceStrings;
import com.belvino.batterysp.util.BasePresenter2;
import com.belvino.batterysp.util.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FlippableType;
import com.belvino.batterysp.util.LauncherHelper;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.NetworkUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionFragment extends LazyLoadFragment {

    /**
     * ButterKnife fills these fields from the fragment_function layout by id; each tile is set up
     * in initFunctionViews.
     */
    @BindView(R.id.function_calendar)
    public FlippableView function_calendar;
    @BindView(R.id.tv_net_speed)
    public FlippableView tv_net_speed;
    @BindView(R.id.function_wechat)
    public FlippableView function_wechat;
    @BindView(R.id.function_speed)
    public FlippableView function_speed;
    @BindView(R.id.function_zoom)
    public FlippableView function_zoom;
    @BindView(R.id.function_battery)
    public FlippableView function_battery;
    @BindView(R.id.function_rubbish)
    public FlippableView function_rubbish;
    @BindView(R.id.function_test)
    public FlippableView function_test;
    @BindView(R.id.function_deep)
    public FlippableView function_deep;
    @BindView(R.id.function_virus)
    public FlippableView function_virus;
    @BindView(R.id.function_cool)
    public FlippableView function_cool;
    @BindView(R.id.function_splash)
    public FlippableView function_splash;

    @BindView(R.id.adViewGroup_container)
    public RelativeLayout adViewGroupContainer;
    @BindView(R.id.adViewGroup_root)
    public RelativeLayout adViewGroupRoot;

    @BindView(R.id.tv_permission)
    public TextView tv_permission;
    @BindView(R.id.img_permission)
    public ImageView img_permission;

    /**
     * Set only by loadData; until then setUserVisibleHint and onResume skip the permission
     * refresh, so tv_permission keeps whatever the layout gave it.
     */
    public boolean loaded = false;

    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function;
    }

    @Override
    public void setListeners(View view) {
    }

    @Override
    public void initWidgets(View rootView) {
        initFunctionViews();
    }

    /**
     * Each tile gets its type before its path; tv_net_speed is the one bound FlippableView left
     * unconfigured here, since it acts as a click target.
     */
    public final void initFunctionViews() {
        function_calendar.setType(FlippableType.CALENDAR);
        function_calendar.setPath(StringDecoder.decode(""));

        function_wechat.setType(FlippableType.WECHAT_CLEAN);
        function_wechat.setPath(StringDecoder.decode(""));

        function_rubbish.setType(FlippableType.JUNK_CLEAN);
        function_rubbish.setPath(StringDecoder.decode(""));

        function_speed.setType(FlippableType.BOOST);
        function_speed.setPath(StringDecoder.decode(""));

        function_zoom.setType(FlippableType.LOOK_PHOTO);
        function_zoom.setPath(StringDecoder.decode(""));

        function_test.setType(FlippableType.TEST_START);
        function_test.setPath(StringDecoder.decode(""));

        function_deep.setType(FlippableType.DEEP_CLEAN);
        function_deep.setPath(StringDecoder.decode(""));

        function_cool.setType(FlippableType.CPU_COOL);
        function_cool.setPath(StringDecoder.decode(""));

        function_splash.setType(FlippableType.EVENT_SHOW);
        function_splash.setPath(StringDecoder.decode(""));

        function_virus.setType(FlippableType.VIRUS_KILL);
        function_virus.setPath(StringDecoder.decode(""));

        function_battery.setType(FlippableType.BATTERY);
        function_battery.setPath(StringDecoder.decode(""));

        // One tracking event is reported each time the widgets are initialised.
        EventTracker.reportEvent(
                StringDecoder.decode(""),
                Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

        // The ad is requested only in debug mode, and loadAd itself does nothing while AdConfig
        // reports ads as blocked.
        if (ResourceStrings.isDebugMode()) {
            loadAd(ResourceStrings.Keys.KEY_12, adViewGroupRoot, adViewGroupContainer);
        }
    }

    public final void loadAd(final String adId, final RelativeLayout adRoot, final RelativeLayout adContainer) {
        if (AdConfig.instance.isBlocked()) {
            return;
        }

        int screenWidth = DisplayUtils.getSystemScreenWidth();
        // The width is the screen width converted to dp, minus 24 dp; for example, if pxToDp
        // returns 360 the ad is requested 336 wide.
        int width = DisplayUtils.pxToDp(getActivity(), screenWidth) - 24;
        // Passed to AdLoader unchanged as the height argument.
        int height = -1;

        AdLoader.load(getActivity(), width, height, adId, new AdCallback() {
        });
    }

    @OnClick({R.id.tv_weather, R.id.tv_history_today, R.id.tv_net_speed, R.id.tv_permission})
    public void onViewClicked(View view) {
        // Ids outside these four cases match no branch and do nothing.
        switch (view.getId()) {
            case R.id.tv_weather:
                // Without a connection only a toast is shown and the method returns before any
                // activity starts; the history branch below does the same.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    ToastUtils.show(StringDecoder.decode(""));
                    return;
                }
                Intent weather = new Intent(getActivity(), LauncherHelper.getHomeClass());
                // The activity from LauncherHelper is started with a single int extra of 1; the
                // history branch builds its intent the same way.
                weather.putExtra(StringDecoder.decode(""), 1);
                startActivity(weather);
                break;
            case R.id.tv_history_today:
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    ToastUtils.show(StringDecoder.decode(""));
                    return;
                }
                Intent today = new Intent(getActivity(), LauncherHelper.getActivityClass());
                today.putExtra(StringDecoder.decode(""), 1);
                startActivity(today);
                break;
            case R.id.tv_net_speed:
                // Here the activity starts before the event is reported, whereas the permission
                // branch reports first.
                startActivity(new Intent(getActivity(), NetSpeedTestActivity.class));

                EventTracker.reportEvent(
                        StringDecoder.decode(""),
                        Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

                break;
            case R.id.tv_permission:
                EventTracker.reportEvent(
                        StringDecoder.decode(""),
                        Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                startActivity(new Intent(getActivity(), PermissionManageActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs before the early return, so the base class always sees the new visibility
        // even while the fragment is not yet loaded.
        super.setUserVisibleHint(isVisibleToUser);

        if (!loaded) {
            return;
        }

        // Only becoming visible triggers the event and the recount; becoming hidden does neither.
        if (isVisibleToUser) {
            EventTracker.reportEvent(
                    StringDecoder.decode(""),
                    Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

            updatePermissionCount();
        }
    }

    @Override
    public void loadData() {
        loaded = true;
        // From here on onMessageEvent receives EventMessage2 posts on the main thread; EventBus
        // rejects registering the same subscriber twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage2 message) {
        switch (message.getCode()) {
            // Code 80025 sets the ad root to GONE, so it no longer takes any layout space; every
            // other code is ignored.
            case 80025:
                adViewGroupRoot.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming repeats the refresh only when loaded and the inherited visibility flag are both
        // true, so coming back to this screen recounts the settings, for example after
        // PermissionManageActivity closes.
        if (loaded && isVisibleToUser) {
            updatePermissionCount();
        }
    }

    // Shows the number of settings that still need a permission, hidden when none.
    public final void updatePermissionCount() {
        int count = PermissionHelper.getInstance().getSettingsIssueCount(getActivity());
        // The count is followed by a decoded suffix; for example, 3 shows as "3" plus that suffix
        // and makes the badge visible, while 0 hides it.
        tv_permission.setText(count + StringDecoder.decode(""));

        if (count > 0) {
            tv_permission.setVisibility(View.VISIBLE);
        } else {
            tv_permission.setVisibility(View.GONE);
        }
    }

}
