/*
 * Finds the largest startIndex among the non-top items of a list.
 */
package com.caltetia.yaya.module.recreation.fragment;

import com.caltetia.yaya.common.bean.ContentBean;

import java.util.List;

/**
 * 计算下拉刷新时请求新数据的起始索引
 */
class ContentIndexHelper {

	/**
	 * 取列表中最新一条资讯的时间戳；广告、置顶等没有时间戳的条目不参与计算
	 */
	long computeStartIndex(List<ContentBean> items) {
		// Starts at 0, so a null or empty list returns 0. Example: startIndex 5, 9 with isTop 1,
		// and 7 give 7.
		long startIndex = 0;
		if (items != null) {
			for (ContentBean bean : items) {
				if (bean != null && bean.isTop == 0 && bean.startIndex > startIndex) {
					startIndex = bean.startIndex;
				}
			}
		}
		return startIndex;
	}
}
