/*
 * Checked exception that carries only a detail message.
 */
package com.evrovan.feedads.log;

public class LogException extends Exception{
    public LogException(String detailMessage){
        super(detailMessage);
    }
}
