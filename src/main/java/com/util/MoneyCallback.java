/*
 * A listener identified by a tag and a name, both fixed at construction; subclasses implement
 * onChanged.
 */
package com.util;

/**
 * Told when the signed-in user's coin balance changes; registered with the coin server under a tag and a name.
 */
public abstract class MoneyCallback {
    public final String tag;
    public final String name;

    public MoneyCallback(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public abstract void onChanged();
}
