package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 勋章类型
 * 
 */
public class MedalType {
	
	/** 用户魅力值 */
	public static final String USER_CHARM = "USER_CHARM";
	/** 财富值 */
	public static final String WEALTH = "WEALTH";
	/** 上麦主播的魅力值 */
	public static final String CHAIR_CHARM = "CHAIR_CHARM";
	
}
