/*
 * Builds and shows a persistent notification whose custom layout holds nine buttons. Each button
 * sends a broadcast to NotificationClickReceiver carrying its own extra. showNotification calls
 * buildNotification, which stores the context that createContentIntent and createRemoteViews need,
 * cancels the earlier notification, and stops when OverlayPermissionHelper reports no permission.
 * On Android O and later it first registers a low-importance channel. The result becomes a given
 * service's foreground notification or is posted through the NotificationManager, and one shared
 * instance comes from the holder class.
 */
package com.belvino.batterysp.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Pair;
import android.widget.RemoteViews;

import com.belvino.batterysp.junkclean.LeritasService;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.notification.NotificationClickReceiver;
import com.belvino.niuniu.speed.R;


public class NotificationHelper {

    /**
     * Picked once at class load from the range 500 to 999; no method in this class reads it.
     */
    public static int randomId = RandomUtils.randomInRange(500, 999);
    /**
     * The last notification built; buildNotification leaves it unchanged when it returns before
     * building.
     */
    public Notification notification;
    /**
     * Context from the latest buildNotification call; createContentIntent and createRemoteViews
     * dereference it, so it must be set first.
     */
    public Context context;
    public static class NotificationHelperHolder {
        public static NotificationHelper instance = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return instance;
        }
    }

    public NotificationManager notificationManager;

    public NotificationHelper() {
        // The system service is looked up by a decoded name through AppContext2 and cast to
        // NotificationManager.
        notificationManager = (NotificationManager) AppContext2.getInstance().getSystemService(StringDecoder.decode(""));

    }

    /**
     * cancel in buildNotification targets only this ID, not the 1000 used for startForeground.
     */
    public static final int NOTIFICATION_ID = 10003;


    public void startCleanService() {
        // Starts LeritasService through its startAction helper with a decoded action.
        LeritasService.startAction(StringDecoder.decode(""));
    }

    public final PendingIntent createContentIntent(int flags) {
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent, flags);
        return pendingIntent;
    }

    public void showNotification(Context context, Service service) {
        buildNotification(context);
        try {
            // With both a notification and a service, the service is promoted to foreground under
            // ID 1000; otherwise the manager posts the notification under NOTIFICATION_ID.
            if (notification != null && service != null) {
                service.startForeground(1000, notification);
            } else {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            // Any failure while posting or starting foreground is printed and swallowed, so
            // callers never see it.
            e.printStackTrace();
        }

    }


    public void buildNotification(Context context) {
        this.context = context;
        // The cancel runs before the permission check, so when permission is missing nothing stays
        // shown under this ID.
        notificationManager.cancel(NOTIFICATION_ID);
        if (!OverlayPermissionHelper.getInstance().hasPermission(context)) {
            return;
        }
        String id = StringDecoder.decode("");
        // Notification channels exist only from API 26, and the channel must be registered before
        // a notification that names it is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(id, StringDecoder.decode(""), importance);
            channel.setDescription(StringDecoder.decode(""));
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            // Vibration is enabled, but the pattern is empty.
            channel.setVibrationPattern(new long[]{});
            notificationManager.createNotificationChannel(channel);

            notification = new NotificationCompat.Builder(context, id)
                    .setSmallIcon(R.mipmap.icon)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(createContentIntent(2))
                    .setCustomContentView(createRemoteViews(2))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("")
                    .setOngoing(true)
                    .setChannelId(channel.getId())
                    .build();

        } else {
            // Same content as the O branch, without a channel to register.
            notification = new NotificationCompat.Builder(context, id)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.icon)
                    .setContentIntent(createContentIntent(2))
                    .setCustomContentView(createRemoteViews(2))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("")
                    .setOngoing(true)
                    .build();
        }
        // Reports an analytics event with one key-value pair after every build that gets past the
        // permission check.
        EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));

    }


    public final RemoteViews createRemoteViews(int flag) {
        // Uses the context stored by buildNotification; called before it, context is null and
        // getPackageName throws.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_view_new_layout);
        Intent homeIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent phoneBoostIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent cpuCoolerIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent junkCleanIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent powerSaveIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent virusIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent coinIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent fastChargeIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent sdtIntent = new Intent(context, NotificationClickReceiver.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // Request codes 1 to 9 keep the broadcasts apart. Intents that differ only in their extras
        // would otherwise match and share a single PendingIntent, so every button would send the
        // same extra.
        remoteViews.setOnClickPendingIntent(R.id.home, PendingIntent.getBroadcast(context, 1, homeIntent, flag));
        remoteViews.setOnClickPendingIntent(R.id.phone_boost, PendingIntent.getBroadcast(context, 2, phoneBoostIntent, flag));
        remoteViews.setOnClickPendingIntent(R.id.cpu_cooler, PendingIntent.getBroadcast(context, 3, cpuCoolerIntent, flag));
        remoteViews.setOnClickPendingIntent(R.id.junk_clean, PendingIntent.getBroadcast(context, 4, junkCleanIntent, flag));
        remoteViews.setOnClickPendingIntent(R.id.power_saving, PendingIntent.getBroadcast(context, 5, powerSaveIntent, flag));
        remoteViews.setOnClickPendingIntent(R.id.ll_virus, PendingIntent.getBroadcast(context, 6, virusIntent, flag));
        remoteViews.setOnClickPendingIntent(R.id.ll_get_coin, PendingIntent.getBroadcast(context, 7, coinIntent, flag));
        remoteViews.setOnClickPendingIntent(R.id.notification_enter_fdq, PendingIntent.getBroadcast(context, 8, fastChargeIntent, flag));
        remoteViews.setOnClickPendingIntent(R.id.notification_enter_sdt, PendingIntent.getBroadcast(context, 9, sdtIntent, flag));
        return remoteViews;
    }

}
