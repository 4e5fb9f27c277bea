package com.evrovan.feedads.listener;

/** 请求器转交给下发的每条AdData的监听 */
public interface AdDataListener {
}
