// Stand-in for UnionPay's log helper (com.unionpay.utils.j), as the repo's com/unionpay/b/f_2 calls it.
package com.unionpay.utils;

import android.util.Log;

public class j {
    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
