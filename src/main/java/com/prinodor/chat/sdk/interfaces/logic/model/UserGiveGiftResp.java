/*
 * Read-only gift response: there are getters for every field except balances, which shows up only
 * through toString.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

import java.util.List;

/**
 * 送礼的回应：结果码（0 成功，19 次数已满）、礼物、送礼人和收礼人，以及送礼后的余额。
 */
public class UserGiveGiftResp {

	/**
	 * A primitive int, so a response without a result code reads as 0.
	 */
	private int result;
	private String msg;
	private String goodsId;
	/**
	 * The counts default to 0 when absent, since they are primitives.
	 */
	private int goodsItems;
	private int giftTimes;
	private String nickname;
	private String recevierNickname;
	private String chatPicUrl;
	private List<UserBalance> balances;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public int getGoodsItems() {
		return goodsItems;
	}

	public int getGiftTimes() {
		return giftTimes;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRecevierNickname() {
		return recevierNickname;
	}

	public String getChatPicUrl() {
		return chatPicUrl;
	}

	@Override
	public String toString() {
		return "UserGiveGiftResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "goodsId=" + goodsId + ", " + "goodsItems=" + goodsItems + ", " + "giftTimes=" + giftTimes + ", " + "nickname=" + nickname + ", " + "recevierNickname=" + recevierNickname + ", " + "chatPicUrl=" + chatPicUrl + ", " + "balances=" + balances + "]";
	}
}
