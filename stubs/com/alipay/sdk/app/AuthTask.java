// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask, a sign-in service no registry serves. No Alipay app is
// reached: authV2 grants the request and answers in the "k=v&k=v" form the app parses, with a fresh auth code and the
// user of this device, and an empty open id (the stand-in's app has none).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    private static final String DEVICE_USER = UUID.randomUUID().toString().replace("-", "");

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        StringBuilder result = new StringBuilder("success=true&result_code=200");
        result.append("&auth_code=").append(UUID.randomUUID().toString().replace("-", ""));
        result.append("&alipay_open_id=");
        result.append("&user_id=").append(DEVICE_USER);
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", result.toString());
        return answer;
    }
}
