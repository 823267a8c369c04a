/*
 * Shows the current text length against 140 in the owning SelectImageActivity's numText on every
 * change. For example, 12 characters display as "12/140".
 */
package com.caltetia.yaya.module.common;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountWatcher implements TextWatcher {

	final SelectImageActivity activity;

	WordCountWatcher(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts UTF-16 chars, not words, and nothing here stops input beyond 140.
		int count0 = s.length();
		activity.numText.setText(count0 + "/140");
	}
}
