package com.util.MD5;

/**
 * Base64 decoding of text (the standard alphabet).
 */
public class Base64 {

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
