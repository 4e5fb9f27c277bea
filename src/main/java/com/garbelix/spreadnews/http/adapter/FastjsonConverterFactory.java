/*
 * Gives Retrofit a response converter for every declared return type. The converter reads the
 * whole body as a string and has fastjson parse it into that type.
 */
package com.garbelix.spreadnews.http.adapter;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用fastjson把响应体转为接口声明的类型；HttpResult&lt;String&gt;的data为对象或数组时得到其JSON文本
 */
public class FastjsonConverterFactory extends Converter.Factory {

    public static Converter.Factory create() {
        return new FastjsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return JSON.parseObject(body.string(), type);
            } finally {
                // Runs even when reading or parsing throws, so the body is released before the
                // exception reaches Retrofit.
                body.close();
            }
        };
    }
}
