/*
 * Reacts to edits in the search box: it filters the history suggestions as the text changes, and
 * updates the clear and search buttons after each edit.
 */
package com.caltetia.yaya.module.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.symeren.app.R;

class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;
	
	SearchTextWatcher(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Filtering runs only while the activity's watchTextChanges flag is set; the listener
		// shows or hides the history list when it finishes.
		if(activity.watchTextChanges)
			activity.historyAdapter.getFilter().filter(s, new FilterCompleteListener(SearchTextWatcher.this));
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(activity.searchInput.getText().toString().length() > 0){
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.searchButton.setEnabled(true);
		}else{
			activity.clearButton.setVisibility(View.GONE);
			activity.searchButton.setEnabled(false);
			activity.hideSuggestions();
			activity.switchFragment(R.id.content_frame, 0);
		}
	}

}
