package com.evrovan.feedads.listener;

/** What a requester hands on to each AdData it delivers. */
public interface AdDataListener {
}
