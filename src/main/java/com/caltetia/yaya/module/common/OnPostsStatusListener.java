/*
 * Single callback that receives the post after its top or cream flag changes.
 */
package com.caltetia.yaya.module.common;

import com.caltetia.yaya.common.bean.Dynamic;

/**
 * 帖子状态（置顶、加精）改变后回调。
 */
public interface OnPostsStatusListener {

    void onPostsStatusChanged(Dynamic posts);
}
