/*
 * Keeps the search screen in step with typing. Each change filters the history list. After each
 * change, the clear and search buttons follow whether the trimmed input is empty. All of this is
 * skipped while the activity's textChangeEnabled flag is false, so text set in that state triggers
 * no filtering or button changes.
 */
package com.caltetia.yaya.module.discover.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.framework.common.utils.StringUtils;

class SearchTextWatcher implements TextWatcher {

    final InteractStarSearchActivity activity;

    SearchTextWatcher(InteractStarSearchActivity _activity) {
        activity = _activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
        if(activity.textChangeEnabled) {
            // A fresh result listener is made per change; the match count it receives decides
            // whether the history list is shown.
            activity.historyAdapter.getFilter().filter(s,new SearchFilterResultListener(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(activity.textChangeEnabled) {
            // Reads the trimmed editor text instead of s, so input made only of spaces counts as
            // empty.
            if(!StringUtils.isEmpty(activity.inputEditText.getText().toString().trim())) {
                activity.clearButton.setVisibility(View.VISIBLE);
                activity.searchButton.setEnabled(true);
            } else {
                // Empty input also hides history and the no-data view, and clears earlier results.
                activity.clearButton.setVisibility(View.GONE);
                activity.searchButton.setEnabled(false);
                activity.hideHistory();
                activity.noDataView.setVisibility(View.GONE);
                activity.adapter.clearItems();
            }
        }
    }
}
