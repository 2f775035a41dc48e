/*
 * Sends a Volley request that expects a JSON array back while posting an optional JSON object, and
 * attaches signed headers to it. The constructor chooses GET or POST from whether a body is given
 * and keeps that body; getBody turns it into bytes when Volley sends the request. getHeaders
 * builds a new map on every call. It holds an encrypted device-and-time sign, the app version, and
 * the user id when someone is logged in. setRetryPolicy replaces whatever policy it is given with
 * one fixed timeout-and-retry setting.
 */
package com.evtatec.lvyouquan.base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.util.AesEncryptor;
import com.evtatec.lvyouquan.util.AppUtils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeaderJsonArrayRequest extends JsonArrayRequest {
    /**
     * Volley's JsonArrayRequest only takes a JSONArray body, so the JSONObject body is sent from
     * getBody(); a null body makes a GET, as in JsonObjectRequest.
     */
    private final JSONObject body;

    public HeaderJsonArrayRequest(String url, JSONObject jsonRequest, Response.Listener<JSONArray> listener
            , Response.ErrorListener errorListener) {
        // The parent gets no body of its own here; the method depends only on whether jsonRequest
        // is null, and getBody below supplies the actual bytes.
        super(jsonRequest == null ? Method.GET : Method.POST, url, null, listener, errorListener);
        body = jsonRequest;
    }

    @Override
    public byte[] getBody() {
        // The object is serialized again on each call; UTF-8 matches the charset that Volley's
        // JSON request content type declares.
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Crypto failures are only printed and the map is still returned, without a sign.
        Map<String, String> headers = new HashMap<>();
        try {
            //安全验证
            headers.put("sign", AesEncryptor.encrypt(AppUtils.getDeviceIdFromApp() + "#" + System.currentTimeMillis()));
            // Concatenating with "" makes the value a String; a null value becomes the text
            // "null".
            headers.put("MobileVersion", "" + AppUtils.getAppVersionName(LYQApplication.getAppContext()));
            // A logged-out user gets no AppUserID header; getLoginResult is read once for the
            // check and again for the value.
            if (LYQApplication.getInstance().getLoginResult() != null)
                headers.put("AppUserID", "" + LYQApplication.getInstance().getLoginResult().AppUserID);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return headers;
    }


    //设置超时时间和超时重试次数
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // The argument is ignored. Volley's Request constructor calls setRetryPolicy itself, so
        // this fixed policy applies even when no caller sets one. The policy allows one retry, and
        // DefaultRetryPolicy grows the timeout by timeout × 1.0 on that retry: 10000 ms on the
        // first try, then 20000 ms.
        return super
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
    }

}
