package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 金钱类型
 * 
 */
public class CurrencyType {

	/** 参数 - 设置房间权限:动态货币 */
	public static final String CURRENCY_TYPE_1 = "1";
}
