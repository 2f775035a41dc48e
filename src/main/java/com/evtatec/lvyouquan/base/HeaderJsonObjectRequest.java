/*
 * Sends a Volley JSON-object request with signed headers, caches answers by URL, and can hand the
 * response headers to a callback. Volley calls parseNetworkResponse first, which stores the raw
 * headers in lastResponseHeaders before the body is parsed. It then calls deliverResponse, which
 * gives the parsed object to the listener and after that passes the stored headers to the
 * callback. Only the constructor that takes a HeadersCallback sets one; with any other constructor
 * the callback step is skipped. Each call to getHeaders builds a fresh header map. The retry
 * policy is fixed whatever a caller passes in.
 */
package com.evtatec.lvyouquan.base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.listener.NoOpErrorListener;
import com.evtatec.lvyouquan.util.AesEncryptor;
import com.evtatec.lvyouquan.util.AppUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class HeaderJsonObjectRequest extends JsonObjectRequest {
    /**
     * Receives the raw headers of the response whose body was just delivered, after the normal
     * listener has run.
     */
    public interface HeadersCallback {
        void onHeadersReceived(Map<String, String> headers);
    }
    private HeadersCallback callback;
    /**
     * Written while the response is parsed and read when it is delivered; it holds the headers of
     * the latest parsed response only.
     */
    private Map<String, String> lastResponseHeaders;

    public HeaderJsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {
        // The caller chooses the HTTP method explicitly, unlike the constructors below.
        super(method, url, jsonRequest, listener, errorListener);
    }

    public HeaderJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener
            , Response.ErrorListener errorListener) {
        // Volley's four-argument JsonObjectRequest uses GET when jsonRequest is null and POST
        // otherwise.
        super(url, jsonRequest, listener, errorListener);
    }

    /**
     * Answers are cached under their URL alone, where the screens look them up when a request fails.
     */
    @Override
    public String getCacheKey() {
        // Because the key ignores method and body, two requests to the same URL with different
        // bodies share one cache entry, and the later answer replaces the earlier one.
        return getUrl();
    }

    public HeaderJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener){
        // Errors go to a NoOpErrorListener instead of a listener the caller supplies.
        super(url,jsonRequest,listener,new NoOpErrorListener());
    }



    public HeaderJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,HeadersCallback callback,Response.ErrorListener errorListener){
        super(url,jsonRequest,listener,errorListener);
        // The only constructor that sets callback; it may still be null if the caller passes null.
        this.callback=callback;
    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        try {
            // The sign is "deviceId#millis" encrypted, so it differs on every call. If encryption
            // throws, the two headers after it are skipped as well.
            headers.put("sign", AesEncryptor.encrypt(AppUtils.getDeviceIdFromApp() + "#" + System.currentTimeMillis()));
            headers.put("MobileVersion", "" + AppUtils.getAppVersionName(LYQApplication.getAppContext()));
            // The AppUserID header is sent only while a login result exists.
            if (LYQApplication.getInstance().getLoginResult() != null)
                headers.put("AppUserID", "" + LYQApplication.getInstance().getLoginResult().AppUserID);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            // Failures are only printed; headers are returned without a sign.
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void deliverResponse(JSONObject response) {
        // The listener runs first, so by the time the callback gets the headers, the listener has
        // already handled the body.
        super.deliverResponse(response);
        if(null!=callback){
            callback.onHeadersReceived(lastResponseHeaders);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // The headers are stored before the body is parsed. If the body fails to parse, Volley
        // reports an error instead, and neither deliverResponse nor the callback runs.
        lastResponseHeaders = response.headers;
        return super.parseNetworkResponse(response);
    }

    //设置超时时间和超时重试次数
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // The argument is ignored, as in the array request: 10000 ms on the first try, one retry
        // with the timeout grown to 20000 ms.
        return super
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
    }
}
