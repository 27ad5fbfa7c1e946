package com.common;

import android.app.Activity;

/**
 * Stand-in for the coin server's sign-in (not rebuilt): nobody is signed in, and the sign-in page it would open
 * does not exist, so login changes nothing.
 */
public final class AccountManager {
    public static final AccountManager INSTANCE = new AccountManager();

    public boolean isLoggedIn() {
        return false;
    }

    public void login(Activity activity) {
    }
}
