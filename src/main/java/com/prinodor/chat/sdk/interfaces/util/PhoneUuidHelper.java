/*
 * Returns an id kept in private SharedPreferences, creating a random UUID on the first call.
 */
package com.prinodor.chat.sdk.interfaces.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinodor.chat.sdk.constant.ChatConstants;

import java.util.UUID;

/**
 * 本机的标识：第一次取时随机生成，之后一直用同一个。
 */
public class PhoneUuidHelper {

	private static final String PREFS = "yychat_sdk";
	private static final String KEY_UUID = "phone_uuid";

	/**
	 * synchronized, so two threads in this process can't each create a different id. apply()
	 * writes to disk later, but later reads in the same process already see the new value.
	 */
	public static synchronized String getPhoneUuid() {
		SharedPreferences prefs = ChatConstants.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_UUID, uuid).apply();
		}
		return uuid;
	}
}
