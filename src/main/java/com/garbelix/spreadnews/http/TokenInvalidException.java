/*
 * Unchecked exception that holds the response data as text; String.valueOf turns a null argument
 * into the string null, and no message is set.
 */
package com.garbelix.spreadnews.http;

/**
 * 402：token已更新，data为带新token的JSON文本
 */
public class TokenInvalidException extends RuntimeException {

    private final String data;

    public TokenInvalidException(Object data) {
        this.data = String.valueOf(data);
    }

    public String getData() {
        return data;
    }
}
