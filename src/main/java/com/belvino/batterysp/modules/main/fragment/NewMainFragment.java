/*
 * Runs the app's home screen: it toggles a floating screen-zoom feature and the flashlight, opens
 * the magnifier, photo viewer, boost, wallet, settings and VIP screens, and drives a reward-ad
 * clean countdown in the top clean view. initData is the entry point: it registers this fragment
 * on the EventBus, resolves a camera id, wires the zoom controls, then fills the withdraw row,
 * clean countdown, boost counter, banner and reward views. Clicks, TopCleanView callbacks and
 * EventBus messages all funnel into the same helpers, and several are gated by runtime or settings
 * permissions. Static fields are shared by every instance and outlive any one fragment, while the
 * three CountDownTimer fields and the bus registration are released in onDestroy.
 */
package com.belvino.batterysp.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.MyApp;
import com.belvino.batterysp.modules.NotificationFuncRelevant.NotiPermissiionShowActivity;
import com.belvino.batterysp.modules.main.activity.FunctionActivity;
import com.belvino.batterysp.modules.main.activity.MeActivity;
import com.belvino.batterysp.modules.main.view.MainFunctionItemView;
import com.belvino.batterysp.modules.main.view.MainToggleButton;
import com.belvino.batterysp.modules.mirror.LookPhotoActivity;
import com.belvino.batterysp.modules.mirror.MagnifyActivity;
import com.belvino.batterysp.modules.mirror.ScreenMagnifyGuideActivity;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.mvpbase.BaseFragment;
import com.belvino.batterysp.view.TopCleanView;
import com.belvino.niuniu.speed.R;
import com.seltalia.coin.view.EarnCountRedView;
import com.seltalia.coin.wallet.TXAct;
import com.belvino.batterysp.util.AdListener;
import com.belvino.batterysp.util.AdLoader;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.AppLists;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.BannerAdListener;
import com.belvino.batterysp.util.ClickThrottle;
import com.common.RewardResult;
import com.belvino.batterysp.util.DailyUsageChecker;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DateUtil;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.util.FlashHelper;
import com.belvino.batterysp.util.GoldCoinDialog;
import com.util.MainPresenter;
import com.belvino.batterysp.util.SystemInfo;
import org.greenrobot.eventbus.EventBus;
import com.util.MoneyCallback;
import com.util.MoneyFormatter;
import com.belvino.batterysp.util.NotificationHelper;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.Preferences;
import com.belvino.batterysp.util.PrefsStore;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.RankingData;
import com.belvino.batterysp.util.RedPackageInfo;
import com.belvino.batterysp.util.ResultCallback3;
import com.util.ScreenZoomController;
import com.util.SettingsEntry;
import com.belvino.batterysp.util.SettingsPermissionHelper;
import com.belvino.batterysp.util.ResourceStrings;
import com.belvino.batterysp.util.Sdk;
import com.util.StatusChecker;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.util.TrackFlags;
import com.belvino.batterysp.util.TransferStats;
import com.belvino.batterysp.util.UserInfo;
import com.belvino.batterysp.util.VipManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Besides extending BaseFragment, the class is the TopCleanView.ClickListener set in initData, so
 * onBoostClick and onCountDownClick arrive here from the top clean view.
 */
@SuppressLint("NonConstantResourceId")
public class NewMainFragment extends BaseFragment<MainPresenter> implements SettingsEntry, TopCleanView.ClickListener {
  @BindView(R.id.view_topClean)
  public TopCleanView topCleanView;
  @BindView(R.id.main_fun_item_screen_zoom)
  public MainFunctionItemView functionItemView;
  @BindView(R.id.tv_click_screen_zoom)
  public TextView tv_click_screen_zoom;
  @BindView(R.id.rl_screen_zoom)
  public RelativeLayout rl_screen_zoom;
  @BindView(R.id.switch_float_zoom)
  public Switch switch_float_zoom;
  @BindView(R.id.con_title)
  public RelativeLayout con_title;
  @BindView(R.id.frag_new_main_earn_red_view)
  public EarnCountRedView earnCountRedView;

  @BindView(R.id.con_withdraw)
  public LinearLayout con_withdraw;
  @BindView(R.id.tv_money)
  public TextView tv_money;
  @BindView(R.id.tv_withdraw)
  public TextView tv_withdraw;
  @BindView(R.id.adView4)
  public RelativeLayout adView4;
  @BindView(R.id.viewGroup4)
  public RelativeLayout viewGroup4;
  @BindView(R.id.adView_bottom)
  public RelativeLayout adViewBottom;
  @BindView(R.id.viewGroup_bottom)
  public RelativeLayout viewGroupBottom;
  @BindView(R.id.main_frag_high_frag_root)
  public LinearLayout mainFragHighRoot;
  @BindView(R.id.nestedScrollView)
  public NestedScrollView nestedScrollView;
  @BindView(R.id.new_main_vip_open_root_view)
  public LinearLayout vipTopRootView;

  /**
   * Request code 0x11 (17) is used for both camera-permission requests in the flashlight paths;
   * openMagnifier uses 321 instead.
   */
  public int permissionRequestCode = 0x11;
  public boolean isVisibleToUser;
  /**
   * Static, so the torch state is shared across instances; initData resets it to false each time
   * the fragment initialises.
   */
  public static boolean torchOn = false;
  /**
   * Held only on the pre-API-23 path while the torch is on, and released and nulled when toggled
   * off.
   */
  public Camera camera;
  /**
   * These three helpers are static but recreated in every initData call, so a new fragment
   * replaces whatever an earlier one created.
   */
  public static RankingData cleanHelper;
  public Animation animation;
  public CountDownTimer boostTimer;
  public CameraManager cameraManager;
  public String cameraId;
  public static TransferStats screenZoomHelper;
  public CountDownTimer cleanCountDownTimer;
  /**
   * 180 * 1000 = 180000 ms, the full clean countdown started after a countdown reward and the
   * window checkCleanCountDown measures against.
   */
  public long cleanDelayMillis = 180 * 1000L;
  public static FlashHelper flashHelper;
  public static boolean isFirstShow;
  // the apps the boost, battery and cooling scans found, and the app manager's installed apps and package files
  public static AppLists cleanCache;
  public static long totalMemoryBytes;
  public static int cleanCount;
  public static String[] photoPermissions;

  public static long lastBoostTime, pendingCleanSize, lastCheckTime, cleanTimestamp, lastScanTime, lastCoolTime,
      lastSaveTime, lastCleanTime, junkSize;
  // what the screens report back for the home tiles and the result page
  public static boolean zoomEnabled;
  public static int requestCount;
  public static long memoryThreshold, cleanTime, rewardAmount, releasedSize, memorySize, cleanStartTime;


  /**
   * The static accessors below let the anonymous callbacks in requestRewardAd reach this
   * instance's members.
   */
  public static void updateCleanStatusFor(NewMainFragment newMainFragment) {
    newMainFragment.updateCleanStatus();
  }

  public static long getCleanDelay(NewMainFragment newMainFragment) {
    return newMainFragment.cleanDelayMillis;
  }

  public static void startCountDownFor(NewMainFragment newMainFragment, long j) {
    newMainFragment.startCleanCountDown(j);
  }

  /**
   * Can only clear the need-clean flag, never set it: it clears it when isDebugMode is false, the
   * rule is missing, or the rule's key is already completed.
   */
  public final void refreshCleanView() {
    RedPackageInfo rule = Sdk.findRule(String.valueOf(StringDecoder.decode("")));
    if (!ResourceStrings.isDebugMode() || rule == null || Sdk.isCompleted(rule.getKey())) {
      topCleanView.setNeedClean(false);
    }
  }

  /**
   * Three outcomes: with an open rule and GoldCoinDialog.canShow true, it writes 0 to a stored int
   * and leaves the view alone; with an open rule otherwise, it shows need-clean; in all other
   * cases it shows clean-done.
   */
  public final void updateCleanStatus() {
    RedPackageInfo rule = Sdk.findRule(String.valueOf(StringDecoder.decode("")));
    if (ResourceStrings.isDebugMode() && rule != null && !Sdk.isCompleted(rule.getKey())) {
      if (GoldCoinDialog.canShow()) {
        PrefsUtils.putInt(StringDecoder.decode(""), 0);
        return;
      }
      topCleanView.showNeedClean();
      return;
    }
    topCleanView.showCleanDone();
  }

  /**
   * Type 2 only selects which tracking event showAdView reports; onMessageEvent reloads the same
   * slot with type 3.
   */
  public final void loadAd() {
    showAdView(viewGroup4, adView4, ResourceStrings.Keys.KEY_14, 2);
  }

  static {
    // Runs once per class load, so the AppLists cache, total memory and zeroed counters are shared
    // by all instances; photoPermissions is what startWithPhotoPermission asks for.
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    cleanCache = new AppLists();
    totalMemoryBytes = SystemInfo.getTotalMemory();
    cleanedBytes = 0L;
    cleanCount = 0;
    photoPermissions = new String[]{StringDecoder.decode("")};
  }

  /**
   * Only permissions[0] is read, by openMagnifier and by the 80034 bus event.
   */
  public String[] permissions = new String[]{
      StringDecoder.decode(""),
  };

  /**
   * syncToggleState runs before any listener is attached, so the initial setChecked calls do not
   * trigger the switch listener below on first setup.
   */
  public final void initFloatZoomSwitch() {
    MainToggleButton toggleBtn = functionItemView.getToggleBtn();
    syncToggleState();
    // Returns false when the settings permission is missing and true otherwise; on a missing
    // permission it opens the permission flow instead of enabling zoom.
    toggleBtn.setOnStateChangedListener(new MainToggleButton.OnStateChangedListener() {
      @Override
      public boolean onStateChanged(boolean state) {
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        if (state){
          if (!SettingsPermissionHelper.getInstance().hasPermission(getActivity())) {
            openNotificationSettings(NewMainFragment.this);
            switch_float_zoom.setChecked(false);
            return false;
          }
          Preferences.getInstance().putBoolean(StringDecoder.decode(""), true);
          ScreenZoomController.startFloatZoom(getActivity());
          tv_click_screen_zoom.setVisibility(View.GONE);

          // The guide shows only while this stored flag (default true) is still true;
          // startZoomCountDown's onFinish writes it false, so the guide appears until one
          // five-second countdown completes.
          if ((Boolean) PrefsStore.getBoolean(getActivity(), StringDecoder.decode(""), true)) {
            ScreenZoomController.showGuide(getActivity());
            startZoomTimer(NewMainFragment.this);
          }
        }else {
          Preferences.getInstance().putBoolean(StringDecoder.decode(""), false);
          ScreenZoomController.stopFloatZoom(getActivity());
          tv_click_screen_zoom.setVisibility(View.VISIBLE);
          ScreenZoomController.resetFloatZoom(getActivity());
          // Cancelling the pending guide timer keeps its onFinish from resetting the float zoom
          // after the user has already switched it off.
          if (getZoomTimer(NewMainFragment.this) != null) {
            getZoomTimer(NewMainFragment.this).cancel();
            setZoomTimer(NewMainFragment.this, null);
          }
        }
        return true;
      }
    });

    // The Switch mirrors the toggle button's logic but has no return value, so a refused enable is
    // undone by unchecking it.
    switch_float_zoom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        if (isChecked) {
          if (SettingsPermissionHelper.getInstance().hasPermission(getActivity())) {
            Preferences.getInstance().putBoolean(StringDecoder.decode(""), true);
            ScreenZoomController.startFloatZoom(getActivity());
            tv_click_screen_zoom.setVisibility(View.GONE);

            if ((Boolean) PrefsStore.getBoolean(getActivity(), StringDecoder.decode(""), true)) {
              ScreenZoomController.showGuide(getActivity());
              startZoomTimer(NewMainFragment.this);
            }
          } else {
            openNotificationSettings(NewMainFragment.this);
            // Because the switch was just checked, this setChecked(false) re-enters the listener
            // with isChecked false, running the off branch that persists false and shows the hint
            // text.
            switch_float_zoom.setChecked(false);
          }
        } else {
          Preferences.getInstance().putBoolean(StringDecoder.decode(""), false);
          ScreenZoomController.stopFloatZoom(getActivity());
          tv_click_screen_zoom.setVisibility(View.VISIBLE);
          ScreenZoomController.resetFloatZoom(getActivity());
          if (getZoomTimer(NewMainFragment.this) != null) {
            getZoomTimer(NewMainFragment.this).cancel();
            setZoomTimer(NewMainFragment.this, null);
          }
        }
      }
    });

    // The whole row acts as the switch, so a tap flips it and all the work happens in the
    // checked-change listener above.
    rl_screen_zoom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (switch_float_zoom.isChecked()) {
          switch_float_zoom.setChecked(false);
        } else {
          switch_float_zoom.setChecked(true);
        }
      }
    });
  }

  public CountDownTimer zoomTimer;

  public static void startZoomTimer(NewMainFragment newMainFragment) {
    newMainFragment.startZoomCountDown();
  }

  public static void openNotificationSettings(NewMainFragment newMainFragment) {
    newMainFragment.showNotificationPermission();
  }

  public static CountDownTimer getZoomTimer(NewMainFragment newMainFragment) {
    return newMainFragment.zoomTimer;
  }

  public static CountDownTimer setZoomTimer(NewMainFragment newMainFragment, CountDownTimer timer) {
    newMainFragment.zoomTimer = timer;
    return timer;
  }

  /**
   * Only one guide timer exists at a time; the old one is cancelled first. It runs 5000 ms with
   * 1000 ms ticks that do nothing, then resets the float zoom and clears the guide flag.
   */
  public final void startZoomCountDown() {
    if (zoomTimer != null) {
      zoomTimer.cancel();
      zoomTimer = null;
    }
    zoomTimer = new CountDownTimer(5000L, 1000) {
      @Override
      public void onFinish() {
        ScreenZoomController.resetFloatZoom(getActivity());
        PrefsStore.putBoolean(getContext(), StringDecoder.decode(""), false);
      }

      @Override
      public void onTick(long l) {
      }
    }.start();
  }

  public final void initListeners() {
    initFloatZoomSwitch();
  }

  /**
   * Flips the torch based on the static torchOn flag. On API 23+ it uses
   * CameraManager.setTorchMode with the cameraId from initData; if that throws, the exception is
   * printed and torchOn keeps its old value. cameraId is null when no camera id could be read, and
   * that case also lands in the catch.
   */
  public final void toggleFlashlight() {
    if (torchOn) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
          cameraManager.setTorchMode(cameraId, false);
          torchOn = false;
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        if (camera != null) {
          camera.stopPreview();
          camera.release();
          camera = null;
          torchOn = false;
        }
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
          cameraManager.setTorchMode(cameraId, true);
          torchOn = true;
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        // Below API 23 the legacy Camera API is used, and only if a system feature matches the
        // decoded name; with no match, torchOn stays false and nothing is opened.
        PackageManager pm = getActivity().getPackageManager();
        FeatureInfo[] featureInfos = pm.getSystemAvailableFeatures();
        for (FeatureInfo f : featureInfos) {
          if (StringDecoder.decode("").equals(f.name)) {
            // The camera is opened at most once, and the same instance is reused if the loop
            // matches again.
            if (camera == null) {
              camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(StringDecoder.decode(""));
            camera.setParameters(parameters);
            camera.startPreview();
            torchOn = true;
          }
        }
      }
    }
  }

  /**
   * Called once from initData, after the listeners are wired and before the banner loads.
   */
  public final void loadData() {
    showWithdrawInfo();
    checkCleanCountDown();
    updateBoostCountDown();
  }

  /**
   * When isDebugMode returns true, each reward from the red view shows a coin dialog, but only
   * while the activity is alive. Otherwise the title, the high-function block, the red view and
   * the VIP row are all hidden with GONE.
   */
  public final void updateRewardViews() {
    if (ResourceStrings.isDebugMode()) {
      earnCountRedView.setRewardListener(new EarnCountRedView.RewardListener() {
        @Override
        public void onReward(String tag, RewardResult result) {
          if (ActivityStateChecker.isAlive((Context) getActivity())) {
            GoldCoinDialog.show(getActivity(), new TrackFlags(result.getMoney(), true, 1), () -> {
            });
          }
        }
      });
    } else {
      con_title.setVisibility(View.GONE);
      mainFragHighRoot.setVisibility(View.GONE);
      earnCountRedView.setVisibility(View.GONE);
      vipTopRootView.setVisibility(View.GONE);
    }
  }

  /**
   * Cancelling the timers stops their onTick and onFinish callbacks from touching views or prefs
   * after destruction; unregistering stops bus events from reaching a dead fragment.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (boostTimer != null) {
      boostTimer.cancel();
      boostTimer = null;
    }
    if (cleanCountDownTimer != null) {
      cleanCountDownTimer.cancel();
      cleanCountDownTimer = null;
    }
    if (zoomTimer != null) {
      zoomTimer.cancel();
      zoomTimer = null;
    }
    if (earnCountRedView != null) {
      earnCountRedView.release();
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    Sdk.instance.setProperty(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  /**
   * Delivered on the main thread, so each branch can touch views directly; codes other than the
   * five handled are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventMessage2 event) {
    if (event.getCode() == 80028) {
      showAdView(viewGroup4, adView4, ResourceStrings.Keys.KEY_9, 3);
    } else if (event.getCode() == 80029) {
      // Unlike the flashlight button, this path toggles the torch without calling hasFlashlight
      // first.
      if (ContextCompat.checkSelfPermission(AppContext2.getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
        toggleFlashlight();
      } else {
        ActivityCompat.requestPermissions(getActivity(), new String[]{StringDecoder.decode("")}, permissionRequestCode);
      }
    } else if (event.getCode() == 80032) {
      Preferences.getInstance().putBoolean(StringDecoder.decode(""), true);
      // If the switch was unchecked, setChecked(true) also runs the switch listener, which repeats
      // the permission check before this branch starts the zoom itself.
      switch_float_zoom.setChecked(true);
      ScreenZoomController.startFloatZoom(getActivity());
      tv_click_screen_zoom.setVisibility(View.GONE);

      if ((Boolean) PrefsStore.getBoolean(getActivity(), StringDecoder.decode(""), true)) {
        ScreenZoomController.showGuide(getActivity());
        startZoomCountDown();
      }
    } else if (event.getCode() == 80020) {
      EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
      navigateByType(3);
    } else if (event.getCode() == 80034) {
      // Without permissions[0] this only reports and toasts; unlike openMagnifier it does not
      // request the permission.
      if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        ToastUtils.show(StringDecoder.decode(""));
      } else {
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        getActivity().startActivityForResult(new Intent(getActivity(), MagnifyActivity.class)
                .putExtra(StringDecoder.decode(""), StringDecoder.decode("")),
            4098);
      }
    }
  }

  public boolean isResumed;

  /**
   * isResumed tracks the pause and resume cycle: false here, true again at the end of onResume.
   */
  @Override
  public void onPause() {
    isResumed = false;
    DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    // refreshCleanView runs before updateCleanStatus, so a cleared flag is in place before the
    // view picks need-clean or clean-done.
    refreshCleanView();
    updateCleanStatus();
    isResumed = true;
    // The clean service is started only when ActivityStateChecker reports the activity as not
    // alive.
    if (!ActivityStateChecker.isAlive((Context) getActivity())) {
      NotificationHelper.NotificationHelperHolder.getInstance().startCleanService();
    }
    if (VipManager.INSTANCE.isVip()) {
      viewGroup4.setVisibility(View.GONE);
    }
    // Resyncing on every resume turns the zoom off and prompts again if the settings permission
    // was revoked while the user was away.
    syncToggleState();
    earnCountRedView.refresh();
  }

  @Override
  public void onStop() {
    DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
    super.onStop();
  }

  @OnClick({R.id.btn_start_zooming, R.id.btn_open_flash, R.id.main_zoom_img, R.id.tv_guide, R.id.main_fun_item_setting,
      R.id.main_speed_img, R.id.con_withdraw, R.id.btn_high_function, R.id.lottie_layer, R.id.new_main_vip_open_root_view
  })
  public void onViewClicked(View view) {

    // lottie_layer and btn_start_zooming fall through to the same magnifier path; the boost and
    // photo-viewer entries go through startWithPhotoPermission first.
    switch (view.getId()) {
      case R.id.btn_high_function:
        FunctionActivity.launch(getActivity());
        break;
      case R.id.lottie_layer:
      case R.id.btn_start_zooming:
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        openMagnifier();
        break;
      case R.id.btn_open_flash:
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        // The runtime permission is checked first, then device flash support, and the press
        // animation plays only when the torch is actually toggled.
        if (ContextCompat.checkSelfPermission(AppContext2.getContext(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
          if (hasFlashlight(view)) {
            view.startAnimation(animation);
            toggleFlashlight();
          }
        } else {
          ActivityCompat.requestPermissions(getActivity(), new String[]{StringDecoder.decode("")}, permissionRequestCode);
        }
        break;
      case R.id.tv_guide:
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        startActivity(new Intent(getActivity(), ScreenMagnifyGuideActivity.class));
        break;
      case R.id.main_fun_item_setting:
        MeActivity.start(getActivity());
        break;
      case R.id.main_speed_img:
        startWithPhotoPermission(new Intent(getContext(), NewBoostActivity.class));
        break;
      case R.id.con_withdraw:
        startActivity(new Intent(getActivity(), TXAct.class).putExtra(TXAct.EXTRA_TYPE, ResourceStrings.Keys.KEY_12));
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        break;
      case R.id.new_main_vip_open_root_view:
        VipManager.INSTANCE.openVip(getActivity());
        break;
      case R.id.main_zoom_img:
            EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
              startWithPhotoPermission(new Intent(getActivity(), LookPhotoActivity.class)
                      .putExtra(StringDecoder.decode(""), StringDecoder.decode("")));
        break;
      default:
        break;
    }
  }

  /**
   * Returns false and reports through ErrorReporter2 when the package manager lacks the feature;
   * otherwise true.
   */
  public final boolean hasFlashlight(View view) {

    // first check if the device supports flash light
    if (!view.getContext().getPackageManager()
        .hasSystemFeature(StringDecoder.decode(""))) {
      ErrorReporter2.report(StringDecoder.decode(""));
      return false;
    }

    return true;
  }

  /**
   * Stores the rule's count while the rule is open and isDebugMode is true; in every other case it
   * stores 0.
   */
  public final void updateBoostCountDown() {
    RedPackageInfo rule = Sdk.instance.getRule(StringDecoder.decode(""));
    if (ResourceStrings.isDebugMode() && rule != null && !Sdk.isCompleted(rule.getKey())) {
      int count = rule.getCount();
      PrefsUtils.putInt(StringDecoder.decode(""), count);
    } else {
      PrefsUtils.putInt(StringDecoder.decode(""), 0);
    }
  }

  /**
   * Resumes an unfinished clean countdown from two stored timestamps. For example, a first value
   * of 1000000 and a second of 1060000 give sub 60000, below 180000, so the view is marked
   * need-clean and the countdown restarts for 120000 ms. If either value is 0 or sub reaches
   * 180000, nothing happens, and a status code of 601 just clears need-clean.
   */
  public final void checkCleanCountDown() {
    RedPackageInfo rule = Sdk.findRule(String.valueOf(StringDecoder.decode("")));
    if (ResourceStrings.isDebugMode() && rule != null && !Sdk.isCompleted(rule.getKey())) {
      if (StatusChecker.instance.getStatus(StringDecoder.decode("")).getCode() == 601) {
        topCleanView.setNeedClean(false);
        return;
      }

      long lastTime = PrefsUtils.getLong4(StringDecoder.decode(""), 0L);
      long clickTime = PrefsUtils.getLong4(StringDecoder.decode(""), 0L);
      if (lastTime != 0 && clickTime != 0) {
        long sub = clickTime - lastTime;
        if (sub < cleanDelayMillis) {
          topCleanView.setNeedClean(true);
          startCleanCountDown(cleanDelayMillis - sub);
        }
      }
    }
  }

  /**
   * Visibility is reported through this hint rather than through onResume; one click record
   * depends on a stored flag that defaults to false.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
      this.isVisibleToUser = true;
      EventTracker.recordClick(StringDecoder.decode(""));
      EventTracker.recordClick(StringDecoder.decode(""));
      EventTracker.recordClick(StringDecoder.decode(""));
      EventTracker.recordClick(StringDecoder.decode(""));
      if ((Boolean) PrefsStore.getBoolean(AppContext2.getContext(), StringDecoder.decode(""), false)) {
        EventTracker.recordClick(StringDecoder.decode(""));
      }
    } else {
      this.isVisibleToUser = false;
    }

  }

  /**
   * Before API 23 there are no runtime permissions, so the magnifier opens directly. Because it is
   * launched through getActivity().startActivityForResult, result code 4098 goes to the activity,
   * not to this fragment.
   */
  public final void openMagnifier() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
        ActivityCompat.requestPermissions(getActivity(), new String[]{permissions[0]}, 321);
      } else {
        getActivity().startActivityForResult(new Intent(getActivity(), MagnifyActivity.class)
                .putExtra(StringDecoder.decode(""), StringDecoder.decode("")),
            4098);
      }
    } else {
      getActivity().startActivityForResult(new Intent(getActivity(), MagnifyActivity.class)
              .putExtra(StringDecoder.decode(""), StringDecoder.decode("")),
          4098);
    }
  }

    /**
     * Restores zoom from the stored preference. If the preference says on but the settings
     * permission is gone, it turns both controls off, persists false, stops the zoom and starts
     * the permission flow. When the preference is off, only the Switch is reset, not the toggle
     * button.
     */
    public final void syncToggleState() {
        MainToggleButton toggleBtn = functionItemView.getToggleBtn();
        boolean state = Preferences.getInstance().getBoolean(StringDecoder.decode(""), false);
        if (state) {
            if (SettingsPermissionHelper.getInstance().hasPermission(getActivity())) {
                toggleBtn.setToggleState(true);
                switch_float_zoom.setChecked(true);
                ScreenZoomController.startFloatZoom(getActivity());
                tv_click_screen_zoom.setVisibility(View.GONE);
            } else {
                toggleBtn.setToggleState(false);
                switch_float_zoom.setChecked(false);
                Preferences.getInstance().putBoolean(StringDecoder.decode(""), false);
                ScreenZoomController.stopFloatZoom(getActivity());
                tv_click_screen_zoom.setVisibility(View.VISIBLE);
                showNotificationPermission();
            }
        } else {
            switch_float_zoom.setChecked(false);
        }
    }

  /**
   * Requests the settings permission with code 4099, then after 1000 ms opens
   * NotiPermissiionShowActivity with an extra of 1. The isAdded check keeps startActivity from
   * running on a fragment that has been detached during the delay.
   */
  public final void showNotificationPermission() {
    SettingsPermissionHelper.getInstance().requestPermission(getActivity(), 4099);
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isAdded()) {
          startActivity(new Intent(getActivity(), NotiPermissiionShowActivity.class).putExtra(StringDecoder.decode(""),1));
        }
      }
    }, 1000);
  }

  /**
   * When isDebugMode is false the row becomes INVISIBLE, keeping its layout space. Otherwise a
   * MoneyCallback re-reads the user info and reformats tv_money on each change, and the current
   * balance is shown at once.
   */
  @SuppressLint("")
  public final void showWithdrawInfo() {
    if (!ResourceStrings.isDebugMode()) {
      con_withdraw.setVisibility(View.INVISIBLE);
      return;
    }

    UserInfo userInfo = Sdk.instance.getUserInfo();
    Sdk.instance.register(new MoneyCallback(StringDecoder.decode(""), StringDecoder.decode("")) {

      @Override
      public void onChanged() {
        UserInfo userInfo = Sdk.instance.getUserInfo();
        tv_money.setText(MoneyFormatter.format(userInfo.getMoney()));
      }
    });
    tv_money.setVisibility(View.VISIBLE);
    tv_money.setText(MoneyFormatter.format(userInfo.getMoney()));
    tv_withdraw.setText(StringDecoder.decode(""));
    con_withdraw.setVisibility(View.VISIBLE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_fragment_new_main;
  }

  public static long cacheSize;

  public static long cleanedBytes;

  /**
   * The order matters: the bus registration is guarded because registering the same subscriber
   * twice throws in EventBus, the camera and animation must exist before the click handlers use
   * them, and initListeners runs before loadData.
   */
  @Override
  public void initData() {
    torchOn = false;
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

    cameraManager = (CameraManager) getActivity().getSystemService(StringDecoder.decode(""));
    try {
      // getCameraIdList()[0] throws on a device with no camera; the catch leaves cameraId null, so
      // later setTorchMode calls fail inside toggleFlashlight's own catch.
      cameraId = cameraManager.getCameraIdList()[0];
    } catch (Exception e) {
      e.printStackTrace();
    }

    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.magnify_scale);
    cleanHelper = new RankingData();
    screenZoomHelper = new TransferStats();
    flashHelper = new FlashHelper();
    initListeners();
    List<String> strings = new ArrayList<>();

    topCleanView.setClickListener(this);
    loadData();
    loadAd();
    updateRewardViews();
  }

  /**
   * Throttled taps are dropped. The function button stays disabled until requestRewardAd's onError
   * re-enables it; action 14 selects the boost branch of the reward callback.
   */
  @Override
  public void onBoostClick() {
    if (!ClickThrottle.isTapAllowed()) {
      return;
    }
    topCleanView.setFunctionClickable(false);
    requestRewardAd(StringDecoder.decode(""), 14);
    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
  }

  /**
   * VIP users skip this entirely. Today's usage is recorded before the limit is checked, so the
   * current call counts toward the limit; at the limit an ad is shown through showMessageDialog,
   * and otherwise an event is reported whose label ends with the type, with type 2 choosing a
   * different prefix.
   */
  public final void navigateByType(int type) {
    if (VipManager.INSTANCE.isVip()) return;
    String text = StringDecoder.decode("");
    if (type == 2) {
      text = StringDecoder.decode("");
    }
    DailyUsageChecker.recordToday(getActivity());
    if (DailyUsageChecker.isLimitReached(getActivity())) {
      showMessageDialog(ResourceStrings.Keys.KEY_6, type);
    } else {
      noop();
      EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), text + StringDecoder.decode("") + type));
    }
  }

  public final void noop() {
  }

  @Override
  public MainPresenter createPresenter() {
    return new MainPresenter();
  }

  /**
   * Types 2 and 3 report different tracking events and any other type reports none; the ad is
   * shown with KEY_6's placement id from navigateByType.
   */
  public final void showMessageDialog(String pId, int type) {
    DisplayUtils.getScreenWidthDp(MyApp.appContext);
    if (type == 2) {
      EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    } else if (type == 3) {
      EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    }
    AdLoader.showAd(getActivity(), pId, new AdListener() {
    });
  }

  /**
   * Nothing loads for a null ad container or a VIP user. The banner width is the screen width run
   * through DisplayUtils.pxToDp minus 24: if that conversion gives 360, the width passed is 336,
   * with -1 as the height argument.
   */
  public final void showAdView(final RelativeLayout parent, final RelativeLayout addiew, String pId, int type) {
    if (addiew == null) {
      return;
    }
    if (VipManager.INSTANCE.isVip()) return;

    DebugLog.logDebugAll(new Object[]{StringDecoder.decode("")});
    if (type == 2) {
      EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    } else if (type == 3) {
      EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
    }
    AdLoader.loadBanner(getActivity(), DisplayUtils.pxToDp(getActivity(), DisplayUtils.getSystemScreenWidth()) - 24, -1, pId, new BannerAdListener() {
    });
  }

  /**
   * Registers a one-off result callback for pId; action 13 comes from the countdown button and
   * action 14 from the boost button. On success, action 13 clears need-clean when the coin dialog
   * can show or the status code is 601, and otherwise stores the current time and starts the full
   * 180000 ms countdown. Action 14 increments a stored counter and shows clean-done.
   */
  public final void requestRewardAd(String pId, int action) {
    Sdk.registerListener(pId, new ResultCallback3() {

      @Override
      public void onSuccess(@NotNull RewardResult result) {
        if (action == 13) {
          if (GoldCoinDialog.canShow()) {
            if (topCleanView != null) {
              topCleanView.setNeedClean(false);
            }
          } else if (StatusChecker.instance.getStatus(StringDecoder.decode("")).getCode() == 601) {
            topCleanView.setNeedClean(false);
          } else {
            PrefsUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
            startCountDownFor(NewMainFragment.this, getCleanDelay(NewMainFragment.this));
          }
        } else if (action == 14) {
          int count = PrefsUtils.getInt5(StringDecoder.decode(""), 0);
          PrefsUtils.putInt(StringDecoder.decode(""), count + 1);
          if (topCleanView != null) {
            topCleanView.showCleanDone();
          }
        }
        // Every success shows the coin dialog; only after a boost reward does its result re-run
        // updateCleanStatus to recompute the clean state.
        GoldCoinDialog.show(getActivity(), new TrackFlags(result.getMoney(), pId, action), new GoldCoinDialog.Callback2() {

          @Override
          public void onResult() {
            if (action == 14) {
              updateCleanStatusFor(NewMainFragment.this);
            }
          }

        });
      }

      @Override
      public void onError(int code, @NotNull String msg) {
        // Re-enables both buttons because either click handler may have disabled one before the
        // request.
        topCleanView.setCountDownClickable(true);
        topCleanView.setFunctionClickable(true);
      }

    });
  }

  @Override
  public void onCountDownClick() {
    if (!ClickThrottle.isTapAllowed()) {
      return;
    }
    topCleanView.setCountDownClickable(false);
    requestRewardAd(StringDecoder.decode(""), 13);
    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
  }

  /**
   * Any running clean timer is cancelled first, so only one countdown drives the view. It ticks
   * every 1000 ms, showing the remaining time and storing the current time on each tick; on finish
   * it removes a stored key, resets the text and re-enables the button. For example, a 120000 ms
   * delay gives about 120 ticks.
   */
  public final void startCleanCountDown(long delayMillis) {
    topCleanView.setCountDownClickable(false);
    if (cleanCountDownTimer != null) {
      cleanCountDownTimer.cancel();
      cleanCountDownTimer = null;
    }
    cleanCountDownTimer = new CountDownTimer(delayMillis, 1000) {

      @Override
      public void onFinish() {
        PrefsUtils.remove(StringDecoder.decode(""));
        topCleanView.setCountDownData(StringDecoder.decode(""));
        topCleanView.setCountDownClickable(true);
      }


      @Override
      public void onTick(long l) {
        topCleanView.setCountDownData(DateUtil.formatUtc(l));
        PrefsUtils.putLong(StringDecoder.decode(""), System.currentTimeMillis());
      }
    }.start();
  }

  /**
   * Asks for photoPermissions through a dialog using the given title, message, button and icon.
   * The intent starts only in onGranted, with two extras added, the second set to false, so a
   * denial launches nothing here.
   */
  public void startWithPhotoPermission(Intent intent) {
    PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(), photoPermissions, new PermissionHelper.PermissionCallback() {
      @Override
      public void onGranted() {
        getContext().startActivity(intent.putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), false));
      }
    }, R.string.dialog_permission_titles2, R.string.dialog_permission_messages_photo, R.string.dialog_permission_button, R.drawable.ic_permission_dialog);
  }
}
