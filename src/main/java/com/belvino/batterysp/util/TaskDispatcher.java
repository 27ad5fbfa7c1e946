/*
 * Coordinates background tasks and a queue of records through Android Handler messages.
 * handleMessage switches on msg.what to create, stop or run the tasks held in tasks, and to pass
 * records from pending on to prefs. Records arrive through the static enqueue. Until instance
 * exists it buffers them in RecordBuffer; after that it appends to pending and posts message 4 on
 * handler to flush. pending is shared across threads and is touched only inside blocks
 * synchronized on itself. compare orders records by updatedAt.
 */
package com.belvino.batterysp.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;

public class TaskDispatcher implements Handler.Callback, Comparator {
    public static TaskDispatcher instance;
    public HourlyRewardTask pollerTask;
    /**
     * Volatile because it is read and cleared from more than one thread without a lock.
     */
    public volatile NetworkTask networkTask;
    public Handler handler;
    public volatile ServiceHolder serviceHolder;
    public AppConfig config;
    public FileTask fileTask;
    public ArrayList<BaseRewardTask> tasks;
    public BaseRewardTask idleTask;
    public BaseRequest recorder;
    public SyncTask observer;
    public Reporter reporter;
    public SettingsHolder prefs;
    public Application app;
    public DnsTask dnsTask;
    /**
     * Records waiting to be flushed. Every access locks this list.
     */
    public ArrayList<BaseRecord> pending;
    public volatile Handler workerHandler;
    public ScanTask scanTask;
    public RewardService rewardService;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 15 carries a Boolean and a String. False stops and drops fileTask; true
            // creates it once and asks the worker for message 6.
            case 15:
                Object[] objArr = (Object[]) msg.obj;
                boolean b = ((Boolean) objArr[0]).booleanValue();
                String s = (String) objArr[1];
                if (!b) {
                    BaseRewardTask baseRewardTask = this.fileTask;
                    if (baseRewardTask != null) {
                        baseRewardTask.setStop(true);
                        this.tasks.remove(fileTask);
                        this.fileTask = null;
                        break;
                    } else {
                        break;
                    }
                } else if (this.fileTask == null) {
                    this.fileTask = new FileTask(this, s);
                    this.tasks.add(fileTask);
                    // Removing message 6 before sending it leaves at most one copy queued, and the
                    // same pairing is used for messages 13 and 6 elsewhere.
                    workerHandler.removeMessages(6);
                    workerHandler.sendEmptyMessage(6);
                    break;
                } else {
                    break;
                }
            case 13:
                if (prefs.prefs.getBoolean(StringDecoder.decode(""), false)) {
                    prefs.config.reset();
                    throw null;
                } else if (networkTask != null) {
                    networkTask.setStop(true);
                    tasks.remove(networkTask);
                    networkTask = null;
                }
                reporter.report(null);
                throw null;
            case 7:
                // Queues the shared default options record with timestamp 0, creating it on first
                // use, and then flushes.
                synchronized (pending) {
                    ArrayList arrayList = pending;
                    if (BaseRequest.defaultOptions == null) {
                        BaseRequest.defaultOptions = new BaseRequest.Options();
                    }
                    BaseRequest.defaultOptions.setTimestamp(0L);
                    arrayList.add(BaseRequest.defaultOptions);
                }
                flushPending((String[]) null, false);
                break;
            case 12:
                // Message 12 carries a String and a JsonRecord. Without a record it falls back to
                // a clone of ActivityTracker.current.
                Object[] objArr1 = (Object[]) msg.obj;
                String s1 = (String) objArr1[0];
                JsonRecord jsonRecord = (JsonRecord) objArr1[1];
                startTask(observer);
                {
                    if (jsonRecord == null) {
                        jsonRecord = ActivityTracker.current();
                        if (jsonRecord != null) {
                            jsonRecord = (JsonRecord) jsonRecord.clone();
                        }
                    }
                    ArrayList arrayList2 = new ArrayList();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (jsonRecord != null) {
                        // Time elapsed since the record's timestamp, clamped to 0 if the clock
                        // moved back. For example, 5000 then 5300 gives 300.
                        long j = currentTimeMillis - jsonRecord.timestamp;
                        jsonRecord.setTimestamp(currentTimeMillis);
                        jsonRecord.duration = j >= 0 ? j : 0;
                        jsonRecord.label = recorder.tag;
                        recorder.setListener(jsonRecord);
                        throw null;
                    } else {
                        reporter.report(StringDecoder.decode(""), s1);
                        throw null;
                    }
                }
            case 2:
                // Message 2 builds the scan and sync tasks. It adds DnsTask only when an endpoint
                // is set and BufferTask only when a token is set.
                this.scanTask = new ScanTask(this);
                tasks.add(scanTask);
                this.observer = new SyncTask(this);
                tasks.add(observer);
                AppConfig config = getConfig();
                if (!TextUtils.isEmpty(config.getEndpoint())) {
                    this.dnsTask = new DnsTask(this);
                    tasks.add(dnsTask);
                }
                if (!TextUtils.isEmpty(config.getToken())) {
                    this.tasks.add(new BufferTask(this));
                }
                this.workerHandler.removeMessages(13);
                this.workerHandler.sendEmptyMessage(13);
                this.prefs.config.start();
                throw null;
            case 6:
                workerHandler.removeMessages(6);
                prefs.config.stop();
                throw null;
            case 11:
                // An existing poller is reused by clearing its stop flag, so a second one is never
                // added.
                if (pollerTask == null) {
                    this.pollerTask = new HourlyRewardTask(this);
                    tasks.add(pollerTask);
                } else {
                    pollerTask.setStop(false);
                }
                startTask(pollerTask);
                break;
            case 9:
                // Message 9 schedules itself again. execute returns the next run time in epoch
                // millis, so the delay is that time minus now. A time already past gives a delay
                // of zero or less, and Handler then runs the message at once.
                BaseRewardTask baseRewardTask2 = this.idleTask;
                if (!baseRewardTask2.isStopped()) {
                    long execute = baseRewardTask2.execute();
                    if (!baseRewardTask2.isStopped()) {
                        workerHandler.sendEmptyMessageDelayed(9, execute - System.currentTimeMillis());
                    }
                }
                break;
            case 8:
                processBatch((ArrayList) msg.obj);
                break;
            case 1:
                prefs.mode = prefs.prefs.getBoolean(StringDecoder.decode(""), false) ? 1 : 0;
                reporter.refresh();
                throw null;
            case 10:
                // Pulls records buffered before startup into pending. It then copies and clears
                // RecordBuffer.tags, and flushPending parses those tags into records.
                synchronized (pending) {
                    RecordBuffer.drainRecords(pending);
                }
                int size = RecordBuffer.tags.size();
                String[] strArr = null;
                if (size > 0) {
                    String[] strArr2 = new String[size];
                    RecordBuffer.tags.toArray(strArr2);
                    RecordBuffer.tags.clear();
                    strArr = strArr2;
                }
                flushPending(strArr, false);
                break;
            case 14:
                // Only message 14 passes true as the flush flag.
                flushPending((String[]) null, true);
                break;
            case 4:
                flushPending((String[]) msg.obj, false);
                break;
            default:
                Log2.log(StringDecoder.decode(""), null);
                break;
        }

        return true;
    }

    // hands what was gathered to the worker: drain the buffered records and tags, then flush them (message 10)
    public void execute() {
        workerHandler.sendEmptyMessage(10);
    }

    /**
     * Checks the volatile field once outside the lock and once inside, so only a caller that finds
     * it unset takes the lock.
     */
    public ServiceHolder getService() {
        if (this.serviceHolder == null) {
            synchronized (this) {
                ServiceHolder holder = this.serviceHolder;
                if (holder == null) {
                    Object lock = ServiceHolder.lock;
                    prefs.config.loadService();
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw new IllegalMonitorStateException();
                    }
                }
                this.serviceHolder = holder;
            }
        }
        return serviceHolder;
    }

    public AppConfig getConfig() {
        AppConfig current = this.config;
        if (current == null) {
            this.prefs.config.getConfig();
            throw null;
        }
        return current;
    }

    /**
     * Copies pending and clears it under the lock, so enqueue can keep adding while the copy is
     * handled. Each entry of strArr is parsed into an extra record appended to the copy.
     */
    public void flushPending(String[] strArr, boolean z) {
        ArrayList arrayList;
        synchronized (pending) {
            arrayList = (ArrayList) pending.clone();
            pending.clear();
        }
        if (strArr != null) {
            arrayList.ensureCapacity(arrayList.size() + strArr.length);
            for (String str : strArr) {
                arrayList.add(BaseRecord.parse(str));
            }
        }
        if (!arrayList.isEmpty()) {
            prefs.applyItems(arrayList);
            throw null;
        }
        prefs.config.start();
        throw null;
    }

    public final boolean processBatch(ArrayList<BaseRecord> arrayList) {
        reporter.report();
        throw null;
    }

    public static void enqueue(BaseRecord record) {
        // A record with updatedAt 0 is logged but still queued.
        if (record.updatedAt == 0) {
            Log2.log(StringDecoder.decode(""), null);
        }
        // Before the dispatcher exists, records wait in RecordBuffer until message 10 drains them.
        if (instance == null) {
            RecordBuffer.addRecord(record);
            return;
        }
        int i;
        synchronized (instance.pending) {
            i = instance.pending.size();
            instance.pending.add(record);
        }
        boolean z = record instanceof JsonRecord;
        // flush every tenth record, or at once for JSON records
        if (i % 10 == 0 || z) {
            instance.handler.removeMessages(4);
            // i is the size before this add. With i at 0, the first record in an empty queue is
            // flushed after 300 ms so that more can gather. Sizes 10 and 20, or any JSON record,
            // flush at once.
            if (z || i != 0) {
                instance.handler.sendEmptyMessage(4);
            } else {
                instance.handler.sendEmptyMessageDelayed(4, 300);
            }
        }
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Sorts ascending by updatedAt. The result is the sign of the difference, and equal times
        // give 0.
        long j = ((BaseRecord) obj).updatedAt - ((BaseRecord) obj2).updatedAt;
        if (j < 0) {
            return -1;
        }
        return j > 0 ? 1 : 0;
    }

    /**
     * The task is forced to be due. On the worker thread it runs directly; from any other thread
     * message 6 is posted instead.
     */
    public final void startTask(BaseRewardTask task) {
        if (workerHandler != null && task != null) {
            task.forceNow();
            if (Looper.myLooper() == workerHandler.getLooper()) {
                task.execute();
            } else {
                workerHandler.removeMessages(6);
                workerHandler.sendEmptyMessage(6);
            }
        }
    }
}
