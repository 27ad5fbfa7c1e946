package com.common;

/**
 * What a finished reward task brought: the coins (money) it paid.
 */
public class RewardResult {
    public int money;

    public int getMoney() {
        return money;
    }
}
