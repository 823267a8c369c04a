/*
 * Handles a choice in FeedBackActivity's type list: it stores a one-based type code, shows the
 * chosen label in typeEdit and closes the dialog.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;
import android.widget.AdapterView;

class FeedBackTypeItemClickListener implements AdapterView.OnItemClickListener {
	final FeedBackActivity activity;

	FeedBackTypeItemClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 becomes type 1 and row 2 becomes type 3.
		activity.feedbackType = position + 1;
		activity.typeEdit.setText(activity.feedbackTypes.get(position));
		activity.typeDialog.dismiss();
	}

}
