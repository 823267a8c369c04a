/*
 * Handles a tap on one cell of the image-selection grid. The "ADD" cell opens the upload dialog
 * while there is room, and any other cell opens the image viewer at its position.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class AddOrShowImageClickListener implements View.OnClickListener {

	final SelectImageActivity.SelectImageAdapter adapter;
	final String url;
	final int position;

	AddOrShowImageClickListener(SelectImageActivity.SelectImageAdapter adapter, String url, int position) {
		this.adapter = adapter;
		this.url = url;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if ("ADD".equals(url)) {
			// The code treats the last item as the "ADD" placeholder, so size minus one counts
			// real images. With maxNum 9 and 10 items, 9 >= 9 and the limit toast shows.
			if ((adapter.items.size() - 1) >= adapter.owner.maxNum) {
				adapter.showToastText("最多只能选择" + adapter.owner.maxNum + "张图片");
			} else {
				if (adapter.owner.uploadDialog != null) {
					adapter.owner.uploadDialog.show();
				}
			}
		} else {
			List<String> list = new ArrayList<String>();
			// Everything except the trailing placeholder is copied into a new ArrayList, which the
			// viewer's signature needs.
			list.addAll(adapter.items.subList(0, adapter.items.size() - 1));
			ImageShowActivity.startWithSave(adapter.owner.activity, (ArrayList<String>)list, position, false);
		}
	}
}
