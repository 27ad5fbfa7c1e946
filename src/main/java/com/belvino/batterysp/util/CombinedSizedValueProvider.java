/*
 * Combines SizedValueProvider and RxJava Disposable into one type and adds nothing.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

public interface CombinedSizedValueProvider<T>
    extends SizedValueProvider<T>, Disposable {}
