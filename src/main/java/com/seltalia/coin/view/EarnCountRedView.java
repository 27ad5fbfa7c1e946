/*
 * Keeps a queue of rewards and shows its size in a red bubble that hides when the queue is empty.
 * add() appends a reward and remembers its tag; a tap takes the oldest reward off the queue,
 * updates the bubble, then passes it with the most recent tag to the listener. release() empties
 * the queue and drops the listener, so later taps do nothing.
 */
package com.seltalia.coin.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.belvino.niuniu.speed.R;
import com.common.RewardResult;

/**
 * The red count bubble of the rewards still to collect. A tap hands the next reward to the listener.
 * Rewards are handed in by add(); refresh() shows the bubble only while there are some.
 */
public class EarnCountRedView extends AppCompatTextView implements View.OnClickListener {

    public interface RewardListener {
        void onReward(String tag, RewardResult result);
    }

    public RewardListener rewardListener;
    /**
     * First in, first out: poll hands out the oldest reward first.
     */
    public final java.util.LinkedList<RewardResult> rewards = new java.util.LinkedList<>();
    /**
     * Only one tag is kept, the last one given to add, and it goes with every reward handed out
     * afterwards.
     */
    public String tag = "";

    public EarnCountRedView(Context context) {
        this(context, null);
    }

    public EarnCountRedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarnCountRedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.s_cui_earn_red_bubble_icon);
        setOnClickListener(this);
        // Run at construction so a new view starts hidden with a count of 0.
        refresh();
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public void add(String tag, RewardResult result) {
        this.tag = tag;
        rewards.add(result);
        refresh();
    }

    public void refresh() {
        setText(String.valueOf(rewards.size()));
        // GONE rather than INVISIBLE, so an empty bubble takes no layout space.
        setVisibility(rewards.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void release() {
        rewards.clear();
        rewardListener = null;
    }

    @Override
    public void onClick(View v) {
        // A tap on an empty queue does nothing, so the listener never gets a null reward.
        if (rewards.isEmpty()) {
            return;
        }
        RewardResult result = rewards.poll();
        // The count drops before the listener hears of the reward.
        refresh();
        if (rewardListener != null) {
            rewardListener.onReward(tag, result);
        }
    }
}
