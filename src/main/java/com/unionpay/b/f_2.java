/*
 * Dispatches Handler messages to the e_2 it was built with. A message with what 1 reports an error
 * using msg.arg1 and the message text, what 4 reports a timeout, and what 4000 passes a Bundle on.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.j;

final class f_2 implements Handler.Callback {
    final e_2 a;

    f_2(e_2 controller) {
        this.a = controller;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Cases 1 and 4000 first remove queued what-4 messages from a.i, so a pending timeout
        // cannot fire after a reply.
        switch (msg.what) {
            case 1:
                this.a.i.removeMessages(4);
                j.b("uppay", "msg error");
                e_2.access$3200(this.a, msg.arg1, (String) msg.obj);
                break;
            case 4:
                j.b("uppay", "timeout");
                e_2.access$3200(this.a, msg.arg1, UPSEInfoResp.ERROR_TIMEOUT);
                e_2.access$3500(this.a);
                break;
            case 4000:
                this.a.i.removeMessages(4);
                e_2.access$3300(this.a, (Bundle) msg.obj);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
