/*
 * Callbacks for each stage of an ad: request, success, failure with a reason string, show, click
 * with an int action, download end and close.
 */
package com.jalvelio.adsdk.listener;

public interface OnAdListener {

    /***广告请求**/
    void onRequest();

    /**
     * 广告请求成功
     **/
    void onSuccess();

    /***广告请求失败**/
    void onFailure(String failureReason);

    /***广告显示 **/
    void onShow();

    /**
     * 广告点击
     * **/
    void onClick(int clickAction);

    /**
     * 下载结束
     **/
    void downloadSuccess();

    /**
     * 广告关闭
     **/
    void onClose();
}
