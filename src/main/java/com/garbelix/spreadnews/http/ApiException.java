/*
 * Unchecked exception that carries a server error message together with its numeric code, which
 * getCode returns unchanged.
 */
package com.garbelix.spreadnews.http;

/**
 * 服务器返回的业务错误（code不为1）
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
