/*
 * Holds the coin reward for a single day of the sign-in cycle, read and written through one getter
 * and one setter.
 */
package com.garbelix.spreadnews.bean;

/**
 * 签到周期中一天的奖励金币
 */
public class SignBean {

    private int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
