/*
 * Copies a payment result given as a string map into four fields, matched by exact key name. Keys
 * not among the four are ignored, and a null map leaves every field null.
 */
package com.evtatec.lvyouquan;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String callBackUrl;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Each key is compared with TextUtils.equals; a key that is absent leaves its field null.
        // memo has no getter and is only seen through toString.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            } else if (TextUtils.equals(key, "callBackUrl")) {
                callBackUrl = rawResult.get(key);

            }
        }

    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Fields that were never set print as "null" inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}};callBackUrl={" + callBackUrl + "}";
    }
}
