package com.belvino.batterysp.util;

public abstract class BasePresenter2<T extends BaseCallback2> implements Presenter<T> {

    public T view;
    public DisposableBag disposables;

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
