package callbacks;

import com.caltetia.yaya.common.bean.Video;

/**
 * 具有传递视频参数的接口
 * 
 */
public interface VideoProvider {

	/**
	 * 获取视频参数
	 */
	public Video getVideo();

	/**
	 * 设置视频参数
	 */
	public void setVideo(final Video data);
}
