/*
 * Exposes the current post and opens the praise popup anchored on a given view.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

import com.caltetia.yaya.common.bean.Dynamic;

/**
 * 帖子详情页对外提供的动态操作：当前帖子和点赞弹窗。
 */
public interface DynamicListener {

    Dynamic getPosts();

    void showPraisePopup(View centerView, int actionType);
}
