/*
 * Callbacks for a request of several ads: a completion list, an all-success list, a part-success
 * list, or a failure.
 */
package com.evrovan.feedads.api;

import java.util.List;

public interface AdMutiRequestListener {
    void onComplete(List<AdData> list);
    void onAllSuccess(List<AdData> list);
    void onPartSuccess(List<AdData> list);
    void onFail(Exception e);
}
