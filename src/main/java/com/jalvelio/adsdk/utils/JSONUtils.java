/*
 * Turns JSON text from ad responses into model objects and offers typed lookups that never throw.
 * getModelByJson builds an ADResponseModel and passes the "al" array to getADModelList, which
 * fills one ADModel per element plus its nested MoModel list. getGdtModel and getDownLink map
 * smaller payloads in the same way. Every lookup has a JSONObject form and a String form that
 * parses first and delegates. Each returns the caller's default when the input is null, empty or
 * malformed, or lacks the key. The shared isPrintException flag decides whether swallowed
 * JSONExceptions are printed.
 */
package com.jalvelio.adsdk.utils;

import android.text.TextUtils;

import com.jalvelio.adsdk.model.ADModel;
import com.jalvelio.adsdk.model.ADResponseModel;
import com.jalvelio.adsdk.model.DownLink;
import com.jalvelio.adsdk.model.GdtModel;
import com.jalvelio.adsdk.model.MoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具类
 */
public class JSONUtils {
    /**
     * Only static members are meant to be used; the constructor throws, so no instance can be
     * created, even reflectively.
     */
    private JSONUtils() {
        throw new AssertionError();
    }

    /**
     * Global and mutable, and read by the typed lookups and getADModelList; false keeps their
     * failures silent. getGdtModel, getGdtInfo, getModelByJson and getDownLink ignore it.
     */
    public static boolean isPrintException = false;

    /**
     * Returns null for empty or unparsable text. A missing "ret" becomes -1 and a missing or
     * non-object "data" becomes null, so a model can come back with only ret set.
     */
    public static GdtModel getGdtModel(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            GdtModel model = new GdtModel();
            JSONObject jobj = new JSONObject(json);
            model.ret = getInt(jobj, "ret", -1);
            model.data = getGdtInfo(jobj, "data", null);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null jo gives null directly, while any other failure, including a missing name, gives
     * defaultValue; clickid and dstlink stay null when absent.
     */
    private static GdtModel.GdtInfo getGdtInfo(JSONObject jo, String name, GdtModel.GdtInfo defaultValue) {
        try {
            if (jo == null) {
                return null;
            }
            // getJSONObject throws when the value is absent or not an object, and the catch turns
            // that into defaultValue.
            JSONObject dataObject = jo.getJSONObject(name);
            GdtModel.GdtInfo model = new GdtModel.GdtInfo();
            model.clickid = getString(dataObject, "clickid", null);
            model.dstlink = getString(dataObject, "dstlink", null);
            return model;
        } catch (Exception e) {
            return defaultValue;
        }

    }

    /**
     * Each absent integer field defaults to 0 except "t", which defaults to 1; absent strings stay
     * null.
     */
    public static ADResponseModel getModelByJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ADResponseModel model = new ADResponseModel();
            JSONObject jobj = new JSONObject(json);
            model.setAe(getInt(jobj, "ae", 0));
            model.setAp(getInt(jobj, "ap", 0));
            model.setIt(getInt(jobj, "it", 0));
            model.setIl(getInt(jobj, "il", 0));
            model.setTn(getInt(jobj, "tn", 0));
            model.setTi(getInt(jobj, "ti", 0));
            model.setCl(getInt(jobj, "cl", 0));
            model.setSv(getString(jobj, "sv", null));
            model.setT(getInt(jobj, "t", 1));
            model.setNetstat(getString(jobj, "netstat", null));
            // A missing "al" gives a null ad list. A bad element inside it also yields null rather
            // than a partial list.
            model.setAl(getADModelList(getJSONArray(jobj, "al", null)));
            return model;
        } catch (Exception e) {
        }
        // Any exception while parsing, including malformed text, is swallowed here, so callers see
        // only null.
        return null;
    }

    /**
     * Maps each array element to an ADModel in array order, and an empty array returns an empty
     * list. One element that is not an object aborts the whole conversion and returns null.
     */
    public static List<ADModel> getADModelList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        if (jsonArray != null) {
            try {
                List<ADModel> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws for a non-object element; the JSONException leaves the
                    // loop and discards the models already built.
                    JSONObject arrayObject = jsonArray.getJSONObject(i);
                    ADModel model = new ADModel();
                    model.setId(getString(arrayObject, "id", null));
                    model.setIc(getString(arrayObject, "ic", null));
                    model.setIt(getInt(arrayObject, "it", 0));
                    model.setAt(getInt(arrayObject, "at", 0));
                    model.setT(getInt(arrayObject, "t", 0));
                    model.setA(getInt(arrayObject, "a", 0));
                    model.setTn(getInt(arrayObject, "tn", 0));
                    model.setTi(getInt(arrayObject, "ti", 0));
                    model.setPr(getInt(arrayObject, "pr", 0));
                    model.setSk(getString(arrayObject, "sk", null));
                    model.setDc(getString(arrayObject, "dc", null));
                    model.setPi(getString(arrayObject, "pi", null));
                    model.setIcon(getString(arrayObject, "icon", null));
                    model.setPic(getString(arrayObject, "pic", null));
                    model.setMv(getString(arrayObject, "mv", null));
                    // "mt" is read as a long, so values beyond int range survive; the other
                    // numeric fields go through getInt.
                    model.setMt(getLong(arrayObject, "mt", 0L));
                    model.setPh(getString(arrayObject, "ph", null));
                    model.setEm(getString(arrayObject, "em", null));
                    model.setMe(getString(arrayObject, "me", null));
                    model.setAn(getString(arrayObject, "an", null));
                    model.setPn(getString(arrayObject, "pn", null));
                    model.setDplurl(getString(arrayObject, "dplurl", null));//深度链接
                    model.setCu(getString(arrayObject, "cu", null));
                    model.setUnion(getString(arrayObject, "union", null));
                    model.setS(getInt(arrayObject, "s", 0));
                    model.setAlogo(getString(arrayObject, "alogo", null));
                    model.setAtext(getString(arrayObject, "atext", null));
                    model.setWb(getInt(arrayObject, "wb", 0));
                    model.setSte(getInt(arrayObject, "ste", 0));
                    model.setSt(getInt(arrayObject, "st", 0));
                    model.setType(getInt(arrayObject, "type", 0));
                    model.setAdtype(getInt(arrayObject, "adtype", 0));
                    JSONArray moJsonArray = getJSONArray(arrayObject, "mo", null);
                    // An absent or empty "mo" array leaves the model's mo list unset rather than
                    // setting an empty list.
                    if (moJsonArray != null && moJsonArray.length() > 0) {
                        List<MoModel> moList = new ArrayList<>();
                        for (int j = 0; j < moJsonArray.length(); j++) {
                            // Every "mo" entry must be an object; one bad entry throws and drops
                            // the entire result list.
                            JSONObject moObject = moJsonArray.getJSONObject(j);
                            MoModel moModel = new MoModel();
                            moModel.setC(getString(moObject, "c", null));
                            moModel.setS(getString(moObject, "s", null));
                            moModel.setD(getString(moObject, "d", null));
                            moModel.setDl(getString(moObject, "dl", null));
                            moModel.setCd(getString(moObject, "cd", null));
                            moList.add(moModel);
                        }
                        model.setMo(moList);
                    }
                    list.add(model);
                }
                return list;
            } catch (JSONException e) {
                if (isPrintException) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Maps the four download-event fields. Empty or malformed text returns null, and each absent
     * field stays null.
     */
    public static DownLink getDownLink(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jobj = new JSONObject(str);
            DownLink downLink = new DownLink();
            downLink.download_start = getString(jobj, "download_start", null);
            downLink.download_complete = getString(jobj, "download_complete", null);
            downLink.install = getString(jobj, "install", null);
            downLink.installed = getString(jobj, "installed", null);
            return downLink;
        } catch (Exception e) {
            return null;
        }
    }

    //=============
    // Long=========
    //=============

    /**
     * get long from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return Long
     */
    public static Long getLong(JSONObject jo, String key, Long defaultValue) {
        // Returns defaultValue for a null object, an empty key, a missing key, or a value that
        // cannot be converted to a long. A number such as 3.9 is truncated to 3.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                return jo.getLong(key);
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get long from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return Long
     */
    public static Long getLong(String json, String key, Long defaultValue) {
        // The text is parsed anew on every call, so reading many keys from one response is cheaper
        // through the JSONObject overload.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getLong(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get long from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return long
     */
    public static long getLong(JSONObject jo, String key, long defaultValue) {
        // The primitive default is boxed and the Long result unboxed; since that default is never
        // null, the unboxing cannot fail.
        return getLong(jo, key, Long.valueOf(defaultValue));
    }

    /**
     * get long from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return long
     */
    public static long getLong(String json, String key, long defaultValue) {
        // Same boxing delegate over the String overload, so malformed text also yields
        // defaultValue.
        return getLong(json, key, Long.valueOf(defaultValue));
    }

    //=============
    // int==========
    //=============

    /**
     * get int from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return Integer
     */
    public static Integer getInt(JSONObject jo, String key, Integer defaultValue) {
        // Follows the same rules as getLong but converts to int; e.g. a stored 7.8 gives 7.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                return jo.getInt(key);
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get int from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return Integer
     */
    public static Integer getInt(String json, String key, Integer defaultValue) {
        // A null or empty json returns defaultValue before any parsing is attempted.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getInt(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get int from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return int
     */
    public static int getInt(JSONObject jo, String key, int defaultValue) {
        // Boxing the primitive default guarantees a non-null Integer, so returning it as int is
        // always valid.
        return getInt(jo, key, Integer.valueOf(defaultValue));
    }

    /**
     * get int from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return int
     */
    public static int getInt(String json, String key, int defaultValue) {
        // Primitive convenience form over the String overload; malformed text, a missing key and
        // an unconvertible value all give defaultValue.
        return getInt(json, key, Integer.valueOf(defaultValue));
    }

    //=============
    // double=======
    //=============

    /**
     * get double from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return Double
     */
    public static Double getDouble(JSONObject jo, String key, Double defaultValue) {
        // Returns defaultValue for null input, an empty key, a missing key or a non-numeric value.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                return jo.getDouble(key);
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get double from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return Double
     */
    public static Double getDouble(String json, String key, Double defaultValue) {
        // Parses the whole text and delegates; any JSONException from parsing gives defaultValue.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getDouble(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get double from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return double
     */
    public static double getDouble(JSONObject jo, String key, double defaultValue) {
        // Boxes defaultValue so the result is never null when unboxed to double.
        return getDouble(jo, key, Double.valueOf(defaultValue));
    }

    /**
     * get double from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return double
     */
    public static double getDouble(String json, String key, double defaultValue) {
        // Primitive convenience form over the String overload.
        return getDouble(json, key, Double.valueOf(defaultValue));
    }

    //=============
    // string=======
    //=============

    /**
     * get string from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return String
     */
    public static String getString(JSONObject jo, String key, String defaultValue) {
        // Non-string values come back in text form, e.g. the number 5 gives "5" and a nested
        // object gives its JSON text. That conversion is what lets getStringCascade descend one
        // level per key.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                return jo.getString(key);
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get string from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return String
     */
    public static String getString(String json, String key, String defaultValue) {
        // Parses the text and delegates, so the caller gets defaultValue both for malformed text
        // and for a missing key.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getString(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get string from JsonString
     * for example
     * getStringCascade("{"a":{"a1":"1","a2":"2","a3":"3"},"b":{"b1":"1","b2":"2","b3":"3"},"c":{"c1":"1","c2":"2","c3":"3"}}", "error", "a");
     * result = "{"a1":"1","a2":"2","a3":"3"}"
     * getStringCascade("{"a":{"a1":"1","a2":"2","a3":"3"},"b":{"b1":"1","b2":"2","b3":"3"},"c":{"c1":"1","c2":"2","c3":"3"}}", "error", "a", "b");
     * result = "error"
     * getStringCascade("{"a":{"a1":"1","a2":"2","a3":"3"},"b":{"b1":"1","b2":"2","b3":"3"},"c":{"c1":"1","c2":"2","c3":"3"}}", "error", "a", "b", "c");
     * result = "error"
     * getStringCascade("{"a":{"a1":"1","a2":"2","a3":"3"},"b":{"b1":"1","b2":"2","b3":"3"},"c":{"c1":"1","c2":"2","c3":"3"}}", "error", "a", "b", "b1");
     * result = "error"
     *
     * @param json
     * @param defaultValue
     * @param keys
     * @return String
     */
    public static String getStringCascade(String json, String defaultValue, String... keys) {
        // Each key is looked up in the text produced by the previous step. For example, json
        // {"a":{"a1":"1"}} with keys "a" then "a1" gives {"a1":"1"} as text after the first step
        // and "1" after the second.
        if (StringUtils.isEmpty(json)) {
            return defaultValue;
        }
        String value = json;
        for (String key : keys) {
            // When a key is missing, the value becomes defaultValue, and the next step parses
            // defaultValue itself as JSON. Unless that text happens to hold the next key, the
            // final result stays defaultValue.
            value = getString(value, key, defaultValue);
            // Only a null defaultValue can make value null, so this early stop applies only when
            // the caller passes null.
            if (value == null) {
                break;
            }
        }
        // With no keys, the loop does not run and the original json is returned unchanged.
        return value == null ? defaultValue : value;
    }

    //=============
    // String[]======
    //=============

    /**
     * get string array from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return String[]
     */
    public static String[] getStringArray(JSONObject jo, String key, String[] defaultValue) {
        // A missing key or a non-array value gives defaultValue, and an empty array gives a
        // zero-length array. Each element is read with getString, so numbers arrive as text.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                JSONArray ja = jo.getJSONArray(key);
                if (ja != null) {
                    String[] strArr = new String[ja.length()];
                    for (int i = 0; i < ja.length(); i++) {
                        // An element that cannot be read throws, which abandons the partly filled
                        // array and returns defaultValue.
                        strArr[i] = ja.getString(i);
                    }
                    return strArr;
                }
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get string array from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return String[]
     */
    public static String[] getStringArray(String json, String key, String[] defaultValue) {
        // Parses the text and delegates to the JSONObject overload.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getStringArray(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    //===============
    // List<String>===
    //===============

    /**
     * get string list from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return List<String>
     */
    public static List<String> getStringList(JSONObject jo, String key, List<String> defaultValue) {
        // Returns a new ArrayList in array order. The missing-key and non-array rules match
        // getStringArray, and an empty array gives an empty list.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                JSONArray ja = jo.getJSONArray(key);
                if (ja != null) {
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < ja.length(); i++) {
                        // A failing element abandons the partial list, and the caller receives
                        // defaultValue instead.
                        list.add(ja.getString(i));
                    }
                    return list;
                }
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get string array from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return List<String>
     */
    public static List<String> getStringList(String json, String key, List<String> defaultValue) {
        // Parses the text and delegates to the JSONObject overload.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getStringList(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    //=============
    // JSONObject===
    //=============

    /**
     * get jsonObject from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return JSONObject
     */
    public static JSONObject getJSONObject(JSONObject jo, String key, JSONObject defaultValue) {
        // Gives defaultValue for a missing key or a value that is not an object; a string holding
        // JSON text is not parsed into an object here.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                return jo.getJSONObject(key);
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get jsonObject from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return JSONObject
     */
    public static JSONObject getJSONObject(String json, String key, JSONObject defaultValue) {
        // Parses the text and delegates, so an empty string and malformed text both yield
        // defaultValue.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getJSONObject(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    //=============
    // JSONArray====
    //=============

    /**
     * get jsonArray from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return JSONArray
     */
    public static JSONArray getJSONArray(JSONObject jo, String key, JSONArray defaultValue) {
        // Gives defaultValue for a missing key or a value that is not an array, under the same
        // rules as getJSONObject.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                return jo.getJSONArray(key);
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * get jsonArray from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return JSONArray
     */
    public static JSONArray getJSONArray(String json, String key, JSONArray defaultValue) {
        // Parses the text and delegates to the JSONObject overload.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getJSONArray(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    //=============
    // boolean======
    //=============

    /**
     * get boolean from JsonObject
     *
     * @param jo
     * @param key
     * @param defaultValue
     * @return boolean
     */
    public static boolean getBoolean(JSONObject jo, String key, Boolean defaultValue) {
        // Accepts real booleans and the strings "true" and "false" in any letter case; anything
        // else yields defaultValue.
        try {
            if (jo != null && !StringUtils.isEmpty(key)) {
                return jo.getBoolean(key);
            }
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        // defaultValue is unboxed here, so it must be non-null whenever the key may be missing or
        // invalid.
        return defaultValue;
    }

    /**
     * get boolean from JsonString
     *
     * @param json
     * @param key
     * @param defaultValue
     * @return boolean
     */
    public static boolean getBoolean(String json, String key, Boolean defaultValue) {
        // The same non-null precondition on defaultValue applies to empty or malformed text, which
        // also returns it.
        try {
            if (StringUtils.isEmpty(json)) {
                return defaultValue;
            }
            JSONObject jo = new JSONObject(json);
            return getBoolean(jo, key, defaultValue);
        } catch (JSONException e) {
            if (isPrintException) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
