/*
 * Hashes a UTF-8 string or a byte array with the MessageDigest from getDigest, and can render the
 * hash as hex. An unavailable algorithm is rethrown as an unchecked RuntimeException that carries
 * only the original message.
 */
package com.parse.h2.digest;

import com.parse.h2.codec.Hex;
import com.parse.h2.codec.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    private static byte[] getBytesUtf8(String str) {
        return StringUtils.getBytesUtf8(str);
    }

    /**
     * MessageDigest.getInstance returns a new object, so no digest state is shared between calls
     * or threads.
     */
    static MessageDigest getMessageDigest(final String name) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(name);
        } catch (NoSuchAlgorithmException e1) {
            throw new RuntimeException(e1.getMessage());
        }

        return digest;
    }

    private static MessageDigest getDigest() {
        return getMessageDigest("");
    }

    public static byte[] digestUtf8(String str) {
        return digest(getBytesUtf8(str));
    }

    public static byte[] digest(byte[] dataIn) {
        return getDigest().digest(dataIn);
    }

    public static String digestToHex(String str) {
        return Hex.encodeHexString(digestUtf8(str));
    }
}
