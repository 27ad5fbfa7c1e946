/*
 * Feeds WhiteListActivity one launchable app through the shadow package manager. It then checks
 * that the adapter lists the app, that tapping its row checks it, and that the confirm button
 * finishes the screen. The resolve entry must be registered under the same action and category the
 * activity queries with. AsyncTask work runs inline, so the list has loaded by the time the looper
 * is idled.
 */
package com.belvino.batterysp.modules.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.belvino.batterysp.util.StringDecoder;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

// The white list shows the launchable apps; a tap checks one, and confirming hands the checked ones over.
@RunWith(RobolectricTestRunner.class)
public class WhiteListActivityTest {

    @Test
    public void aTappedAppIsCheckedAndConfirmingClosesTheList() {
        // A ResolveInfo with a package, an activity class name and a label. The activity keys it
        // as package/class, as the checked-key assertion below shows.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.example.notes.Main";
        info.activityInfo.packageName = "com.example.notes";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.notes";
        info.nonLocalizedLabel = "Notes";
        // the screen asks for the launchable apps with its own (hidden) action and category
        Intent query = new Intent(StringDecoder.decode(""), null);
        query.addCategory(StringDecoder.decode(""));
        // Registered before the activity exists, so the first query the activity makes already
        // finds this entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(query, info);
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());

        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        // Drains the main looper so the adapter holds the loaded list before it is counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.mAppAdapter.getCount());
        // Inflates the row straight from the adapter, using a throwaway parent, so its click
        // handling can be exercised without a list view on screen.
        View row = activity.mAppAdapter.getView(0, null, new FrameLayout(activity));
        row.performClick();
        // The key joins the package name and the activity class with a slash:
        // com.example.notes/com.example.notes.Main.
        assertEquals(Collections.singleton("com.example.notes/com.example.notes.Main"), activity.mAppAdapter.getCheckedKeys());
        // The only app is now checked, so no unchecked key is left.
        assertTrue(activity.mAppAdapter.getUncheckedKeys().isEmpty());

        activity.findViewById(com.belvino.niuniu.speed.R.id.iv_confirm).performClick();
        // isFinishing shows that the confirm click called finish.
        assertTrue(activity.isFinishing());
    }
}
