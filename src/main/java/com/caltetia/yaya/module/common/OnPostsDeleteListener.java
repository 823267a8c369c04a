/*
 * Single callback that receives the post to confirm and delete.
 */
package com.caltetia.yaya.module.common;

import com.caltetia.yaya.common.bean.Dynamic;

/**
 * 帖子菜单选择“删除”时回调，由页面确认后删除。
 */
public interface OnPostsDeleteListener {

    void showDeleteConfirm(Dynamic posts);
}
