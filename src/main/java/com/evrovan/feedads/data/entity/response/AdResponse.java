/*
 * Parses the bid response: status is required, and adinfo, if present, becomes an AdInfo. The
 * no-argument constructor and setters allow building a response by hand.
 */
package com.evrovan.feedads.data.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/** 出价接口的返回：status为0时带广告，否则没有广告 */
public class AdResponse {
    private int status;
    private AdInfo adInfo;

    public AdResponse() {
    }

    public AdResponse(JSONObject json) throws JSONException {
        status = json.getInt("status");
        // A missing or non-object adinfo leaves adInfo null, so callers must check it even when
        // status is 0.
        JSONObject info = json.optJSONObject("adinfo");
        adInfo = info == null ? null : new AdInfo(info);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
