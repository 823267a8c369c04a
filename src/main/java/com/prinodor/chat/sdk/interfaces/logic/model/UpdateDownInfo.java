/*
 * Request body for the update check. A caller fills it through the setters, and the object becomes
 * JSON keyed by the field names. The underscored names are therefore the keys that are sent, and
 * renaming a field changes what is sent. There are no getters.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

/**
 * 取更新信息的请求内容：应用、设备和当前版本的信息，按字段名序列化为 JSON。
 */
public class UpdateDownInfo {

	private int appid;
	private String phone_uuid;
	/**
	 * terminal_type, terminal_version and version are narrow types, but DeviceInfoHelper returns
	 * them as String or int. The caller must convert them, and values outside the byte or short
	 * range wrap.
	 */
	private byte terminal_type;
	private short terminal_version;
	private short version;
	/**
	 * getCpu caps the core count at Byte.MAX_VALUE (127), so once parsed it fits here.
	 */
	private byte cpu;
	private String manufacturer;
	private String mobile_type;
	private String imei;
	private String display;
	private Integer gameId;

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public void setPhone_uuid(String phone_uuid) {
		this.phone_uuid = phone_uuid;
	}

	public void setTerminal_type(byte terminal_type) {
		this.terminal_type = terminal_type;
	}

	public void setTerminal_version(short terminal_version) {
		this.terminal_version = terminal_version;
	}

	public void setVersion(short version) {
		this.version = version;
	}

	public void setCpu(byte cpu) {
		this.cpu = cpu;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setMobile_type(String mobile_type) {
		this.mobile_type = mobile_type;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setGameId(Integer gameId) {
		this.gameId = gameId;
	}

	@Override
	public String toString() {
		return "UpdateDownInfo [" + "appid=" + appid + ", " + "phone_uuid=" + phone_uuid + ", " + "terminal_type=" + terminal_type + ", " + "terminal_version=" + terminal_version + ", " + "version=" + version + ", " + "cpu=" + cpu + ", " + "manufacturer=" + manufacturer + ", " + "mobile_type=" + mobile_type + ", " + "imei=" + imei + ", " + "display=" + display + ", " + "gameId=" + gameId + "]";
	}
}
