/*
 * Holds everything needed to send one HTTP request: URL parts, method, headers, parameters, files,
 * retry, timeout, caching and download settings. Parameters pile up as NameValuePair entries and
 * are turned into a JSON string, a map or an array when needed, and paramType chooses the body
 * form in getRequestBody. The callback is driven through prepare, notifyResult and cancel, and
 * each of these does nothing when no callback is set.
 */
package network;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONObject;

public class HttpRequest {
	
	/**
	 * Selects the array form in getRequestBody; any other paramType value gives a JSON string.
	 */
	public static final String TYPE_NAME_VALUE_PAIR = "NameValuePair";
	public static final String TYPE_JSON = "json";
	
	private String url;
	private String charset;
	/**
	 * POST unless the one-argument constructor or a setter picks another method.
	 */
	private String requestMethod = HttpRequest.METHOD_POST;
	private Map<String, String> headers = new HashMap<String, String>();
	
	/**
	 * Created lazily by addFile, so getFiles returns null until addFile has been called.
	 */
	private List<File> files;
	
	/**
	 * An ordered list that allows repeated names; turning it into a map or JSON keeps the last
	 * value for a repeated name.
	 */
	protected List<NameValuePair> params = new ArrayList<NameValuePair>();
	private int retryCount = 0; // 默认为0
	private String paramType = TYPE_NAME_VALUE_PAIR; // 默认为NameValuePair
	protected ResponseCallback callback; // 请求的回调
	protected boolean isLoading;
	private String referer;
	
	private String baseUrl;
	// 接口名（method参数），也是路由表中的键
	private String path;
	private int timeout; // 连接超时（毫秒），0为默认
	private String savePath; // 下载保存目录
	private String fileName; // 下载保存文件名
	protected boolean enabled = true;
	
	protected boolean shouldCache = true;
	
	/**
	 * Only stored and handed back through getTask; nothing else in this class reads it.
	 */
	protected Future<?> task; // 请求对应的任务

	public static final String METHOD_GET = "GET";

	public static final String METHOD_POST = "POST";

	public HttpRequest() {

	}

	/**
	 * 指定请求方法，默认构造使用POST
	 * @param requestMethod
	 */
	public HttpRequest(String requestMethod) {
		this.setRequestMethod(requestMethod);
	}

	public void useGetMethod() {
        requestMethod = METHOD_GET;
    }

    public void usePostMethod() {
        requestMethod = METHOD_POST;
    }

	/**
	 * 设置重试次数
	 * @param retryCount
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	public int getRetryCount() {
		return retryCount;
	}
	
	public void setParamType(String paramType) {
		this.paramType = paramType;
	}
	
	public String getParamType() {
		return this.paramType;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}
	
	public String getRequestMethod() {
		return requestMethod;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}
	
	public String getCharset() {
		return charset;
	}
	
	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	/**
	 * 逐个添加
	 * @param key
	 * @param value
	 */
	public void addParam(String key, String value) {
		try {
			// If building the pair throws, the exception is printed and that parameter is dropped.
			NameValuePair params1 = new NameValuePair(key, value);
			params.add(params1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 直接添加list
	 * @param params
	 */
	public void addParams(List<NameValuePair> params) {
		try {
			if (params!=null && params.size()>0) {
				for (NameValuePair nameValuePair : params) {
					// Copies each pair through addParam instead of keeping the caller's list, so
					// later changes to that list have no effect here.
					addParam(nameValuePair.getName(), nameValuePair.getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将对象的公有字段加入参数
	 * @param paramObj
	 */
	public void addParamsFromObject(Object paramObj) {

		if (paramObj != null) {
			try {
				// getFields returns only public fields, inherited ones included; a null field
				// value is sent as an empty string.
				Field[] fields = paramObj.getClass().getFields();
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					Object object = field.get(paramObj);// 获取feild的值
					String value = object==null?"":object.toString();
					params.add(new NameValuePair(field.getName(), value));// 生成键值对对象
				}
			} catch (Exception e) {
				// An exception part way through ends the loop but keeps the pairs already added.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 增加请求头
	 * @param key
	 * @param value
	 */
	public void addRequestHeader(String key, String value) {
		// A repeated key replaces the earlier header value.
		headers.put(key, value);
	}
	
	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	/**
	 * 逐个添加生成string
	 * @return
	 */
	public String toJsonString() {
		return toJson().toString();
	}
	
	/**
	 * 逐个添加生成json
	 * @return
	 */
	public JSONObject toJson() {
		
		JSONObject json = new JSONObject();
		
		try {
			if (params != null && !params.isEmpty()) {
				for (NameValuePair _nameValuePair : params) {
					// A later pair with the same name overwrites the earlier one; a=1 then a=2
					// gives {"a":"2"}.
					json.put(_nameValuePair.getName(), _nameValuePair.getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * 转化成map
	 * @return
	 */
	public Map<String, String> toParamMap() {
		
		Map<String, String> map = new HashMap<String, String>();
		
		try {
			if (params != null && !params.isEmpty()) {
				for (NameValuePair _nameValuePair : params) {
					map.put(_nameValuePair.getName(), _nameValuePair.getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * 转化成数组
	 * @return
	 */
	public NameValuePair[] toNameValuePairArray() {
		
		// Stays null, not an empty array, when there are no parameters.
		NameValuePair[] _nameValuePairArray = null;

		if (params != null && !params.isEmpty()) {			
			_nameValuePairArray  = new NameValuePair[params.size()];
			// The array already has the exact size, so toArray fills it and returns it.
			_nameValuePairArray = params.toArray(_nameValuePairArray); 
		}
		
		return _nameValuePairArray;
	}

	/**
	 * 根据参数类型选择生成的类型
	 * @return
	 */
	public Object getRequestBody() {
		Object requestBody = null;

		// Calling equals on the constant keeps a null paramType on the JSON branch instead of
		// throwing.
		if (TYPE_NAME_VALUE_PAIR.equals(paramType)) {
			requestBody = toNameValuePairArray();
		} else {
			requestBody = toJsonString();
		}

		return requestBody;
	}

	/**
	 * 添加附件资源
	 * @param file
	 */
	public void addFile(File file) {
		// A null file still creates the list, so getFiles then returns an empty list, not null.
		if (files == null)
			files = new ArrayList<>();
		if (file != null)
			files.add(file);
	}
	
	public List<File> getFiles() {
		return this.files;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public boolean isShouldCache() {
		return this.shouldCache;
	}

	public void setTask(Future<?> task) {
		this.task = task;
	}

	public Future<?> getTask() {
		return this.task;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setApiName(String path) {
		this.path = path;
	}

	public String getBaseUrl() {
		return this.baseUrl;
	}

	public String getApiName() {
		return this.path;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getSavePath() {
		return this.savePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return this.fileName;
	}

	/**
	 * Runs on the worker thread just before the request is sent; tells the callback it starts.
	 */
	public void prepare() {
		if (callback != null)
			callback.onStart();
	}

	/**
	 * Only tells the callback; the stored task is not touched here.
	 */
	public void cancel() {
		if (callback != null)
			callback.onCancelled();
	}

	/**
	 * Passes the response on unchanged; without a callback the result is dropped.
	 */
	public void notifyResult(HttpResponse response) {
		if (callback != null)
			callback.onResponse(response);
	}
}
