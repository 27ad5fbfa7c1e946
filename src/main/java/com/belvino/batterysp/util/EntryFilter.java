package com.belvino.batterysp.util;

public interface EntryFilter {
    boolean accept(Disposable entry);

    boolean matchesName(Disposable entry);

    boolean isValid(Disposable entry);
}
