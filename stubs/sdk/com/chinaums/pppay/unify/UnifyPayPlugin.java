// Stand-in for ChinaUMS's payment plugin (com.chinaums.pppay.unify.UnifyPayPlugin): a billing service that answers unpaid.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifyPayPlugin {
    public static final String CODE_UNPAID = "1000";

    /** Takes the WeChat mini-program answer of a payment. */
    public interface WXListener {
        void onResponse(Context context, BaseResp resp);
    }

    private static UnifyPayPlugin instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;
    private UnifyPayRequest lastRequest;
    private final WXListener wxListener = new WXListener() {
        @Override
        public void onResponse(Context context, BaseResp resp) {
            // The WeChat answer is ignored here, so any response reports unpaid; the real plugin
            // reports the mini-program's actual payment result.
            answerUnpaid();
        }
    };

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void clean() {
        listener = null;
    }

    public WXListener getWXListener() {
        return wxListener;
    }

    /** Keeps the request (read back with getLastRequest); no payment is made, and the listener hears so. */
    public void sendPayRequest(UnifyPayRequest request) {
        lastRequest = request;
        // The real plugin opens the chosen payment channel, but this stub never pays: it always
        // answers CODE_UNPAID on the main thread, and only to a listener that is set at the time
        // of the call.
        answerUnpaid();
    }

    public UnifyPayRequest getLastRequest() {
        return lastRequest;
    }

    private void answerUnpaid() {
        final UnifyPayListener target = listener;
        if (target == null) {
            return;
        }
        final JSONObject info = new JSONObject();
        try {
            info.put("resultCode", CODE_UNPAID);
            info.put("resultMsg", "未支付");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onResult(CODE_UNPAID, info.toString());
            }
        });
    }
}
