/*
 * Watches FeedBackActivity2's nickname field. After each edit it shows or hides the clear icon,
 * asks the activity to refresh the submit state, and caps the text at 20 units as counted by
 * StringUtils.getLength.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.framework.common.utils.StringUtils;

class FeedBack2TextWatcher implements TextWatcher {
	final FeedBackActivity2 activity;

	FeedBack2TextWatcher(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.nicknameEt.getText().length() > 0) {
			activity.nicknameClearImg.setVisibility(View.VISIBLE);
		}
		else {
			activity.nicknameClearImg.setVisibility(View.GONE);
		}

		// This runs before the cap, so it sees the uncut text; the later pass set off by setText
		// calls it again with the cut text.
		activity.updateSubmitState();

		String content = activity.nicknameEt.getText().toString();
		// Cut to 20 as counted by StringUtils.getLength; setText runs this watcher again on the
		// shorter text.
		if (StringUtils.getLength(content) > 20) {
			String newText = StringUtils.truncate(content, 20);
			activity.nicknameEt.setText(newText);
			// Puts the cursor at the end of the cut text; a failure here is only printed, and the
			// cut text stays.
			try {
				activity.nicknameEt.setSelection(newText.length());
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
}
