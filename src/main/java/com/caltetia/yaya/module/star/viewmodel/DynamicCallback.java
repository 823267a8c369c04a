/*
 * Receives the outcome of a fan-feed load: onLoadStart with the page index, then either
 * onLoadError or onLoadSuccess with the items, groups, the anchor id for the next page and whether
 * more pages exist. The chat id and a bare list each arrive through their own method.
 */
package com.caltetia.yaya.module.star.viewmodel;

import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PostsGroup;

import java.util.List;

/**
 * 粉圈动态加载的回调：开始、失败、成功，以及聊天室 id 和动态列表的单独结果。
 */
public interface DynamicCallback {

    void onLoadStart(int pageIndex);

    void onLoadError(int errorCode, String msg);

    void onLoadSuccess(int pageIndex, int totalCount, List<Dynamic> list, List<PostsGroup> groups,
                       long anchorPointId, boolean hasNext, boolean useCache);

    void onChatIdLoaded(long chatId);

    void onListLoaded(List<Dynamic> list);
}
