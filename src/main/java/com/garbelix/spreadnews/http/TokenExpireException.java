/*
 * Signals response code 401; RetrofitService.handleResult throws it without a message.
 */
package com.garbelix.spreadnews.http;

public class TokenExpireException extends RuntimeException {
}
