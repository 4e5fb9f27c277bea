/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.AdSize (no registry serves the SDK): the banner size the adapters pass.
 */
package com.baidu.mobads;

public enum AdSize {
    Banner
}
