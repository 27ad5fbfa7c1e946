/*
 * Holds one ticker line as plain fields with getters and setters. Nothing is checked, so unset
 * strings stay null and unset numbers stay 0.
 */
package com.belvino.batterysp.util;

/**
 * A line of the draw page's winners' ticker: who won (the user), what, and its icon.
 */
public class DrawItem extends ProgressFailure {
    private int id;
    private String user;
    private String content;
    private int icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
