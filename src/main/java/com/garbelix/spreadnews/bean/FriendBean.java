/*
 * Getter-and-setter data holder for one invited friend: nickname, avatar, creation time and
 * balance.
 */
package com.garbelix.spreadnews.bean;

/**
 * 邀请的好友，balance为该好友带来的奖励金币
 */
public class FriendBean {

    private String nickname;
    private String avatar;
    /**
     * The creation time is kept as the raw string and never parsed here.
     */
    private String created_at;
    private int balance;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
