/*
 * Checks UpdateNicknameActivity's nickname field after each edit. The clear icon and the save
 * button follow whether the field is empty, and the text is cut to a limit of 20.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.framework.common.utils.StringUtils;

class NicknameTextWatcher implements TextWatcher {
	final UpdateNicknameActivity activity;

	NicknameTextWatcher(UpdateNicknameActivity activity) {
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
		String content = activity.nicknameEdit.getText().toString();
		if (content.length() > 0) {
			activity.clearImage.setVisibility(View.VISIBLE);
			// An empty nickname cannot be saved, because the button is enabled only while the
			// field holds at least one character.
			activity.saveButton.setEnabled(true);
		}
		else {
			activity.clearImage.setVisibility(View.GONE);
			activity.saveButton.setEnabled(false);
		}

		// Lengths are measured by StringUtils.getLength, not String.length, so the limit of 20
		// uses that count.
		if (StringUtils.getLength(content) > 20) {
			String newText = StringUtils.truncate(content, 20);
			// setText fires afterTextChanged again, and that pass runs the checks above on the cut
			// text.
			activity.nicknameEdit.setText(newText);
			try {
				// Moves the cursor to the end; any exception is printed, and the cut text stays.
				activity.nicknameEdit.setSelection(newText.length());
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
