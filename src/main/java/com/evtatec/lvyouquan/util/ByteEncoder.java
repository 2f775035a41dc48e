package com.evtatec.lvyouquan.util;

import android.util.Base64;

/**
 * 加密结果转文本: Base64 without line breaks, so the text fits in an HTTP header.
 */
public class ByteEncoder {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
