/*
 * Runs a nine-cell lucky-draw board. It builds the cells, picks the winning cell from
 * BatteryMonitor counters and QuotaRules, and animates a highlight around the board by posting
 * timed messages to one Handler; each message moves the selection from one cell to another and
 * tells the view. startDraw guards re-entry with busy, prepareDraw checks chances and picks the
 * target, playSpinSequence schedules several laps plus a final partial lap, and onItemSelected
 * applies the reward, shows a dialog and rebuilds the board. It also loops background music at a
 * lowered music-stream volume and hands shuffled asset messages to the view 17 seconds apart.
 * release cancels all pending handler work and restores the volume.
 */
package com.belvino.batterysp.util;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.common.RewardResult;
import com.gd.coin.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LuckyDrawPresenter extends BasePresenter<ProgressListener> {

    /**
     * Music-stream volume read by initAudio before lowering it; release writes it back.
     */
    public int savedVolume;
    public AudioManager audioManager;
    public static final String TAG = KeyProvider.decode("");
    public final List<ViewTypeItem> items = new ArrayList<>();
    /**
     * Set by startDraw and cleared when a draw aborts or 100 ms after resetAfterDraw; while true,
     * startDraw reports and returns.
     */
    public boolean busy = false;
    //上一轮展示的item位置
    public int currentIndex = -1;
    //播放背景音乐
    public MediaPlayer mediaPlayer;
    /**
     * Set by release so the completion listener stops restarting the music.
     */
    public boolean released = false;


    public LuckyDrawPresenter(ProgressListener view) {
        super(view);
    }

    /**
     * 是否还有额外抽奖机会
     */
    public final boolean hasBonusChance() {
        // True only when SDK feature 100 is enabled and the session settings enable drawing; when
        // it holds, pickIndex steers every result to the type 101 cell.
        SdkConfig settings = SessionHolder.Companion.getInstance().report().getSettings();
        return Sdk.isEnabled(100) && settings.isDrawEnabled();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter. Every
     * animation step and delayed callback in this class goes through it, so release can cancel
     * them all at once.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 is the cell losing the highlight and arg2 the cell gaining it, as packed by
            // sendStep.
            int from = msg.arg1;
            int to = msg.arg2;
            // A from of -1 means there is no previous cell to clear, so only the target is
            // selected and reported through onProgress instead of setPosition.
            if (from == -1) {
                //圈选第一个数据
                ((ApiRequest) items.get(to)).setSelected(true);
                view.onProgress(to);
                return;
            }
            ((ApiRequest) items.get(from)).setSelected(false);
            ((ApiRequest) items.get(to)).setSelected(true);
            view.setPosition(from, to);
        }
    };

    public void loadConfig() {
        try {
            // Reads an asset as text, parses it into a MessageResponse and passes it to
            // prepareItems; on an IOException only the stack trace is printed and no messages are
            // scheduled.
            String jsonText = StreamUtils2.INSTANCE.readText(ctx().getAssets().open(KeyProvider.decode("")), KeyProvider.decode(""));
            MessageResponse messageResponse = GsonUtils.fromJson(jsonText, MessageResponse.class);
            prepareItems(messageResponse);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void buildItems() {
        // Clearing first keeps the board at nine cells on every rebuild. Each build creates new
        // ApiRequest objects, so name changes made by showResultDialog do not carry into the next
        // round.
        items.clear();
        final List<ViewTypeItem> primaryRules = createDefaultRewards();
        ApiRequest item1 = new ApiRequest(102, 0, -1, KeyProvider.decode(""), 1);
        ApiRequest item2 = new ApiRequest(-1, 0, -1, KeyProvider.decode(""), 3);
        ApiRequest item3 = new ApiRequest(101/* 再抽奖一次*/, 0, -1, KeyProvider.decode(""), 4);
        ApiRequest item4 = new ApiRequest(105, 0, R.drawable.ot_n_lucky_cat_icon_mw_all_table, R.drawable.ot_n_lucky_cat_icon_mw_all_table, KeyProvider.decode(""), 2);
        ApiRequest item5 = new ApiRequest(103, 0, -1, KeyProvider.decode(""), 1);

        // Index 4 is never visited by the highlight, because every step table in this class cycles
        // through 0, 1, 2, 5, 8, 7, 6, 3.
        items.add(item1);
        items.add(primaryRules.get(0));
        items.add(item4);
        items.add(primaryRules.get(1));
        items.add(item2);
        items.add(primaryRules.get(2));
        items.add(item3);
        items.add(primaryRules.get(3));
        items.add(item5);
        // The list is filled even when detached, so pickIndex and onItemSelected can still index
        // it; only the view update is skipped.
        if (!isAttached()) {
            return;
        }
        view.setItems(items);
    }

    /**
     * 创建默认的奖品菜单
     */
    public final List<ViewTypeItem> createDefaultRewards() {
        List<ViewTypeItem> distance = new ArrayList<>();
        // 2001 to 2004 are the same ids that pickIndex switches on to choose a price of 2.0, 1.0,
        // 0.5 or 0.1.
        ApiRequest distance1 = new ApiRequest(104, 2001, R.drawable.ot_n_lucky_draw_phone_debris, KeyProvider.decode(""), 2);
        ApiRequest distance2 = new ApiRequest(104, 2002, R.drawable.ot_n_lucky_draw_phone_debris, KeyProvider.decode(""), 2);
        ApiRequest distance3 = new ApiRequest(104, 2003, R.drawable.ot_n_lucky_draw_phone_debris, KeyProvider.decode(""), 2);
        ApiRequest distance4 = new ApiRequest(104, 2004, R.drawable.ot_n_lucky_draw_phone_debris, KeyProvider.decode(""), 2);
        distance.add(distance1);
        distance.add(distance2);
        distance.add(distance3);
        distance.add(distance4);
        return distance;
    }

    /**
     * 启动抽奖流程，根据不同的抽奖类型进行预处理，并在必要时播放动画
     */
    public void startDraw() {
        // A second call while a spin is running is reported and dropped, so two animations never
        // drive the board at once.
        if (busy) {
            ErrorReporter2.report(KeyProvider.decode(""));
            return;
        }
        busy = true;
        boolean mainProcess = ProcessInfoHolder.ProcessHelper.isMainProcess(ctx());
        // Draws run only in the main process; otherwise busy is released at once so a later call
        // can try again.
        if (!mainProcess) {
            Logger5.INSTANCE.error(KeyProvider.decode(""));
            //短路返回失败
            ErrorReporter2.report(KeyProvider.decode(""));
            busy = false;
            return;
        }
        prepareDraw();
    }

    /**
     * 接下来会播放滚动动画
     *
     */
    public final void prepareDraw() {
        // With no chances left, busy is cleared and performDraw(2, true) takes over, which goes to
        // the retry dialog when no ad is ready.
        if (BatteryMonitor.instance.getChances() <= 0) {
            busy = false;
            performDraw(2, true);
            return;
        }
        final int index = pickIndex();
        Logger5.INSTANCE.error(KeyProvider.decode("") + index);
        // A -1 pick ends the draw without animation and clears busy.
        if (index == -1) {
            busy = false;
            return;
        }
        LogUtil.logReset(KeyProvider.decode(""));
        // All highlights are cleared and the view is told through onCancel; the spin then starts
        // 100 ms later on the handler.
        resetItemStates();
        handler.postDelayed(() -> playSpinSequence(index), 100);
    }

    /**
     * @param index 接下来的滚动需要停留的位置
     */
    public final void playSpinSequence(int index) {
        if (!isAttached()) {
            return;
        }
        view.reset();
        // delay accumulates the start time of each scheduled piece, measured from this call.
        int delay = 0;
        //向下滚动一轮所花的时间
        int[] intervals = new int[]{1000, 500, 500, 500, 500, 1000};
        // After an earlier draw the highlight still sits on currentIndex, so computeDelay first
        // finishes that lap. Its steps are sent immediately, and the time it returns pushes the
        // first full lap back.
        if (currentIndex != -1) {
            delay += computeDelay(currentIndex);
        } else {
            //展示第一个数据时，先停留一会
            intervals = new int[]{1500, 500, 500, 500, 500, 1000};
        }

        // Each interval is one full eight-step lap with steps interval/8 ms apart; the first spin
        // adds up to 1500 + 4·500 + 1000 = 4500 ms of laps.
        for (int interval : intervals) {
            handler.postDelayed(() -> playAllSteps(interval), delay);
            delay += interval;
        }
        Logger5.INSTANCE.debugWithTag(TAG, KeyProvider.decode("") + delay + KeyProvider.decode("") + index);

        // nextIndex gives how many steps from the lap start reach the target. Above 4, one partial
        // lap at 200 ms per step is enough; for example, index 8 needs 5 steps and takes 1000 ms.
        if (nextIndex(index) > 4) {
            int duration = (int) (nextIndex(index) * 1f * 200);
            Logger5.INSTANCE.debugWithTag(TAG, KeyProvider.decode("") + duration);
            handler.postDelayed(() -> playSteps(index, duration), delay);
            delay += duration;
        } else {
            //从下一轮向下滚动
            handler.postDelayed(() -> playAllSteps(200 * 8), delay);
            delay += 8 * 200;
            // The duration is based on index + 1, not on the step count. Example: index 5 needs 4
            // steps over 6·200 = 1200 ms, so the steps are 150 ms apart.
            int duration = (index + 1) * 200;
            Logger5.INSTANCE.debugWithTag(TAG, KeyProvider.decode("") + duration);
            handler.postDelayed(() -> playSteps(index, duration), delay);
            delay += duration;
        }
        // The selection fires once the window of the last scheduled piece has passed.
        scheduleSelect(delay, index);
    }

    /**
     * 从给定位置滚完当前这一轮
     * @return 返回花费的总时间
     */
    public final int computeDelay(int index) {
        // Finishes the lap from the cell after index to the end of the cycle at cell 3. Example:
        // index 5 gives start 4, so it sends steps 4 to 7 over 4/8·1500 = 750 ms, with messages at
        // 372, 465, 558 and 651 ms.
        int nextIndex = nextIndex(index);
        // Modulo 8 turns index 3's count of 8 into 0, so a highlight resting on 3 runs a full 1500
        // ms lap.
        int start = nextIndex % 8;
        final int duration = (int) ((8 - start) * 1f / 8 * 1500);
        for (int i = start; i < 8; i++) {
            // Same step table as playSteps and playAllSteps: step i moves the highlight along 0,
            // 1, 2, 5, 8, 7, 6, 3 and back to 0.
            if (i == 0) {
                sendStep(3, i, i, duration);
            } else if (i <= 2) {
                sendStep(i - 1, i, i, duration);
            } else if (i == 3) {
                sendStep(2, 5, i, duration);
            } else if (i == 4) {
                sendStep(5, 8, i, duration);
            } else if (i == 5) {
                sendStep(8, 7, i, duration);
            } else if (i == 6) {
                sendStep(7, 6, i, duration);
            } else {
                sendStep(6, 3, i, duration);
            }
        }
        return duration;
    }

    /**
     * 播放背景音乐
     */
    public void startMusic() {
        // The player is created only once; later calls while it exists do nothing.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(ctx(), R.raw.ot_n_draw_bg);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) //声音属性：music，播放音乐
                    .setFlags(2)
                    .setUsage(AudioAttributes.USAGE_MEDIA)//用于标识该音频应该在哪个流上播放
                    .build();
            // initAudio runs before start, so the stream is already lowered when playback begins.
            initAudio();
            mediaPlayer.setAudioAttributes(audioAttributes);
            // Restarting on completion loops the track until release sets released.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (released) {
                        return;
                    }
                    mp.start();
                }
            });
            mediaPlayer.start();
        }
    }

    /**
     * 操作前的准备工作
     */
    public final void initAudio() {
        if (!isAttached()) {
            return;
        }
        // A null service leaves the volume untouched, and release then restores nothing.
        audioManager = (AudioManager) getActivity().getSystemService(KeyProvider.decode(""));
        if (audioManager == null) {
            return;
        }
        //最大音量
        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //当前音量
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A muted stream stays muted.
        if (savedVolume == 0) {
            //当前手机静音
            return;
        }
        // Sets the stream to a tenth of its maximum, truncated (a maximum of 15 gives 1). Flags 0
        // means no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * 0.1), 0);
    }

    public final void prepareItems(MessageResponse response) {
        List<MessageResponse.MessageItem> items = response.getMessages();
        // Shuffles the response's own list in place, so the display order changes on each load.
        Collections.shuffle(items);
        List<DrawItem> distances = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MessageResponse.MessageItem item = items.get(i);
            DrawItem distance = new DrawItem();
            // Each message becomes a DrawItem with id 0, its text, a fixed icon and the user id
            // appended to a fixed prefix.
            distance.setId(0);
            distance.setUser(KeyProvider.decode("") + item.getUserId());
            distance.setContent(item.getText());
            distance.setIcon(R.drawable.ot_n_lucky_cat_icon_mw_all_table);
            distances.add(distance);
        }
        // When detached, the items are built but never scheduled.
        if (!isAttached()) {
            return;
        }
        scheduleItems(distances);
    }

    /**
     * 每隔 17 秒依次展示一条信息
     */
    public final void scheduleItems(List<DrawItem> items) {
        // Item i is posted i·17000 ms from now, so the first shows at once and the third at 34000
        // ms; each one checks attachment when it runs.
        for (int i = 0; i < items.size(); i++) {
            final DrawItem item = items.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAttached()) {
                        view.onFailure(item);
                    }
                }
            }, i * 17000);
        }
    }

    /**
     * @param duration 花费的总时长
     */
    public final void playSteps(int index, int duration) {
        // Sends exactly nextIndex(index) steps from the lap start, so the last one lands on index;
        // the steps are duration/8 ms apart.
        final int nextIndex = nextIndex(index);
        Logger5.INSTANCE.error(KeyProvider.decode("") + nextIndex);
        for (int i = 0; i < nextIndex; i++) {
            if (i == 0) {
                sendStep(3, i, i, duration);
            } else if (i <= 2) {
                sendStep(i - 1, i, i, duration);
            } else if (i == 3) {
                sendStep(2, 5, i, duration);
            } else if (i == 4) {
                sendStep(5, 8, i, duration);
            } else if (i == 5) {
                sendStep(8, 7, i, duration);
            } else if (i == 6) {
                sendStep(7, 6, i, duration);
            } else if (i == 7) {
                sendStep(6, 3, i, duration);
            }
        }
    }

    public final void sendStep(int from, int to, int i, int duration) {
        // Divides before multiplying, so a 1500 ms lap gives steps 187 ms apart, and step i is
        // delayed 187·i ms.
        Message message = Message.obtain();
        message.arg1 = from;
        message.arg2 = to;
        handler.sendMessageDelayed(message, (duration / 8) * i);
    }

    /**
     * 接下来的圈选下标
     *
     */
    public final int nextIndex(int index) {
        // Maps a cell to one plus its step number in the lap, e.g. 5 to 4, 8 to 5 and 3 to 8. Cell
        // 4 and values above 8 come back unchanged, and a negative index is incremented.
        if (index <= 2) {
            index = index + 1;
        } else if (index == 3) {
            index = 8;
        } else if (index == 5) {
            index = 4;
        } else if (index == 6) {
            index = 7;
        } else if (index == 7) {
            index = 6;
        } else if (index == 8) {
            index = 5;
        }
        return index;
    }

    public final void playAllSteps(int intervalTime) {
        // One full lap of eight steps, from the move 3 to 0 through to the return to 3.
        int step = 8;
        for (int i = 0; i < step; i++) {
            if (i == 0) {
                //圈选第一个数据
                sendStep(3, i, i, intervalTime);
            } else if (i <= 2) {
                sendStep(i - 1, i, i, intervalTime);
            } else if (i == 3) {
                sendStep(2, 5, i, intervalTime);
            } else if (i == 4) {
                sendStep(5, 8, i, intervalTime);
            } else if (i == 5) {
                sendStep(8, 7, i, intervalTime);
            } else if (i == 6) {
                sendStep(7, 6, i, intervalTime);
            } else if (i == 7) {
                sendStep(6, 3, i, intervalTime);
            }
        }
    }

    public final void scheduleSelect(int delay, int index) {
        // Going through the handler means release before the delay cancels the selection.
        handler.postDelayed(() -> onItemSelected(index), delay);
    }

    /**
     * @return 第一个 id 匹配的位置
     */
    public final int indexOfItemId(int id) {
        // Linear scan that throws IllegalStateException when no cell matches, so the board must be
        // built before any lookup.
        for (int i = 0; i < items.size(); i++) {
            if (((ApiRequest) items.get(i)).getId() == id) {
                return i;
            }
        }
        throw new IllegalStateException(KeyProvider.decode(""));
    }

    /**
     * @return 第一个类型匹配的位置
     */
    public final int indexOfItemType(int type) {
        for (int i = 0; i < items.size(); i++) {
            if (((ApiRequest) items.get(i)).getType() == type) {
                return i;
            }
        }
        throw new IllegalStateException(KeyProvider.decode(""));
    }

    /**
     * @return 下一个需要圈选的位置
     */
    public final int pickIndex() {
        // The outcome comes only from BatteryMonitor counters, QuotaRules and hasBonusChance, with
        // no randomness.
        final double rate = BatteryMonitor.instance.getRate();
        int present_days = BatteryMonitor.instance.getFreeCount();
        int day_share = BatteryMonitor.instance.getShareCount();

        // The sum of free and share counts chooses the primary rule; 1 free plus 2 shares uses the
        // rule at index 3.
        int draw = present_days + day_share;
        Logger5.INSTANCE.debugWithTag(TAG, KeyProvider.decode("") + draw + KeyProvider.decode("") + present_days + KeyProvider.decode("") + day_share);
        if (rate >= 9.9) {
            return hasBonusChance() ? indexOfItemType(101) : indexOfItemType(102);
        }
        ApiRequest item;
        // Once draw reaches the rule count, the fallback is the type 101 cell if hasBonusChance
        // holds, otherwise the type 102 cell.
        if (draw >= QuotaRules.primaryRules.size()) {
            return hasBonusChance() ? indexOfItemType(101) : indexOfItemType(102);
        } else {
            item = QuotaRules.primaryRules.get(draw);
        }
        if (item.getType() == 104) {
            // Ids outside 2001 to 2004 keep a price of 0.
            double rate_price = 0d;
            switch (item.getId()) {
                case 2001:
                    rate_price = 2.0d;
                    break;
                case 2002:
                    rate_price = 1.0d;
                    break;
                case 2003:
                    rate_price = 0.5d;
                    break;
                case 2004:
                    rate_price = 0.1d;
                    break;
            }
            // A prize whose price fails the quota check is replaced by the same fallback.
            if (QuotaRules.exceedsLimit(rate_price, KeyProvider.decode(""))) {
                return hasBonusChance() ? indexOfItemType(101) : indexOfItemType(102);
            }
        }
        // Even a valid rule yields the type 101 cell when hasBonusChance holds; otherwise type 102
        // rules map to the 102 cell and others to the cell with the rule's id.
        return hasBonusChance() ?
                indexOfItemType(101)
                : item.getType() == 102 ? indexOfItemType(102)
                : indexOfItemId(item.getId());
    }

    /**
     * 受影响的item重置选中状态
     */
    public final void resetItemStates() {
        for (ViewTypeItem item : items) {
            ((ApiRequest) item).setSelected(false);
        }
        view.onCancel();
    }

    /**
     * 开启一轮新的抽奖
     */
    public final void resetAfterDraw() {
        buildItems();
        // The board is rebuilt at once, but busy is released only 100 ms later, so a draw
        // requested in that window is still rejected.
        handler.postDelayed(() -> busy = false, 100);
    }

    public final void onItemSelected(int index) {
        // Stored so that the next playSpinSequence finishes the lap from here through
        // computeDelay.
        currentIndex = index;
        final ApiRequest item = (ApiRequest) items.get(index);
        // Type 104 prizes consume their quota by id; a type 102 result registers an SDK listener
        // with empty callbacks and adds one chance.
        if (item.getType() == 104) {
            QuotaRules.consume(item.getId());
        } else if (item.getType() == 102) {
            Sdk.registerListener(KeyProvider.decode(""), new ResultCallback3() {
                @Override
                public void onError(int code, @NotNull String msg) {

                }

                @Override
                public void onSuccess(@NotNull RewardResult info) {

                }
            });
              BatteryMonitor.instance.addChances(1);
        }
        Logger5.INSTANCE.debugWithTag(TAG, KeyProvider.decode("") + item + KeyProvider.decode("") + index);
        // When detached, the bookkeeping above has run, but no dialog is shown and the board is
        // not rebuilt.
        if (!isAttached()) {
            return;
        }
        view.onFinish();
        // A type 101 cell leads straight to another attempt through drawIfAvailable instead of a
        // result dialog.
        if (item.getType() == 101) {
            drawIfAvailable();
        } else {
            showResultDialog(index, item);
        }
        ((ApiRequest) items.get(currentIndex)).setSelected(false);
        // The selected cell is cleared and reported, then the board is rebuilt.
        view.onProgress(currentIndex);
        resetAfterDraw();
    }

    public final void drawIfAvailable() {
        // The chance count is read inside the dispatched task, so it reflects the value when the
        // task runs.
        Dispatcher.with(ctx()).execute(() -> {
            if (BatteryMonitor.instance.getChances() <= 0) {
                performDraw(1, false);
            } else {
                startDraw();
            }
        });
    }

    public final void performDraw(int index, boolean showDialog) {
        // A ready ad takes precedence; otherwise showDialog chooses the retry path, and the other
        // path also reports an error.
        if (AdLoader.isAdReady(KeyProvider.decode(""))) {
            showDialogFor(index);
        } else {
            if (showDialog) {
                showRetryDialog(index);
            } else {
                showConfirmDialog();
                ErrorReporter2.report(KeyProvider.decode(""));
            }
        }
    }

    public final void showDialogFor(int index) {
        AdLoader.load(ctx(), KeyProvider.decode(""), new AdLoadListener() {});
    }

    /**
     * 显示弹框
     *
     * @param index 当前选中的位置
     * @param item  选中的子项
     */
    public final void showResultDialog(int index, final ApiRequest item) {
        DialogInfo info = new DialogInfo();

        // Type 104 titles get a fixed prefix before the name and use the description as content.
        if (item.getType() == 104) {
            info.setTitle(KeyProvider.decode("") + item.getName());
            info.setContent(item.getDesc());
        } else {
            info.setTitle(item.getName());
        }
        // Type 102 uses a PrizeDialog whose confirm starts another draw while chances remain,
        // otherwise calls performDraw(1, false).
        if (item.getType() == 102) {
            PrizeDialog dialog = PrizeDialog.create(ctx(), item);
            dialog.setOnConfirm(() -> {
                final boolean hasReward = BatteryMonitor.instance.getChances() > 0;
                if (!hasReward) {
                    performDraw(1, false);
                } else {
                    startDraw();
                }
            });
            dialog.setButtonText(KeyProvider.decode(""));
            dialog.setOnDismissListener(di -> {
                if (item.getType() == 104) {
                    view.onRange(index, item.getId());
                }
            });
        } else {
            // Other types get a prefixed name and style 1003.
            item.setName(KeyProvider.decode("") + item.getName());
            item.setStyle(1003);
            RewardDialog rewardDialog = RewardDialog.showDialog(getActivity(), item);
            // showDialog may return null, and then no close or dismiss handling is attached.
            if (rewardDialog != null) {
                rewardDialog.setCallback(new RewardDialog.Callback2() {
                    @Override
                    public void onClose() {
                        boolean hasReward = BatteryMonitor.instance.getChances() > 0;
                        if (!hasReward) {
                            performDraw(1, false);
                        } else {
                            startDraw();
                        }
                    }
                });
                rewardDialog.setAdCode(KeyProvider.decode(""));
                rewardDialog
                        .setOnDismissListener(dialog -> view.onRange(index, item.getId()));
            }
        }
    }

    public final void showConfirmDialog() {
        AdLoader.load(ctx(), KeyProvider.decode(""), new AdLoadListener() {});
    }

    public final void showRetryDialog(int index) {
        // Ad preloading is started before this load.
        AdPreloader.getInstance().preload(ctx());
        AdLoader.load(ctx(), KeyProvider.decode(""), new AdLoadListener() {});
    }

    public boolean isBusy() {
        return busy;
    }

    public void notifyStatus() {
        // Forwards the session report's current result to the view.
        GameStatusInfo report = SessionHolder.Companion.getInstance().report().getResult();
        view.onResult(report);
    }

    @Override
    public void release() {
        if (handler != null) {
            // A null token removes every pending callback and message, cancelling queued steps,
            // selections and scheduled messages.
            handler.removeCallbacksAndMessages(null);
        }
        // Set before stopping so the completion listener cannot restart the player.
        released = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Without an AudioManager from initAudio there is nothing to restore; otherwise the saved
        // volume returns, which is 0 if the stream was muted.
        if (audioManager == null) {
            return;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    /**
     * 暂停背景音乐
     */
    public void pauseMusic() {
        // No-op before startMusic, after release, or when already paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 继续播放背景音乐
     */
    public void resumeMusic() {
        // Restarts only an existing, non-playing player.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void openDialog() {
        // Starts the same ad load as showConfirmDialog.
        showConfirmDialog();
    }
}
