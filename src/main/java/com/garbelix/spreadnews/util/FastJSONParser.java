/*
 * Thin wrappers over fastjson that parse one object or a list of a given class.
 */
package com.garbelix.spreadnews.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FastJSONParser {

    public static <T> T getBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * 解析列表，空串时返回空列表
     */
    public static <T> List<T> getBeanList(String json, Class<T> clazz) {
        // Also covers null input; any other text goes to the parser unchanged.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, clazz);
    }
}
