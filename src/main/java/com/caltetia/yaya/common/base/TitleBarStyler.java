/*
 * Colours the status bar from a colour resource on API 21 and above.
 */
package com.caltetia.yaya.common.base;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 标题栏样式：把系统状态栏染成标题栏的颜色。
 */
public class TitleBarStyler {

    /**
     * @param tintStatusBar 为 false 时不改动状态栏
     * @param colorResId    状态栏颜色的资源 id
     */
    public void apply(Activity activity, boolean tintStatusBar, int colorResId) {
        // Below API 21 the call is skipped, because Window.setStatusBarColor does not exist there.
        if (!tintStatusBar || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds,
        // hence this flag first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorResId));
    }
}
