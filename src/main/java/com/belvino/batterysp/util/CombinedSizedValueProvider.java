package com.belvino.batterysp.util;

public interface CombinedSizedValueProvider<T>
    extends SizedValueProvider<T>, Disposable {}
