/*
 * Generic over the view type T, which attachView binds and detachView releases.
 */
package com.belvino.batterysp.util;

/**
 * A presenter that a view attaches to and detaches from.
 */
public interface Presenter<T> {
    void attachView(T view);

    void detachView();
}
