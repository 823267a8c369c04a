/*
 * Callbacks through which the chat SDK reports request results and room events to the host app.
 * Results mostly arrive as an int code and a description, where 0 means success for room login,
 * and the query callbacks add a response object after that pair. YayaChatApi holds one
 * implementation, set in getInstance or through setLvieRespondListener. It calls
 * onRoomGiftMessageNotify from a background thread once the gift animation flag clears.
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

/**
 * 聊天相关的反馈监听
 */
public interface ChatRespondListener {

    /**
     * 当SDK初始化完成时，带有此回调，可以出事个一些操作，如：登录登操
     */
    void initComplete();

    /**
     * 直播登录，回调
     *
     * @param errCode
     * @param errCodeDesc
     */
    void onLoginResp(int errCode, String errCodeDesc);

    /**
     * {@link YayaChatApi#loginRoom(Long, String)}，回调
     *
     * @param errCode     0表示成功
     * @param errCodeDesc 错误描述，仅仅作为参考使用
     */
    void onLoginRoomResp(int errCode, String errCodeDesc);


    /**
     * Result of leaving a room, given as a code and description pair like the login callbacks.
     */
    void onLogoutRoomResp(int code, String desc);

    /**
     * 当IM链接被T了，回调。
     */
    void onNeedLoginNotify();


    /**
     * 当IM链接被T了，房间未登录之前，所回调。
     */
    void onNeedLoginRoomNotify(Long userInfo);

    /**
     * 绑定用户，回调
     *
     * @param errCode
     * @param errCodeDesc
     */
    void onBindingResp(int errCode, String errCodeDesc);

    /**
     * 房间消息
     *
     * @param notify
     */
    void onRoomMessageNotify(RoomMessageNotify notify);

    /**
     * 房间被禁言，消息通知
     *
     * @param notify
     */
    void onRoomGagNotify(String notify);

    /**
     * 房间禁言被取消，消息通知
     */
    void onRoomGagCancelNotify();

    /**
     * Carries a Context together with the recharge URL rather than a response object.
     */
    void onToRechargeNotify(Context context, String url);

    /**
     * 房间禁言时间
     *
     * @param notify
     */
    void onRoomGagTimeNotify(Long notify);

    /**
     * 房间被踢(退出房间)，消息通知
     *
     * @param notify
     */
    void onRoomKickNotify(String notify);


    /**
     * Gift catalog response; the parameter is named notify but holds a QueryItemsResp.
     */
    void onGetGiftInfosResp(QueryItemsResp notify);

    /**
     * Payment list, order and balance responses arrive as whole response objects, without the
     * separate code and description that the room queries below receive.
     */
    void onGetPayListResp(GetPayListResp getPayListResp);

    void onOrderResp(OrderResp respBean);

    /**
     * Same signature as QueryUserCurrencyListener.onQueryUserCurrencyResp, so balance results fit
     * either listener.
     */
    void onQueryUserCurrencyResp(QueryUserCurrencyResp respBean);

    /**
     * 房间礼物消息，消息通知
     *
     * @param notify
     */
    void onRoomGiftMessageNotify(UserGiveGiftNotify notify);

    /**
     * 拉取房间用户个数，消息通知
     *
     * @param notify
     */
    void onGetRoomUserNumberResp(int notify, String n, int num);

    /**
     * 用户赠送礼物，消息通知
     *
     * @param notify
     */
    void onUserGiveGiftResp(int notify, String n, UserGiveGiftResp userGiveGiftResp);

    /**
     * 查询直播房间列表
     *
     * @param notify
     */
    void onQueryRoomsResp(int notify, String n, QueryRoomsResp notify1);


    /**
     * 查询房间明星
     *
     * @param notify
     */
    void onQueryRoomStarResp(int notify, String n, QueryRoomStarResp notify1);

    /**
     * Like the room queries, the int and String come before the response object.
     */
    void onQueryAppBillBoardResp(int i, String s, QueryAppBillboardResp queryAppBillboardResp);


}
