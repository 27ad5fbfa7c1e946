/*
 * Follows a launcher tap end to end under Robolectric. The launch intent must name the splash, the
 * splash's timers run for seven simulated seconds until it starts the main screen, and that intent
 * then builds the main activity. The test prints each tab's title, icon and page class and tries
 * to lay out the first page, printing a root cause when that fails. Only the tab counts are
 * asserted, so a page that cannot be laid out still lets the test pass.
 */
package com.belvino.batterysp.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start, as a user's tap on its launcher icon makes it: the manifest's launcher activity (the
 * splash, privacy consent agreed, permissions granted), no ad fills, so the splash's countdown opens the main
 * screen, which sets up its tabs. Prints the screen it reached and what it shows.
 * Run it alone with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Walks getCause to the innermost exception, then names its first frame in the app's own
     * packages and, if one comes later, the first fragment frame, so the printout points at the
     * app code nearest the failure.
     */
    private static String rootCause(Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        String where = "";
        for (StackTraceElement at : cause.getStackTrace()) {
            // After the first app frame, only a frame whose class name contains Fragment is added,
            // and adding it ends the search.
            if (at.getClassName().startsWith("com.belvino") && (where.isEmpty() || at.getClassName().contains("Fragment"))) {
                where += (where.isEmpty() ? " at " : ", called from ") + at;
                if (at.getClassName().contains("Fragment")) {
                    break;
                }
            }
        }
        return cause + where;
    }

    // the texts and tiles of a page
    private static void print(View view, String indent) {
        // Only TextViews with text and clickable views with an id are printed; other views are
        // passed over, but their children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view != null && view.isClickable() && view.getId() != View.NO_ID) {
            System.out.println(indent + "tile " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            // Every descendant gets the same indent, so the printout is flat, not nested.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    @Test
    public void theLauncherTapReachesTheMainScreenWithItsTabs() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission on the main screen's list before the start, as a user who
        // allowed them would have done.
        shadowOf(app).grantPermissions(MainActivity.permissions);
        PrefsUtils.putBoolean(StringDecoder.decode(""), true); // the consent flag, under its own (hidden) key

        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // Advancing the main looper's clock by seven seconds runs every delayed message due in
        // that span, including the splash countdown that starts the next activity.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Every preference key is a hidden string, so all of them are the same key here: the consent flag would
        // sit where the main screen reads its last-start date. The preferences start empty for the main screen.
        app.getSharedPreferences(PrefsUtils.PREFS_NAME, 0).edit().clear().commit();
        // Building from the splash's intent gives the main screen the same intent the splash
        // started it with.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next);
        // The main screen is taken only to resume, not made visible, so its pages are not laid out
        // until visible() below.
        MainActivity main = controller.create().start().resume().get();

        System.out.println("Reached: " + main.getClass().getSimpleName());
        TabLayout tabs = main.tabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab carries a custom view, and the title is in that view's tv_des TextView.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_des);
            // tabIcons is read by tab index, so it needs at least as many entries as there are
            // tabs.
            System.out.println("  tab " + i + ": \"" + title.getText() + "\" icon "
                    + main.getResources().getResourceEntryName(MainActivity.tabIcons[i]) + ", page "
                    + main.pagerAdapter.getItem(i).getClass().getSimpleName());
        }
        try {
            // Attaching the window lays out the view pager, which builds the first page's view;
            // the idle then runs anything the page posts.
            controller.visible();
            ShadowLooper.idleMainLooper();
            View home = main.pagerAdapter.getItem(0).getView();
            System.out.println("  first tab:");
            print(home, "    ");
        } catch (RuntimeException e) {
            System.out.println("  the tabs' pages cannot be laid out: " + rootCause(e));
            try {
                // Inflating the first page's layout on its own shows whether the layout can be
                // built apart from the fragment's code.
                main.getLayoutInflater().inflate(R.layout.frag_battery_main, null);
            } catch (RuntimeException inflate) {
                System.out.println("  the first tab's page (frag_battery_main) cannot be inflated: " + rootCause(inflate));
            }
        }
        // The adapter's count must match the tab count, because each tab's page is read with
        // getItem(i).
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, main.pagerAdapter.getCount());
    }
}
