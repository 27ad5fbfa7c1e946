package com.belvino.batterysp.util;

/**
 * Stand-in for the coin server's account (not rebuilt): nobody is signed in, the balance is nothing.
 */
public class AccountInfo {
    public final double balance;

    public AccountInfo(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }
}
