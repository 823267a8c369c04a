/*
 * Starts a search with the trimmed input text when the keyboard's search action is pressed.
 */
package com.caltetia.yaya.module.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;
    
    SearchEditorActionListener(SearchActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			activity.search(activity.searchInput.getText().toString().trim());
		}
		// Returning false lets the system also apply its default handling of the action.
		return false;
	}

}
