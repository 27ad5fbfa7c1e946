/*
 * Declares three boolean tests that a filter applies to Disposable entries.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

public interface EntryFilter {
    boolean accept(Disposable entry);

    boolean matchesName(Disposable entry);

    boolean isValid(Disposable entry);
}
