/*
 * Callback for the detail header's scroll, reporting its scrolled height.
 */
package com.caltetia.yaya.module.star;

/**
 * 帖子详情页：头部内容滚动时回调滚动的高度，页面据此带动列表。
 */
public interface PostsDetailCallback {

    void onScrollChanged(int l, int scrollY);
}
