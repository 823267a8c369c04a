/*
 * Removes the note image at the position captured when the listener was built, then redraws the
 * grid. That index is only right while the list has not shifted.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

class RemoveNoteImageClickListener implements View.OnClickListener {

	final SendNoteActivity.ImageGridAdapter adapter;
	final int position;

	RemoveNoteImageClickListener(SendNoteActivity.ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
