package com.belvino.batterysp.util;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Encapsulates the logic for requesting the app's two runtime permissions.
 */
public final class PermissionRequester {

    /**
     * Request the two permissions from the user.
     *
     * @param activity    the Activity launching the request
     * @param requestCode the code returned to onRequestPermissionsResult
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        String firstPermission = StringResolver.decode(
                ""
        );
        String secondPermission = StringResolver.decode(
                ""
        );

        ActivityCompat.requestPermissions(
                activity,
                new String[]{ firstPermission, secondPermission },
                requestCode
        );
    }
}
