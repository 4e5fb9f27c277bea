/*
 * Unchecked exception that wraps a message together with the lower-level cause it was raised for.
 */
package com.garbelix.spreadnews.http.update.network.exception;

public class CustomizeException extends RuntimeException {
    public CustomizeException(String message, Throwable cause) {
        super(message, cause);
    }
}
