/*
 * Every method that reads display metrics also refreshes the public static screenWidth and
 * screenHeight. Those fields therefore hold values only after some call here has run, which
 * IApplication.onCreate does early.
 */
package com.framework.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DisplayUtils {

    /**
     * Reflects the last context read, so the values only change when a method here runs again.
     */
    public static int screenWidth;
    public static int screenHeight;

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        return dm;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest. Example: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 25dp when the system dimension resource is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dip2px(context, 25);
    }
}
