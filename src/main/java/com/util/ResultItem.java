/*
 * Immutable, since both fields are final and set once in the constructor.
 */
package com.util;

/**
 * One paragraph of the home feng-shui result: a heading (may be empty) and its text.
 */
public class ResultItem {
    public final String title;
    public final String content;

    public ResultItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
