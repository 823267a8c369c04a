/*
 * Handles a click on one feedback type option in FeedBackActivity2's type adapter. It hides the
 * keyboard, marks the option's id as selected, switches which input layout is shown, and redraws
 * the list.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

import com.framework.common.utils.SoftInputUtils;

class OptionItemClickListener implements View.OnClickListener {
	final FeedBackActivity2.FeedbackTypeAdapter adapter;
	final FeedBackActivity2.FeedbackType item;

	OptionItemClickListener(FeedBackActivity2.FeedbackTypeAdapter adapter, FeedBackActivity2.FeedbackType item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SoftInputUtils.hideSoftInput(adapter.activity.activity);
		adapter.selectedId = item.id;

		// Ids 1 and 2 show integralPraizeLayout and id 3 shows otherLayout; any other id leaves
		// both layouts as they were.
		if (adapter.selectedId == 1 || adapter.selectedId == 2) {
			adapter.activity.integralPraizeLayout.setVisibility(View.VISIBLE);
			adapter.activity.otherLayout.setVisibility(View.GONE);
		}
		else if (adapter.selectedId == 3) {
			adapter.activity.integralPraizeLayout.setVisibility(View.GONE);
			adapter.activity.otherLayout.setVisibility(View.VISIBLE);
		}
		// Redraws the rows so they can reflect the new selectedId.
		adapter.notifyDataSetChanged();
	}
}
