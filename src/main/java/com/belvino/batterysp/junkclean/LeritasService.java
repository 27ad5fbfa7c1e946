/*
 * Runs a junk scan on one shared worker thread and shows throttled reminder notifications from a
 * long-lived Android service. submitScan gives a selection to the shared CacheScanner2 and queues
 * a collector token. The worker drains scanner items into five static lists by type and reports
 * progress to the current collector. collectResults later finishes every valid listed item on a
 * background task and saves usage records. onStartCommand dispatches by intent action, and a
 * scheduled action runs scheduledTask, which checks counters, silent hours, foreground state and
 * network before showing at most one ReminderTask notification.
 */
package com.belvino.batterysp.junkclean;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.widget.RemoteViews;

import com.belvino.batterysp.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.belvino.batterysp.receiver.DeleteNotificationReceiver;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.AppCache;
import com.belvino.batterysp.util.AppContext2;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.AppRepository;
import com.belvino.batterysp.util.AsyncTasks;
import com.belvino.batterysp.util.BaseItem;
import com.belvino.batterysp.util.BatchCollector;
import com.belvino.batterysp.util.BatteryChargeReceiver;
import com.belvino.batterysp.util.CacheScanner2;
import com.belvino.batterysp.util.DeviceRomUtils;
import com.belvino.batterysp.util.LifecycleHelper;
import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.NetworkUtils;
import com.belvino.batterysp.util.NotificationDataManager;
import com.belvino.batterysp.util.NotificationHelper;
import com.belvino.batterysp.util.PrefsHelper;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.ProcessMemoryItem;
import com.util.ReminderTask;
import com.util.ResultCallback;
import com.util.SchedulerProvider;
import com.belvino.batterysp.util.StorageUtils3;
import com.belvino.batterysp.util.StringResolver;
import com.util.SystemEventReceiver;
import com.belvino.batterysp.util.ThreadPool;
import com.belvino.batterysp.util.UsageRecord;
import com.belvino.batterysp.util.VersionHolder;
import com.belvino.batterysp.util.WordFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Started service with no binding; it also serves as the callback of its own handler, so messages
 * posted to that handler reach handleMessage.
 */
public class LeritasService extends Service implements Handler.Callback {

    /**
     * Battery charge receiver, registered in onCreate and unregistered in onDestroy.
     */
    public BatteryChargeReceiver monitor;
    public SystemEventReceiver helper;
    /**
     * Bound to the looper of the thread that builds the service, which for a Service is the main
     * thread; it also carries the settings observer's callbacks.
     */
    public final Handler handler = new Handler(this);
    /**
     * Static and set only in onCreate, so showNotification and onDestroy rely on the service
     * having been created first.
     */
    public static NotificationManager notificationManager;
    public final LeritasService.SettingsObserver settingsObserver = new LeritasService.SettingsObserver(handler);
    /**
     * The single scan worker: null until the first submitScan, and null again after stopWorker, so
     * the next submitScan starts a fresh thread.
     */
    public static Thread workerThread = null;

    private final static String logTag = StringResolver.decode("");
    /**
     * Compared against incoming actions in onStartCommand; a match rebinds the notification
     * listener.
     */
    public final static String refreshAction = StringResolver.decode("");
    /**
     * Compared against incoming actions in onStartCommand; a match may run scheduledTask,
     * throttled by the configured interval.
     */
    public final static String scheduleAction = StringResolver.decode("");
    private final static String extraTag = StringResolver.decode("");

    /**
     * Shared scanner, created lazily by ensureCleaner and released and nulled in onDestroy.
     */
    public static CacheScanner2 cleaner = null;
    /**
     * Holds APP_CACHES items; the next four lists hold FILE_GROUPS, CACHE_DIRS, DIRECTORIES and
     * PROCESSES items in the same way. Copy-on-write lists let the worker append while
     * collectResults or a collector reads them from another thread.
     */
    public final static List<BaseItem> cleanedItems = new CopyOnWriteArrayList<>();
    public final static List<BaseItem> residualItems = new CopyOnWriteArrayList<>();
    public final static List<BaseItem> cacheItems = new CopyOnWriteArrayList<>();
    public final static List<BaseItem> tempItems = new CopyOnWriteArrayList<>();
    public final static List<BaseItem> adItems = new CopyOnWriteArrayList<>();
    /**
     * Tokens for the worker: first value 0 with a collector starts or redirects a scan, 1 halts a
     * running scan and is ignored when idle, and 2 ends the thread. Unbounded, so offer succeeds.
     */
    public final static BlockingQueue<Pair<Integer, BatchCollector>> messageQueue = new LinkedBlockingQueue<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts a scan of the selected indexes and routes its progress to collector; only the first
     * call starts the worker, and later calls only queue another token.
     */
    public static void submitScan(SparseBooleanArray indexMap, BatchCollector collector) {
        Logs.error(StringResolver.decode("") + collector);
        // Covers calls made before onCreate has built the scanner, using the application context.
        if (cleaner == null) {
            ensureCleaner(AppContext2.getApplication());
        }
        cleaner.requestScan(indexMap);
        if (!messageQueue.offer(new Pair<>(0, collector))) {
            Logs.info(StringResolver.decode(""));
        }
        // A worker already exists; it will pick up the queued token, either between scans or
        // during the current scan.
        if (workerThread != null){
            return ;
        }
        // Each pass of this outer loop waits for one scan token, runs that scan to its end, and
        // then waits again.
        workerThread = new Thread(() -> {
            while (true) {
                long updateStamp;
                BatchCollector target;
                try {
                    while (true) {
                        // The 2-second timeout only lets the loop run again; an empty poll ends
                        // nothing.
                        Pair<Integer, BatchCollector> token = messageQueue.poll(2000, TimeUnit.MILLISECONDS);
                        if (token == null) {
                            continue;
                        }
                        // A halt token with no scan running has nothing to stop.
                        if (token.first.equals(1)) {
                            Logs.info(StringResolver.decode(""));
                            continue;
                        }
                        // Stop token: pending tokens are dropped and the thread ends, which is
                        // what stopWorker waits for.
                        if (token.first.equals(2)) {
                            messageQueue.clear();
                            Logs.info(StringResolver.decode(""));
                            return;
                        }
                        target = token.second;
                        // A scan token with a null collector is skipped and the wait goes on.
                        if (target != null) {
                            Logs.info(StringResolver.decode(""));
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                // Results of the previous scan are dropped here, so collectResults must run before
                // the next scan token is taken.
                cleanedItems.clear();
                residualItems.clear();
                cacheItems.clear();
                tempItems.clear();
                adItems.clear();
                // Baseline for the 200 ms throttle on progress callbacks.
                updateStamp = System.currentTimeMillis();
                // Storage roots whose prefixes are cut from logged paths below.
                List<String> dirs = StorageUtils3.getWritableDirs();
                while (true) {
                    boolean haltNormalFlow = false;
                    // The queue is checked between items: a new scan token switches reporting to
                    // the newer collector without restarting the scan, and any other token halts
                    // it. For example, shutdown's token 1 sets haltNormalFlow, the loop breaks,
                    // and the final 100 reports go out.
                    if (!messageQueue.isEmpty()) {
                        try {
                            Pair<Integer, BatchCollector> intercepted = messageQueue.poll(500, TimeUnit.MILLISECONDS);
                            haltNormalFlow = intercepted != null && !intercepted.first.equals(0);
                            if (intercepted != null && !haltNormalFlow) {
                                target = intercepted.second;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // A null scanner, as after onDestroy, also ends the scan through the break
                    // below.
                    if (!haltNormalFlow && cleaner != null) {
                        BaseItem element = cleaner.nextItem();
                        // The scan ends only when the scanner says it has finished and has no
                        // pending item.
                        if (cleaner != null && cleaner.isFinished() && element == null) {
                            Logs.info(StringResolver.decode(""));
                            break;
                        }
                        // Not finished but nothing ready yet, so it polls again at once.
                        if (element == null) {
                            Logs.info(StringResolver.decode(""));
                            continue;
                        }
                        Logs.debug(StringResolver.decode("") + element.getType());
                        boolean termsReached = false;
                        int calcProgress = 1;
                        // A finished element marks the end of its type's phase: it is not stored,
                        // its progress is 100, and a refresh is forced.
                        if (element.isFinished()) {
                            Logs.debug(StringResolver.decode("") + element.getType());
                            calcProgress = 100;
                            termsReached = true;
                        }
                        // Throttle: with items at 0, 120 and 250 ms after the stamp, only the one
                        // at 250 ms (at least 200) triggers a callback, and the stamp moves to 250
                        // ms.
                        boolean triggerRefresh = termsReached || System.currentTimeMillis() - updateStamp >= 200;
                        if (triggerRefresh) {
                            updateStamp = System.currentTimeMillis();
                        }
                        // Each type goes to its own list and its own collector method, always with
                        // the whole list so far.
                        switch (element.getType()) {
                            case APP_CACHES:
                                if (!element.isFinished()) {
                                    cleanedItems.add(element);
                                }
                                if (triggerRefresh)
                                    target.updateAndTick(calcProgress, cleanedItems);
                                break;
                            case FILE_GROUPS:
                                if (!element.isFinished()) {
                                    residualItems.add(element);
                                }
                                if (triggerRefresh)
                                    target.addAndTick(calcProgress, residualItems);
                                break;
                            case CACHE_DIRS:
                                if (!element.isFinished()) {
                                    cacheItems.add(element);
                                }
                                if (triggerRefresh)
                                    target.uploadAndTick(calcProgress, cacheItems);
                                break;
                            case DIRECTORIES:
                                if (!element.isFinished()) {
                                    tempItems.add(element);
                                }
                                if (triggerRefresh)
                                    target.removeAndTick(calcProgress, tempItems);
                                break;
                            case PROCESSES:
                                if (!element.isFinished()) {
                                    adItems.add(element);
                                }
                                if (triggerRefresh)
                                    target.compressAndTick(calcProgress, adItems);
                                break;
                        }
                        // Only real items are logged, not phase markers.
                        if (!element.isFinished()) {
                            String s = element.getPath();
                            if (!TextUtils.isEmpty(s)) {
                                // 去掉存储根目录前缀
                                for (String j : dirs) {
                                    // The first matching root is cut: with root "/a/b" the path
                                    // "/a/b/c/d" is logged as "/c/d". Paths outside every root are
                                    // logged whole.
                                    if (s.startsWith(j)) {
                                        s = s.substring(j.length());
                                        break;
                                    }
                                }
                                target.writeLog(s);
                            }
                        }
                        continue;
                    }
                    Logs.info(StringResolver.decode(""));
                    break;
                }
                // Whether the scan finished or was halted, every category gets a final 100 so the
                // collector can close its progress.
                target.updateAndTick(100, cleanedItems);
                target.addAndTick(100, residualItems);
                target.uploadAndTick(100, cacheItems);
                target.removeAndTick(100, tempItems);
                target.compressAndTick(100, adItems);
            }
        }, StringResolver.decode(""));
        workerThread.start();
    }

    /**
     * Stops the current scan: the scanner is cancelled and reset and the lists are emptied. The
     * halt token makes a running worker leave its scan loop and send the final 100 reports, now
     * with empty lists; an idle worker ignores it.
     */
    public static void shutdown() {
        if(cleaner!=null){
            cleaner.cancelScan();
            cleaner.reset();
            cleanedItems.clear();
            residualItems.clear();
            cacheItems.clear();
            tempItems.clear();
            adItems.clear();
        }
        if (messageQueue != null)
            messageQueue.offer(new Pair<>(1, null));
    }

    /**
     * Creates the shared scanner once; after onDestroy nulls it, the next call builds a new one.
     */
    public static void ensureCleaner(Context context) {
        if (cleaner == null) {
            cleaner = new CacheScanner2(context);
        }
    }

    /**
     * Finishes every valid item in all five lists on a background task, passing each finished
     * item's path to callback from that task. App cache and process items with a package name also
     * become usage records, merged with the stored value for that package and saved together at
     * the end.
     */
    public static void collectResults(final ResultCallback callback) {
        AsyncTasks.execute(() -> {
            List<UsageRecord> selectedIds = new ArrayList<>();
            UsageRecord info = null;
            for (int index = 0; index < cleanedItems.size(); ++index) {
                BaseItem item = cleanedItems.get(index);
                if (item.isValid()) {
                    // Only APP_CACHES elements enter cleanedItems, and this cast relies on them
                    // being AppCache objects.
                    AppCache cacheItem = (AppCache) item;
                    if (!TextUtils.isEmpty(cacheItem.packageName)) {
                        info = new UsageRecord();
                        info.setPackageName(cacheItem.packageName);
                        //noinspection ConstantConditions
                        UsageRecord req = NotificationDataManager.getInstance().getRepository().find(cacheItem.packageName);
                        if (req != null) {
                            // The stored value is appended to the item's name: name "X" with
                            // stored value "Y" gives "XY".
                            info.setValue(item.getName() + req.getValue());
                        } else {
                            info.setValue(item.getName());
                        }
                        selectedIds.add(info);
                    }
                    // Items without a package name are still finished and reported, just not
                    // recorded.
                    item.finish();
                    if (callback != null) {
                        callback.onResult(item.getPath());
                    }
                }
            }
            // Each list is emptied once it is processed, including its invalid items.
            cleanedItems.clear();
            for (int index = 0; index < residualItems.size(); ++index) {
                BaseItem item = residualItems.get(index);
                if (item.isValid()) {
                    item.finish();
                    if (callback != null) {
                        callback.onResult(item.getPath());
                    }
                }
            }
            residualItems.clear();
            for (int index = 0; index < cacheItems.size(); ++index) {
                BaseItem item = cacheItems.get(index);
                if (item.isValid()) {
                    item.finish();
                    if (callback != null) {
                        callback.onResult(item.getPath());
                    }
                }
            }
            cacheItems.clear();
            for (int index = 0; index < tempItems.size(); ++index) {
                BaseItem item = tempItems.get(index);
                if (item.isValid()) {
                    item.finish();
                    if (callback != null) {
                        callback.onResult(item.getPath());
                    }
                }
            }
            tempItems.clear();
            for (int index = 0; index < adItems.size(); ++index) {
                BaseItem item = adItems.get(index);
                if (item.isValid()) {
                    info = new UsageRecord();
                    // Only PROCESSES elements enter adItems, and this cast relies on them being
                    // ProcessMemoryItem objects.
                    ProcessMemoryItem memoryItem = (ProcessMemoryItem) item;
                    info.setPackageName(memoryItem.packageName);
                    //noinspection ConstantConditions
                    UsageRecord req = NotificationDataManager.getInstance().getRepository().find(memoryItem.packageName);
                    if (req != null) {
                        info.setValue(item.getName() + req.getValue());
                    } else {
                        info.setValue(item.getName());
                    }
                    // The lookup runs for every valid process, but only records with a package
                    // name are kept.
                    if (!TextUtils.isEmpty(memoryItem.packageName))
                        selectedIds.add(info);
                    item.finish();
                    if (callback != null) {
                        callback.onResult(memoryItem.getPath());
                    }
                }
            }
            PrefsUtils.putLong(StringResolver.decode(""), System.currentTimeMillis());
            //noinspection ConstantConditions
            NotificationDataManager.getInstance().getRepository().save(selectedIds);
            adItems.clear();
            // The scanner is reset only after every list has been consumed and the records saved.
            cleaner.reset();
        });
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 8194) {
            handler.sendEmptyMessageDelayed(8194,1500);
        }
        return false;
    }

    @Override
    public void onCreate() {
        Logs.info(StringResolver.decode(""));
        notificationManager = (NotificationManager) getSystemService(StringResolver.decode(""));
        EventBus.getDefault().register(LeritasService.this);
        monitor = new BatteryChargeReceiver();
        monitor.register(this);
        helper = new SystemEventReceiver();
        helper.register(this);
        settingsObserver.register();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ensureCleaner(LeritasService.this);
                enableNotificationListener(getApplicationContext());
                WordFilter.getInstance().loadWords(getApplicationContext());
            }
        });
    }

    @Subscribe
    public void onEventMainThread(VersionHolder.Marker event) {
        Logs.error(StringResolver.decode(""),StringResolver.decode(""));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        notificationManager.cancel(R.string.junkhint);
        notificationManager.cancel(R.string.just_now);
        cleaner.release();
        cleaner = null;
        if (monitor != null) {
            monitor.unregister(this);
        }
        if (helper != null) {
            helper.unregister(this);
        }
        stopWorker();
        settingsObserver.unregisterObserver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            final String action = intent.getAction();
            if (StringResolver.decode("").equals(action)) {
                NotificationHelper.NotificationHelperHolder.getInstance().showNotification(getApplicationContext(), this);
                return START_STICKY;
            } else if (StringResolver.decode("").equals(action)) {
                stopSelf();
                return START_STICKY;
            }
        }

        if (cleaner == null) {
            return START_STICKY;
        }
        if (intent != null && intent.getAction() != null) {
            // One action passes an extra on to AppRepository through handleIntent.
            if (intent.getAction().equals(StringResolver.decode(""))) {
                handleIntent(intent);
            }
            String action = intent.getAction();
            // 按间隔节流，在后台调度器中执行提醒检查
            if (action.equals(scheduleAction)
                    && System.currentTimeMillis() - lastScheduleTime > VersionHolder.getInfo().getConfig().getSchedule().getIntervalMillis()) {
                lastScheduleTime = System.currentTimeMillis();
                AsyncTasks.execute(scheduledTask, SchedulerProvider.getSingleScheduler());
            }

            if (intent.getAction().equals(refreshAction)) {
                enableNotificationListener(this);
            }
        }
        return START_STICKY;
    }

    /**
     * Reads one string extra and passes it, possibly null, to AppRepository's handleAction.
     */
    public void handleIntent(Intent intent){
        if(intent == null){
            return ;
        }
        String paramIn = intent.getStringExtra(StringResolver.decode(""));
        AppRepository.AppRepositoryHolder.getInstance().handleAction(this,paramIn);
    }

    /**
     * Reminder candidates; scheduledTask re-sorts them by their natural order on every run.
     */
    public final CopyOnWriteArrayList<ReminderTask> taskListeners = new CopyOnWriteArrayList<ReminderTask>(){};

    /**
     * Kept per service instance, so the throttle restarts at 0 whenever the service is recreated.
     */
    public long lastScheduleTime = 0;
    /**
     * Shows at most one reminder per run, on the single scheduler. It stops early during silent
     * hours, while the app is in the foreground, without network, or when today's count has
     * reached the limit for the install's age. It then walks the sorted tasks and shows the first
     * one that passes every check.
     */
    public final Runnable scheduledTask = () -> {
        // 检查是否需要重置计数
        long lastReset = PrefsUtils.getLong4(StringResolver.decode("")
            ,getFirstRunTime());
        if (System.currentTimeMillis() - lastReset >= 24 * 60 * 60 * 1000) {
            lastReset = System.currentTimeMillis();
            PrefsUtils.putLong(StringResolver.decode(""), lastReset);
        }
        resetDailyCounter();

        if (isInSilentPeriod()) {
            return;
        }

        Logs.debug(StringResolver.decode(""),StringResolver.decode(""));
        //判断是否处于前台
        try {
            if (LifecycleHelper.getInstance(this.getApplicationContext()).isForeground()) {
                //不在后台就返回
                Logs.debug(StringResolver.decode(""),StringResolver.decode(""));
                return;
            }
        } catch (IllegalStateException e) {

        }

        //判断是否有网络
        if (!NetworkUtils.isNetworkConnected(AppContext2.getApplication())) {
            Logs.debug(StringResolver.decode(""),StringResolver.decode(""));
            return;
        }

        int count = getTodayCount();
        final int[] scheduleCount = VersionHolder.getInfo().getConfig().getSchedule().getHours();
        long now = System.currentTimeMillis();
        // The daily limit depends on time since first run: up to 1 day uses index 0, up to 3 days
        // index 1, up to 7 days index 2, and later index 3. At 2 days old the limit is
        // scheduleCount[1], so the configured array needs at least four entries.
        int schedulePerDay = now - getFirstRunTime() <= 24 * 3600 * 1000 ? scheduleCount[0]
                : now - getFirstRunTime() <= 3 * 24 * 3600 * 1000 ? scheduleCount[1]
                : now - getFirstRunTime() <= 7 * 24 * 3600 * 1000 ? scheduleCount[2]
                : scheduleCount[3];

        if(count >= schedulePerDay){
            Logs.debug(StringResolver.decode(""),StringResolver.decode("")+schedulePerDay+StringResolver.decode("")+ Arrays.toString(scheduleCount));
            return;
        }

        // Sorting needs ReminderTask elements that are mutually comparable. The list is then
        // rebuilt in sorted order so the loop below tries tasks in that order.
        Object[] tasks = taskListeners.toArray();
        Arrays.sort(tasks);
        taskListeners.clear();
        for(Object t:tasks){
            taskListeners.add((ReminderTask)t);
        }

        taskFor:
        for(ReminderTask task:taskListeners){
            Logs.debug(StringResolver.decode(""),task.getClass().getSimpleName(),
                    StringResolver.decode(""),task.getId(),
                    StringResolver.decode(""),task.getPriority());
            if(!task.isEnabled()){
                continue;
            }
            Logs.debug(StringResolver.decode(""),task.getClass().getSimpleName(),
                    StringResolver.decode(""));

            // A zero interval takes the task out of scheduling.
            if(task.getIntervalMillis()==0){
                continue;
            }
            // A new interval window starts: the last-run time moves to now and the shown count
            // starts over.
            if (now - task.getLastRunTime() >= task.getIntervalMillis()) {
                task.setLastRunTime(now);
                task.setRunCount(0);
            }
            // The per-window cap applies only when the task was last shown inside the current
            // window.
            if(task.getLastShownTime() > task.getLastRunTime()
                    && task.getLastShownTime() - task.getLastRunTime() < task.getIntervalMillis()){
                if(task.getRunCount() >= task.getMaxRunCount()){
                    continue;
                }
            }
            Logs.debug(StringResolver.decode(""),task.getClass().getSimpleName(),
                    StringResolver.decode(""));

            // A grouped task is skipped if any task whose id is in its group was shown since
            // lastReset and within 24 hours of it.
            if(task.isGrouped()) {
                for(ReminderTask g : taskListeners){
                    if(task.getGroupIds().contains(g.getId()) && g.getLastShownTime() > lastReset
                            && g.getLastShownTime() - lastReset < 24 * 60 * 60 * 1000){
                        continue taskFor;
                    }
                }
            }

            Logs.debug(StringResolver.decode(""),task.getClass().getSimpleName(),
                    StringResolver.decode(""));

            // Foreground state is checked again for each task, since the app may have come forward
            // during the checks above.
            try {
                if (LifecycleHelper.getInstance(this.getApplicationContext()).isForeground()) {
                    //不在后台就返回
                    continue;
                }
            } catch (IllegalStateException e) {

            }

            Logs.debug(StringResolver.decode(""),task.getClass().getSimpleName(),
                    StringResolver.decode(""));

            if(!task.isReady()){
                continue;
            }
            Logs.debug(StringResolver.decode(""),task.getClass().getSimpleName(),
                    StringResolver.decode(""));
            // The notification id is the task kind's ordinal, so a new reminder of the same kind
            // replaces the old one.
            Intent intent = task.createIntent();
            final String tag = task.getTag();
            intent.putExtra(StringResolver.decode(""), true);
            intent.putExtra(StringResolver.decode(""), StringResolver.decode("") + tag);
            showNotification(this, task.getText(), task.getButtonText(), intent, task.getIconRes(), task.getKind().ordinal(), tag);
            task.setLastShownTime(System.currentTimeMillis());
            task.setRunCount(task.getRunCount()+1);
            // Stops after the first reminder shown, so each run shows at most one.
            break;
        }
    };

    /**
     * Reads a stored time stamp and, once it is at least 24 hours old, stores 0 under a key; a
     * missing stamp reads as 0, which is always old enough.
     */
    public final void resetDailyCounter() {
        long stamp = PrefsUtils.getLong4(StringResolver.decode(""), 0);
        if (System.currentTimeMillis() - stamp >= 24 * 60 * 60 * 1000) {
            PrefsUtils.putLong(StringResolver.decode(""), 0);
        }
    }

    /**
     * A stored 0 means unset: the first call stores the current time, and later calls return that
     * stored time.
     */
    public static long getFirstRunTime(){
        long firstRunStamp = PrefsUtils.getLong4(StringResolver.decode(""), 0);
        if(firstRunStamp == 0){
            firstRunStamp = System.currentTimeMillis();
            PrefsUtils.putLong(StringResolver.decode(""), firstRunStamp);
        }
        return firstRunStamp;
    }

    /**
     * For one action, devices on which DeviceRomUtils reports isVendorB or hasProp get no service
     * start; every other action starts the service.
     */
    public static void startAction(String action) {
        if (StringResolver.decode("").equals(action)
                && (DeviceRomUtils.INSTANCE.isVendorB() || DeviceRomUtils.INSTANCE.hasProp())) {
        } else
            startWithExtras(null, action);
    }

    /**
     * Formats the current hour with a decoded pattern. If it does not parse as a number, the hour
     * stays -1 and the check never silences.
     */
    public final boolean isInSilentPeriod() {
        String hour = new SimpleDateFormat(StringResolver.decode(""),
                Locale.US).format(new Date(System.currentTimeMillis()));
        int nowHour = -1;
        try {
            nowHour = Integer.parseInt(hour);
        } catch (NumberFormatException ignored) {
        }
        if (nowHour != -1) {
            int[][] noDisturb = VersionHolder.getInfo().getConfig().getSchedule().getSilentWindows();
            // Each window is a half-open hour range with start included and end excluded: with [0,
            // 7], hour 6 is silent and hour 7 is not. Exactly two windows are read, so the config
            // must supply both.
            if ((nowHour >= noDisturb[0][0] && nowHour < noDisturb[0][1])
                    || (nowHour >= noDisturb[1][0] && nowHour < noDisturb[1][1])) {
                Logs.debug(StringResolver.decode(""),StringResolver.decode(""),Arrays.toString(
                        noDisturb[0]), Arrays.toString(noDisturb[1]));
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the application context is not yet available. The action is set only when
     * non-empty, and extras are copied when given.
     */
    public static void startWithExtras(Bundle args, String action) {
        Application context = AppContext2.getApplication();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LeritasService.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (args != null) {
            intent.putExtras(args);
        }
        startServiceSafely(context, intent);
    }

    /**
     * Runs only when AppListManager reports the listener as enabled. Disabling and then enabling
     * the listener component makes the system drop and rebind it, and on Android N and later
     * requestRebind asks for a rebind as well. Any exception is printed and swallowed.
     */
    public static void enableNotificationListener(final Context context) {
        try {
            if (!AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(context)) {
                return;
            }
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(context, NotificationCollectorService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(context, NotificationCollectorService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationListenerService.requestRebind(new ComponentName(context, NotificationCollectorService.class));
            }
            AppRepository.AppRepositoryHolder.getInstance().refresh(context);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For one action on Android O and later, the service is started with startForegroundService,
     * which requires it to call startForeground soon after. Other starts use startService, and any
     * exception, such as a refused background start, is printed and swallowed.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            if (intent != null && StringResolver.decode("").equals(intent.getAction()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
                return;
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches one Settings.Secure key and refreshes AppRepository when it changes. Callbacks
     * arrive on the service handler.
     */
    public class SettingsObserver extends ContentObserver {
        public final Uri settingUri = Settings.Secure.getUriFor(StringResolver.decode(""));
        /**
         * When the application is not yet available this is null, and register and unregister then
         * do nothing.
         */
        public final Context context = AppContext2.getApplication();

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Logs.error(StringResolver.decode(""), StringResolver.decode("") + selfChange + StringResolver.decode("") + uri.toString());
            onSettingChanged(uri);
        }

        public final void unregisterObserver() {
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(this);
            }
        }

        /**
         * Acts only for the watched URI and only while AppRepository reports enabled; the refresh
         * is posted to the handler instead of run inline.
         */
        public final void onSettingChanged(Uri uri) {
            if (settingUri != null && settingUri.equals(uri)
                    && AppRepository.AppRepositoryHolder.getInstance().isEnabled()) {
                if (handler == null)
                    return;
                handler.post(() -> AppRepository.AppRepositoryHolder.getInstance().refresh(LeritasService.this));
            }
        }

        /**
         * Passing false for descendants means only changes to this exact URI are reported.
         */
        public final void register() {
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                if (resolver != null) {
                    resolver.registerContentObserver(settingUri, false,this);
                }
            }
        }
    }

    /**
     * Shows a reminder with a custom layout of icon, HTML-rendered title and button text, then
     * records a time stamp and the day's count. Cancelling the id first replaces any earlier
     * notification with that id.
     */
    public static void showNotification(Context context, String title, String actionText, Intent anIntent, int iconRes, int id, String from) {
        notificationManager.cancel(id);
        Intent deleteIntent = new Intent(context, DeleteNotificationReceiver.class);
        deleteIntent.putExtra(StringResolver.decode(""), true);
        deleteIntent.putExtra(StringResolver.decode(""), StringResolver.decode("") + from);
        // The delete broadcast uses the notification id as its request code, so reminders with
        // different ids keep separate PendingIntents.
        PendingIntent dIntent = PendingIntent.getBroadcast(context, id, deleteIntent, 0);
        PendingIntent pIntent = PendingIntent.getActivity(AppContext2.getApplication(), 0, anIntent, 0);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_push);
        contentView.setImageViewResource(R.id.iconView, iconRes);
        contentView.setTextViewText(R.id.textView, Html.fromHtml(title));
        contentView.setTextViewText(R.id.button, actionText);
        Notification n = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon)
                .setAutoCancel(true)
                .setOngoing(false)
                .setTicker(Html.fromHtml(title))
                .setContentIntent(pIntent)
                .setDeleteIntent(dIntent)
                .setContent(contentView)
                .build();
        // A failed notify is swallowed; the count below is updated whether or not the notification
        // was posted.
        try {
            notificationManager.notify(id, n);
        } catch (Exception e) {
        }
        PrefsHelper.putLong2(StringResolver.decode(""), System.currentTimeMillis());
        int todayCount = getTodayCount();
        todayCount++;
        PrefsHelper.putInt2(StringResolver.decode(""), todayCount);
    }

    /**
     * Token 1 halts a scan in progress, then token 2 makes the outer loop exit. The thread is
     * joined for at most 2 seconds, and the reference is dropped even if it is still running.
     */
    public final void stopWorker() {
        if (workerThread != null) {
            messageQueue.offer(new Pair<>(1, null));
            messageQueue.offer(new Pair<>(2, null));
            try {
                workerThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            workerThread = null;
        }
    }

    /**
     * Compares only the day of month of the stored stamp with today's. If they differ, the count
     * is reset to 0 and 0 is returned: a stamp on the 3rd read on the 4th gives 0. A missing stamp
     * reads as 0 and is treated as a normal stored time.
     */
    public static int getTodayCount() {
        long stamp = PrefsHelper.getLong2(StringResolver.decode(""), 0L);
        Calendar recordCal = Calendar.getInstance();
        recordCal.setTime(new Date(stamp));
        Calendar todayCal = Calendar.getInstance();
        int rD = recordCal.get(Calendar.DAY_OF_MONTH);
        int tD = todayCal.get(Calendar.DAY_OF_MONTH);
        int count = 0;
        if(rD!=tD){
            PrefsHelper.putInt2(StringResolver.decode(""), 0);
        } else {
            count = PrefsHelper.getInt2(StringResolver.decode(""), 0);
        }
        return count;
    }
}
