package com.belvino.batterysp.util;

/**
 * 评分器接口。计算应用的评分，并返回分数。
 */
public interface Scorer {
    /**
     * 计算应用的评分，并返回分数。
     *
     * @param parseResult 应用的解析结构
     * @param packageName 应用的包名
     * @param dataType    数据类型
     * @return 分值
     */
    int rank(ParseBucket parseResult, String packageName, int dataType);

    /**
     * 获取评分器的优先级。
     */
    int getPriority();
}
