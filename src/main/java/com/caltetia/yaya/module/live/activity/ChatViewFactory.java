/*
 * Builds the TextViews that the room head-count TextSwitcher swaps between. Each has white 14sp
 * text preset to "0", which onRoomUserCount compares against.
 */
package com.caltetia.yaya.module.live.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class ChatViewFactory implements ViewSwitcher.ViewFactory {
	final LivePlayChatActivity activity;

	ChatViewFactory(LivePlayChatActivity activity){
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
