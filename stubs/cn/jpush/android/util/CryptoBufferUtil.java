// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.android.util;

import cn.jpush.net.packet.crypto.Rc4;

import java.nio.ByteBuffer;

/**
 * Stand-in for the push SDK's reader of enciphered packet fields.
 */
public class CryptoBufferUtil {

    /**
     * Reads a two-byte length, deciphered.
     */
    public static int readLength(ByteBuffer buffer, Rc4 rc4) {
        byte[] b = new byte[2];
        readBytes(buffer, b, rc4);
        return ((b[0] & 0xff) << 8) | (b[1] & 0xff);
    }

    /**
     * Fills the array from the buffer, deciphered.
     */
    public static void readBytes(ByteBuffer buffer, byte[] out, Rc4 rc4) {
        buffer.get(out);
        rc4.crypt(out);
    }
}
