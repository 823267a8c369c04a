/*
 * Drives a fixed chain of chat SDK calls: once initialization completes it binds the stored
 * cpUserInfo, once binding replies it queries balances for the stored currency types, and the
 * balance reply is handed to the static YayaChatApi.queryUserCurrencyListener. Each step goes
 * through the static YayaChatApi.mInstance and is skipped when that is null. Every other callback
 * in the listener interface is left empty, so those events do nothing here.
 */
package com.prinodor.chat.sdk;

import android.content.Context;

import com.prinodor.chat.sdk.gift.protocol.GetPayListResp;
import com.prinodor.chat.sdk.gift.protocol.OrderResp;
import com.prinodor.chat.sdk.gift.protocol.QueryItemsResp;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.model.RoomMessageNotify;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftNotify;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomsResp;
import com.prinodor.chat.sdk.interfaces.logic.rank.QueryAppBillboardResp;

import java.util.List;

/**
 * 聊天SDK回调
 */
class ChatRespondAdapter implements ChatRespondListener {
	/**
	 * Currency types passed as-is to queryUserCurrency once the binding reply arrives.
	 */
	private final List currencyTypes;
	/**
	 * User info text sent in the bind request when initialization completes.
	 */
	private final String cpUserInfo;

	/**
	 * Both values are kept for the whole chain and neither is checked for null here.
	 */
	ChatRespondAdapter(List currencyTypes, String cpUserInfo) {
		this.currencyTypes = currencyTypes;
		this.cpUserInfo = cpUserInfo;
	}

	/**
	 * 初始化结果，完成后绑定用户
	 */
	@Override
	public void initComplete() {
		// Without an instance the chain stops here, and no binding or balance query follows.
		if (YayaChatApi.mInstance != null) {
			YayaChatApi.mInstance.bindCpUserInfoReq(cpUserInfo);
		}
	}


	/**
	 * 绑定结果，随后查询余额
	 */
	@Override
	public void onBindingResp(int reason, String errorMsg) {
		// The query is sent whatever reason is, so a failed binding still asks for balances.
		if (YayaChatApi.mInstance != null) {
			YayaChatApi.mInstance.queryUserCurrency(currencyTypes);
		}
	}

	/**
	 * 后台通知当前用户需要登录
	 */
	@Override
	public void onNeedLoginNotify(){
	}
	/**
	 * 应用用户登录结果
	 */
	@Override
	public void onLoginResp(int error, String msg) {

	}

	@Override
	public void onLoginRoomResp(int error, String msg) {

	}

	/**
	 * 退出房间结果
	 */
	@Override
	public void onLogoutRoomResp(int error, String msg) {

	}

	/**
	 * 房间内信息
	 */
	@Override
	public void onRoomMessageNotify(RoomMessageNotify notify) {

	}

	/**
	 * 送礼消息转发
	 */
	@Override
	public void onUserGiveGiftResp(int error, String msg, UserGiveGiftResp rsp) {

	}

	@Override
	public void onRoomGiftMessageNotify(UserGiveGiftNotify Notify) {

	}

	/**
	 * 房间人数的回调
	 */
	@Override
	public void onGetRoomUserNumberResp(int error, String msg, int userNumber) {

	}

	/**
	 * 需要登录房间返回
	 */
	@Override
	public void onNeedLoginRoomNotify(Long roomId) {

	}

	/**
	 * 查询余额返回
	 */
	@Override
	public void onQueryUserCurrencyResp(QueryUserCurrencyResp resp) {
		// Last link of the chain; with no listener registered the balance reply is dropped.
		if (YayaChatApi.queryUserCurrencyListener != null) {
			YayaChatApi.queryUserCurrencyListener.onQueryUserCurrencyResp(resp);
		}
	}

	/**
	 * 查询房间列表返回
	 */
	@Override
	public void onQueryRoomsResp(int error, String msg, QueryRoomsResp rsp) {

	}

	/**
	 * 查询房间明星返回
	 */
	@Override
	public void onQueryRoomStarResp(int error, String msg, QueryRoomStarResp rsp) {

	}

	@Override
	public void onQueryAppBillBoardResp(int error, String msg, QueryAppBillboardResp rsp) {

	}

	@Override
	public void onRoomKickNotify(String errMsg) {

	}

	@Override
	public void onRoomGagNotify(String errMsg) {

	}

	@Override
	public void onRoomGagCancelNotify() {

	}


	/**
	 * 应用获取游戏礼物列表结果
	 */
	@Override
	public void onGetGiftInfosResp(QueryItemsResp resp) {

	}

	@Override
	public void onGetPayListResp(GetPayListResp resp) {

	}

	@Override
	public void onOrderResp(OrderResp resp) {

	}

	/**
	 * 充值通知
	 */
	@Override
	public void onToRechargeNotify(Context context, String jumpUrlOrMessage) {

	}

	/**
	 * 禁言时间通知
	 */
	@Override
	public void onRoomGagTimeNotify(Long minutes) {

	}
}
