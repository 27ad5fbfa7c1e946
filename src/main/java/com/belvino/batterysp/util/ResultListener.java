package com.belvino.batterysp.util;

public interface ResultListener extends BaseCallback2 {

    void onResult(ResultData result);

    void onComplete();
}
