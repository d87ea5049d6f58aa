package com.config.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncryptData {
    /**
     * It gives Base64 encoded String value with UTF-8 charset and 0 DEFAULT flag
     * @param value to be encoded
     * @return encoded string
     */
    public static String encode(String value) {
        return encode(value, "UTF-8", Base64.DEFAULT);
    }

    /**
     * It gives Base64 encoded String value with UTF-8 charset
     * @param value to be encoded
     * @param flag Base64 flags controlling the encoder output
     * @return encoded string
     */
    public static String encode(String value, int flag) {
        return encode(value, "UTF-8", flag);
    }

    /**
     * It gives Base64 encoded String data with different flag taken as input
     * @param value value to be encoded
     * @param charSet mentions the character set used
     * @param flag Base64 flags controlling the encoder output
     * @return encoded string, or the input value if the charset is unsupported
     */
    public static String encode(String value, String charSet, int flag) {
        try {
            byte[] data = value.getBytes(charSet);
            return Base64.encodeToString(data, flag);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * It is counter part of encoded value decode back and return the same value with UTF-8 charset
     * @param value value to be decoded
     * @return decoded string
     */
    public static String decode(String value) {
        return decode(value, "UTF-8", Base64.DEFAULT);
    }

    /**It is counter part of encoded value decode back and return the same value with UTF-8 charset
     * @param value value to be decoded
     * @param flag Base64 flags controlling the decoder input
     * @return decoded string
     */
    public static String decode(String value, int flag) {
        return decode(value, "UTF-8", flag);
    }

    /**
     * It is counter part of encoded value decode back and return the same value
     * @param value value to be decoded
     * @param charSet mentions the character set used
     * @param flag Base64 flags controlling the decoder input
     * @return decoded string, or the input value if the charset is unsupported
     */
    public static String decode(String value, String charSet, int flag) {
        try {
            byte[] data = Base64.decode(value, flag);
            return new String(data, charSet);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }
}
