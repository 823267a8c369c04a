/*
 * Immutable event carrying one gift id as a String, set once in the constructor.
 */
package com.prinodor.chat.sdk.interfaces.logic.event;

/**
 * 送礼成功后刷新该礼物信息的事件，带礼物编号。
 */
public class GetGiftInfoEvent {

	private final String goodsId;

	public GetGiftInfoEvent(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsId() {
		return goodsId;
	}
}
