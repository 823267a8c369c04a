package callbacks;

/**
 * 服务器数据更新的回调接口
 * 
 */
public interface DataCallback {

	/**
	 * 服务器有数据更新
	 * 
	 * @param data
	 *            更新的数据
	 */
	void onUpdate(final Object data);

	/**
	 * 数据更新完成
	 */
	void onDone();

	/**
	 * 数据错误
	 * 
	 * @param data
	 *            错误的数据
	 */
	void onError(final Object data);

}
