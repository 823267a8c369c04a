/*
 * Builds the TextViews that a ViewSwitcher in LivePlayActivity swaps between: white 14sp text
 * preset to "0", created against that activity.
 */
package com.caltetia.yaya.module.live.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class LivePlayViewFactory implements ViewSwitcher.ViewFactory {
	final LivePlayActivity activity;

	LivePlayViewFactory(LivePlayActivity activity){
		this.activity = activity;
	}

	@Override
	public View makeView() {
		TextView t = new TextView(activity);
		t.setTextSize(14);
		t.setTextColor(0xffffffff);
		t.setText("0");
		return t;
	}
}
