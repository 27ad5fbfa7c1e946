/*
 * Shows the details of one flagged app record passed in through the launching intent, and lets the
 * user whitelist it or open a system screen for its package. onCreate inflates and looks up the
 * views, gets the database handle, attaches listeners and then reads the intent extra. Listeners
 * come after initViews because they use the view fields it fills. The record is kept in virusInfo,
 * which the whitelist insert and the package intent both read later. Every user action logs a
 * click event through EventTracker before it acts.
 */
package com.belvino.batterysp.modules.main.viruskiller;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.CacheRecord2;
import com.belvino.batterysp.util.ConfirmDialog2;
import com.belvino.batterysp.util.DatabaseUtil;
import com.belvino.batterysp.util.DateUtil;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ToastUtils;

public class VirusDetailAct extends AbstractBaseActivity {

	public ImageView appIcon;
	public TextView appName;
	public TextView appDesc;
	public TextView appType;
	public TextView installTime;
	public TextView virusName;
	public TextView virusDesc;
	public TextView addToWhiteButton;
	public TextView handleNowButton;
	public Toolbar toolbar;
	public SQLiteDatabase database;
	/**
	 * Record read from the intent; it stays null until bindVirusInfo runs, and a missing extra
	 * closes the screen.
	 */
	public CacheRecord2 virusInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_virus_detail);
		initViews();
		// Handle later passed to DatabaseUtil.insert when the record is whitelisted.
		database = DatabaseUtil.getDatabase();
		setListeners();
		// Runs after initViews because it writes to the view fields; if the extra is missing it
		// finishes the activity straight away.
		bindVirusInfo();
	}

	public final void bindVirusInfo() {
		virusInfo = (CacheRecord2)getIntent().getSerializableExtra(StringResolver.decode(""));
		// Without a record nothing can be shown, so the screen closes instead of reading fields
		// from null below.
		if (virusInfo == null) {
			finish();
			return;
		}
		Drawable icon = null;
		// A package that is not installed throws NameNotFoundException; icon then stays null and
		// the app's own mipmap icon is shown instead.
		try {
			icon = getPackageManager().getApplicationIcon(virusInfo.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (icon != null) {
			appIcon.setImageDrawable(icon);
		} else {
			appIcon.setImageResource(R.mipmap.icon);
		}
		appName.setText(virusInfo.name);
		appDesc.setText(StringResolver.decode(""));
		appType.setText(StringResolver.decode(""));
		installTime.setText(DateUtil.dateTimeFormat.format(virusInfo.installTime));
		virusName.setText(virusInfo.detail.name);
		virusDesc.setText(virusInfo.detail.description);
	}

	public final void setListeners() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
				finish();
			}
		});
		// The whitelist button only asks for confirmation; the database write happens in the
		// dialog's positive button.
		addToWhiteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
				showConfirmDialog();
			}
		});
		handleNowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
				openAppSettings();
			}
		});
	}

	@Override
	public void onBackPressed() {
		EventTracker.recordClick(StringResolver.decode(""));
		finish();
	}

	public final void initViews() {
		ImageView iv_bg_virus_detail = findViewById(R.id.iv_bg_virus_detail);
		View v_status = findViewById(R.id.v_status);
		toolbar = findViewById(R.id.toolBar);
		TextView tv_title_virus_detail = findViewById(R.id.toolbar_title);
		ImageView iv_virus_detail_settings = findViewById(R.id.iv_virus_settings);
		RelativeLayout rl_content = findViewById(R.id.rl_content);
		appIcon = findViewById(R.id.iv_virus_app_icon);
		appName = findViewById(R.id.tv_virus_app_name);
		appDesc = findViewById(R.id.tv_virus_app_desc_10);
		appType = findViewById(R.id.tv_virus_app_type);
		installTime = findViewById(R.id.tv_install_time);
		virusName = findViewById(R.id.tv_virus_name);
		addToWhiteButton = findViewById(R.id.tv_add_to_white);
		handleNowButton = findViewById(R.id.tv_handle_now);
		virusDesc = findViewById(R.id.tv_virus_desc);
	}

	/**
	 * Builds a two-button dialog: the positive button whitelists the record and closes the screen,
	 * and the negative button only logs. One more click event is logged right after the dialog is
	 * shown.
	 */
	public final void showConfirmDialog() {
		ConfirmDialog2.Builder builder = new ConfirmDialog2.Builder(VirusDetailAct.this);
		builder.setPositiveButton(new ConfirmDialog2.OnPositiveClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
				removeVirus();
			}
		});
		builder.setNegativeButton(new ConfirmDialog2.OnNegativeClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
			}
		});
		builder.build().show();
		EventTracker.recordClick(StringResolver.decode(""));
	}

	/**
	 * Stores the current record through DatabaseUtil.insert, shows a toast and closes the screen,
	 * so the user returns to whatever launched it.
	 */
	public final void removeVirus() {
		DatabaseUtil.insert(database, virusInfo);
		ToastUtils.show(StringResolver.decode(""));
		finish();
	}

	/**
	 * Builds an intent from a decoded action and category, with a data URI made of a decoded
	 * prefix followed by the record's package name, and starts it. Any exception, such as no
	 * activity handling the intent, is printed and otherwise ignored, so the screen stays open.
	 */
	public final void openAppSettings() {
		try {
			Intent e = new Intent(StringResolver.decode(""));
			e.addCategory(StringResolver.decode(""));
			e.setData(Uri.parse(StringResolver.decode("") + virusInfo.packageName));
			startActivity(e);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}
}
