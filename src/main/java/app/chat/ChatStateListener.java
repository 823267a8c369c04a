package app.chat;

/**
 * 房间状态回调监听器
 */
public interface ChatStateListener {
	/**
	 * 处于房间时收到消息
	 * @param msg 消息内容
	 * @param from 0：本人送出的礼物，1：房间消息
	 * @param giftUrl 礼物图片地址
	 * @param giftCount 礼物个数
	 */
	public void onRoomMessage(String msg, int from, String giftUrl, String giftCount);
	/**
	 * 获取房间人数回调
	 * @param count 房间人数
	 */
	public void onRoomUserCount(int count);
	/**
	 * 获取到房间名称
	 */
	public void onRoomName(String name);
	/**
	 * 房间登录状态
	 * 0：进入房间成功
	 * -1:登录失败
	 * 1：开始登录
	 */
	public void onLoginState(int state);
}
