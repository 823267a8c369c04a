package com.caltetia.yaya.common.bean;

/**
 * The paging state under the name the error-tip views use; it is PagedResult, with the same
 * argument order (error code, item count, hasMore, page index).
 */
public class PageLoadInfo extends PagedResult {

    public PageLoadInfo(int errorCode, int itemCount, boolean hasMore, int pageIndex) {
        super(errorCode, itemCount, hasMore, pageIndex);
    }
}
