// Stand-in for UnionPay's SE pay-info query (com.unionpay.b.e_2): the handler and the result hand-offs the repo's f_2 (a Handler.Callback) drives.
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class e_2 {
    public interface Listener {
        void onError(int code, String message);

        void onResult(Bundle data);
    }

    private Listener listener;
    private Handler.Callback callback;
    final Handler i = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return callback != null && callback.handleMessage(msg);
        }
    });

    public e_2(Listener listener) {
        this.listener = listener;
    }

    /** The reader of the query's messages off the handler i: the repo's f_2, made with this query. */
    void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    static void access$3200(e_2 query, int code, String message) {
        if (query.listener != null) {
            query.listener.onError(code, message);
        }
    }

    static void access$3300(e_2 query, Bundle data) {
        if (query.listener != null) {
            query.listener.onResult(data);
        }
    }

    /** Ends the query: later messages reach no one. */
    static void access$3500(e_2 query) {
        query.i.removeCallbacksAndMessages(null);
        query.listener = null;
    }
}
