/*
 * Mutable holder for a gift-giving event: giver and receiver ids and nicknames, and the goods id,
 * name, type and count. It also holds the room id, chat text and picture, animation and voice
 * URLs, a recharge value, client OS, app id, times, priority, charm, an ext string and three image
 * URLs. Each field has a plain getter and setter with no checks or derived values, and toString
 * prints all twenty-four fields in declaration order. Unlike in ConsumeNotifyInfo, the ids and
 * item count are boxed, so an unset value reads as null instead of 0.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class UserGiveGiftNotify {

	/**
	 * Boxed Long, so null means not set. A caller doing long id = getYunvaId() on an unset
	 * instance gets a NullPointerException.
	 */
	private Long yunvaId;// 送礼者yunva id

	private Long recevierYunvaId;// 接收者yunva id

	private String goodsId; // id

	private String goodsName; // 名

	private String goodsType; // 类

	/**
	 * Boxed like the ids; getGoodsItems returns null until setGoodsItems is called.
	 */
	private Integer goodsItems; // 个数

	private Long roomId; // 房id

	private String chatMsg;// 消息内容

	private String chatPicUrl;// 图标url

	private String cartoonType;// 动画类型

	private String cartoonUrl;// 动画url

	private String voiceUrl;// 语音url

	/**
	 * recharge is boxed and has no rule applied here; it is stored and returned exactly as given.
	 */
	private Integer recharge;

	private String nickname;// 用户昵称

	private String recevierNickname; // 接收者nickname

	private String osType; // 操作系统类型

	private String appId;

	/**
	 * times and priority are primitives, so they read 0 until set. Nothing in this class orders or
	 * compares by priority.
	 */
	private int times; // 赠送次数

	private int priority; // 优先级

	/**
	 * Explicitly set to 0, the same value an int field gets by default, so dropping the
	 * initialiser would not change behaviour.
	 */
	private int chairCharm = 0; // 魅力值

	/**
	 * Free-form string, passed through with no format checked.
	 */
	private String ext;

	private String iconUrl; // 用户头像url

	/**
	 * vipIconUrl and medalIconUrl are kept apart from iconUrl. All three are stored as given, and
	 * none is derived from another.
	 */
	private String vipIconUrl; // 用户vipImg

	private String medalIconUrl; // 用户勋章img

	public String getVipIconUrl() {
		return vipIconUrl;
	}

	public void setVipIconUrl(String vipIconUrl) {
		this.vipIconUrl = vipIconUrl;
	}

	public String getMedalIconUrl() {
		return medalIconUrl;
	}

	public void setMedalIconUrl(String medalIconUrl) {
		this.medalIconUrl = medalIconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getChairCharm() {
		return chairCharm;
	}

	public void setChairCharm(int chairCharm) {
		this.chairCharm = chairCharm;
	}

	public Long getYunvaId() {
		return yunvaId;
	}

	public void setYunvaId(Long yunvaId) {
		this.yunvaId = yunvaId;
	}

	public Long getRecevierYunvaId() {
		return recevierYunvaId;
	}

	public void setRecevierYunvaId(Long recevierYunvaId) {
		this.recevierYunvaId = recevierYunvaId;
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

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public Integer getGoodsItems() {
		return goodsItems;
	}

	public void setGoodsItems(Integer goodsItems) {
		this.goodsItems = goodsItems;
	}

	public Long getRoomId() {
		return roomId;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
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

	public String getCartoonType() {
		return cartoonType;
	}

	public void setCartoonType(String cartoonType) {
		this.cartoonType = cartoonType;
	}

	public String getCartoonUrl() {
		return cartoonUrl;
	}

	public void setCartoonUrl(String cartoonUrl) {
		this.cartoonUrl = cartoonUrl;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public Integer getRecharge() {
		return recharge;
	}

	public void setRecharge(Integer recharge) {
		this.recharge = recharge;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRecevierNickname() {
		return recevierNickname;
	}

	public void setRecevierNickname(String recevierNickname) {
		this.recevierNickname = recevierNickname;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * Plain concatenation: null boxed or String fields print as null. For example, a fresh
	 * instance yields yunvaId=null while times=0 and chairCharm=0.
	 */
	@Override
	public String toString() {
		return "UserGiveGiftNotify [yunvaId=" + yunvaId + ", recevierYunvaId=" + recevierYunvaId + ", goodsId="
				+ goodsId + ", goodsName=" + goodsName + ", goodsType=" + goodsType + ", goodsItems=" + goodsItems
				+ ", roomId=" + roomId + ", chatMsg=" + chatMsg + ", chatPicUrl=" + chatPicUrl + ", cartoonType="
				+ cartoonType + ", cartoonUrl=" + cartoonUrl + ", voiceUrl=" + voiceUrl + ", recharge=" + recharge
				+ ", nickname=" + nickname + ", recevierNickname=" + recevierNickname + ", osType=" + osType
				+ ", appId=" + appId + ", times=" + times + ", priority=" + priority + ", chairCharm=" + chairCharm
				+ ", ext=" + ext + ", iconUrl=" + iconUrl + ", vipIconUrl=" + vipIconUrl + ", medalIconUrl="
				+ medalIconUrl + "]";
	}

}
