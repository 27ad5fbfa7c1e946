/*
 * Activity showing five chat-cleaning tabs, three image fragments and two file fragments, in a
 * ViewPager linked to a tab layout. A caller uses launch to turn a category flag into a starting
 * tab index carried as an intent extra. onCreate reads that index, then binds views before the
 * setup methods, since they use the bound fields. Selecting a tab writes a debug log line and
 * records an event for that tab.
 */
package com.belvino.batterysp.modules.main.wechatclean.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.belvino.batterysp.modules.main.adapter.FragmentAdapter;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.wechatclean.fragment.WeChatFileFragment;
import com.belvino.batterysp.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class CleanChatActivity extends AbstractBaseActivity {

	public Toolbar toolbar;
	public XTabLayout tabLayout;
	public ViewPager viewPager;
	public int currentTab = 0;
	public TextView titleView;
	/**
	 * Intent extra name for the starting tab index, written by launch and read in onCreate.
	 */
	public static String tabExtraKey = StringResolver.decode("");
	/**
	 * Passed unchanged into every fragment's argument bundle.
	 */
	public static String chatKey = StringResolver.decode("");

	/**
	 * One title per fragment, in the same order as the fragments list.
	 */
	public String[] tabTitles = { StringResolver.decode(""),
			StringResolver.decode(""), StringResolver.decode(""),
			StringResolver.decode(""), StringResolver.decode("") };

	public List<Fragment> fragments = new ArrayList<>();

	/**
	 * Each flag maps to the tab whose bundle in setupViewPager carries the same flag: 1→0, 4→1,
	 * 16→2, 2→3, 8→4. For example, launch(ctx, 8) opens tab 4, the second file tab. Any other
	 * value adds no extra, so onCreate falls back to tab 0.
	 */
	public static void launch(Context ctx, int i) {
		Intent intent = new Intent(ctx, CleanChatActivity.class);
		switch (i) {
		case 1:
			intent.putExtra(tabExtraKey, 0);
			break;
		case 2:
			intent.putExtra(tabExtraKey, 3);
			break;
		case 4:
			intent.putExtra(tabExtraKey, 1);
			break;
		case 8:
			intent.putExtra(tabExtraKey, 4);
			break;
		case 16:
			intent.putExtra(tabExtraKey, 2);
			break;
		}
		ctx.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		closePage();
	}

	/**
	 * Used by the toolbar navigation click, so it ends the screen the same way the back button
	 * does.
	 */
	public static void closeActivity(CleanChatActivity mainActivity) {
		mainActivity.closePage();
	}

	public final void closePage() {
		finish();
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deep_clean_detail);
		// Defaults to 0 when the extra is absent.
		currentTab = getIntent().getIntExtra(tabExtraKey, 0);
		bindViews();
		setupToolbar();
		setupViewPager();
        EventTracker.recordClick(StringResolver.decode(""));
	}
	
	@Override
	public void onResume() {
		super.onResume();

		DebugLog.logErrorWithMarker(StringResolver.decode(""),
				StringResolver.decode(""));
	}

	public final void setupToolbar() {
		// Setup is skipped if the layout has no toolbar with this id.
		if (toolbar != null) {
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeActivity(CleanChatActivity.this);
				}
			});
		}
	}

	public final void bindViews() {
		toolbar = findViewById(R.id.toolbar_report);
		titleView = findViewById(R.id.tv_page_title);
		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.view_pager);
		titleView.setText(StringResolver.decode(""));
	}

	/**
	 * Each bundle holds a category flag and chatKey. Fragment order here fixes the tab indices
	 * that launch and onPageSelected rely on.
	 */
	public final void setupViewPager() {
		Bundle b1 = new Bundle();
		b1.putInt(StringResolver.decode(""), 1);
		b1.putString(StringResolver.decode(""), chatKey);
		Bundle b2 = new Bundle();
		b2.putInt(StringResolver.decode(""), 4);
		b2.putString(StringResolver.decode(""), chatKey);
		Bundle b3 = new Bundle();
		b3.putInt(StringResolver.decode(""), 16);
		b3.putString(StringResolver.decode(""), chatKey);
		Bundle b4 = new Bundle();
		b4.putInt(StringResolver.decode(""), 2);
		b4.putString(StringResolver.decode(""), chatKey);
		Bundle b5 = new Bundle();
		b5.putInt(StringResolver.decode(""), 8);
		b5.putString(StringResolver.decode(""), chatKey);

		
		fragments.add(WeChatImageFragment.newInstance(b1));
		fragments.add(WeChatImageFragment.newInstance(b2));
		fragments.add(WeChatImageFragment.newInstance(b3));
		
		fragments.add(WeChatFileFragment.newInstance(b4));
		fragments.add(WeChatFileFragment.newInstance(b5)); 

		// The adapter pairs the five fragments with the five titles by position.
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is the tab index 0–4, in fragment order. Any other value is ignored.
				switch (arg0) {
				case 0:
			        DebugLog.logErrorWithMarker(StringResolver.decode(""),
							StringResolver.decode(""));

					EventTracker.recordClick(StringResolver.decode(""));
					break;
				case 1:
			        DebugLog.logErrorWithMarker(StringResolver.decode(""),
							StringResolver.decode(""));

					EventTracker.recordClick(StringResolver.decode(""));
					break;
				case 2:
			        DebugLog.logErrorWithMarker(StringResolver.decode(""),
							StringResolver.decode(""));

					EventTracker.recordClick(StringResolver.decode(""));
					break;
				case 3:

					DebugLog.logErrorWithMarker(StringResolver.decode(""),
							StringResolver.decode(""));

					EventTracker.recordClick(StringResolver.decode(""));
					break;
				case 4:
					DebugLog.logErrorWithMarker(StringResolver.decode(""),
							StringResolver.decode(""));
					EventTracker.recordClick(StringResolver.decode(""));
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Runs after setAdapter so the tabs can be built from the adapter's titles.
		tabLayout.setupWithViewPager(viewPager);

		// Jumps without animation to the tab requested in the intent.
		viewPager.setCurrentItem(currentTab, false);

		// Staying on tab 0 is not a page change, so the first tab's log and event are recorded
		// here directly.
		if (currentTab == 0) {

			DebugLog.logErrorWithMarker(StringResolver.decode(""),
					StringResolver.decode(""));

			EventTracker.recordClick(StringResolver.decode(""));
		}
		// A limit of 5 keeps every page of the five alive on either side, so fragments are not
		// torn down while swiping between tabs.
		viewPager.setOffscreenPageLimit(5);
	}


}
