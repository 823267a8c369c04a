/*
 * Single callback that receives the post that was reported.
 */
package com.caltetia.yaya.module.common;

import com.caltetia.yaya.common.bean.Dynamic;

/**
 * 帖子被举报后回调。
 */
public interface OnPostsReportListener {

    void onPostsReported(Dynamic posts);
}
