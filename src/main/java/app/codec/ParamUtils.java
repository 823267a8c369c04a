/*
 * Turns a string into share link parameter text, and null becomes an empty string.
 */
package app.codec;

import java.io.UnsupportedEncodingException;

/**
 * Encodes a value for a share link parameter (Base64 of its UTF-8 bytes).
 */
public class ParamUtils {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return Base64Util.encode(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return Base64Util.encode(value.getBytes());
        }
    }
}
