/*
 * Handles the reply to the head image upload sent by UserService.uploadHeadImage. Success needs a
 * zero response code, a zero parser status and a non-empty url. On success the url is synced to
 * the member record and stored with the local path on the login user, the old image is evicted
 * from the image loader's caches, the shared clear task is rescheduled, the user is saved and the
 * listener receives the parser.
 */
package app.service.callback;

import com.framework.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.UploadResultParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;
import app.AppManager;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import network.HttpResponse;
import network.ResponseCallback;

class UploadHeadCallback implements ResponseCallback{
	final ServiceListener listener;
    final String filePath;
    final UserService service;
	final String imageKey;
    
    UploadHeadCallback(UserService service, String filePath, String imageKey, ServiceListener listener){
    	this.service = service;
    	this.filePath = filePath;
    	this.imageKey = imageKey;
    	this.listener = listener;
    }
	@Override
	public void onResponse(HttpResponse response) {
		if (response.code == 0) {
    		UploadResultParser parser = new UploadResultParser();
    		parser.parse(response.getData());
    		
			String url = parser.url;

			// 服务器返回0并且获取的URL不为空时
			if (parser.status == 0
					&& !StringUtils.isEmpty(url)) {
				// The null listener means the outcome of this follow-up request is reported to no
				// one.
				service.syncHeadImage(url, null);

				LoginUser loginUser = service.getLoginUser();
				loginUser.headUrl = url;
				loginUser.headFilePath = filePath;

				// imageKey holds the previous head url, so the image cached under that key is
				// dropped from both caches instead of being shown again.
				MemoryCacheUtils.removeFromCache(this.imageKey, ImageLoader.getInstance().getMemoryCache());
				DiskCacheUtils.removeFromCache(this.imageKey, ImageLoader.getInstance().getDiskCache());

				// 重新安排头像清理任务，60秒后执行
				AppManager.mainHandler.removeCallbacks(service.headUrlClearTask);
				// Removing before posting cancels a run still pending from an earlier upload, so
				// each success restarts the delay rather than queueing a second run.
				AppManager.mainHandler.postDelayed(service.headUrlClearTask, 60 * 1000);

				AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().saveUser(loginUser);
				service.notifyListenerWithData(listener, ActionTypes.TYPE_USER_UPLOAD_HEAD_IMG, null, parser);
			} else {
				// In this branch response.code is 0, so a listener must check the parser's status
				// or url to see that the upload failed.
				service.notifyListenerWithResult(listener, ActionTypes.TYPE_USER_UPLOAD_HEAD_IMG, response.code, response.message, parser);
			}
		} else {
			service.notifyListenerWithResult(listener, ActionTypes.TYPE_USER_UPLOAD_HEAD_IMG, response.code, response.message, null);
		}
	}
	/**
	 * Unlike LoginCallback, the start of an upload is not reported to the listener.
	 */
	@Override
	public void onStart() {
		
	}
	
}
