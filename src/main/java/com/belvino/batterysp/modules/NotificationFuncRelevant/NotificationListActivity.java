/*
 * Shows the stored notification records in a paged list and runs a cleanup flow that animates the
 * rows away and clears every record. Records are fetched from the AppListManager singleton on a
 * background thread, appended and re-sorted on the UI thread, and another page is requested when
 * the list settles at its last row. New records pushed over EventBus are inserted at the top.
 * Tapping the delete text slides the bottom bar away and starts the Lottie animation while visible
 * rows shake, shrink and fade. When that animation ends, deleteAllNotifications clears the manager
 * and repository and opens NotificationFinishActivity.
 */
package com.belvino.batterysp.modules.NotificationFuncRelevant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.util.helper.MyLinearLayoutManager;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.TaskRecord;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.Logs;
import com.belvino.batterysp.util.AsyncTasks;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.ConfirmDialog;
import com.belvino.batterysp.util.ReverseOrderComparator;
import com.belvino.batterysp.util.SwipeCallback;
import com.belvino.batterysp.util.TypedValue2;
import com.belvino.batterysp.util.RandomUtils;
import com.belvino.batterysp.util.AppRepository;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.ScreenUtils2;
import com.common.SpacingItemDecoration;
import com.belvino.batterysp.util.DensityUtils;
import com.common.NotificationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationListActivity
        extends AbstractBaseActivity {

    public RecyclerView recyclerView;

    public Toolbar toolbar;
    /**
     * Passed to the adapter by setData; each change below is followed by notifyDataSetChanged so
     * the adapter redraws from it.
     */
    public List<TaskRecord> notifications = new ArrayList<>();
    public NotificationAdapter adapter;

    //delete
    public LottieAnimationView lottieView;
    public LinearLayout bottomLayout, emptyLayout;
    public RelativeLayout lottieLayout;
    public TextView deleteText, countText;

    /**
     * Animators are kept in fields so onDestroy can cancel them; each shake, scale or fade call
     * replaces its field with a new set, so onDestroy cancels the latest set of each kind.
     */
    public ObjectAnimator bottomAnimator;
    public AnimatorSet shakeAnimatorSet, scaleAnimatorSet, fadeAnimatorSet;

    /**
     * Index of the last record a next page was requested after; -1 means no page has been
     * requested by scrolling yet.
     */
    public int lastScrollPosition = -1;

    /**
     * Rows captured by playDeleteAnimation so the delayed pass can shrink and fade the same views
     * that were shaken.
     */
    public List<View> viewList = new ArrayList<>();

    public ItemTouchHelper itemTouchHelper;

    /**
     * Distinct getMessage values, so each value is reported once even if several records share it.
     */
    public HashSet<String> set = new HashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notication_list_layout);

        String empty = "";
        // Paired with the unregister in onDestroy; records arrive through onEventMainThread.
        EventBus.getDefault().register(this);

        //initial viewAcess
        initViews();
        loadInitialNotifications();
        initToolbar();
        initDeleteButton();
        Intent intent = this.getIntent();
        if (intent != null) {
            String source = intent.getStringExtra(StringResolver.decode(""));
            if (source != null) {
                if (source.equals(StringResolver.decode(""))) {
                    // The current time is cut to whole seconds, so the difference is in seconds if
                    // the stored value is; with no stored value the default 0 makes the difference
                    // the full epoch seconds, e.g. 1700000000.
                    long inTime = PrefsUtils.getLong4(StringResolver.decode(""), 0);
                    long outTime = System.currentTimeMillis() / 1000;
                    // Concatenating with the empty string turns the long into the String the
                    // tracker takes.
                    EventTracker.recordSearch(StringResolver.decode(""), (outTime - inTime) + empty);
                    EventTracker.recordSearch(StringResolver.decode(""), notifications.size() + empty);
                    EventTracker.logError(StringResolver.decode("")
                            , null, null, null);
                }
            }
        }

        // A HashSet drops repeated values, so for records with messages A, B, A only A and B are
        // reported.
        for (int i = 0; i < notifications.size(); i++) {
            String packName = notifications.get(i).getMessage();
            set.add(packName);
        }
        for (String app : set) {
            EventTracker.recordSearch(StringResolver.decode("")
                    , app + empty);
        }

        if (intent != null) {
            String source = intent.getStringExtra(StringResolver.decode(""));

            // Each branch compares the same extra against its own decoded constant, so at most one
            // event is recorded; a null extra matches none.
            if (StringResolver.decode("").equals(source)) {
                EventTracker.recordSearch(StringResolver.decode(""), StringResolver.decode(""));
            } else if (StringResolver.decode("").equals(source)) {
                EventTracker.recordSearch(StringResolver.decode(""), StringResolver.decode(""));
            } else if (StringResolver.decode("").equals(source)) {
                EventTracker.recordSearch(StringResolver.decode(""), StringResolver.decode(""));
            }
        }
    }

    //initial viewAccess
    public void initViews() {
        recyclerView = findViewById(R.id.rv_noti_list);

        // lottie view
        lottieView = findViewById(R.id.noti_lottie);
        // delete bottom bar
        bottomLayout = findViewById(R.id.bot_layout);

        //empty_list
        emptyLayout = findViewById(R.id.ll_empty);
        // countText must be found before updateEmptyState, whose runnable writes the count into
        // it.
        countText = findViewById(R.id.tv_count);
        // Called on the UI thread, so runOnUiThread runs the update at once; the adapter does not
        // exist yet at this point, so the adapter null checks skip the swipe setting.
        updateEmptyState();

        deleteText = findViewById(R.id.delete_tv);

        initLottie();
        initRecyclerView();
    }

    //initial data
    public final void loadInitialNotifications() {
        // A null task marks the first page, which is also the only load that reports an empty or
        // non-empty result.
        loadNotificationsInBackground(null);
    }

    public final void initLottie() {
        lottieLayout = findViewById(R.id.rl_lottie);

        String jsonFileName = StringResolver.decode("");

        lottieView.useHardwareAcceleration();
        lottieView.setImageAssetsFolder(StringResolver.decode(""));
        lottieView.setAnimation(jsonFileName);
        // A repeat count of 0 plays the animation once, so its end callback fires once and starts
        // the deletion a single time.
        lottieView.setRepeatCount(0);
    }

    public final void initRecyclerView() {

        MyLinearLayoutManager layoutManager =
                new MyLinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new NotificationAdapter(this);
        adapter.setData(notifications);
        recyclerView.setAdapter(adapter);
        //添加分割线
        SpacingItemDecoration spacingItemDecoration =
                new SpacingItemDecoration(this,
                        1,
                        12);

        recyclerView.addItemDecoration(spacingItemDecoration);

        // The swipe callback acts on the adapter, and ItemTouchHelper routes swipe gestures on the
        // RecyclerView to it.
        SwipeCallback swipeCallback = new SwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        boolean backLevel = PrefsUtils.getBoolean2(StringResolver.decode(""), false);
        long lastUpTime = AppListManager.InstanceHolder.getInstance().getLastUpdateTime();
        // The event is reported only when the stored flag is false and the manager's count is
        // positive.
        if (!backLevel && lastUpTime > 0) {
            adapter.setSwipeEnabled(false);

            EventTracker.onEvent(StringResolver.decode(""));
        } else {
            adapter.setSwipeEnabled(false);
        }

        adapter.setListener(new NotificationAdapter.Listener() {
            @Override
            public void onAllRemoved() {
                // Ignored while the Lottie animation plays, so removing the last row cannot start
                // a second deletion during the animated one.
                if (!lottieView.isAnimating()) {
                    // The flag is written before deleting, so the next read in initRecyclerView or
                    // updateEmptyState sees true.
                    PrefsUtils.putBoolean(StringResolver.decode(""), true);
                    adapter.setSwipeEnabled(false);
                    deleteAllNotifications();
                    EventTracker.onEvent(StringResolver.decode(""));
                }
            }

            @Override
            public void onEmptyChanged() {
                updateEmptyState();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A page is requested only when scrolling stopped, the list is not empty, the last
                // record is on screen and the manager reports more than is loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && NotificationListActivity.this.notifications.size() > 0
                        && isLastItemVisible()
                        && hasMoreItems()) {

                    int lastIndex = NotificationListActivity.this.notifications.size() - 1;
                    // Several idle states at the same end would otherwise request the same page
                    // again; e.g. with 20 records loaded the request after index 19 is sent once,
                    // and after the page arrives the new last index 39 allows the next one.
                    if (lastScrollPosition == lastIndex) {
                        return;
                    }
                    lastScrollPosition = lastIndex;

                    // The last loaded record is passed as the cursor from which the manager
                    // returns the next page.
                    loadNotifications(NotificationListActivity.this.notifications.get(lastIndex));
                }
            }

            public final boolean isLastItemVisible() {
                LinearLayoutManager layoutManager = (LinearLayoutManager)
                        recyclerView.getLayoutManager();
                // With a header the adapter positions are shifted by one, so adapter position 20
                // becomes list index 19 and is compared with size - 1.
                int position =
                        layoutManager.findLastVisibleItemPosition()
                                - (adapter.hasHeader() ? 1 : 0);
                return position ==
                        NotificationListActivity.this.notifications.size() - 1;
            }

            public final boolean hasMoreItems() {
                // The manager's getLastUpdateTime value is used here as the total available; e.g.
                // 50 against 20 loaded means more pages exist.
                return AppListManager.InstanceHolder.getInstance().getLastUpdateTime() >
                        NotificationListActivity.this.notifications.size();
            }
        });
    }

    /**
     * data add
     */
    public final void loadNotifications(final TaskRecord lastTask) {
        loadNotificationsInBackground(lastTask);
    }

    public final void loadNotificationsInBackground(final TaskRecord task) {

        // The query runs off the UI thread; the list, count and adapter are only touched in the
        // runOnUiThread block below.
        AsyncTasks.execute(new Runnable() {
            @Override
            public void run() {
                final List<TaskRecord> mNotis =
                        AppListManager.InstanceHolder.getInstance()
                                .queryAppsFor(task);

                long lastUpTime = AppListManager.InstanceHolder.getInstance().getLastUpdateTime();
                if (task == null) {
                    if (mNotis.size() == 0) {
                        EventTracker.onEvent(StringResolver.decode(""));
                    } else {
                        EventTracker.recordSearch(StringResolver.decode(""), lastUpTime + "");
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // New records are appended and the whole list re-sorted, so records from
                        // separate pages end up in one order rather than page by page.
                        notifications.addAll(mNotis);
                        Collections.sort(notifications, new ReverseOrderComparator());
                        // Here the count shows the loaded list size, while updateEmptyState writes
                        // the manager's value into the same view.
                        countText.setText(notifications.size() + "");
                        adapter.notifyDataSetChanged();
                    }
                });

                Logs.error(StringResolver.decode(""), StringResolver.decode("") + notifications
                        .size());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_setting) {
            // The settings screen cannot be opened while the deletion animation is running.
            if (!lottieView.isAnimating()) {
                Intent intent = new Intent(this, NotificationSettingListActivity.class);
                startActivity(intent);
                EventTracker.onEvent(StringResolver.decode(""));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The isRegistered check keeps unregister from being called when the registration in
        // onCreate never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (lottieView != null) {
            lottieView.cancelAnimation();
        }

        if (shakeAnimatorSet != null) {
            shakeAnimatorSet.cancel(); // animator
        }

        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel(); // animator
        }

        if (fadeAnimatorSet != null) {
            fadeAnimatorSet.cancel(); // animator
        }

        if (bottomAnimator != null) {
            bottomAnimator.cancel(); // animator
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TypedValue2<TaskRecord> event) {
        // Type 1 carries a newly captured record; other types are ignored.
        switch (event.type) {
            case 1:
                TaskRecord notify = event.getValue();
                if (notify != null) {
                    // The empty state is refreshed from the manager's value, not from the list, so
                    // it can run before the record is added.
                    updateEmptyState();
                    if (adapter != null) {
                        // Inserting at index 0 puts the new record first without re-sorting the
                        // list.
                        notifications.add(0, notify);
                        adapter.hasHeader();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty list asks for confirmation with the shown count in the message; an empty one
        // closes at once.
        if (notifications != null && notifications.size() != 0) {
            // Back is ignored entirely while the deletion animation plays, so the flow cannot be
            // left halfway.
            if (!lottieView.isAnimating()) {
                ConfirmDialog.show(this, R.drawable.back_vrius_icon,
                        StringResolver.decode("") +
                                countText.getText().toString()
                                + StringResolver.decode(""),
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                // The second Runnable closes the screen; the first does nothing,
                                // leaving the user on the list.
                                finish();
                            }
                        });
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.recordClick(StringResolver.decode(""));
    }

    //turn to edit type
    public void initDeleteButton() {
        // A tap starts the chain showBottomBar, then after its slide playDeleteAnimation, then on
        // the Lottie end deleteAllNotifications.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.recordClick(StringResolver.decode(""));
                showBottomBar();
                adapter.setEditable(false);
            }
        });
    }

    public final void deleteAllNotifications() {
        // The shown count is added to a stored running total, e.g. stored 30 and count text "12"
        // give 42; countText is only ever set to numbers in this class, which Integer.valueOf
        // needs.
        int lastSt = PrefsUtils.getInt5(StringResolver.decode(""), 0);
        PrefsUtils.putInt(StringResolver.decode(""),
                lastSt + Integer.valueOf(countText.getText().toString()));
        PrefsUtils.putLong(StringResolver.decode(""), 0L);

        // The list is cleared before the manager and repository, and the count text is read
        // afterwards for the extra, which the clearing does not change.
        notifications.clear();
        AppListManager.InstanceHolder.getInstance().clearApps();
        AppRepository.AppRepositoryHolder.getInstance().clearAll(this);

        Intent intent = new Intent(NotificationListActivity.this,
                NotificationFinishActivity.class);
        intent.putExtra(StringResolver.decode(""), countText.getText()
                .toString());
        startActivity(intent);
        // finish() follows startActivity so the finish screen replaces this one.
        finish();
        EventTracker.onEvent(StringResolver.decode(""));
    }

    /**
     * Shakes the visible rows, then after 1500 ms shrinks and fades them while the Lottie
     * animation plays.
     */
    public final void playDeleteAnimation() {

        if (lottieView == null) return;
        lottieView.playAnimation();

        // At most the first seven attached child views are animated; getChildCount covers only
        // laid-out rows, so a shorter screen stops early at the break.
        for (int i = 0; i < 7; i++) {
            if (i > recyclerView.getChildCount() - 1) break;
            View view0 = recyclerView.getChildAt(i);
            viewList.add(view0);
            shakeView(view0);
        }

        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < viewList.size(); i++) {
                    final View view0 = viewList.get(i);
                    if (view0 == null || lottieView == null) continue;
                    // Shrinking is staggered by 100 ms per row, e.g. row 0 at once and row 3 after
                    // 300 ms, while fading starts for all rows together.
                    lottieView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scaleOutView(view0);
                        }
                    }, 100 * i);
                    fadeOutView(view0);
                }
            }
        }, 1500);

        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The count is posted before deleteAllNotifications, while countText still holds
                // it.
                EventBus.getDefault().post(new EventMessage2(80005,
                        countText.getText().toString()));
                deleteAllNotifications();
            }
        });
    }

    //show bottom delete layout
    public final void showBottomBar() {
        lottieLayout.setVisibility(View.VISIBLE);
        bottomAnimator = ObjectAnimator.ofFloat(
                bottomLayout,
                View.TRANSLATION_Y,
                0, DensityUtils.dpToPx(this, 70));
        bottomAnimator.setRepeatCount(0);
        bottomAnimator.setDuration(300);
        bottomAnimator.setInterpolator(new AccelerateInterpolator());
        bottomAnimator.start();

        // The listener is added just after start(); it still receives the end callback because the
        // animation ends on a later frame.
        bottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

                lottieView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playDeleteAnimation();
                    }
                }, 300);
            }
        });
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.id_toolbar);
        toolbar.setTitle(R.string.notification_title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 侦听事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationListActivity.this.onBackPressed();
            }
        });
    }

    public final void updateEmptyState() {
        // The value is read into a final local before posting, so the runnable uses the value from
        // the moment of the call and the method can be called from any thread.
        final long size =
                AppListManager.InstanceHolder.getInstance().getLastUpdateTime();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A value of 0 shows the empty view and hides the bottom bar; any other value does
                // the reverse.
                if (size == 0) {
                    bottomLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setSwipeEnabled(false);
                    }
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    boolean backLevel = PrefsUtils.getBoolean2(StringResolver.decode(""),
                            false);
                    if (adapter != null) {
                        if (!backLevel) {
                            adapter.setSwipeEnabled(false);
                        } else {
                            adapter.setSwipeEnabled(false);
                        }
                    }

                }

                String empty = "";
                // The count text is overwritten with the manager's value, not the list size.
                countText.setText(size + empty);
            }
        });
    }

    /**
     * Each property runs through random values between -20 and 20 alternating with 0, reversing
     * forever until cancelled.
     */
    public final void shakeView(View view) {
        ObjectAnimator scaleXAnimator =
                ObjectAnimator.ofFloat(view, StringResolver.decode(""),
                        RandomUtils.randomFloat(-20, 20), 0,
                        RandomUtils.randomFloat(-20, 20), 0);

        ObjectAnimator scaleYAnimator =
                ObjectAnimator.ofFloat(view, StringResolver.decode(""),
                        RandomUtils.randomFloat(-20, 20), 0, RandomUtils
                                .randomFloat(-20, 20), 0, RandomUtils.randomFloat(-20, 20));

        scaleXAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatCount(-1);

        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        // The two animators have different durations, 200 and 300 ms, so their cycles drift
        // against each other instead of moving in step.
        scaleXAnimator.setDuration(200);
        scaleYAnimator.setDuration(300);
        shakeAnimatorSet = new AnimatorSet();

        shakeAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        shakeAnimatorSet.setInterpolator(new AccelerateInterpolator());
        shakeAnimatorSet.start();
    }

    public final void scaleOutView(View view) {
        if (view == null) {
            return;
        }

        ObjectAnimator scaleXAnimator =
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1,
                        0);
        ObjectAnimator scaleYAnimator =
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1,
                        0);
        scaleXAnimator.setRepeatCount(0);
        scaleYAnimator.setRepeatCount(0);

        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // The set's duration overrides its children's, so both axes shrink from 1 to 0 over 2000
        // ms.
        scaleAnimatorSet.setDuration(2000);
        scaleAnimatorSet.setInterpolator(new AccelerateInterpolator());
        scaleAnimatorSet.start();
    }

    public final void fadeOutView(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // Distance from the view's top on screen to the middle of the display; e.g. height 1920
        // and top 400 give 560.
        int half = ScreenUtils2.getDisplayHeight(this) / 2 - position[1];

        ObjectAnimator translateYAnimator =
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0,
                        (half - DensityUtils.dpToPx(this, 70)));
        ObjectAnimator alphaAnimator =
                ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        translateYAnimator.setRepeatCount(0);
        alphaAnimator.setRepeatCount(0);

        fadeAnimatorSet = new AnimatorSet();
        fadeAnimatorSet.play(translateYAnimator).with(alphaAnimator);
        fadeAnimatorSet.setDuration(2000);

        fadeAnimatorSet.setInterpolator(new AccelerateInterpolator());
        fadeAnimatorSet.start();
    }

}
