/*
 * Unchecked exception whose getMessage returns the msg passed to the constructor.
 */
package com.garbelix.spreadnews.http;

/**
 * 404：账号被锁定，不是ApiException（HttpObserver先判断ApiException）
 */
public class UserLockedException extends RuntimeException {

    public UserLockedException(int code, String msg) {
        super(msg);
    }
}
