package callbacks;

import com.caltetia.yaya.library.share.BaseUManager;

/**
 * 
 * 分享任务回调接口
 * 
 */
public interface ShareTaskCallback {

	/**
	 * 完成分享时的动作
	 * 
	 * @param wbType
	 *            微博类型
	 * @param title
	 *            分享内容标题
	 * @param content
	 *            分享内容
	 * @param mediaStr
	 *            多媒体信息
	 * @param mediaType
	 *            多媒体类型
	 * @param shareType
	 *            分享类型
	 * @param listener
	 *            分享回调
	 */
	public void shareVideo(String wbType, String title, String content, Object mediaStr, final int mediaType, final long shareType, BaseUManager.ShareListener listener);

	/**
	 * 取消分享的回调事件
	 */
	public void onShareCancel();
}
