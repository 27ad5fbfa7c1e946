/*
 * Base presenter that keeps one attached view and a shared CompositeDisposable; detachView drops
 * the view reference and disposes every subscription added to disposables.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter2<T extends BaseCallback2> implements Presenter<T> {

    public T view;
    public CompositeDisposable disposables;

    @Override
    public void attachView(T mvpCallback) {
        view = mvpCallback;
    }

    @Override
    public void detachView() {
        if (view != null) {
            view = null;
        }

        if (disposables != null) {
            disposables.dispose();
        }
    }
}
