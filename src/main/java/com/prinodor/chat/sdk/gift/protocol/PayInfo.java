/*
 * Plain data holder for one payment: a product id string and two int amounts, the currency
 * consumed and the currency paid, with getters, setters and a readable toString.
 */
package com.prinodor.chat.sdk.gift.protocol;

public class PayInfo {
	
	/**
	 * 产品id
	 */
	private String productId;
	
	/**
	 * 消耗货币
	 */
	private int currencyValue;
	
	/**
	 * 支付的货币
	 * 
	 */
	private int payValue;
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public int getCurrencyValue() {
		return currencyValue;
	}
	public void setCurrencyValue(int currencyValue) {
		this.currencyValue = currencyValue;
	}
	public int getPayValue() {
		return payValue;
	}
	public void setPayValue(int payValue) {
		this.payValue = payValue;
	}
	
	/**
	 * Prints all three fields in one bracketed line.
	 */
	@Override
	public String toString() {
		return "PayInfo [productId=" + productId + ", currencyValue=" + currencyValue + ", payValue=" + payValue + "]";
	}
	
	
}
