package callbacks;

/**
 * 程序通用停止和开始接口
 * 
 */
public interface PairActionListener {

	/**
	 * 通知开始
	 */
	public void showProgress();

	/**
	 * 通知停止
	 */
	public void hideProgress();

}
