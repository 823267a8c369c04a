/*
 * Integer codes that tag messages exchanged with the chat SDK. The codes are split by comment
 * headings into request->response codes and notify codes. They are plain static ints, and nothing
 * ties a code to its heading: some notify codes sit under response headings, and the file order
 * does not follow the values. Each value is unique within this class. A Java switch cannot list
 * two equal constants as case labels, so any new code must avoid every value already used here.
 * Suffixes such as _RESP and _NOTIFY, not position, are the best guide to a code's kind.
 */
package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 消息类型
 * 
 */
public class MessageType {
	
	/**
	 * 100 is the only code below 1000. Every other code lies between 1000 and 8000, and the
	 * thousands digit loosely groups areas, such as room binding and login at 1000–1011, mic
	 * control at 4005–4021 and login and IM at 5000–5006.
	 */
	public static final int INIT_COMPLETE = 100;
	// -----------------------------------------------
	// request->response
	public static final int SET_USING_CAR_STATE_RESP = 3006;
	/**
	 * Values are not listed in order: 3006 on the line above comes before this 2000. Find codes by
	 * their value, not their position.
	 */
	public static final int GET_GIFT_LIST_RESP = 2000;
	public static final int GET_CAR_GIFT_LIST_RESP = 3002;
	public static final int SEND_VOICE_MESSAGE_RESP = 2001;
	public static final int GET_PLAY_LIST_RESP = 2002;
	public static final int GET_USER_BALANCE_RESP = 1009;
	public static final int GET_PAY_LIST_RESP = 1010;
	public static final int ORDER_RESP = 1011;
	public static final int USER_GIVE_GIFT_RESP = 1006;
	public static final int RESET_AV_TYPE_RESP = 1007;
	public static final int GET_ROOM_USER_NUMBER_RESP = 1005;
	
	public static final int QUERY_USER_WEALTH_BILLBOARD_RESP = 3000;
	/**
	 * Listed with the responses but has no _RESP suffix. Its neighbours 3000 and 3003 surround the
	 * car gift list code 3002, which is declared earlier.
	 */
	public static final int QUERY_OTHER_USER_WEALTH = 3001;
	public static final int QUERY_CHAIR_CHARM_BILLBOARD_RESP = 3003;
	public static final int QUERY_USING_CAR_STATE_RESP = 3005;
	public static final int QUERY_USER_CURRENCY_RESP = 3008;
	public static final int MIC_AUDIO_SPEAK_CHANNEL_FULL_NOTIFY = 4013;// 上麦数超过上限提示
	public static final int SET_ROLE_NOTIFY_RESP = 3009; // 用户身份转换通知
	public static final int GET_ROLE_LIST_DATA_RESP = 3011; // 身份列表
	public static final int GET_POWER_LIST_DATA_RESP = 3012; // 权限列表
	public static final int GET_USER_MOODS_RESP = 3013; // 获得用户心情
	public static final int ADD_USER_MOODS_RESP = 3014; // 添加用户心情
	public static final int BIND_CP_USERINFO_RESP = 3015; // 绑定CP信息
	public static final int GET_VIP_INFO_RESP = 3016; // 获取VIP信息
	public static final int GET_PROPERTY_INFO_RESP = 3017; // 获取用户道具属性列表
	public static final int GET_USER_HAS_PROPERTY_RESP = 3018; // 获取用户拥有的道具
	public static final int USE_PROP_RESP = 3019; // 使用道具
	public static final int RECHARGE_BY_MSG_RESULT_REPORT_RESP = 3021;//客户端给服务器回应信息到账
	public static final int SUPPORT_PRICE_LIST_RESP = 3022;//充值价格列表
	public static final int GET_SOFAINFO_LIST_RESP = 3026; //获取沙发列表
	// -----------------------------------------------
	// notify
	public static final int ROOM_MESSAGE_NOTIFY = 1004;
	public static final int INIT_GET_NO_VIDEO_PIC_URL_NOTIFY = 2009;
	public static final int VEDIO_STATE_NOTIFY = 2003;
	/**
	 * By name this code belongs with the video notify 2003, but it takes 3030, a value in the 3xxx
	 * block.
	 */
	public static final int SMALL_VEDIO_STATE_NOTIFY = 3030;
	public static final int DISCONNECTED_NOTIFY = 1008;

	public static final int ROOM_KICK_NOTIFY = 2004;
	public static final int ROOM_GAG_NOTIFY = 2005;
	public static final int ROOM_GAG_CANCEL_NOTIFY = 2006;
	public static final int ROOM_CHAIR_STATE_NOTIFY = 2007;
	public static final int ROOM_CURRENT_CHAIR_INFO_NOTIFY = 2008;
	public static final int ROOM_STATE_NOTIFY = 3007;

	public static final int ROOM_USER_LIST_NOTIFY = 4002;
	public static final int ROOM_USER_LOGIN_NOTIFY = 4003;
	public static final int ROOM_USER_LOGOUT_NOTIFY = 4004;

	/**
	 * The name ends in NOTIFY twice. Its value 4012 falls between the mic response run 4005–4011
	 * and the full-channel notify 4013.
	 */
	public static final int MIC_WHEAT_LIST_NOTIFY_NOTIFY = 4012;	// 上麦列表推送
	public static final int MINE_VEST_NOTIFY = 3010;
	public static final int USER_IS_GAG_TIME_NOTIFY = 3020;//禁言时间

	public static final int NEED_LOGIN_NOTIFY = 5003;
	public static final int NEED_LOGIN_ROOM_NOTIFY = 5004;
	public static final int SPEAK_AAC_NOTIFY = 4018;//音频聊天推送
	// -----------------------------------------------
	// request->response
	public static final int LOGOUT_ROOM_RESP = 1002;
	public static final int LOGIN_ROOM_RESP = 1001;
	public static final int BINDING_RESP = 1000;
	/**
	 * A notify code declared under a request->response heading, which shows the headings group
	 * loosely and do not decide a code's kind.
	 */
	public static final int PUSH_DATA_NOTIFY = 1003;
	
	public static final int CHANGE_ROOM_MODE_RESP = 4000;
	/**
	 * Paired with CHANGE_ROOM_MODE_RESP on the line above: 4000 for the reply and 4001 for the
	 * notify.
	 */
	public static final int CHANGE_ROOM_MODE_NOTIFY = 4001;
	public static final int PRIVATE_MESSAGE_NOTIFY = 4021;//私聊消息推送
	/** 日榜推送 */
	public static final int QUERY_APP_BILL_BOARD_RESP = 5005;
	
	// -----------------------------------------------
	// request->response
	public static final int SPEAK_AAC_RESP = 4017;//音频聊天
	public static final int SET_ROOM_PARAM_RESP = 4019;
	public static final int SEND_PRIVATE_MESSAGE_RESP = 4020;//发送私聊消息
	public static final int SEND_ROOM_MSG_RESP = 5002;
	public static final int QUERY_ROOM_STAR_RESP = 5001;
	/**
	 * 5000 opens the 5000–5006 run. That run is shared by star query, room message send, login,
	 * the daily billboard and the two need-login notifies 5003 and 5004.
	 */
	public static final int IM_CHAT_MESSAGE_PUSH = 5000;
	public static final int LOGIN_RESP = 5006;
	
	// -----------------------------------------------
	// request->response
	public static final int OPEN_LINE_MIC_RESP = 7004;
		
	/** 房间自己增加上麦下麦、抱下麦 */
	public static final int MIC_ADD_WHEAT_TIME_RESP = 4005;
	/**
	 * 4005 to 4011 are consecutive, one code per mic action. A new action cannot reuse those
	 * values or 4012–4021, which are taken by the codes that follow.
	 */
	public static final int MIC_CLEAR_WHEAT_RESP = 4006;
	public static final int MIC_CONTROL_WHEAT_RESP = 4007;	
	public static final int MIC_DEL_WHEAT_RESP = 4008;
	public static final int MIC_DISABLE_WHEAT_RESP = 4009;
	public static final int MIC_PUT_WHEAT_RESP= 4010;
	public static final int MIC_ROB_WHEAT_RESP = 4011;
	
	/** 触发gif图片的路径 */
	public static final int QUERY_ITEM_CARTOON_URL_RESP=8000;
	
	/**
	 * 4014–4016 continue the mic run after the full-channel notify 4013, and 4017–4021 follow for
	 * audio speak, room parameters and private messages.
	 */
	public static final int MIC_OPEN_MIX_RESP = 4014; //合流开始回调
	public static final int MIC_RESET_MIX_RESP = 4015; //重新设置合流地址
	public static final int MIC_SET_TOP_WHEAT_RESP = 4016; // 设置指定用户为第一顺位
	
		
	/** 被邀请连麦 */
	public static final int CS_ZLINEP2P_INVITE_MIC_NOTIFY = 7003;
}
