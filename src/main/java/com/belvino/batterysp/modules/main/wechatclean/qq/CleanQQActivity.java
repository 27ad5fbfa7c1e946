/*
 * Shows a cleaning page with five tabs in a ViewPager: three backed by image fragments and two by
 * file fragments, each given a type flag and the shared file-path string in a Bundle. A caller
 * starts it through launchWithTab, which turns a type flag into a tab position stored in the
 * intent. onCreate reads that position, binds views, wires the toolbar and builds the pager, then
 * opens that tab. Selecting a tab writes a debug log line and records a click event for that
 * position.
 */
package com.belvino.batterysp.modules.main.wechatclean.qq;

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
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class CleanQQActivity extends AbstractBaseActivity {

    public Toolbar toolbar;
    public TextView titleText;
    public XTabLayout tabLayout;
    public ViewPager viewPager;


    /**
     * Tab position to open first, read from the intent in onCreate. It defaults to 0 when the
     * extra is absent.
     */
    public int index = 0;
    /**
     * Static, so every fragment bundle built in setupViewPager receives whatever value it holds at
     * that moment.
     */
    public static String tagFilePaths = StringDecoder.decode("");
    /**
     * Intent extra key shared by the writer, launchWithTab, and the reader, onCreate, so both must
     * keep using this same field.
     */
    public static String tagIndex = StringDecoder.decode("");

    /**
     * Titles are matched to fragments by position, so this array must stay in the same order as
     * the fragments added in setupViewPager.
     */
    public String[] mTabList = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews depends on this layout supplying the toolbar, title, tab and pager ids.
        setContentView(R.layout.activity_deep_clean_detail);

        index = getIntent().getIntExtra(tagIndex, 0);

        // Must run before initToolbar and setupViewPager, because both use the view fields
        // assigned here.
        bindViews();

        initToolbar();

        setupViewPager();

        EventTracker.recordClick(StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setupViewPager() {

        Bundle bundle = new Bundle();
        // Flags 1, 4 and 16 go to image fragments at positions 0 to 2, and flags 2 and 8 go to
        // file fragments at positions 3 and 4. launchWithTab relies on this same order, so any
        // reordering here must be mirrored there.
        bundle.putInt(StringDecoder.decode(""), 1);
        bundle.putString(StringDecoder.decode(""), tagFilePaths);
        Bundle bundle2 = new Bundle();
        bundle2.putInt(StringDecoder.decode(""), 4);
        bundle2.putString(StringDecoder.decode(""), tagFilePaths);
        Bundle bundle3 = new Bundle();
        bundle3.putInt(StringDecoder.decode(""), 16);
        bundle3.putString(StringDecoder.decode(""), tagFilePaths);

        Bundle bundle4 = new Bundle();
        bundle4.putInt(StringDecoder.decode(""), 2);
        bundle4.putString(StringDecoder.decode(""), tagFilePaths);
        Bundle bundle5 = new Bundle();
        bundle5.putInt(StringDecoder.decode(""), 8);
        bundle5.putString(StringDecoder.decode(""), tagFilePaths);
        fragments.add(WeChatImageFragment.newInstance(bundle));
        fragments.add(WeChatImageFragment.newInstance(bundle2));
        fragments.add(WeChatImageFragment.newInstance(bundle3));

        fragments.add(WeChatFileFragment.newInstance(bundle4));
        fragments.add(WeChatFileFragment.newInstance(bundle5));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, mTabList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the fragments list, so case 3 is the first file tab.
                switch (position) {
                    case 0:
                        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
                        EventTracker.recordClick(StringDecoder.decode(""));
                        break;
                    case 1:
                        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
                        EventTracker.recordClick(StringDecoder.decode(""));
                        break;
                    case 2:
                        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
                        EventTracker.recordClick(StringDecoder.decode(""));
                        break;
                    case 3:
                        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
                        EventTracker.recordClick(StringDecoder.decode(""));
                        break;
                    case 4:
                        DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
                        EventTracker.recordClick(StringDecoder.decode(""));
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after setAdapter so the tab strip is built from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Passing false jumps straight to the tab without a scroll animation.
        viewPager.setCurrentItem(index, false);

        // When index is 0 the pager is already on page 0, so no page selection is reported. The
        // first tab's log and click event are therefore recorded here by hand.
        if (index == 0) {
            DebugLog.logErrorWithMarker(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.recordClick(StringDecoder.decode(""));
        }

        // A limit of 5 with only five pages keeps every created fragment alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(5);
    }

    public final void initToolbar() {
        Toolbar toolbar = this.toolbar;
        // If the layout lacks this toolbar, navigation clicks get no handler, while the back key
        // still closes the page.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack(CleanQQActivity.this);
                }
            });
        }
    }

    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar_report);
        titleText = findViewById(R.id.tv_page_title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        // titleText is used without a null check, so the layout must contain this id.
        titleText.setText(StringDecoder.decode(""));
    }


    public static void goBack(CleanQQActivity activity) {
        activity.closePage();
    }

    public final void closePage() {
        finish();
    }

    // Maps the file type flag to the tab position that is opened first
    public static void launchWithTab(Context context, int selectType) {
        Intent intent = new Intent(context, CleanQQActivity.class);
        // Any other flag adds no extra, so onCreate falls back to position 0. For example,
        // selectType 16 stores 2 and opens the third image tab.
        switch (selectType) {
            case 1:
                intent.putExtra(tagIndex, 0);
                break;
            case 4:
                intent.putExtra(tagIndex, 1);
                break;
            case 16:
                intent.putExtra(tagIndex, 2);
                break;
            case 2:
                intent.putExtra(tagIndex, 3);
                break;
            case 8:
                intent.putExtra(tagIndex, 4);
                break;
        }
        context.startActivity(intent);
    }
}
