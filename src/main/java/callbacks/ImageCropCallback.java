package callbacks;

import com.framework.common.utils.IImageUtil;
import com.caltetia.yaya.common.view.ImagePickDialog;

/**
 * 图片选择请求及结果的回调
 * 
 */
public interface ImageCropCallback {

	/**
	 * 请求图片资源的回调函数
	 * 
	 * @param source
	 *            请求的图片来源
	 * @param listener
	 *            完成后回调此接口
	 */
	public void requestImage(String source, ImagePickDialog.ImagePickListener listener);

	/**
	 * 裁剪图片资源的回调函数
	 * 
	 * @param filePath
	 *            裁剪图片来源
	 * @param useCrop
	 *            是否用裁剪
	 * @param outParam
	 *            裁剪参数，如果不用裁剪，则传null
	 * @param listener
	 *            完成后回调此接口
	 */
	public void cropImage(String filePath, boolean useCrop, IImageUtil.CropOutParam outParam, ImagePickDialog.ImagePickListener listener);

	/**
	 * 取消选择图片
	 */
	public void onCancel();

}
