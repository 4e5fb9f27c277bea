/*
 * One ad template the slot can show: an id plus width and height, written out as a JSON object for
 * AdRequest.
 */
package com.evrovan.feedads.data.entity.request;

import org.json.JSONException;
import org.json.JSONObject;

/** 可展示的广告模板：模板id和宽高(像素) */
public class TplInfo {
    private final int tpl_id;
    private final int w;
    private final int h;

    public TplInfo(int tpl_id, int w, int h) {
        this.tpl_id = tpl_id;
        this.w = w;
        this.h = h;
    }

    public int getTpl_id() {
        return tpl_id;
    }

    /**
     * Package-private, so only AdRequest.toJson calls it, once per template.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("tpl_id", tpl_id).put("w", w).put("h", h);
    }
}
