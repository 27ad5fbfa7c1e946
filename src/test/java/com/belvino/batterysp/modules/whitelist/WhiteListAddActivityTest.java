/*
 * Checks WhiteListAddActivity's empty state and its static filterUnlisted step. When no apps are
 * found, the empty layout shows and the list is hidden. Separately, given a stored white-list
 * string, filterUnlisted drops the package already on the list and returns the others with their
 * checked flag cleared.
 */
package com.belvino.batterysp.modules.whitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import com.belvino.batterysp.modules.powerOptimize.activities.WhiteListAddActivity;
import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

// Adding to the boost's white list: the screen offers the apps that are not on it yet.
@RunWith(RobolectricTestRunner.class)
public class WhiteListAddActivityTest {

    @Test
    public void whiteListAddOpensAndShowsItsEmptyStateWhenNoAppIsFound() {
        // the user apps are listed by a shell command that is a hidden (empty) string: none are found here
        WhiteListAddActivity activity = Robolectric.buildActivity(WhiteListAddActivity.class).setup().get();

        // The empty layout and the list are shown in turn: when one is VISIBLE, the other is GONE.
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(View.GONE, activity.whiteListView.getVisibility());
    }

    @Test
    public void theAppsAlreadyOnTheWhiteListAreNotOfferedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored value is a series of package names, each ending in a semicolon. Here only
        // com.example.notes is listed.
        PrefsUtils.putString(StringDecoder.decode(""), "com.example.notes;");
        AppInfo notes = new AppInfo(context, "com.example.notes");
        AppInfo shop = new AppInfo(context, "com.example.shop");
        // Checked before filtering, so the last assertion shows that filterUnlisted clears the
        // flag on the apps it offers.
        shop.setChecked(true);

        List<AppInfo> offered = WhiteListAddActivity.filterUnlisted(Arrays.asList(notes, shop));

        // Of the two apps, notes is on the stored list and is dropped, which leaves only shop.
        assertEquals(1, offered.size());
        assertEquals("com.example.shop", offered.get(0).getPackageName());
        assertFalse(offered.get(0).checked);
    }
}
