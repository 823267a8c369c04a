/*
 * Shows the search history list when the history filter produced at least one match. A count of
 * zero removes the list from layout with GONE.
 */
package com.caltetia.yaya.module.discover.activity;

import android.view.View;
import android.widget.Filter;

class SearchFilterResultListener implements Filter.FilterListener {

    final SearchTextWatcher watcher;

    SearchFilterResultListener(SearchTextWatcher _watcher) {
        watcher = _watcher;
    }

    @Override
    public void onFilterComplete(int count) {
        if(count > 0) {
            watcher.activity.historyListView.setVisibility(View.VISIBLE);
        }else{
            watcher.activity.historyListView.setVisibility(View.GONE);
        }
    }

}
