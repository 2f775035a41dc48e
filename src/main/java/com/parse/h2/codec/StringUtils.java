package com.parse.h2.codec;

import java.io.UnsupportedEncodingException;

public class StringUtils {

    /**
     * Encodes a string into its byte array representation using the specified Charset.
     * @param string
     *            the String to encode, may be {@code null}
     * @param charset
     *            the name of the charset to use
     * @return encoded bytes, or {@code null} if the input string was {@code null}
     */
    public static byte[] getBytes(final String string, final String charset) {
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charset);
        } catch (final UnsupportedEncodingException e) {
            throw newUnsupportedEncodingException(charset, e);
        }
    }

    /**
     * Encodes the given string into a sequence of bytes using the UTF-8 charset, storing the result into a new byte array.
     * @param string the String to encode, may be null
     * @return encoded bytes, or null if the input string was null
     */
    public static byte[] getBytesUtf8(final String string) {
        return getBytes(string, "UTF-8");
    }

    private static IllegalStateException newUnsupportedEncodingException(String charset, UnsupportedEncodingException e) {
        return new IllegalStateException(charset + ": " + e);
    }

    /**
     * <p>Constructs a new <code>String</code> by decoding the specified array of bytes using the given charset.</p>
     *
     * @param bytes The bytes to be decoded into characters, may be <code>null</code>
     * @param charset The {@link String} representing the name of a supported
     *            {@link java.nio.charset.Charset charset}
     * @return A new <code>String</code> decoded from the specified array of bytes using the given charset,
     *  or <code>null</code> if the input byte array was <code>null</code>.
     *
     * @throws IllegalStateException Thrown when the named charset is not available
     */
    public static String newString(final byte[] bytes, final String charset) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, charset);
        } catch (final UnsupportedEncodingException e) {
            throw newUnsupportedEncodingException(charset, e);
        }
    }

    /**
     * Constructs a new String by decoding the byte array using the UTF-8 charset.
     * @param bytes The bytes to be decoded into characters
     * @return A new String decoded from the specified byte array using the UTF-8 charset, or null if the input byte array was null.
     *
     * @throws IllegalStateException Thrown when the UTF-8 charset is not available
     */
    public static String newStringUtf8(final byte[] bytes) {
        return newString(bytes, "UTF-8");
    }

}
