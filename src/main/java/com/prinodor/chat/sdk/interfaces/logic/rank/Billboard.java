/*
 * One read-only ranking entry. user and receiver use the UserInfo of this package (nickname and
 * icon), not the model UserInfo. receiver is a list, so one entry can name several receivers.
 */
package com.prinodor.chat.sdk.interfaces.logic.rank;

import java.util.List;

/**
 * 榜单的一项：送礼用户、收礼人和榜单值。
 */
public class Billboard {

	private UserInfo user;
	private List<UserInfo> receiver;
	private Long value;

	public UserInfo getUser() {
		return user;
	}

	public List<UserInfo> getReceiver() {
		return receiver;
	}

	public Long getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "Billboard [" + "user=" + user + ", " + "receiver=" + receiver + ", " + "value=" + value + "]";
	}
}
