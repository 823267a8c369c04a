/*
 * Shows the history list when filtering finds at least one match and hides it when the count is
 * zero, reaching the list through the watcher's activity.
 */
package com.caltetia.yaya.module.search;

import android.view.View;
import android.widget.Filter;

class FilterCompleteListener implements Filter.FilterListener {
    final SearchTextWatcher watcher;
    
    FilterCompleteListener(SearchTextWatcher watcher){
    	this.watcher = watcher;
    }
    
	@Override
	public void onFilterComplete(int count) {
		if(count > 0){
			watcher.activity.historyList.setVisibility(View.VISIBLE);
		}else{
			watcher.activity.historyList.setVisibility(View.GONE);
		}
	}
}
