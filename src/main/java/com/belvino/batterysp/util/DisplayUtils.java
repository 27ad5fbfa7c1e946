/*
 * Converts between pixels, dp and sp using a Resources object's DisplayMetrics, and reads the
 * screen size in pixels from a given Context or from the system Resources. The Default variants
 * read MyApp.appContext, so that field must be set before they are called. The two getIdentified
 * methods look up a dimension resource by a name resolved at run time and return its pixel size.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.res.Resources;

import com.belvino.batterysp.MyApp;

public class DisplayUtils {

    /**
     * 获取屏幕宽
     * 
     * @param context 上下文
     * @return 宽
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高
     * 
     * @param context 上下文
     * @return 高
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    
    /**
     * 获取屏幕宽的dp尺寸
     * 
     * @param context 上下文
     */
    public static int getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidth(context));
    }
    
    /**
     * dp to px
     */
    public static float dpToPx(Resources resources, float dp) {
        // The 0.5 makes a later int cast round to the nearest value: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, cast to 28.
        return (dp * resources.getDisplayMetrics().density + 0.5f);
    }
    
    /**
     * dp to px 默认
     */
    public static int dpToPxDefault(float dp) {
        return (int) dpToPx(MyApp.appContext.getResources(), dp);
    }
    
    /**
     * px to dp 默认
     */
    public static int pxToDefault(int px) {
        return pxToDp(MyApp.appContext, px);
    }
    
    /**
     * sp to px
     */
    public static float spToPx(Resources resources, float sp) {
        // There is no rounding offset here, so spToPxDefault truncates: 12sp at scaledDensity 1.3
        // gives 15.6, cast to 15.
        return (sp * resources.getDisplayMetrics().scaledDensity);
    }
    
    /**
     * px to dp
     */
    public static int pxToDp(Context context, int pxValue) {
        float in= context.getResources().getDisplayMetrics().density;
        // This rounds to the nearest dp: 1080px at density 2.75 is 392.7, plus 0.5 is 393.2, cast
        // to 393.
        int dp = (int) (pxValue / in + 0.5f);
        return dp;
    }
    
    /**
     * sp to px 默认
     */
    public static int spToPxDefault(float sp){
        return (int) spToPx(MyApp.appContext.getResources(), sp);
    }
    
    /**
     * 按资源名获取尺寸,通过Resources
     */
    public static int getIdentifiedDimensionSize(Context context) {
        int dimensionResult = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(StringResolver.decode(""),
                StringResolver.decode(""), StringResolver.decode(""));
        // getIdentifier returns 0 when no resource matches, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        dimensionResult = resources.getDimensionPixelSize(resourceId);
        return dimensionResult;
    }
    
    /**
     * 按资源名获取尺寸
     */
    public static int getIdentifiedDimension(Context context){
        int dimension = 0;
        int resourceId=context.getResources().getIdentifier(StringResolver.decode(""),
                StringResolver.decode(""), StringResolver.decode(""));
        dimension = context.getResources().getDimensionPixelSize(resourceId);
        return dimension;
    }
    
    /**
     * 获取系统屏幕宽度
     */
    public static int getSystemScreenWidth(){
        // Reads the system Resources, so it works without any Context, even before
        // MyApp.appContext is set.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    
    /**
     * 获取系统屏幕高度
     */
    public static int getSystemScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
