/*
 * Grades one package's battery drain into level 0, 1 or 2. The constructor derives a rate from
 * drain over total time, boosts the share for packages in the secondary name set, then sets the
 * level while building a log line. computeLevel tests the rate against UsageThresholds and the
 * share against this instance's thresholds.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 单个应用的耗电情况描述类
 */
public class AppPowerUsage extends PackageUsage {
    public Context context;

    public double getShare() {
        return share;
    }

    /** 电池耗电占比（应用电池耗电mAh/电池总耗电mAh） */
    public double share;
    /** 耗电量与总时长之比 */
    public double rate;

    //最终结果二级类别的判断标识
    public int level = 0;

    //耗电测试阈值
    public double highThreshold = 0.03;
    public double lowThreshold = 0.01;

    static private String TAG = StringDecoder.decode("");

    /**
     *
     * @param context 上下文对象
     * @param packageName 包名
     * @param batteryPercent 该应用的耗电量
     * @param totalMillis 总时长，用于计算耗电量与总时长之比
     * @param share 电池耗电占比（应用电池耗电mAh/电池总耗电mAh）
     */
    public AppPowerUsage(Context context, String packageName, double batteryPercent, long totalMillis, double share) {
        super(packageName, batteryPercent, totalMillis);
        this.context = context;
        this.share = share;
        rate = batteryPercent / totalMillis;

        // 对于应用的电池耗电占比给定加速因子，加速beta=0.65；
        if(NameFilterSets.getSecondaryNames().contains(packageName)){
            // The curve lifts shares under 1% and lowers those above it: 0.04 becomes 4^0.65/100 ≈
            // 0.0246, while 0.01 stays 0.01.
            this.share = Math.pow(this.share*100,0.65)/100;
        }

        // computeLevel runs here as part of the message, so level is set during construction;
        // without this call level would stay 0.
        Logs.debug(TAG,
                StringDecoder.decode("") + getAppLabel()
                        + StringDecoder.decode("") + computeLevel());
    }

    /**
     * Applies the same boost as the constructor, but level keeps its old value until computeLevel
     * is called again.
     */
    public void setShare(double share){
        String packageName = this.packageName;
        if(NameFilterSets.getSecondaryNames().contains(packageName)){
            share = Math.pow(share*100,0.65)/100;
        }
        this.share = share;
    }

    //计算判定的等级，可结合阈值调整（为耗电测试提供参数）
    public int computeLevel(){
        if(rate > UsageThresholds.highRate && share >=highThreshold){
            level = 2;
        }else if(rate > UsageThresholds.lowRate && share >= lowThreshold){
            level = 1;
        }else{
            level = 0;
        }

        return level;
    }

    public String getAppLabel(){
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);

            return ai.loadLabel(pm).toString();
        } catch (Exception e) {
            // Any failure, such as a package that is not installed, yields null instead of an
            // exception.
            return null;
        }
    }
}
