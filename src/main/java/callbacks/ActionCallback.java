package callbacks;

/**
 * 通用action回调接口
 * 
 */
public interface ActionCallback {

	/**
	 * 返回业务结果
	 */
	public void onResult(boolean succ, String msg, Object obj);

	/**
	 * 网络失败
	 */
	public void onFailure();

}
