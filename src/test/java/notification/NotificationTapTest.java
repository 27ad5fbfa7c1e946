/*
 * Sends a junk-clean notification tap straight to the click observer, using the intent built by
 * the observer's own factory, and no broadcast. No permission is granted in the fresh test
 * application, so the tap takes the missing-permission path. The activity that path starts is read
 * back from the application shadow.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belvino.batterysp.bean.LocalNotifyActionBean;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.util.StringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on the junk-clean notification while a needed permission is missing opens the main page, told so. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    @Test
    public void aTapWithoutThePermissionOpensTheMainPageMarkedAsMissingIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The numeric fields are passed through as they are; the test checks only which activity
        // opens and its boolean extra.
        LocalNotifyActionBean junkClean = new LocalNotifyActionBean("junk", "title", "content", 0, 20, 0, 1003);

        new LocalNotificationClickObserver().onReceive(app,
                LocalNotificationClickObserver.Companion.createActionIntent(app, junkClean));

        // Robolectric records each started activity instead of launching it, so the next one in
        // its queue is the one the tap opened.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // the extra's key is a hidden string
        assertTrue(opened.getBooleanExtra(StringResolver.decode(""), false));
    }
}
