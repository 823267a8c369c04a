package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 消息类型
 * 
 */
public class PushDataType {

	/** 系统公聊消息 */
	public static final int ROOM_SYSTEM_TEXT_MESSAGE_NOTIFY = 0;
	/** 系统公聊消息：图片信息 */
	public static final int ROOM_SYSTEM_PIC_MESSAGE_NOTIFY = 1;
	/** 礼物消息：公聊、公告消息 */
	public static final int ROOM_GIFT_MESSAGE_NOTIFY = 2;
	/** 礼物愿望信息：消息、公聊、公告消息 */
	public static final int ROOM_GIFT_WISH_MESSAGE_NOTIFY = 4;
	/** 豪车表情消息：公聊、公告消息 */
	public static final int ROOM_COMME_CAR_NOTIFY = 5;
	/** 增加人气值：心情 */
	public static final int ADD_USER_MOODS_NOTIFY = 6;
	/** 道具房间消息：飞屏、文字公聊 */
	public static final int ROOM_PROP_MSG_NOTIFY = 8;
	/** 禁言倒计时：消息推送管理员解禁 */
	public static final int ROOM_GAG_TIP_PUSH_NOTIFY = 9;
	/** 沙发房间消息：飞屏、文字公聊 */
	public static final int ROOM_SOFA_CHANGE_NOTIFY = 10;
	/** 用户礼物信息：消息、公聊、公告消息 */
	public static final int ROOM_USER_GIFT_MESSAGE_NOTIFY = 3;
}
