/*
 * Byte codes, each naming one permission, grouped under room-manager, user and reserve headings.
 * The constants identify permissions and are not bit masks themselves. Some permissions are
 * documented as carrying a bit-flag value, however. For the upper-mic permission, 1 allows going
 * up, 2 being carried up, 4 queueing and 8 queueing then placement by a manager. A value of 5
 * (1|4) therefore allows both direct and queued entry, and 0 allows neither.
 */
package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * The codes fall in the ranges 4–8, 9–15, 19–28 and 30–34, leaving 0–3, 16–18 and 29 unassigned.
 * Every code fits a signed byte, whose maximum is 127. A code above 127 would not compile without
 * a cast, and with a cast it would wrap negative; for example, (byte) 128 is -128.
 */
public class PowerType {

	// ------------------------------ 房管权限 ------------------------------/
	/**	封麦/解封麦权限 */
    public static final byte user_power_mic_anchor_mode = 9;
	/** 麦序控制	 */
    public static final byte user_power_mic_Rob_mode = 10; // 麦序控制: 第一个bit为1,则表示可抱,为0表示不能抱,其它比特位暂时无定义
	/** 播放麦上音乐权限	 */
    public static final byte user_power_mic_music_mode = 11;
	/** 查看排队权限	 */
    public static final byte user_power_mic_ask_list = 12;// 查看排队列表权限, 为0是则不能查看
	/** 上麦权限: 1表示为有权上麦,2表示抱上麦,4表示排麦,8表示排麦后,由管理上麦,0表示无权上麦,还有其它比特位可供扩展	 */
    public static final byte user_power_anchor_mode_rob = 13;// 抱主播上麦权限: 为0是则不能上麦
	/** 排队权限	 */
    public static final byte user_power_rob_mode_rob = 14;// 排麦权限: 为0是则不能排
	/** 确认排队进入麦序权限	 */
    public static final byte user_power_rob_mode_ask = 15;// 排从队列自动加入麦序权限: 为0是则不进入麦序, 还有其它比特位待扩展

    // ------------------------------ 用户权限 ------------------------------/
	/** 踢人权限	 */
    public static final byte user_power_kick = 4;
	/** 封禁言权限	 */
    public static final byte user_power_gag = 5;
	/** 临时权限	 */
    public static final byte user_power_temp_power = 6;
	/** 发公屏文字颜色权限	 */
    public static final byte user_power_font_color = 7;
	/** 设置身份,群管理权限	 */
    public static final byte user_power_set_role = 8;
	/** 申请排麦权限	 */
    public static final byte user_power_open_mai = 19;
	/** 打开房间信息权限 	 */
    public static final byte user_power_card = 20;
	/** 房间个性签名权限	 */
    public static final byte user_power_sgin = 21;
	/** 修改房间背景权限	 */
    public static final byte user_power_room_bg = 22;
	/** 修改房间名权限 	 */
    public static final byte user_power_room_name = 23;
	/** 房间公告权限	 */
    public static final byte user_power_room_announcement = 24;
	/** 房间公屏权限	 */
    public static final byte user_power_room_comment = 25;// 发送公屏文字权限
	/** 公屏发文字权限	 */
    public static final byte user_power_send_text = 26;
	/** 公屏发语音权限	 */
    public static final byte user_power_send_audio = 27;// 发送语音权限
	/** 公屏发图片权限	 */
    public static final byte user_power_send_picture = 28;// 发送图片权限

    // ------------------------------ 备用权限 ------------------------------/
	/** 普通用户抢麦权限	 */
    public static final byte user_power_mic_order = 30;
	/** 普通用户按时间顺序在麦序里面排麦权限	 */
    public static final byte user_power_order_rob_put = 31 ;
	/** 不能排麦权限	 */
    public static final byte user_power_order_disable = 32 ;
	/** 排麦控制权限	 */
    public static final byte user_power_order_control = 33 ;
	/** 排麦操作权限	 */
    public static final byte user_power_order_op = 34 ;
}
