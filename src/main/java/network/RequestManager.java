/*
 * Runs HttpRequest objects on background pools from one lazily created instance, storing each
 * returned Future on its request via setTask. submitTask and submitAsync share a cached pool. The
 * first executes the request, trying in turn any addresses the cache manager lists for its API
 * name, and the second uploads it; both report through notifyResult. submitScheduled downloads a
 * file on a separate three-thread pool and reports nothing.
 */
package network;

import android.text.TextUtils;

import app.AppManager;

import com.framework.common.utils.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class RequestManager {
	private ThreadPoolExecutor cachedPool;

	private static RequestManager instance;
	
	private ExecutorService scheduledPool;
	
	public static RequestManager getInstance(){
		if(instance ==null){
			instance = new RequestManager();
		}
		return instance;
	}
	
	private RequestManager(){
		cachedPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
	}

	/**
	 * 向线程池中提交一个请求任务，并保存future
	 * @param request
	 */
	public void submitTask(HttpRequest request){
		// Null requests are ignored; a failed submission is only printed and leaves the request
		// without a task.
		if(request != null){
			try {
				Future<?> future = cachedPool.submit(new CachedRequestTask(request));
				request.setTask(future);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 提交一个一次性任务，并保存future
	 * @param request
	 * @return
	 */
	public boolean submitAsync(HttpRequest request) {
		boolean result = false;
		if (request != null) {
			try {
				Future<?> future = cachedPool.submit(new SyncRequestTask(request));
				request.setTask(future);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public boolean submitScheduled(HttpRequest request) {
		boolean result = false;
		if (request != null) {
			try {
				if (scheduledPool == null) {
					scheduledPool = Executors.newScheduledThreadPool(3);
				}
				Future<?> future = scheduledPool.submit(new FireAndForgetTask(request));
				request.setTask(future);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 为线程池请求提供的包装类，会把请求结果设置到请求中
	 * 
	 * 
	 */
	private class CachedRequestTask implements Runnable {
		private HttpRequest request;

		public CachedRequestTask(HttpRequest request) {
			this.request = request;
		}

		@Override
		public void run() {
			// prepare is called before enabled is read; when enabled is false the task ends with
			// no network call and no notifyResult.
			request.prepare();

			if (request.enabled) {
				try {
					HttpResponse response = null;

					Map<String, List<String>> protocols = AppManager.getInstance().getCacheManager().protocolUrls;
					String key = request.getApiName();
					if (!TextUtils.isEmpty(key) && protocols != null && !protocols.isEmpty() && protocols.containsKey(key)) {
						List<String> domains = protocols.get(key);
						//轮询列表
						response = tryUrls(domains);
						request.notifyResult(response);
						// Returning here keeps the fallback execute below from sending the request
						// again.
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				HttpResponse response = HttpRequestUtil.execute(request);
				request.notifyResult(response);

			}
		}

		/**
		 * 轮询地址列表
		 * @param domains
		 * @return
		 */
		private HttpResponse tryUrls(List<String> domains) {
			HttpResponse response = null;
			if (domains != null && !domains.isEmpty()) {
				for (int i = 0; i < domains.size(); i++) {
					String domain = domains.get(i);
					Logger.e("ProtocolManager", "开始轮询第" + (i + 1) + "个地址：" + domain);
					// setUrl changes the shared request, so it keeps the last address tried.
					request.setUrl(domain);
					response = HttpRequestUtil.execute(request);
					// Moves on only when code is not 9000 and the status is positive but not
					// CODE_HTTP_OK: code 0 with status 500 tries the next address, while status 0
					// or code 9000 stops; if all fail, the last response is kept.
					if (response.code != 9000 && response.statusCode > 0 && response.statusCode != ResultCode.CODE_HTTP_OK) {
						continue;
					} else {
						break;
					}
				}
			}

			// Null here only when domains was null or empty, so the request runs once at its
			// current URL.
			if (response == null) {
				response = HttpRequestUtil.execute(request);
			}
			return response;
		}
	}
	
	/**
	 * 提交一个一次性的连接
	 * 
	 * 
	 */
	private class SyncRequestTask implements Runnable {
		private HttpRequest request;

		public SyncRequestTask(HttpRequest request) {
			this.request = request;
		}

		@Override
		public void run() {
			// No prepare or enabled check happens here, unlike CachedRequestTask.
			HttpResponse response = HttpRequestUtil.upload(request);
			request.notifyResult(response);
		}
	}
	
	private class FireAndForgetTask implements Runnable{
		
		private HttpRequest request;
		
		public  FireAndForgetTask(HttpRequest request){
			this.request = request;
		}

		@Override
		public void run() {
			HttpRequestUtil.downloadFile(request.getUrl(),request.getSavePath(), request.getFileName());
		}
		
	}
	
}
