package app.chat;

import android.content.Context;

import com.prinodor.chat.sdk.ChatRespondListener;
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

/**
 * 聊天Api响应适配器
 */
public abstract class ChatRespondAdapter implements ChatRespondListener{
	private static final String TAG = "YaYaChatRespondListener";
	
	/**
	 * Every SDK callback has an empty body, so a subclass overrides only the responses it needs
	 * and any other notice, such as gag, kick or recharge prompts, is ignored. Result codes follow
	 * the listener's convention, where 0 means success and anything else means failure with
	 * resultInfo as the reason. ChatManager builds its login chain on this: initComplete, then
	 * onBindingResp or onLoginResp, then onLoginRoomResp. Keep the signatures matching
	 * ChatRespondListener, because an override whose signature drifts would stop receiving
	 * callbacks.
	 */
	public ChatRespondAdapter(){
		
	}

	/**
	 * 初始化成功
	 */
	@Override
	public void initComplete() {

	}

	/**
	 * 登录结果回调
	 * @param result 0：成功,其它失败
	 * @param resultInfo 登录失败原因
	 */
	@Override
	public void onLoginResp(int result, String resultInfo) {
		
	}

	
	/**
	 * 帐号绑定结果回调
	 * @param result 0：成功,其它失败
	 * @param resultInfo 帐号绑定失败原因
	 */
	@Override
	public void onBindingResp(int result, String resultInfo) {

	}

	/**
	 * 登录房间结果回调
	 * @param result 0：成功,其它失败
	 * @param resultInfo 登录失败原因
	 */
	@Override
	public void onLoginRoomResp(int result, String resultInfo) {

	}

	/**
	 * 查询房间列表回调
	 * @param resultInfo 查询结果
	 */
	@Override
	public void onQueryRoomsResp(int result, String resultInfo,
			QueryRoomsResp queryRoomsResp) {

	}

	/**
	 * 获取礼物列表回调
	 * @param queryItemsResp 礼物列表信息
	 */
	@Override
	public void onGetGiftInfosResp(QueryItemsResp queryItemsResp) {

	}

	/**
	 * 获取房间人数回调
	 * @param result 0：成功
	 * @param resultInfo 获取失败原因
	 * @param number 房间人数
	 */
	@Override
	public void onGetRoomUserNumberResp(int result,
			String resultInfo, int number) {

	}

	/**
	 * 登出房间回调
	 * @param result 0：成功,其它失败
	 * @param resultInfo 登出失败原因
	 */
	@Override
	public void onLogoutRoomResp(int result, String resultInfo) {

	}

	/**
	 * 查询用户虚拟币结果回调
	 * @param queryUserCurrencyResp 查询结果
	 */
	@Override
	public void onQueryUserCurrencyResp(QueryUserCurrencyResp queryUserCurrencyResp) {

	}

	/**
	 * 解禁结果回调
	 */
	@Override
	public void onRoomGagCancelNotify() {

	}

	/**
	 * 禁言结果回调
	 * @param gagTime 禁言时间
	 */
	@Override
	public void onRoomGagNotify(String gagTime) {

	}

	/**
	 * 禁言时间回调
	 * @param gagTime 禁言时间
	 */
	@Override
	public void onRoomGagTimeNotify(Long gagTime) {
		
	}

	/**
	 * 向房间用户发送礼物信息
	 * @param rgmNotify 礼物信息提醒
	 */
	@Override
	public void onRoomGiftMessageNotify(UserGiveGiftNotify rgmNotify) {

	}

	/**
	 * 踢出房间回调
	 * @param kickTimes 踢出次数
	 */
	@Override
	public void onRoomKickNotify(String kickTimes) {

	}

	/**
	 * 聊天信息回调
	 * @param rmNotify 聊天信息
	 */
	@Override
	public void onRoomMessageNotify(RoomMessageNotify rmNotify) {

	}

	/**
	 * 金币不足回调
	 * @param userCurrencyTip 提示内容
	 */
	@Override
	public void onToRechargeNotify(Context context,String userCurrencyTip) {

	}

	/**
	 * 送礼响应
	 * @param result 0：成功,其它失败
	 * @param resultInfo 失败原因
	 * @param ugiftResp 送礼响应信息
	 */
	@Override
	public void onUserGiveGiftResp(int result, String resultInfo,
			UserGiveGiftResp ugiftResp) {

	}

	/**
	 * 查询明星列表
	 * @param result 0：成功,其它失败
	 * @param resultInfo  查询结果
	 * @param queryRoomStarResp 明星列表信息
	 */
	@Override
	public void onQueryRoomStarResp(int result, String resultInfo,
			QueryRoomStarResp queryRoomStarResp) {

	}
	/**
	 * 查询榜单列表
	 * @param result 0：成功,其它失败
	 * @param resultInfo  查询结果
	 * @param queryAppBillboardResp 榜单信息
	 */
	@Override
	public void onQueryAppBillBoardResp(int result, String resultInfo,
			QueryAppBillboardResp queryAppBillboardResp) {
		
	}
	/**
	 * 需要重新登陆
	 */
	@Override
	public void onNeedLoginNotify() {
		
		
	}
	/**
	 * 需要重新登陆房间
	 * @param roomId 房间id
	 */
	@Override
	public void onNeedLoginRoomNotify(Long roomId) {
		
		
	}

	/**
	 * 获取支付列表回调
	 */
	@Override
	public void onGetPayListResp(GetPayListResp payListResp) {
		
	}

	/**
	 * Empty default. ChatManager overrides it to forward the order result to the recharge type
	 * screen.
	 */
	@Override
	public void onOrderResp(OrderResp orderResp) {

	}

}
