/*
 * Rewrites every outgoing POST before it is sent. Form bodies get the subclass's common parameters
 * merged in, multipart bodies get them added as extra form-data parts, and four device headers are
 * added. Subclasses supply the parameters through getFormBodyParamMap, which is called for each
 * such request, so values like a stored token are read fresh each time. Non-POST requests pass
 * through untouched, with no parameters and no headers.
 */
package com.garbelix.spreadnews.http;

import android.os.Build;

import com.garbelix.spreadnews.App;
import com.garbelix.spreadnews.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        if ("POST".equals(request.method())) {
            RequestBody requestBody = request.body();
            if (requestBody != null && requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                // Request fields go in first and common parameters are added after with putAll, so
                // a common parameter replaces a request field of the same name. Because the fields
                // pass through a HashMap, the rebuilt body may list them in a different order.
                Map<String, String> bodyMap = new HashMap<>();
                int size = formBody.size();
                for (int i = 0; i < size; i++) {
                    bodyMap.put(formBody.name(i), formBody.value(i));
                }
                Map<String, String> paramMap = getFormBodyParamMap();
                // If the subclass returns null, the original form body is kept as is.
                if (paramMap != null) {
                    bodyMap.putAll(paramMap);
                    FormBody.Builder builder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
                        builder.add(entry.getKey(), entry.getValue());
                    }
                    requestBuilder.method(request.method(), builder.build());
                }

            } else if (requestBody != null && requestBody instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) requestBody;
                // The body is rebuilt as multipart/form-data with the common parameters first and
                // the original parts after them, for example token, market_name, then file.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Map<String, String> paramMap = getFormBodyParamMap();
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                List<MultipartBody.Part> parts = multipartBody.parts();
                for (MultipartBody.Part part : parts) {
                    builder.addPart(part);
                }
                requestBuilder.post(builder.build());
            }
            // These headers are added to every POST, whatever its body type, even when there is no
            // body.
            requestBuilder.addHeader("system", "android");
            requestBuilder.addHeader("version", "" + AppUtils.getAppVersionName(App.getContext()));
            requestBuilder.addHeader("brandname", Build.BRAND);
            requestBuilder.addHeader("modelname", Build.MODEL);

        }

        return chain.proceed(requestBuilder.build());
    }

    /**
     * Called for each POST whose body is a form or a multipart body.
     */
    protected abstract Map<String, String> getFormBodyParamMap();
}
