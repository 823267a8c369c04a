/*
 * Gives the danmaku view an empty starting collection, so every bullet comment shown is added at
 * runtime.
 */
package com.caltetia.yaya.module.live.activity;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class ChatDanmakuParser extends BaseDanmakuParser {

	final LivePlayChatActivity activity;

	ChatDanmakuParser(LivePlayChatActivity activity){
		this.activity = activity;
	}

	@Override
	protected Danmakus parse() {
		return new Danmakus();
	}
}
