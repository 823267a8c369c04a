/*
 * Carries paging state: a more-pages flag, page index, item count and error code. They are set
 * only through the constructor and read through getters, and the no-arg form leaves false and
 * zeros.
 */
package com.caltetia.yaya.common.bean;

public class PagedResult extends BaseBean {

	private boolean hasMore; // 是否有更多
	private int pageIndex;// 页索引
	private int itemCount;// 项数统计
	private int mErrorCode;

	public PagedResult() {
		super();
	}

	/**
	 * The argument order is error code, item count, has-more flag, page index, which differs from
	 * the field declaration order.
	 */
	public PagedResult(int mErrorCode, int itemCount, boolean hasMore, int pageIndex) {
		super();
		this.mErrorCode = mErrorCode;
		this.itemCount = itemCount;
		this.hasMore = hasMore;
		this.pageIndex = pageIndex;
	}

	/**
	 * 获取项数
	 */
	public int getItemCount() {
		return itemCount;
	}

	/**
	 * 获取错误码
	 */
	public int getErrorCode() {
		return this.mErrorCode;
	}

	/**
	 * 获取页索引
	 */
	public int getPageIndex() {
		return this.pageIndex;
	}

	/**
	 * 是否还有更多记录
	 */
	public boolean isHasMore() {
		return this.hasMore;
	}
}
