/*
 * Read-only balance of one currency; a missing value reads as 0 because the field is a primitive
 * long.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

/**
 * 一种货币的余额。
 */
public class UserBalance {

	private long balance;

	public long getBalance() {
		return balance;
	}

	@Override
	public String toString() {
		return "UserBalance [" + "balance=" + balance + "]";
	}
}
