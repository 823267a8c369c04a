/*
 * Loads a native library from a static initializer and exposes native connection methods. InitConn
 * returns a long handle, which every other method except GetSdkVersion takes as its first
 * argument. If the library fails to load, the error is logged and not rethrown.
 */
package cn.jiguang.service;

import android.util.Log;

public class Protocol {
    /**
     * Set once in the static block and placed in front of the exception text when the library load
     * fails.
     */
    private static final String errorPrefix;

    static {
        // The string literals are masked and unmasked when the class loads
        errorPrefix = unmask("");
        String libraryName = unmask("");
        try {
            System.loadLibrary(libraryName);
        } catch (Throwable e) {
            // The Throwable is caught and only logged, so class initialization still completes
            // after a load failure.
            Log.i(unmask(""), new StringBuilder(errorPrefix).append(e).toString());
            e.printStackTrace();
        }
    }

    /**
     * Each char is XORed with a key that depends on its position, and the result is interned.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (maskKeyAt(index) ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * The key repeats every five positions, so index 7 gives 7 % 5 = 2 and therefore key 18.
     */
    private static int maskKeyAt(int index) {
        switch (index % 5) {
            case 0:
                return 21;
            case 1:
                return 11;
            case 2:
                return 18;
            case 3:
                return 2;
            default:
                return 28;
        }
    }

    /**
     * Both synchronized methods lock the class object, so InitConn and Close never run at the same
     * time. The other natives take no lock.
     */
    public static synchronized native long InitConn();

    public static synchronized native int Close(long handle);

    public static native int GetSdkVersion();

    public static native int InitPush(long handle, String address, int port);

    public static native int RecvPush(long handle, byte[] buffer, int size);

    public static native int Stop(long handle);

    public static native int SendData(long handle, byte[] data, int length);

    public static native int LogPush(long handle, byte[] data, byte[] extra, int length);
}
