/*
 * One gift entry: id, name, small and large image URLs, price, a special-type code and a currency
 * type, all read through getters only.
 */
package com.prinodor.chat.sdk.gift.protocol;

/**
 * 一个礼物：编号、名称、图片、价格（星钻）、特殊类型（"1" 为连送礼物）和所用货币。
 */
public class QueryItemInfo {

	private int itemId;
	private String itemName;
	private String imageUrl;
	private String bigImageUrl;
	private int price;
	/**
	 * A String code rather than a number, so a check for "1" must use equals.
	 */
	private String specialType;
	private String currencyType;

	public int getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public int getPrice() {
		return price;
	}

	public String getSpecialType() {
		return specialType;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	@Override
	public String toString() {
		return "QueryItemInfo [" + "itemId=" + itemId + ", " + "itemName=" + itemName + ", " + "imageUrl=" + imageUrl + ", " + "bigImageUrl=" + bigImageUrl + ", " + "price=" + price + ", " + "specialType=" + specialType + ", " + "currencyType=" + currencyType + "]";
	}
}
