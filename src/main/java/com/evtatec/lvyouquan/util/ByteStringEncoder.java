package com.evtatec.lvyouquan.util;

import android.util.Base64;

/**
 * Bytes to the Base64 text that upload requests carry in their JSON, on one line.
 */
public class ByteStringEncoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
