/*
 * Hooks into danmaku cache drawing. For each gift entry, it fetches the gift image with
 * ImageLoader and rebuilds the entry's text through activity.buildGiftText.
 */
package com.prinodor.chat.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * 礼物弹幕绘制前，把占位的默认礼物图换成下载到的礼物图（20dp 见方）。
 */
class DanmakuStuffer extends BaseCacheStuffer.Proxy {

	final YayaChatActivity activity;

	DanmakuStuffer(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
		// Skips plain-text entries, entries with no picUrl, and calls made before ImageLoader is
		// initialised; those entries keep their existing text.
		if (!(danmaku.text instanceof Spanned) || danmaku.picUrl == null || !ImageLoader.getInstance().isInited()) {
			return;
		}
		// A blocking load decoded to about 100x100 px; it may run on the danmaku worker thread.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(danmaku.picUrl, new ImageSize(100, 100));
		if (bitmap != null) {
			// For example, density 3.0 gives a 60 px square. If the load returned null, the
			// placeholder text stays.
			int side = (int) (20 * activity.getResources().getDisplayMetrics().density);
			Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
			drawable.setBounds(0, 0, side, side);
			danmaku.text = activity.buildGiftText(drawable, danmaku.picName, danmaku.extStr, danmaku.coutnStr);
		}
	}

	@Override
	public void releaseResource(BaseDanmaku danmaku) {
	}
}
