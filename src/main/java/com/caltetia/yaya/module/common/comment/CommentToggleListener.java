/*
 * Click handler for the own-comments expand row: flips the row's type, redraws it, then has the
 * adapter rebuild the own-comments group.
 */
package com.caltetia.yaya.module.common.comment;

import android.view.View;

import com.caltetia.yaya.module.common.ExpandBean;
import com.caltetia.yaya.module.common.holder.ExpandHolder;

class CommentToggleListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final ExpandBean item;
	final ExpandHolder holder;
	final int position;

	CommentToggleListener(CommentAdapter adapter, ExpandBean item, ExpandHolder holder, int position) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// GROUP_MINE means cut to two rows and any other type shows all, so a click swaps between
		// the two.
		int type = item.type == CommentAdapter.GROUP_MINE ? CommentAdapter.GROUP_HOT
				: CommentAdapter.GROUP_MINE;

		item.type = type;

		holder.updateExpandState(item, position);
		adapter.rebuildMineGroup(type);
	}
}
