package com.evtatec.lvyouquan.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密网页传来的参数: the text is Base64 of AES/ECB/PKCS5Padding cipher bytes, and the key is the
 * UTF-8 bytes of the key passed in (16, 24 or 32 of them).
 */
public class TextCipher {
    public static String decrypt(String text, String key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
