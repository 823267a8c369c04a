/*
 * Holds the activity and view passed at construction in final, package-visible fields and adds no
 * behavior.
 */
package com.caltetia.yaya.module.common;

import android.app.Activity;
import android.view.View;

/**
 * 页面上与用户头像、发帖入口相连的视图（输入框、发帖按钮、标题图），页面销毁时置空
 */
public class AvatarHelper {

    final Activity activity;
    final View view;

    public AvatarHelper(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
