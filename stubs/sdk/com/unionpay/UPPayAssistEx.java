// Stand-in for UnionPay's payment entry (com.unionpay.UPPayAssistEx): no payment client is here, so nothing is paid.
package com.unionpay;

import android.app.Activity;
import android.util.Log;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    /** Starts no payment and answers that no payment client is present; the order stays unpaid. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Log.w("UPPayAssistEx", "no payment client; order " + tn + " stays unpaid");
        return PLUGIN_NOT_FOUND;
    }
}
