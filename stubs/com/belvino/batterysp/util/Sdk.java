package com.belvino.batterysp.util;

/**
 * Stand-in for the coin / reward server and its sign-in (not rebuilt): not signed in, so the account is empty
 * and every reward request is answered with an error.
 */
public final class Sdk {
    public static final int NOT_SIGNED_IN = 401;
    public static final Sdk impl = new Sdk();
    public static final Sdk INSTANCE = impl;
    public static final Sdk instance = impl;

    public static Sdk getInstance() {
        return impl;
    }

    // nobody is signed in: no name, no coins
    public String getUserName() {
        return "";
    }

    public UserInfo getUserInfo() {
        return new UserInfo("", "", 0, 0);
    }

    public AccountInfo getAccount() {
        return new AccountInfo(0);
    }

    /** A value the server keeps for the signed-in user (its id, token ...). */
    public static final class Entry {
        private final String value;

        public Entry(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    // nobody is signed in: the server keeps no value for anyone
    public static Entry get(String key) {
        return new Entry("");
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    // not signed in: no server task or feature is switched on
    public static boolean isEnabled(int taskId) {
        return false;
    }

    public static void registerListener(String taskId, ResultCallback3 callback) {
        if (callback != null) {
            callback.onError(NOT_SIGNED_IN, "not signed in");
        }
    }

    // the server hands out no reward tasks to a signed-out user: no task under any key
    public static RedPackageInfo findRule(String key) {
        return null;
    }

    public RedPackageInfo getRule(String key) {
        return findRule(key);
    }

    // no task is done, switched on or allowed for a signed-out user
    public static boolean isCompleted(String key) {
        return false;
    }

    public static boolean isEnabled(String key) {
        return false;
    }

    public static boolean isAllowed(String channel) {
        return false;
    }

    // the balance of a signed-out user never changes, so the callback is never called
    public void register(com.util.MoneyCallback callback) {
    }

    // user properties go to the server with the signed-in account: none here
    public void setProperty(String key, String value) {
    }
}
