/*
 * Runs a notification listener that, once connected, stores a true preference flag and replays
 * every notification already showing through onNotificationPosted. For each posted notification,
 * it proceeds only when the feature is enabled and either a stored flag or the repository's
 * listening flag is set. It then builds a TaskRecord from the notification's extras or
 * messaging-style messages. If the record has a package name, the notification is not ongoing, and
 * the app list manager accepts the record, it cancels the notification, adds the record to the
 * list and refreshes the repository. When the replay completes or fails, the repository's
 * listening flag is set to false.
 */
package com.belvino.batterysp.modules.NotificationFuncRelevant;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belvino.batterysp.util.TaskRecord;
import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.AppRepository;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.AppListManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationCollectorService extends NotificationListenerService {

    static {
        StringResolver.decode("");
    }

    /**
     * These three extras keys supply the title, text and count that buildNotificationInfo reads.
     */
    public static final String titleKey = StringResolver.decode("");
    public static final String textKey = StringResolver.decode("");
    public static final String numberKey = StringResolver.decode("");

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.error(StringResolver.decode(""),
                StringResolver.decode(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        Logs.error(StringResolver.decode(""),
                StringResolver.decode(""));
        loadActiveNotifications();
    }

    public final void loadActiveNotifications() {
        // Written before getActiveNotifications is called, so the preference is set even when that
        // call fails.
        PrefsUtils.putBoolean(StringResolver.decode(""), true);
        final StatusBarNotification[] sbns;
        // The call can throw; on failure nothing is replayed and the repository's listening flag
        // is left unchanged.
        try {
            sbns = this.getActiveNotifications();
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        if (sbns != null && sbns.length>0) {
            // Replays the notifications already shown, one every 50 ms
            Observable.create(new ObservableOnSubscribe<StatusBarNotification>() {
                @Override
                public void subscribe(ObservableEmitter<StatusBarNotification> emitter) throws Exception {
                    // Once the subscriber disposes, the remaining notifications are skipped
                    // without sleeping, but onComplete is still emitted.
                    for (StatusBarNotification mStatusBarNotification : sbns) {
                        if (!emitter.isDisposed()){
                            emitter.onNext(mStatusBarNotification);
                            TimeUnit.MILLISECONDS.sleep(50);
                        }
                    }
                    emitter.onComplete();
                }
            })
                    .observeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<StatusBarNotification>() {

                        @Override
                        public void onNext(StatusBarNotification s) {
                            NotificationCollectorService.this.onNotificationPosted(s);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Clearing the listening flag on either terminal event means later
                            // posts are handled only while the stored preference flag is set.
                            AppRepository.AppRepositoryHolder.getInstance().setStartedListening(false);
                        }

                        @Override
                        public void onComplete() {
                            AppRepository.AppRepositoryHolder.getInstance().setStartedListening(false);
                        }

                        @Override
                        public void onSubscribe(Disposable handle) {
                        }
                    });
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // When the feature is disabled in the repository, notifications are ignored without
        // logging.
        if (!AppRepository.AppRepositoryHolder.getInstance().isFunctionEnabled()) {
            return;
        }

        boolean wClearedAll = PrefsUtils.getBoolean2(StringResolver.decode(""), false);
        boolean wStartedListening = AppRepository.AppRepositoryHolder.getInstance().isStartedListening();


        try {
            // If neither flag is set, the notification is only logged and left on the status bar.
            if (!wClearedAll && !wStartedListening) {
                Logs.debugInfo(StringResolver.decode(""),
                        StringResolver.decode(""));
            } else {
                Logs.debugInfo(StringResolver.decode(""),
                        StringResolver.decode(""));
                final TaskRecord mTaskRecord = buildNotificationInfo(sbn);
                if (mTaskRecord != null) {
                    // Records without a package name, and ongoing or no-clear notifications, are
                    // never removed.
                    if (!TextUtils.isEmpty(mTaskRecord.getPackageName()) && !isOngoingNotification(sbn)) {

                        if (AppListManager.InstanceHolder.getInstance().isSelectableApp(this, mTaskRecord)) {
                            // From Lollipop the key-based cancel is used; earlier versions cancel
                            // by package, tag and id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cancelNotification(sbn.getKey());
                            } else {
                                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                            }

                            // Adding and refreshing happen only after a cancel, so the list
                            // receives only notifications that were taken off the status bar.
                            AppListManager.InstanceHolder.getInstance().addApp(mTaskRecord);
                            AppRepository.AppRepositoryHolder.getInstance().refresh(this);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean isOngoingNotification(StatusBarNotification sbn) {
        // Either test is enough; for example, a notification with FLAG_NO_CLEAR set counts as
        // ongoing even if isOngoing returns false.
        return (sbn.getNotification().flags & Notification.FLAG_NO_CLEAR) != 0 || sbn.isOngoing();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    public final String getBundleString(Bundle extras, String key) {
        // Returns null when the key is absent; the value is cast to String, so a non-String
        // CharSequence throws ClassCastException, which the reflection branch of
        // buildNotificationInfo catches.
        return (String) extras.getCharSequence(key);
    }

    public final int getBundleInt(Bundle extras, String key) {
        // Yields 0 when the key is absent.
        return extras.getInt(key);
    }

    /**
     * Always returns a record, never null. From KitKat it reads the title, count, content intent,
     * posting time and package from the public extras. Earlier versions read the same values from
     * a private extras field through reflection. A non-empty messaging-style message list then
     * replaces the message text.
     */
    public TaskRecord buildNotificationInfo(StatusBarNotification sbn) {
        TaskRecord mTaskRecord = new TaskRecord();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /**
             * Read the notification information from the public extras.
             */
            Bundle extras = sbn.getNotification().extras;
            mTaskRecord.setTitle(extras.getString(titleKey));
            mTaskRecord.setCount(extras.getInt(numberKey));
            mTaskRecord.setIntent(sbn.getNotification().contentIntent);
            mTaskRecord.setTimestamp(sbn.getNotification().when);
            mTaskRecord.setPackageName(sbn.getPackageName());

            // When the main text key is empty, the message falls back through four other extras
            // keys in order and takes the first non-empty one; if all four are empty, the message
            // stays unset.
            if (TextUtils.isEmpty(extras.getString(textKey))) {
                if (!TextUtils.isEmpty(extras.getString(StringResolver.decode("")))) {
                    mTaskRecord.setMessage(extras.getString(StringResolver.decode("")));

                } else if (!TextUtils.isEmpty(extras.getString(StringResolver.decode("")))) {
                    mTaskRecord.setMessage(extras.getString(StringResolver.decode("")));

                } else if (!TextUtils.isEmpty(extras.getString(StringResolver.decode("")))) {
                    mTaskRecord.setMessage(extras.getString(StringResolver.decode("")));

                } else if (!TextUtils.isEmpty(extras.getString(StringResolver.decode("")))) {
                    mTaskRecord.setMessage(extras.getString(StringResolver.decode("")));
                }
            } else {
                mTaskRecord.setMessage(extras.getString(textKey));
            }
        } else {
            /**
             * Older versions: read the extras bundle through reflection.
             */
            Notification notification = sbn.getNotification();
            try {
                // If reflection fails, every field stays unset, including the package name, so
                // onNotificationPosted skips the record.
                Field field = notification.getClass().getDeclaredField(StringResolver.decode(""));
                field.setAccessible(true);
                Bundle extras = (Bundle) field.get(notification);


                mTaskRecord.setTitle(getBundleString(extras, titleKey));
                mTaskRecord.setMessage(getBundleString(extras, textKey));
                mTaskRecord.setCount(getBundleInt(extras, numberKey));
                mTaskRecord.setIntent(notification.contentIntent);
                mTaskRecord.setTimestamp(notification.when);
                mTaskRecord.setPackageName(sbn.getPackageName());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The result is null when the notification carries no messaging style, which leaves the
        // message set above in place.
        NotificationCompat.MessagingStyle mMessagingStyle =
                NotificationCompat.MessagingStyle
                        .extractMessagingStyleFromNotification(sbn.getNotification());

        if (mMessagingStyle != null){
            List<NotificationCompat.MessagingStyle.Message> messages = mMessagingStyle.getMessages();
            if (mMessagingStyle.getMessages() != null && mMessagingStyle.getMessages().size() > 0) {
                StringBuilder sb = new StringBuilder();
                if (messages!=null) {
                    for (NotificationCompat.MessagingStyle.Message mMessage : messages) {
                        // Each text is followed by a newline, so messages "a" and "b" produce
                        // "a\nb\n", which overwrites any earlier message.
                        sb.append(mMessage.getText() + "\n");
                    }

                    if (!TextUtils.isEmpty(sb.toString())) {
                        mTaskRecord.setMessage(sb.toString());
                    }
                }
            }
        }
        // Logs the built record, the raw status bar notification and the notification object for
        // each call.
        Logs.error(StringResolver.decode(""),
                StringResolver.decode("") + mTaskRecord.toString());
        Logs.error(StringResolver.decode(""),
                StringResolver.decode("") + sbn.toString());
        Logs.error(StringResolver.decode(""),
                StringResolver.decode("") + sbn.getNotification().toString());
        return mTaskRecord;
    }
}
