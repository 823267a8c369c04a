/*
 * Text watcher for the fan-leader request activity: it keeps the shared visibility field in step
 * with whether the request text has any characters.
 */
package com.caltetia.yaya.module.community.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the views bound to the visibility field while the request text is not empty.
 */
class ReqFanTextWatcher implements TextWatcher {

    final ReqFanLeaderActivity activity;

    ReqFanTextWatcher(ReqFanLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so the field follows the final length. Typing "a" sets
        // VISIBLE, and deleting it again sets GONE; the other two callbacks stay empty because
        // only this length matters.
        activity.visibilityField.set(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
