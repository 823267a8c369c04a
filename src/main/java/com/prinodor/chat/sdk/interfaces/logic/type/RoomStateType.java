package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 房间离开类型
 * 
 */
public class RoomStateType {
	/** 其它错误 */
	public static final int state_other_error = 0;
	/** 超过音频上传上限 */
	public static final int state_max_upload_audio = 1;
	/** 重复登录 */
	public static final int state_repeat_login = 2;
	/** 禁言 */
	public static final int state_gag = 3;
}
