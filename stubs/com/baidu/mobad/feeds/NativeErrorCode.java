/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobad.feeds.NativeErrorCode (no registry serves the SDK): the native load error.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
