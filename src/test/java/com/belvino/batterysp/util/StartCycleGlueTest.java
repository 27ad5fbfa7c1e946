/*
 * Covers small pieces used around the screens. These are the daily limiters ClickLimiter and
 * ShowLimiter, ActivityStateChecker's alive and inactive checks on a Robolectric activity, and
 * ConfirmDialog, which takes an icon, a message and two actions. The dialog test shows which
 * button runs which action and that a click closes the dialog.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.belvino.niuniu.speed.R;
import com.common.ClickLimiter;
import com.helper.ShowLimiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartCycleGlueTest {

    @Test
    public void eachOfferIsAllowedItsNumberOfTimesADayOnItsOwnCount() {
        // ClickLimiter with 1 allows one call and then refuses. ShowLimiter with 2 allows two and
        // then refuses. Neither count affects the other.
        assertTrue(ClickLimiter.allow(1));
        assertFalse(ClickLimiter.allow(1));
        assertTrue(ShowLimiter.canShow(2));
        assertTrue(ShowLimiter.canShow(2));
        assertFalse(ShowLimiter.canShow(2));
    }

    @Test
    public void aFinishedScreenIsNoLongerAlive() {
        // setup() takes the activity through create, start and resume, so it counts as alive
        // before finish is called.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(ActivityStateChecker.isAlive(activity));
        activity.finish();
        // Right after finish the activity is both not alive and inactive; no further lifecycle
        // step is needed for the answers to change.
        assertFalse(ActivityStateChecker.isAlive(activity));
        assertTrue(ActivityStateChecker.isInactive(activity));
    }

    @Test
    public void theLeaveDialogRunsTheStayActionOrTheLeaveAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ran = new ArrayList<>();
        Dialog dialog = ConfirmDialog.show(activity, R.drawable.ic_junk_back_icon, "junk left",
                () -> ran.add("stay"), () -> ran.add("leave"));
        // Cancel closes the dialog and runs the second action, the one that adds "leave".
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        dialog = ConfirmDialog.show(activity, R.drawable.ic_junk_back_icon, "junk left",
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ran.add("stay");
                    }
                }, new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        ran.add("leave");
                    }
                });
        // Confirm runs the first action. The order [leave, stay] shows that cancel's action ran in
        // the first dialog and confirm's in the second.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("[leave, stay]", ran.toString());
    }
}
