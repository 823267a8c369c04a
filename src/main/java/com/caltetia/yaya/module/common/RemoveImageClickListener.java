/*
 * Removes the image at the position captured when the listener was built, then refreshes the grid.
 * The captured index is only right while the list has not shifted since.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {

	final SelectImageActivity.SelectImageAdapter adapter;
	final int position;

	RemoveImageClickListener(SelectImageActivity.SelectImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
