/*
 * Three callbacks a tab implements: reload, a query change with a first-query flag, and a
 * submitted query.
 */
package com.util;

/**
 * A tab of the app manager that the screen tells of package changes: a package gone or added, or a reload.
 */
public interface OnQueryListener {
    void reload();

    void onQueryChanged(String query, boolean firstQuery);

    void onQuerySubmit(String content);
}
