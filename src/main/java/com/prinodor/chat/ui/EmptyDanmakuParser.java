package com.prinodor.chat.ui;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 没有预先的弹幕：弹幕只在运行中由 showDanmaku 加入。
 */
class EmptyDanmakuParser extends BaseDanmakuParser {

	final YayaChatActivity activity;

	EmptyDanmakuParser(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Danmakus parse() {
		return new Danmakus();
	}
}
