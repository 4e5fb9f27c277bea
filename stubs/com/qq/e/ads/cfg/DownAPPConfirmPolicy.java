/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.cfg.DownAPPConfirmPolicy (no registry serves the SDK): the download confirmation policy.
 */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
