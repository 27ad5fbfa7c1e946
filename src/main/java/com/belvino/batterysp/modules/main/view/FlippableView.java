/*
 * A card-style FrameLayout that inflates its own layout, shows an icon, a title and a description,
 * shrinks its inner root while pressed, and opens a screen chosen by its FlippableType after a
 * quick tap. The constructor reads the icon, title and description from XML attributes, and
 * onFinishInflate pushes them into the child views once bindViews has found them; each setter
 * updates the field and also the view when it already exists. onTouchEvent plays the press and
 * release animations, and handleType runs only when the release animation ends, so the screen
 * opens after the bounce. Most targets go through startWithPermission, which shows a permission
 * dialog first; the rest start directly.
 */
package com.belvino.batterysp.modules.main.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.NotificationFuncRelevant.NotificationListActivity;
import com.belvino.batterysp.modules.NotificationFuncRelevant.NotificationWelcomeActivity;
import com.belvino.batterysp.modules.bigfile.BigFileActivity;
import com.belvino.batterysp.modules.cpuCooling.CoolActivity;
import com.belvino.batterysp.modules.main.deepclean.DeepCleanManagerAct2;
import com.belvino.batterysp.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.mirror.CalendarActivity;
import com.belvino.batterysp.modules.mirror.LookPhotoActivity;
import com.belvino.batterysp.modules.mirror.TestStartActivity;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.batterysp.modules.recreation.news.NewsActivity;
import com.belvino.batterysp.modules.shortvideo.ShortVideoCleanAct;
import com.belvino.batterysp.modules.softmanage.SoftManageActivity;
import com.belvino.batterysp.modules.storage.ScanJunkActivity;
import com.belvino.batterysp.modules.videocompress.VideoCompressAct;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.ClickThrottle;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FlippableType;
import com.belvino.batterysp.util.PackageChecker;
import com.belvino.batterysp.util.PermissionHelper;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ToastUtils;

public class FlippableView extends FrameLayout implements View.OnClickListener {

	public ImageView iconView;
	public TextView flippedTextView;
	public Drawable icon;
	public String description;
	public String title;
	public FlippableType type;
	public String path;
	/**
	 * Holds a single entry by default and is handed as-is to PermissionHelper on every launch
	 * through startWithPermission; it is public, so a caller can replace it before a tap.
	 */
	public String[] permissions = new String[]{ StringResolver.decode("") };
	public LinearLayout rootLayout;
	public TextView cornerView;

	public FlippableView(Context context) {
		this(context, null);
	}

	public FlippableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlippableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Indexes 0, 1 and 2 of the FlippableView styleable are read as icon, description and
		// title; recycle releases the TypedArray, so every read must come before it.
		final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, com.belvino.batterysp.R.styleable.FlippableView, defStyleAttr, 0);
		title = ta.getString(2);
		description = ta.getString(1);
		icon = ta.getDrawable(0);
		ta.recycle();

		// Registering a click listener makes the view clickable, so super.onTouchEvent accepts
		// ACTION_DOWN and the rest of the gesture keeps reaching onTouchEvent.
		setOnClickListener(this);
	}

	/**
	 * The intent gets its two extras and is started only from onGranted, so no screen opens unless
	 * PermissionHelper reports the permissions as granted.
	 */
	public void startWithPermission(final Intent intent) {
		PermissionHelper.getInstance().requestPermissionsWithDialog(getContext(), permissions, new PermissionHelper.PermissionCallback() {
					@Override
					public void onGranted() {
						getContext().startActivity(intent.putExtra(StringResolver.decode(""), StringResolver.decode("")).putExtra(StringResolver.decode(""), false));
					}
				},
				R.string.dialog_permission_titles,
				R.string.dialog_permission_messages,
				R.string.dialog_permission_button,
				R.drawable.ic_permission_dialog);

	}

	/**
	 * A null type returns at once. For BOOST, NOTIFICATION and VIRUS_KILL, path is compared with
	 * two values to pick which tracker call is made; TextUtils.equals accepts null, so a null or
	 * unmatched path skips that call but still opens the screen.
	 */
	public void handleType() {
		if (type == null) {
			return;
		}
		// There is no default branch, so a type not listed here does nothing on tap.
		switch (type) {
			case CPU_COOL:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				startWithPermission(new Intent(getContext(), CoolActivity.class));
				break;
			case JUNK_CLEAN:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				startWithPermission(new Intent(getContext(), ScanJunkActivity.class));
				break;
			case WECHAT_CLEAN:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				startWithPermission(new Intent(getContext(), WeChatCleanActivity.class));
				break;
			case BOOST:
				startWithPermission(new Intent(getContext(), NewBoostActivity.class));
				if (TextUtils.equals(path,StringResolver.decode(""))) {
					EventTracker.recordClick(StringResolver.decode(""));
				} else if (TextUtils.equals(path, StringResolver.decode(""))) {
					EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				}
				// Posts message code 105 on the default EventBus after the launch request, for
				// whatever subscribers are registered.
				EventBus.getDefault().post(new EventMessage2<>(105, null));
				break;
			case DEEP_CLEAN:
				// When ClickThrottle refuses the click, neither the event report nor the launch
				// happens.
				if (ClickThrottle.isClickAllowed()) {
					EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
					startWithPermission(new Intent(getContext(), DeepCleanManagerAct2.class));
				}
				break;
			case BATTERY:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				startWithPermission(new Intent(getContext(), BatteryActivity.class));
				break;
			case SOFT_MANAGE:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				startWithPermission(new Intent(getContext(), SoftManageActivity.class));
				EventTracker.recordLoad(StringResolver.decode(""));
				break;
			case BIG_FILE:
				startWithPermission(new Intent(getContext(), BigFileActivity.class));
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				break;
			case NOTIFICATION:
				if (TextUtils.equals(path, StringResolver.decode(""))){
					EventTracker.recordClick(StringResolver.decode(""));
				} else if (TextUtils.equals(path, StringResolver.decode(""))){
					EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				}
				// Opens the welcome screen when the notification listener is not enabled and the
				// list screen when it is.
				if (!AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(getContext())) {
					startWithPermission(new Intent(getContext(), NotificationWelcomeActivity.class));
				} else {
					startWithPermission(new Intent(getContext(), NotificationListActivity.class));
				}
				// These two calls run right after the permission request returns, not inside
				// onGranted, so they happen whether or not a screen ends up opening.
				PrefsUtils.putBoolean(StringResolver.decode(""), false);
				EventTracker.recordSearch(StringResolver.decode(""));
				break;
			case QQ_CLEAN:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				startWithPermission(new Intent(getContext(), QQCleanActivity.class));
				break;
			case VIRUS_KILL:
				if (TextUtils.equals(path,StringResolver.decode(""))) {
					EventTracker.recordClick(StringResolver.decode(""));
				} else if (TextUtils.equals(path, StringResolver.decode(""))) {
					EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				}
				startWithPermission(VirusKillActivity.newIntent(getContext()));
				break;
			case SHORT_VIDEO_A:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				// The same activity serves both short-video cases and tells them apart by the int
				// extra, 11011 here and 11012 below; when the package check fails, only a toast is
				// shown.
				if (PackageChecker.isInstalledDefault()) {
					startWithPermission(new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringResolver.decode(""), 11011));
				} else {
					ToastUtils.show(StringResolver.decode(""));
				}
				break;
			case SHORT_VIDEO_B:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				if (PackageChecker.isInstalledTwo()) {
					startWithPermission(new Intent(getContext(), ShortVideoCleanAct.class).putExtra(StringResolver.decode(""), 11012));
				} else {
					ToastUtils.show(StringResolver.decode(""));
				}
				break;
			case VIDEO_COMPRESS:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				startWithPermission(new Intent(getContext(), VideoCompressAct.class));
				break;
			case SOFT_MANAGE_SHORTCUT:
				// This case and the four after it start their activity directly, without the
				// permission dialog.
				getContext().startActivity(new Intent(getContext(),SoftManageActivity.class).putExtra(StringResolver.decode(""),2));
				break;
			case NEWS:
				getContext().startActivity(new Intent(getContext(), NewsActivity.class));
				break;
			case LOOK_PHOTO:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				getContext().startActivity(new Intent(getContext(), LookPhotoActivity.class).putExtra(StringResolver.decode(""), StringResolver.decode("")));
				break;
			case EVENT_SHOW:
				// Launches no screen; it only posts message code 80029 and reports an event.
				EventBus.getDefault().post(new EventMessage2<>(80029));
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				break;
			case TEST_START:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				getContext().startActivity(new Intent(getContext(), TestStartActivity.class).putExtra(StringResolver.decode(""), StringResolver.decode("")));
				break;
			case CALENDAR:
				EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), StringResolver.decode("")));
				getContext().startActivity(new Intent(getContext(),CalendarActivity.class));
				break;

		}
	}

	/**
	 * Has no effect before bindViews has set cornerView; null or empty text hides the badge with
	 * GONE, so it takes no space.
	 */
	public void setCorner(String text) {
		if (cornerView != null) {
			if (TextUtils.isEmpty(text)) {
				cornerView.setVisibility(GONE);
			} else {
				cornerView.setVisibility(VISIBLE);
				cornerView.setText(text);
			}
		}
	}

	/**
	 * The layout is inflated here, after any XML children, and bindViews must follow inflate so
	 * the lookups find its views; the values stored by the constructor or earlier setters are
	 * applied here.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		inflate(getContext(), R.layout.layout_flippable, this);
		bindViews();

		iconView.setImageDrawable(icon);
		titleView.setText(title);
		flippedTextView.setText(description);
	}

	/**
	 * Stamped on ACTION_DOWN and compared on ACTION_UP to measure how long the press lasted.
	 */
	public long pressTime = 0;
	public boolean clicked = false;

	public AnimatorSet pressAnimator;
	public AnimatorSet releaseAnimator;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Because it is cleared on every event, handleType sees true only if no further touch
		// event arrives during the 150 ms release animation.
		clicked = false;
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			pressAnimator = animateRoot(1.0f, 0.8f);
			pressTime = System.currentTimeMillis();
		}
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if(pressAnimator!=null&&pressAnimator.isRunning()){
				pressAnimator.cancel();
			}
			// a press shorter than 300 ms counts as a click
			if (System.currentTimeMillis() - pressTime < 300) {
				clicked = true;
			}
			// The release always starts from 0.8, wherever the cancelled press animation stopped.
			releaseAnimator = animateRoot(0.8f, 1.0f);
			// The listener is attached after start, but the set runs for 150 ms, so onAnimationEnd
			// still fires and calls handleType on a click.
			releaseAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if (clicked) {
						handleType();
					}
				}
			});
		}
		// A cancelled gesture restores the scale without a listener, so no screen opens.
		if (MotionEvent.ACTION_CANCEL == event.getAction()) {
			if(pressAnimator!=null&&pressAnimator.isRunning()){
				pressAnimator.cancel();
			}
			releaseAnimator = animateRoot(0.8f, 1.0f);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Two animators on rootLayout, with property names from StringResolver, run together for 150
	 * ms; the set is started here and returned so the caller can cancel it or listen for its end.
	 */
	public final AnimatorSet animateRoot(float start, float end) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, StringResolver.decode(""), start, end);
		ObjectAnimator pairedAnimator = ObjectAnimator.ofFloat(rootLayout, StringResolver.decode(""), start, end);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(150);
		animatorSet.play(animator).with(pairedAnimator);
		animatorSet.start();
		return animatorSet;
	}

	/**
	 * The drawable is kept in the field so onFinishInflate can apply it if the views are not bound
	 * yet.
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
		if (iconView != null) {
			iconView.setImageDrawable(icon);
		}
	}

	/**
	 * Taps are acted on in onTouchEvent through handleType; this listener does nothing itself.
	 */
	@Override
	public void onClick(View v) {

	}

	public void setIcon(int iconRes) {
		// Loads the resource with getResources().getDrawable and hands it to the Drawable
		// overload.
		setIcon(getResources().getDrawable(iconRes));
	}

	/**
	 * Path only decides which analytics call BOOST, NOTIFICATION and VIRUS_KILL make; it never
	 * changes which screen opens.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	public void setTitle(String title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Assigned in bindViews and null until onFinishInflate has run.
	 */
	public TextView titleView;

	/**
	 * The color is not stored, so unlike setTitle a call made before inflation is lost.
	 */
	public void setTitleColor(int color) {
		if (titleView != null) {
			titleView.setTextColor(color);
		}
	}

	/**
	 * handleType reads the type when the release animation ends, so it can be changed at any time
	 * before a tap; null disables the launch.
	 */
	public void setType(FlippableType type) {
		this.type = type;
	}

	public final void bindViews() {
		// rootLayout must be found here before any touch, because animateRoot targets it.
		rootLayout = findViewById(R.id.ll_root);
		iconView = findViewById(R.id.imageView);
		flippedTextView = findViewById(R.id.flippedTextView);
		titleView = findViewById(R.id.textView);
		ImageView red = findViewById(R.id.iv_red_dot);
		cornerView = findViewById(R.id.tv_corner);
		ImageView img_vip = findViewById(R.id.img_vip);
	}

}
