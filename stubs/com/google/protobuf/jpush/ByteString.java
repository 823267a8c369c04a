// Stand-in for the message library that the JPush push SDK bundles (no registry serves it): own code written from its callers in this app.
package com.google.protobuf.jpush;

import java.nio.charset.Charset;

/**
 * Stand-in for the message library (as the push SDK bundles it) byte string: unchangeable bytes.
 */
public final class ByteString {
    /**
     * equals is not overridden, so two byte strings are equal only when they are the same object,
     * unlike protobuf's ByteString, which compares the bytes.
     */
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(Charset.forName("UTF-8")));
    }
}
