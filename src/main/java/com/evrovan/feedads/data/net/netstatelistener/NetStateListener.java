/*
 * Receives the network state that AdClient's connectivity receiver sorts into Wi-Fi, mobile data
 * or none.
 */
package com.evrovan.feedads.data.net.netstatelistener;

public interface NetStateListener {
    void onWifiState();
    void onDataNetState();
    void onNoNetworkState();
}
