package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

public interface Observer<T> extends Subscriber<T> {
    @Override
    public void onSubscribe(@NonNull Subscription s);
}
