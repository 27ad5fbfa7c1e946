package com.belvino.batterysp.util;

/**
 * Stand-in for the coin / reward server's hourly reward (not rebuilt): not signed in, so no reward is given.
 */
public final class RewardService {
    public boolean requestReward() {
        return false;
    }
}
