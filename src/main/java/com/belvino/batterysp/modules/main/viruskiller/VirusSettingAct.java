/*
 * Settings screen for the virus feature whose one active control opens the whitelist screen,
 * VirusWhiteAct. onCreate inflates the layout, looks up the views and then wires the toolbar back
 * arrow and the whitelist row. That order matters because setListeners uses the fields that
 * initViews fills. Back presses and both controls log a click event before acting.
 */
package com.belvino.batterysp.modules.main.viruskiller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.StringResolver;

public class VirusSettingAct extends AbstractBaseActivity {
	public Toolbar toolbar;
	public LinearLayout whiteListEntry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_virus_setting);
		initViews();
		setListeners();
	}

	@Override
	public void onBackPressed() {
		EventTracker.recordClick(StringResolver.decode(""));
		finish();
	}

	/**
	 * Only toolbar and whiteListEntry are kept as fields, for setListeners to attach handlers to.
	 */
	public final void initViews() {
		ImageView iv_bg_virus_detail = findViewById(R.id.iv_bg_virus_detail);
		View v_status = findViewById(R.id.v_status);
		toolbar = findViewById(R.id.toolBar);
		TextView tv_title_virus_detail = findViewById(R.id.toolbar_title);
		ImageView iv_virus_detail_settings = findViewById(R.id.iv_virus_settings);
		RelativeLayout rl_content = findViewById(R.id.rl_content);
		whiteListEntry = findViewById(R.id.ll_to_virus_white);
		ImageView iv_arrow_right = findViewById(R.id.iv_arrow_right);
	}

	public final void setListeners() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
				finish();
			}
		});
		// Opens the whitelist screen without finishing this one, so back from there returns here.
		whiteListEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.recordClick(StringResolver.decode(""));
				Intent intent = new Intent(VirusSettingAct.this, VirusWhiteAct.class);
				startActivity(intent);
			}
		});
	}
}
