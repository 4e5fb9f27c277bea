/*
 * Builds the parameter map for ad requests and reports. Every value goes through one helper that
 * turns it into a URL-encoded string, so the values are ready to be joined into a query or a form
 * body.
 */
package com.jalvelio.adsdk.utils;

import com.jalvelio.adsdk.constant.Constant;
import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADRequestModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParamUtils {

    /**
     * 广告请求与上报的参数，按顺序、已做url编码。设备与广告位信息的键是ADRequestModel的getter名；
     * t是广告请求的次数，上报时是响应里的t；上报另带广告的id和ic，下载上报再带下载阶段type
     * （1下载完成，2已安装，3已打开）。
     */
    public static Map<String, Object> getParams(ADRequestModel request, ADModel adModel, Constant.REQUEST_TYPE type, int t) {
        // LinkedHashMap keeps insertion order, so parameters come out in the order written below.
        Map<String, Object> map = new LinkedHashMap<>();
        put(map, "as", request.getAs());
        put(map, "at", request.getAt());
        put(map, "dn", request.getDn());
        put(map, "db", request.getDb());
        put(map, "os", request.getOs());
        put(map, "ov", request.getOv());
        put(map, "sw", request.getSw());
        put(map, "sh", request.getSh());
        put(map, "sn", request.getSn());
        put(map, "cid", request.getCid());
        put(map, "cr", request.getCr());
        put(map, "lat", request.getLat());
        put(map, "lng", request.getLng());
        put(map, "isw", request.getIsw());
        put(map, "iip", request.getIip());
        put(map, "sim", request.getSim());
        put(map, "aid", request.getAid());
        put(map, "mac", request.getMac());
        put(map, "rc", request.getRc());
        put(map, "ap", request.getAp());
        put(map, "ist", request.getIst());
        put(map, "pid", request.getPid());
        put(map, "pn", request.getPn());
        put(map, "mn", request.getMn());
        put(map, "sv", request.getSv());
        put(map, "token", request.getToken());
        // t is an int, so it is stored as its decimal text; for example, 3 becomes "3".
        put(map, "t", t);
        // Without an ad model, no id, ic or type is added.
        if (adModel != null) {
            put(map, "id", adModel.getId());
            put(map, "ic", adModel.getIc());
            // type is added only for download reports; show and click reports carry only id and
            // ic.
            if (type == Constant.REQUEST_TYPE.DOWNLOAD_REPORT_AD) {
                put(map, "type", adModel.getType());
            }
        }
        return map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        try {
            // Null becomes "". Other values go through String.valueOf and then UTF-8 URL encoding,
            // so "a b&c" is stored as "a+b%26c". Encoding these values a second time would turn
            // each % into %25.
            map.put(key, value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch only keeps the key present.
            map.put(key, "");
        }
    }
}
