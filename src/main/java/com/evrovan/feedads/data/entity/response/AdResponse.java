package com.evrovan.feedads.data.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/** The bid server's answer: status 0 and an ad, or another status and none. */
public class AdResponse {
    private int status;
    private AdInfo adInfo;

    public AdResponse() {
    }

    public AdResponse(JSONObject json) throws JSONException {
        status = json.getInt("status");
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
