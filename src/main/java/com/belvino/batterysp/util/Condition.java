package com.belvino.batterysp.util;

/**
 * 条件检查策略
 */
public interface Condition {
    /**
     * 条件是否通过
     * @return 是否通过
     */
    boolean check();
}
