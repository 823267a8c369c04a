/*
 * Mutable holder for a consume or gift notice: sender and receiver ids and names, goods details,
 * gift and chat fields, and two free-form ext strings. Each field is reached through its own
 * getter and setter pair. There is no validation, copying or derived state. toString prints all
 * nineteen fields in declaration order. RoomMessageNotify embeds an instance as its ext2.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class ConsumeNotifyInfo {
	/**
	 * The id fields and the count fields are primitives, so an instance never passed through these
	 * setters reports 0 rather than null. Callers cannot tell an absent value from a real 0.
	 */
	private long yunvaId;
	private long receiver;
	private String nickname;
	private String receiveName;
	private String goodsId;
	private String goodsName;
	/**
	 * goodsItems and giftTimes are separate ints. Nothing here relates one to the other or checks
	 * that either is positive.
	 */
	private int goodsItems;
	private String goodsUrl;
	private String iconUrl;
	private String receiverIconUrl;
	/**
	 * ext and ext2 are opaque strings, and this class imposes no format on them.
	 */
	private String ext;
	private String ext2;
	private String goodsType;
	private String giftUrl;
	private int giftTimes;
	private String osType;
	private String giftPicUrl;
	private  String chatMsg;
	private String chatPicUrl;
	

	public String getGiftPicUrl() {
		return giftPicUrl;
	}
	public void setGiftPicUrl(String giftPicUrl) {
		this.giftPicUrl = giftPicUrl;
	}
	public String getChatMsg() {
		return chatMsg;
	}
	public void setChatMsg(String chatMsg) {
		this.chatMsg = chatMsg;
	}
	public String getChatPicUrl() {
		return chatPicUrl;
	}
	public void setChatPicUrl(String chatPicUrl) {
		this.chatPicUrl = chatPicUrl;
	}

	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	public int getGiftTimes() {
		return giftTimes;
	}
	public void setGiftTimes(int giftTimes) {
		this.giftTimes = giftTimes;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getGiftUrl() {
		return giftUrl;
	}
	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}
	public long getYunvaId() {
		return yunvaId;
	}
	public void setYunvaId(long yunvaId) {
		this.yunvaId = yunvaId;
	}
	public long getReceiver() {
		return receiver;
	}
	public void setReceiver(long receiver) {
		this.receiver = receiver;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getReceiveName() {
		return receiveName;
	}
	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public int getGoodsItems() {
		return goodsItems;
	}
	public void setGoodsItems(int goodsItems) {
		this.goodsItems = goodsItems;
	}
	public String getGoodsUrl() {
		return goodsUrl;
	}
	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getReceiverIconUrl() {
		return receiverIconUrl;
	}
	public void setReceiverIconUrl(String receiverIconUrl) {
		this.receiverIconUrl = receiverIconUrl;
	}
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public String getExt2() {
		return ext2;
	}
	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
	
	
	
	/**
	 * Builds the text by plain concatenation, so a null String field prints as the word null and
	 * an unset number prints 0. For example, a fresh instance gives nickname=null and
	 * goodsItems=0.
	 */
	@Override
	public String toString() {
		return "ConsumeNotifyInfo [yunvaId="
				+ yunvaId + ", receiver=" + receiver + ", nickname="
				+ nickname + ", receiveName=" + receiveName + ", goodsId="
				+ goodsId + ", goodsName=" + goodsName + ", goodsItems="
				+ goodsItems + ", goodsUrl=" + goodsUrl + ", iconUrl="
				+ iconUrl + ", receiverIconUrl=" + receiverIconUrl + ", ext="
				+ ext + ", ext2=" + ext2 + ", goodsType=" + goodsType
				+ ", giftUrl=" + giftUrl + ", giftTimes=" + giftTimes
				+ ", osType=" + osType + ", giftPicUrl=" + giftPicUrl
				+ ", chatMsg=" + chatMsg + ", chatPicUrl=" + chatPicUrl + "]";
	}
	
	
	
}
