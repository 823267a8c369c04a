/*
 * Deletes one search-history entry when its delete icon is tapped: it removes the entry from the
 * database, then from both adapter lists, then redraws the list.
 */
package com.caltetia.yaya.module.search;

import android.view.View;

import app.AppManager;

import com.caltetia.yaya.common.bean.SearchHistory;

class DeleteClickListener implements View.OnClickListener{
	final SearchHistoryAdapter adapter;
	final int position;
	
	DeleteClickListener(SearchHistoryAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
		
	}
	
	@Override
	public void onClick(View v) {
		AppManager.getInstance().getDbManager().getDaoSession().getSearchHistoryDao().removeSearch(adapter.filteredHistories.get(position).keyword, adapter.filteredHistories.get(position).type);
		
		// filteredHistories.remove returns the entry it removed, and that same object is then
		// removed from histories, so both lists stay in step.
		adapter.histories.remove(adapter.filteredHistories.remove(position));
		
        //更新界面
		adapter.notifyDataSetChanged();
	}

}
