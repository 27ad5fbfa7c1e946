/*
 * Home-screen widget provider that logs each lifecycle callback under eventTag. On every update,
 * it binds the launcher icon in the widget layout to a PendingIntent that opens MainActivity with
 * the integer extra 4097. The same RemoteViews is pushed to all instances of this provider.
 */
package com.belvino.batterysp.modules.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

public class LAppWidgets extends AppWidgetProvider {

    public static final String eventTag = StringDecoder.decode("");

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logs.debug(eventTag, StringDecoder.decode(""));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logs.debug(eventTag, StringDecoder.decode(""));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Logs.debug(eventTag, StringDecoder.decode(""));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Logs.debug(eventTag, StringDecoder.decode(""));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches to the other callbacks, so one broadcast logs in the
        // triggered callback first and then here.
        super.onReceive(context, intent);
        Logs.debug(eventTag, StringDecoder.decode(""));
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Logs.debug(eventTag, StringDecoder.decode(""));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logs.debug(eventTag, StringDecoder.decode(""));
        //创建一个Intent
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra(StringDecoder.decode(""), 4097);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previously issued intent on each
        // update and replaces it with a fresh one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        //创建一个RemoteViews，然后对里面的元素添加点击事件（即：使用RemoteViews的setOnClickPendingIntent()响应组件点击事件）
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.activity_widget_booster);
        remoteViews.setOnClickPendingIntent(R.id.iv_launcher, pendingIntent);

        //获取AppWidgetManager，然后通过AppWidgetManager调用updateAppWidget更新widget
        ComponentName componentName = new ComponentName(context, LAppWidgets.class);
        // Updating by ComponentName rewrites every instance of this provider; the appWidgetIds
        // passed in are not used.
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViews);
    }
}
