/*
 * Handles a new definition choice by relabelling the definition button, closing the menu and
 * forwarding to the console's listener if set.
 */
package com.prinodor.chat.ui.view;

import android.widget.RadioGroup;

/**
 * 清晰度切换
 */
class DefinitionChangeListener implements RadioGroup.OnCheckedChangeListener {

	final LiveConsoleView console;

	DefinitionChangeListener(LiveConsoleView console) {
		this.console = console;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is used directly as an index, so button ids must lie from 0 to 3.
		console.definitionButton.setText(console.definitionNames[checkedId]);
		if (console.definitionPopup.isShowing()) {
			console.definitionPopup.dismiss();
		}
		if (console.definitionChangeListener != null) {
			console.definitionChangeListener.onCheckedChanged(group, checkedId);
		}
	}

}
