/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding. The key comes either from the caller
 * or from a system property with a built-in default, and the IV always comes from a system
 * property with its own default. The ciphertext is run through ByteEncoder.encode and returned as
 * a String.
 */
package com.evtatec.lvyouquan.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    // AES加密，使用默认密钥 (system property "lyq.sign.key"; the IV is "lyq.sign.iv")
    public static String encrypt(String value)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String key = System.getProperty("lyq.sign.key", "lyq-dev-sign-key");
        return encryptWithKey(value, key);
    }
    // 使用指定的密钥加密
    public static String encryptWithKey(String value, String key)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] valueBytes = value.getBytes(StandardCharsets.UTF_8);
        // The key's byte length must be a valid AES key length (16, 24 or 32 bytes), or
        // cipher.init throws InvalidKeyException.
        byte[] keyBytes = key.getBytes();
        // 生成key
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // The IV must be 16 bytes, the AES block size, or cipher.init throws
        // InvalidAlgorithmParameterException. The same IV is used on every call, so equal text and
        // key always give equal output.
        byte[] IvBytes = System.getProperty("lyq.sign.iv", "lyq-dev-sign-iv0").getBytes();
        IvParameterSpec iv = new IvParameterSpec(IvBytes);


        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, keySpec,iv);// 初始化
        // PKCS5 padding always adds 1 to 16 bytes, so a 5-byte input gives 16 bytes of ciphertext
        // and a 16-byte input gives 32.
        byte[] cStr = cipher.doFinal(valueBytes);
        return new String(ByteEncoder.encode(cStr));
    }
}
