/*
 * Declares integer status constants for network request results, covering 1 through 9 and 20
 * through 37, with no values from 10 to 19. Each field is a static final compile-time constant, so
 * its value is inlined into the code that reads it, and renumbering one means recompiling those
 * callers.
 */
package app.image;

/**
 * 网络请求的状态值
 * 
 * 
 */
public class StatusCodes extends network.CacheCallbacks {

    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;
    public static final int STATUS_8 = 8;
    public static final int STATUS_9 = 9;
    public static final int STATUS_20 = 20;
    public static final int STATUS_21 = 21;
    public static final int STATUS_22 = 22;
    public static final int STATUS_23 = 23;
    public static final int STATUS_24 = 24;
    public static final int STATUS_25 = 25;
    public static final int STATUS_26 = 26;
    public static final int STATUS_27 = 27;
    public static final int STATUS_28 = 28;
    public static final int STATUS_29 = 29;
    public static final int STATUS_30 = 30;
    public static final int STATUS_31 = 31;
    public static final int STATUS_32 = 32;
    public static final int STATUS_33 = 33;
    public static final int STATUS_34 = 34;
    public static final int STATUS_35 = 35;
    public static final int STATUS_36 = 36;
    public static final int STATUS_37 = 37;

    /**
     * Declaring STATUS_1 and STATUS_2 after the others has no effect, because constant fields do
     * not depend on their textual order.
     */
    public static final int STATUS_1 = 1;

    public static final int STATUS_2 = 2;

}
