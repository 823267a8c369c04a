/*
 * Leaderboard category codes for car, horn, prop and vip, held as the strings "4" to "7".
 */
package com.prinodor.chat.sdk.interfaces.logic.type;

public class GiftType {
	
	/** 排行榜：豪车 */
	public static final String CAR_TYPE = "4";
	/** 排行榜：小喇叭 */
	public static final String LABA_TYPE = "5";
	/** 排行榜：道具 */
	public static final String PROP_TYPE = "6";
	/** 排行榜：vip */
	public static final String VIP_TYPE = "7";
}
