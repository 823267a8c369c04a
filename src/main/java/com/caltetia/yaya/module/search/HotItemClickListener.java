/*
 * Runs a search for the tapped hot keyword, taking the name at the clicked position from the
 * fragment's hot adapter.
 */
package com.caltetia.yaya.module.search;

import android.view.View;
import android.widget.AdapterView;

class HotItemClickListener implements AdapterView.OnItemClickListener{
	final SearchHotFragment fragment;
	
	HotItemClickListener(SearchHotFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		// Nothing happens while the adapter has no item list loaded.
		if(fragment.hotAdapter.getItems() != null){
			String keyword = fragment.hotAdapter.getItems().get(position).name;
			((SearchActivity)fragment.getActivity()).search(keyword);
		}
	}

}
