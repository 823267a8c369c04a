// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.net.packet.crypto;

/**
 * Stand-in for the push SDK's stream cipher of its packets (RC4): one state per connection, each
 * call going on from where the last one stopped.
 */
public class Rc4 {
    private final int[] s = new int[256];
    private int i;
    private int j;

    public Rc4(byte[] key) {
        for (int k = 0; k < 256; k++) {
            s[k] = k;
        }
        int m = 0;
        for (int k = 0; k < 256; k++) {
            m = (m + s[k] + (key[k % key.length] & 0xff)) & 0xff;
            int t = s[k];
            s[k] = s[m];
            s[m] = t;
        }
    }

    /**
     * Enciphers or deciphers the bytes in place.
     */
    public void crypt(byte[] data) {
        for (int k = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            data[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
    }
}
