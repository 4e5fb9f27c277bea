/*
 * Declares the Retrofit endpoints that RetrofitService calls. Each method takes its path at call
 * time through @Url, which is resolved against the base URL, and returns an RxJava Observable of
 * an HttpResult. The GET methods send a map as query parameters, the form POST methods send form
 * fields, and the multipart methods send a part map plus one file part or a list of them.
 */
package com.garbelix.spreadnews.http;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GarbeLixApi {


    /**
     * With encoded = true the query keys and values are sent exactly as given, without being
     * percent-encoded again.
     */
    @GET
    Observable<HttpResult<String>> getRequest2(@Url String path, @QueryMap(encoded = true) Map<String, String> map);

    /**
     * Here Retrofit encodes the query values, and the payload is parsed as a fastjson JSONObject.
     */
    @GET
    Observable<HttpResult<JSONObject>> getRequest(@Url String path, @QueryMap Map<String, String> map);

    @POST
    @FormUrlEncoded
    Observable<HttpResult<String>> postRequest(@Url String path, @FieldMap Map<String, String> map);

    /**
     * The map named headers is sent as already-encoded URL query parameters, and map becomes the
     * form body.
     */
    @POST
    @FormUrlEncoded
    Observable<HttpResult<String>> postRequestWithQuery(@Url String path, @QueryMap(encoded = true) Map<String, String> headers, @FieldMap Map<String, String> map);

    @POST
    @Multipart
    Observable<HttpResult<String>> uploadOneFile(@Url String path, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @POST
    @Multipart
    Observable<HttpResult<String>> uploads(@Url String path, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);


}
