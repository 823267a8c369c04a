/*
 * Handles a tap on one cell of the note image grid. The "ADD" cell opens the image-pick dialog
 * while there is room, and any other cell opens the image viewer at its position.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class AddOrShowNoteImageClickListener implements View.OnClickListener {

	final SendNoteActivity.ImageGridAdapter adapter;
	final String url;
	final int position;

	AddOrShowNoteImageClickListener(SendNoteActivity.ImageGridAdapter adapter, String url, int position) {
		this.adapter = adapter;
		this.url = url;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if ("ADD".equals(url)) {
			// The code treats the last item as the "ADD" placeholder, so size minus one counts
			// real images. With maxImageCount 9 and 10 items, the limit toast shows.
			if ((adapter.items.size() - 1) >= adapter.owner.maxImageCount) {
				adapter.showToastText("最多只能选择" + adapter.owner.maxImageCount + "张图片");
			} else {
				if (adapter.owner.imagePickDialog != null) {
					adapter.owner.imagePickDialog.show();
				}
			}
		} else {
			List<String> list = new ArrayList<String>();
			// Everything except the trailing placeholder is copied into a new ArrayList for the
			// viewer.
			list.addAll(adapter.items.subList(0, adapter.items.size() - 1));
			ImageShowActivity.startWithSave(adapter.owner.activity, (ArrayList<String>)list, position, false);
		}
	}
}
