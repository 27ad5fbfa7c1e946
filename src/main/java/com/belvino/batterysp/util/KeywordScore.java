/*
 * An immutable row; count and weight are boxed Integers, so either can be null, and unboxing a
 * null one in arithmetic throws NullPointerException.
 */
package com.belvino.batterysp.util;

/**
 * One row of a score table (RecordStore): a package name, how often it counted and its weight.
 */
public class KeywordScore {
    public final String keyword;
    public final Integer count;
    public final Integer weight;

    public KeywordScore(String keyword, Integer count, Integer weight) {
        this.keyword = keyword;
        this.count = count;
        this.weight = weight;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getWeight() {
        return weight;
    }
}
