/*
 * Gives the danmaku view an empty starting list; the constructor ignores its activity argument.
 */
package com.prinodor.chat.ui;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 没有预先的弹幕：弹幕只在运行中由 showDanmaku 加入。
 */
class EmptyDanmakuParser extends BaseDanmakuParser {

	EmptyDanmakuParser(YayaChatActivity activity) {
	}

	@Override
	protected Danmakus parse() {
		return new Danmakus();
	}
}
