/*
 * Keeps the signature screen's clear icon and character-count tip in step with signatureEt after
 * each edit, reading the text from the activity's field.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon while the signature has text and writes the typed length into the count
 * tip, through the contentNumHint format.
 */
class SignatureTextWatcher implements TextWatcher {
	final UpdateSignureActivity activity;

	SignatureTextWatcher(UpdateSignureActivity activity) {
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
		int length = activity.signatureEt.getText().length();
		activity.clearImg.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
		// contentNumHint must hold one integer format specifier; for example, a hint of "%d/30"
		// with 12 characters typed shows "12/30". A mismatched specifier makes String.format
		// throw.
		activity.numTipsTxt.setText(String.format(activity.contentNumHint, length));
	}
}
