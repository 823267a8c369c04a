/*
 * Byte codes for room kinds, numbered 0 to 6 with no gaps, so each constant's value matches the
 * number at the start of its comment.
 */
package com.prinodor.chat.sdk.interfaces.logic.type;

public class RoomType {
	
	/** 0-通用房间 */
	public static final byte room_type_general = 0;
	/** 1-普通房间（头像房间） */
	public static final byte room_type_chatroom = 1;
	/** 2-活动房间 */
	public static final byte room_type_activity_chatroom = 2;
	/** 3-想听房间 */
	public static final byte room_type_resources_chatroom = 3;
	/** 4-娱乐房间 */
	public static final byte room_type_hall_chatroom = 4;
	/** 5-娱乐房间（世界转盘） */
	public static final byte room_type_world_sdk = 5;
	/** 6-游戏房间 */
	public static final byte room_type_game_chatroom = 6;
	
}
