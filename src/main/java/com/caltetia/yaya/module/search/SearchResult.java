package com.caltetia.yaya.module.search;

import com.caltetia.yaya.common.bean.SearchInfo;
import com.caltetia.yaya.common.bean.SearchVideo;

/**
 * Outcome of one search request: its type, the info and video parts, the keyword searched and an
 * error code.
 */
public interface SearchResult {
	
	public int getSearchType();
	
	public SearchInfo getSearchInfo();
	
	public SearchVideo getSearchVideo();

	public String getKeyword();
	
	public int getErrorCode();
}
