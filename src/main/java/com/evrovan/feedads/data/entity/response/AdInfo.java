/*
 * Parses one ad from the adinfo JSON into immutable fields: template id, display content, click
 * target, and the two tracker URL lists that AdData sends. AdResponse builds it through the
 * package-private constructor.
 */
package com.evrovan.feedads.data.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** 一条广告：展示内容、点击跳转地址、曝光和点击上报地址 */
public class AdInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int templateid;
    private final String title;
    private final String[] imglist;
    private final String client;
    private final String clickurl;
    private final String[] imptrackers;
    private final String[] clicktrackers;

    AdInfo(JSONObject json) throws JSONException {
        // templateid is required: getInt throws JSONException if it is missing or not numeric, and
        // that exception propagates out of the AdResponse constructor. The other fields are
        // optional.
        templateid = json.getInt("templateid");
        // optString gives "" for a missing key, so the string getters never return null.
        title = json.optString("title");
        imglist = strings(json.optJSONArray("imglist"));
        client = json.optString("client");
        clickurl = json.optString("clickurl");
        imptrackers = strings(json.optJSONArray("imptrackers"));
        clicktrackers = strings(json.optJSONArray("clicktrackers"));
    }

    /**
     * A missing array (null) gives an empty String[], so AdData can loop over the trackers without
     * a null check. getString converts non-string elements to text.
     */
    private static String[] strings(JSONArray array) throws JSONException {
        String[] result = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.getString(i);
        }
        return result;
    }

    public int getTemplateid() {
        return templateid;
    }

    public String getTitle() {
        return title;
    }

    public String[] getImglist() {
        return imglist;
    }

    public String getClient() {
        return client;
    }

    public String getClickurl() {
        return clickurl;
    }

    public String[] getImptrackers() {
        return imptrackers;
    }

    public String[] getClicktrackers() {
        return clicktrackers;
    }
}
