/*
 * Handles swipe-menu taps in MyMessageActivity's list. Only the first menu item, index 0, acts: it
 * records the row and deletes the message.
 */
package com.caltetia.yaya.module.my.activity;

import com.framework.common.view.swipemenulistview.SwipeMenu;
import com.framework.common.view.swipemenulistview.SwipeMenuListView;

class MessageMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final MyMessageActivity activity;

	MessageMenuClickListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// deleteMessage takes no argument, so the row is stored on the activity before the
			// call.
			activity.selectedPosition = position;
			activity.deleteMessage();
			break;
		}
		return false;
	}
}
