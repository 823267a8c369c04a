/*
 * Holds one UserGiveGiftNotify, given at construction and replaceable later through the setter;
 * toString embeds the notify's own toString, printing null when it is unset.
 */
package com.prinodor.chat.sdk.interfaces.logic.event;

import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftNotify;

public class RoomGiftNotifyEvent {
	private UserGiveGiftNotify userGiveGiftNotify ;

	public RoomGiftNotifyEvent(UserGiveGiftNotify userGiveGiftNotify) {
		super();
		this.userGiveGiftNotify = userGiveGiftNotify;
	}

	public UserGiveGiftNotify getUserGiveGiftNotify() {
		return userGiveGiftNotify;
	}

	public void setUserGiveGiftNotify(UserGiveGiftNotify userGiveGiftNotify) {
		this.userGiveGiftNotify = userGiveGiftNotify;
	}

	@Override
	public String toString() {
		return "RoomGiftNotifyEvent [userGiveGiftNotify=" + userGiveGiftNotify
				+ "]";
	}
	
}
