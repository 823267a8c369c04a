/*
 * Starts a search with the trimmed editor text when the keyboard reports its search action; other
 * editor actions are ignored.
 */
package com.caltetia.yaya.module.discover.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final InteractStarSearchActivity activity;

    SearchEditorActionListener(InteractStarSearchActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(activity.inputEditText.getText().toString().trim());
        }
        // Returning false marks the action as not consumed, so the framework's default handling
        // still applies.
        return false;
    }

}
