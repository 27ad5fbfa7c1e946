/*
 * Shows a two-page tabbed screen where each page is a WeChatImageFragment, set up from three
 * intent extras. start packs a tab index, a page type and a source code into the intent, and
 * onCreate reads them back with defaults. bindViews must run before setupBackNavigation and
 * setupViewPager because both use the views it finds. setupViewPager turns the type and source
 * into fragment arguments, attaches the adapter and tabs, and records an event for each page the
 * user lands on.
 */
package com.belvino.batterysp.modules.shortvideo;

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
import com.belvino.batterysp.modules.main.wechatclean.fragment.WeChatImageFragment;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class CleanShortVideoAct extends AbstractBaseActivity {
    /**
     * Intent extra keys shared by start and onCreate; both sides read these same fields, so the
     * values written by one are found by the other.
     */
    public static String extraTab = StringDecoder.decode("");
    public static String extraType = StringDecoder.decode("");
    public static String extraSource = StringDecoder.decode("");
    public Toolbar toolbar;
    public TextView titleView;
    /**
     * Page to open first; it is 0 unless the intent carried a tab extra.
     */
    public int startTab = 0;
    /**
     * Page type from the intent, defaulting to 102; only 105 and 106 change the second page's
     * arguments.
     */
    public int pageType;
    /**
     * Source code from the intent, defaulting to 0; 11011 and 11012 each pick their own source
     * string, and any other value gets defaultSource.
     */
    public int sourceType;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public static String defaultSource = StringDecoder.decode("");
    public static String source11011 = StringDecoder.decode("");
    public static String source11012 = StringDecoder.decode("");
    /**
     * Two titles for the two fragments that setupViewPager adds.
     */
    public String[] tabTitles = {StringDecoder.decode(""), StringDecoder.decode("")};
    /**
     * Filled by setupViewPager, which runs once per onCreate, so it holds two fragments.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, int searchType, int type) {
        Intent intent = new Intent(context, CleanShortVideoAct.class);
        // Maps the type to a starting tab: 103 opens page 0, while 102, 105 and 106 open page 1.
        // For any other type no tab extra is written, and onCreate falls back to page 0. For
        // example, start(ctx, 11012, 105) opens page 1 with type 105 and source 11012.
        switch (type) {
            case 103:
                intent.putExtra(extraTab, 0);
                break;
            case 102:
            case 105:
            case 106:
                intent.putExtra(extraTab, 1);
                break;
        }
        intent.putExtra(extraType, type);
        intent.putExtra(extraSource, searchType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_detail);
        // The defaults apply when an extra is absent, for example when the activity is launched
        // without start: tab 0, type 102, source 0.
        startTab = getIntent().getIntExtra(extraTab, 0);
        pageType = getIntent().getIntExtra(extraType, 102);
        sourceType = getIntent().getIntExtra(extraSource, 0);
        // Order matters: bindViews assigns toolbar, tabLayout and viewPager, which the next two
        // calls read, and setupViewPager uses them without a null check.
        bindViews();
        setupBackNavigation();
        setupViewPager();
    }

    public final void setupBackNavigation() {
        // Guards against a layout without the toolbar id, where findViewById returned null.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an event on every resume, including returns from other screens, not only the
        // first show.
        EventTracker.recordClick(StringDecoder.decode(""));
    }

    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar_report);
        titleView = findViewById(R.id.tv_page_title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        titleView.setText(StringDecoder.decode(""));
    }

    public final void setupViewPager() {
        // The first page is always given type 103. The second mirrors pageType when it is 105 or
        // 106 and uses 102 otherwise, so the default pageType of 102 gives pages of type 103 and
        // 102.
        Bundle bundle1 = new Bundle();
        bundle1.putInt(StringDecoder.decode(""), 103);
        Bundle bundle2 = new Bundle();

        if (pageType == 105) {
            bundle2.putInt(StringDecoder.decode(""), 105);
        } else if (pageType == 106) {
            bundle2.putInt(StringDecoder.decode(""), 106);
        } else {
            bundle2.putInt(StringDecoder.decode(""), 102);
        }

        // Both pages get the same source string, chosen from sourceType.
        if (sourceType == 11011) {
            bundle1.putString(StringDecoder.decode(""), source11011);
            bundle2.putString(StringDecoder.decode(""), source11011);
        } else if (sourceType == 11012) {
            bundle1.putString(StringDecoder.decode(""), source11012);
            bundle2.putString(StringDecoder.decode(""), source11012);
        } else {
            bundle1.putString(StringDecoder.decode(""), defaultSource);
            bundle2.putString(StringDecoder.decode(""), defaultSource);
        }

        fragments.add(WeChatImageFragment.newInstance(bundle1));
        fragments.add(WeChatImageFragment.newInstance(bundle2));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Records the event for the page the user switches to, whether by swipe, by tab
                // tap or by the setCurrentItem call below when that call changes the page.
                switch (position) {
                    case 0:
                        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
                        EventTracker.recordClick(StringDecoder.decode(""));
                        break;
                    case 1:
                        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
                        EventTracker.recordClick(StringDecoder.decode(""));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after setAdapter so the tab layout can build its tabs from the adapter's pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        // 设置默认选中的tab，true代表滚动动画
        viewPager.setCurrentItem(startTab, false);
        // ViewPager already shows page 0 after setAdapter, so selecting it again does not call
        // onPageSelected; this branch records the page-0 event that the listener would otherwise
        // miss. Starting on page 1 is a real change, so the listener reports it.
        if (startTab == 0) {
            DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.recordClick(StringDecoder.decode(""));
        }
        // 让Fragment一直处于预加载的状态，不会被销毁
        viewPager.setOffscreenPageLimit(2);
    }
}
