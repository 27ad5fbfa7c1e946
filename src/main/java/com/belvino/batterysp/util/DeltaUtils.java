package com.belvino.batterysp.util;

public class DeltaUtils {

    /**
     * 计算两个 float 之间「缩放×100后取绝对值」的差，并转为 long
     * @param a 第一个 float 值
     * @param b 第二个 float 值
     * @return (a–b)*100 的绝对值，转为 long
     */
    public static long scaledDifference(float a, float b) {
        // 先算差，再 ×100，然后 Math.abs() 做绝对值
        float diff = (a - b) * 100f;
        diff = Math.abs(diff);
        // 转为 long
        return (long) diff;
    }
}
