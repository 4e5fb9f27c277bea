/*
 * Holds the data for one ad request and turns it into the JSON body. AdClient.with creates it with
 * pid, mid and the shared template list. The pvid has to be set before toJson, or that key is left
 * out.
 */
package com.evrovan.feedads.data.entity.request;

import com.evrovan.feedads.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/** 出价请求：广告位(pid, mid)、广告模板和pvid */
public class AdRequest {
    private static final String DSPSRC = "sdk";
    private final String pid;
    private final String mid;
    private final List<TplInfo> templates;
    private String pvid;
    private boolean useHttps;

    public AdRequest(String pid, String mid, List<TplInfo> templates) {
        this.pid = pid;
        this.mid = mid;
        this.templates = templates;
    }

    /**
     * Returns a random UUID with its four hyphens removed, giving 32 hex characters.
     */
    public static String buildPvid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getDspsrc() {
        return DSPSRC;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public List<TplInfo> getTemplates() {
        return templates;
    }

    /**
     * On a JSONException the error is logged and the partly filled object is returned. A null pid,
     * mid or pvid drops that key, because JSONObject.put removes the mapping for null. Example
     * output: {"pid":"p","mid":"m","pvid":"…","templates":[{"tpl_id":1,"w":640,"h":360}]}.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray tpls = new JSONArray();
            for (TplInfo tpl : templates) {
                tpls.put(tpl.toJson());
            }
            json.put("pid", pid).put("mid", mid).put("pvid", pvid).put("templates", tpls);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return json;
    }
}
