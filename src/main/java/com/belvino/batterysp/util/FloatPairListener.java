package com.belvino.batterysp.util;

public interface FloatPairListener {

    /**
     * 偏移量变化时回调
     *
     * @param xOff x轴偏移量
     * @param yOff y轴偏移量
     */
    void onOffsetChanged(float xOff, float yOff);
}
