/*
 * Holds one UserGiveGiftNotify behind a getter and setter; with only the default constructor, the
 * notify stays null until setUserGiveGiftNotify is called.
 */
package com.prinodor.chat.sdk.interfaces.logic.event;

import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftNotify;

public class MineGiftComeEvent {
	private UserGiveGiftNotify userGiveGiftNotify ;
	

	public UserGiveGiftNotify getUserGiveGiftNotify() {
		return userGiveGiftNotify;
	}

	public void setUserGiveGiftNotify(UserGiveGiftNotify userGiveGiftNotify) {
		this.userGiveGiftNotify = userGiveGiftNotify;
	}
}
