/*
 * Sends HTTP requests through Apache Commons HttpClient and wraps each result, including failures,
 * in an HttpResponse instead of throwing. execute routes to get or post by method name; upload
 * sends a multipart POST and downloadFile saves a GET response body to disk. The three request
 * methods follow the same order: build a fresh client, apply headers, execute, copy the response
 * headers and UTF-8 body into an HttpResponse, and release the connection in finally. Caught
 * exceptions become status codes, with isNetworkAvailable deciding whether a failure is reported
 * as 9000 or as a connection failure.
 */
package network;

import com.framework.common.utils.FileUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public class HttpRequestUtil {
	
	/**
	 * Log tag shared by every log call in this class; it is the fully qualified class name.
	 */
	private static final String TAG = HttpRequestUtil.class.getCanonicalName();
	/**
	 * 链接超时时间10S
	 */
	public static final int TIME_OUT = 10 * 1000;
	// 网络不给力
	private static final String NET_UNREACH_ERROR = "ENETUNREACH";
	// 连接被拒绝
	private static final String CONN_REFUSED_ERROR = "ECONNREFUSED";
	// 连接超时
	private static final String TIMED_OUT_ERROR = "ETIMEDOUT";
	
	public static final String CONTENT_TYPE_JSON = "application/json";
	public static final String CHARSET_UTF8 = "UTF-8";
	
	public static final int BUFFER_SIZE = 1024;
	public static final String TEMP_SUFFIX = ".tmp";
	
	/**
	 * The comparison is exact and case-sensitive, so "get", "Get" or a null method all go to post.
	 */
	public static HttpResponse execute(HttpRequest request) {
		if ("GET".equals(request.getRequestMethod())){
			return get(request);
		}else{
			return post(request);
		}
	}
	
	
	
	/**
	 * 
	 * 方法功能及逻辑说明：<br>
	 * 默认的post请求
	 */
	public static HttpResponse post(HttpRequest request) {
		// The request body decides the encoding: a String is sent as a JSON entity, a
		// NameValuePair[] as a form body, and any other type leaves the POST without a body.
		Map<String, String> headers = request.getHeaders();
		Object object = request.getRequestBody();
		HttpResponse mResponse = null;
		HttpClient client = null;
		PostMethod method = null;
		// Filled only for logging; it never feeds into what is sent.
		String params = "";
		String respStr = "";
		String url = request.getUrl();
		
		Logger.warn(TAG, "http--url:" + url);
		try {
			client = new HttpClient();
			// 设置连接超时时间，未指定时使用默认值
			int connTimeout = 0;
			// A timeout of 0 or less means unset, so 0 becomes 10000 ms while 3000 stays 3000;
			// only the connect timeout is set here.
			if(request.getTimeout() > 0){
				connTimeout = request.getTimeout();
			}else{
				connTimeout = TIME_OUT;
			}
			client.getHttpConnectionManager().getParams().setConnectionTimeout(connTimeout);

			method = new PostMethod(url);

			if (object instanceof String) {
				String request1 = (String) object;

				params = request1;
				RequestEntity requestEntity = new StringRequestEntity(request1, CONTENT_TYPE_JSON, CHARSET_UTF8);
				method.setRequestEntity(requestEntity);

			} else if (object instanceof NameValuePair[]) {
				NameValuePair[] data = (NameValuePair[]) object;
				method.setRequestBody(data);
				
				// Makes the form-encoded pairs use UTF-8 rather than the library's default
				// charset.
				method.getParams().setParameter("http.protocol.content-charset", CHARSET_UTF8);

				if (data != null && data.length != 0) {
					StringBuffer sb = new StringBuffer();
					for (NameValuePair nvp : data) {
						sb.append(nvp.getName()).append("=").append(nvp.getValue()).append("; ");
					}
					params = sb.toString();
				}
			}

			Logger.warn(TAG, "http--request:" + params);
			
			// setRequestHeader replaces any earlier header of the same name, so each map key
			// yields exactly one request header.
			if (headers != null) {
				Entry<String, String> entry = null;
				Iterator<Entry<String, String>> it = headers.entrySet().iterator();
				String headerString = "";
				while (it.hasNext()) {
					entry = it.next();
					headerString += entry + "; ";
					method.setRequestHeader(entry.getKey(), entry.getValue());
				}
				Logger.warn(TAG, "http--header:" + headerString);
			}
			client.executeMethod(method);

			Map<String, String> responseHeader = null;
			Header[] httpResponseHeader = method.getResponseHeaders();
			// A HashMap keeps one value per name, so repeated response headers such as two
			// Set-Cookie lines keep only the last one; with no headers the map stays null.
			if (httpResponseHeader != null && httpResponseHeader.length > 0) {
				String headerStr = "";
				responseHeader = new HashMap<String, String>(); 
				for (Header header : httpResponseHeader) {
					headerStr += header.getName() + "=" + header.getValue() + "; ";
					responseHeader.put(header.getName(), header.getValue());
				}
				Logger.warn(TAG, "http--responseHeader: " + headerStr);
			}
			
			//获取返回json
			respStr = new String(method.getResponseBody(), CHARSET_UTF8);
			
			mResponse = new HttpResponse(responseHeader, respStr);
			int statusCode = method.getStatusCode();
			// The real HTTP status is stored as is, so a 404 or 500 reply is still a normal return
			// and callers must check statusCode themselves.
			mResponse.statusCode = statusCode;
			Logger.d(TAG, "http--response status code: " + statusCode);
			
			Logger.d(TAG, respStr, "http--responseBody:" + params);
		} catch (Exception e) {
			int netStatus = ResultCode.CODE_FAILURE;
			String msg = e != null && e.getMessage() != null ? e.getMessage() : "";
			// Either the message names an unreachable network or the device reports no network;
			// both produce 9000, as in get and upload.
			if (msg.contains(NET_UNREACH_ERROR) || !isNetworkAvailable()) {
				netStatus = 9000;
			}
			mResponse = new HttpResponse(netStatus);

			String log = "";
			if (netStatus == 9000) {
				log = "网络不给力，" + msg;
			} else {
				log = "连接失败，" + msg;
				// Every other failure, such as a refused connection or a timeout, is reported with
				// CODE_NOT_FOUND as its status code.
				mResponse.statusCode = ResultCode.CODE_NOT_FOUND;
			}
			Logger.e(TAG, "http--response:" + log);
		} finally{
			if(method != null){
				// Runs on success and on every caught failure, so the connection goes back to the
				// client's manager whichever way the try block ends.
				method.releaseConnection();
			}
		}
		
		// Guards a null result by returning an HttpResponse built from null.
		return (mResponse == null ? new HttpResponse(null) : mResponse);
	}

	public static HttpResponse get(HttpRequest request) {
		HttpResponse mResponse = null;
		HttpClient client = null;
		GetMethod method = null;
		Map<String, String> headers = request.getHeaders();
		// Parameters come from the request as pairs and are appended to the URL below rather than
		// sent in a body.
		NameValuePair[] pairs = request.toNameValuePairArray();
		String url = request.getUrl();
		try {
			client = new HttpClient();
			// 设置连接超时时间，未指定时使用默认值
			int connTimeout = 0;
			if(request.getTimeout() > 0){
				connTimeout = request.getTimeout();
			}else{
				connTimeout = TIME_OUT;
			}
			client.getHttpConnectionManager().getParams().setConnectionTimeout(connTimeout);

			// Parameters are appended without URL encoding (callers encode values themselves, as
			// the short-url request does); with pairs a=1,b=2 the url becomes url?a=1&b=2, and a
			// url that already has a query is extended with '&'.
			if (pairs != null && pairs.length != 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < pairs.length; i++) {
					if(i == 0){
						sb.append(url.indexOf('?') < 0 ? "?" : "&");
					}else{
						sb.append("&");
					}
					sb.append(pairs[i].getName()).append("=").append(pairs[i].getValue());
				}
				url = url + sb.toString();
			}
			Logger.d(TAG, "http--url:" + url);
			method = new GetMethod(url);
			// Sets UTF-8 as the content charset on the method's parameters.
			method.getParams().setContentCharset(CHARSET_UTF8);
			
			if (headers != null) {
				Entry<String, String> entry = null;
				Iterator<Entry<String, String>> it = headers.entrySet().iterator();
				String headerString = "";
				while (it.hasNext()) {
					entry = it.next();
					headerString += entry + "; ";
					method.setRequestHeader(entry.getKey(), entry.getValue());
				}
				Logger.d(TAG, "http--header:" + headerString);
			}
			client.executeMethod(method);
			
			Map<String, String> responseHeader = null;
			Header[] httpResponseHeader = method.getResponseHeaders();
			if (httpResponseHeader != null && httpResponseHeader.length > 0) {
				String headerStr = "";
				responseHeader = new HashMap<String, String>(); 
				for (Header header : httpResponseHeader) {
					headerStr += header.getName() + "=" + header.getValue() + "; ";
					responseHeader.put(header.getName(), header.getValue());
				}
				Logger.d(TAG, "http--responseHeader: " + headerStr);
			}
			
			//获取返回json
			String respStr = new String(method.getResponseBody(), CHARSET_UTF8);
			mResponse = new HttpResponse(responseHeader, respStr);
			int statusCode = method.getStatusCode();
			mResponse.statusCode = statusCode;
			Logger.d(TAG, "http--response status code: " + statusCode);
			
			// The body is logged with the fixed label "get" in place of the parameter list that
			// post logs.
			Logger.d(TAG, respStr, "http--responseBody:get");
		} catch (Exception e) {
			int netStatus = ResultCode.CODE_FAILURE;
			String msg = e != null && e.getMessage() != null ? e.getMessage() : "";
			if (msg.contains(NET_UNREACH_ERROR) || !isNetworkAvailable()) {
				netStatus = 9000;
			}
			// Same classification as post: 9000 for no network, otherwise CODE_NOT_FOUND after
			// construction.
			mResponse = new HttpResponse(netStatus);
			
			String log = "";
			if (netStatus == 9000) {
				log = "网络不给力，" + msg;
			} else {
				log = "连接失败，" + msg;
				mResponse.statusCode = ResultCode.CODE_NOT_FOUND;
			}
			Logger.e(TAG, "http--response:" + log);
		} finally{
			if(method != null){
				method.releaseConnection();
			}
		}
		
		return (mResponse == null ? new HttpResponse(null) : mResponse);
	}

	/* 文件下载 */
	public static boolean downloadFile(String url, String filePath, String fileName) {
		InputStream in = null;
		FileOutputStream fos = null;
		String tempFileStoreDir = null;
		String tmpFileName = null;
		// Reads are copied 1024 bytes at a time from the response stream into the temporary file.
		byte[] buffer = new byte[1024];
		int length = 0;
		GetMethod getMethod = null;

		try {
			HttpClient httpClient = new HttpClient();
			getMethod = new GetMethod(url);
			int statusCode = httpClient.executeMethod(getMethod);
			// Any status outside 200 to 299, for example 404 or 301, returns false before any
			// directory or file is created.
			if (statusCode < 200 || statusCode >= 300) {
				Logger.e(TAG, "downloadFile status code: " + statusCode);
				return false;
			}
			length = getMethod.getResponseBody().length;
			in = getMethod.getResponseBodyAsStream();
			if (length != -1) {
				FileUtils.createDirectory(new File(filePath));
				// The body is written under a ".tmp" subdirectory first; with filePath "/data/x"
				// and fileName "a.png" it goes to "/data/x/.tmp/a.png" and is then renamed to
				// "/data/x/a.png".
				tempFileStoreDir = filePath + File.separator + TEMP_SUFFIX;
				FileUtils.createDirectory(new File(tempFileStoreDir));
				tmpFileName = tempFileStoreDir + File.separator + fileName;
				Logger.e(TAG, "downloadFile:" + filePath);
				Logger.e(TAG, "downloadFile:" + tempFileStoreDir);
				Logger.e(TAG, "downloadFile:" + tmpFileName);
				fos = new FileOutputStream(tmpFileName);
				int l = 0;
				while ((l = in.read(buffer)) > 0) {
					fos.write(buffer, 0, l);
				}
				fos.flush();
				File tmpFile = new File(tmpFileName);
				// The rename result is not checked, so a failed move leaves the file in the
				// temporary directory.
				tmpFile.renameTo(new File(filePath + "/" + fileName));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.e(TAG, "downloadFile MalformedURLException: ", e);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(TAG, "uploadImg IOException: ", e);
			return false;
		} finally {
			// The output stream, then the input stream, then the connection are released; an
			// IOException while closing is only logged and does not change the return value.
			try {
				if (fos != null) {
					fos.close();
				}
				if (in != null) {
					in.close();
				}
				if (getMethod != null) {
					getMethod.releaseConnection();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Logger.e(TAG, "downloadFile IOException: ", e);
			}
		}
		// true is returned for any successful-status path that did not throw an IOException,
		// including a failed rename.
		return true;
	}
	
	
	/**
	 * 
	 * 方法功能及逻辑说明：上传文件<br>
	 */
	public static HttpResponse upload(HttpRequest request){
		HttpClient client = null;
		PostMethod method = null;
		String respStr = "";
		String url = request.getUrl();
		
		HttpResponse mResponse = null;
		Logger.e(TAG, "http--url:" + url);   
		try {
			client = new HttpClient();
			method = new PostMethod(url);  
			// UTF-8 applies to the request text; it is also the parameter set handed to the
			// multipart entity below.
			method.getParams().setParameter("http.protocol.content-charset", CHARSET_UTF8);
			
			String params = "";
			NameValuePair[] pairs = request.toNameValuePairArray();
			if(pairs != null && pairs.length > 0){
				// Because the body is multipart, the name/value pairs travel as URL query
				// parameters instead.
				method.setQueryString(pairs);
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < pairs.length; i++) {
					NameValuePair pair = pairs[i];
					sb.append(pair.getName()).append("=").append(pair.getValue() + "; ");
				}
				params = sb.toString();
			}
			Logger.e(TAG, "http--request:" + params);
			
			List<File> files = request.getFiles();
			if(files != null && !files.isEmpty()){
				Part[] parts = new Part[files.size()];   
				for (int i = 0; i < files.size(); i++) {
					File file = files.get(i);
					// Image files are replaced by whatever IImageUtil.compressImage returns for
					// the path and the 512000 limit; the part is then built from that returned
					// file and its name.
					if(FileUtils.isImage(file)){
						file = IImageUtil.compressImage(file.getAbsolutePath(), 512000); //500k 
					}
					FilePart filePart = new FilePart(file.getName(), file);
					parts[i] = filePart; 
					Logger.e(TAG, "http--request-upload-file-:" + file.getAbsolutePath());
				}
				// When the file list is null or empty no entity is set, so the POST goes out
				// without a body.
				method.setRequestEntity(new MultipartRequestEntity(parts, method.getParams()));   
			}
			
			Map<String, String> headers = request.getHeaders();
			if (headers != null) {
				Entry<String, String> entry = null;
				Iterator<Entry<String, String>> it = headers.entrySet().iterator();
				String headerString = "";
				while (it.hasNext()) {
					entry = it.next();
					headerString += entry + "; ";
					method.setRequestHeader(entry.getKey(), entry.getValue());
				}
				Logger.e(TAG, "http--header:" + headerString);
			}
			client.executeMethod(method);   
			
			Map<String, String> responseHeader = null;
			Header[] httpResponseHeader = method.getResponseHeaders();
			if (httpResponseHeader != null && httpResponseHeader.length > 0) {
				String headerStr = "";
				responseHeader = new HashMap<String, String>(); 
				for (Header header : httpResponseHeader) {
					headerStr += header.getName() + "=" + header.getValue() + "; ";
					responseHeader.put(header.getName(), header.getValue());
				}
				Logger.e(TAG, "http--responseHeader: " + headerStr);
			}
			
			//获取返回json
			respStr = new String(method.getResponseBody(), CHARSET_UTF8);
			mResponse = new HttpResponse(responseHeader, respStr);
			int statusCode = method.getStatusCode();
			mResponse.statusCode = statusCode;
			Logger.e(TAG, "http--response status code: " + statusCode);
			
			Logger.d(TAG, respStr, "http--responseBody:fileUpload");
		} catch (Exception e) {
			// A missing file yields status -1 directly, skipping the network check and the error
			// log.
			if(e instanceof FileNotFoundException){
				mResponse = new HttpResponse(-1);
			}else{
				int netStatus = ResultCode.CODE_FAILURE;
				String msg = e != null && e.getMessage() != null ? e.getMessage() : "";
				if (msg.contains(NET_UNREACH_ERROR) || !isNetworkAvailable()) {
					netStatus = 9000;
				}
				mResponse = new HttpResponse(netStatus);
				
				String log = "";
				if (netStatus == 9000) {
					log = "网络不给力，" + msg;
				} else {
					log = "连接失败，" + msg;
					mResponse.statusCode = ResultCode.CODE_NOT_FOUND;
				}
				Logger.e(TAG, "http--response:" + log);
			}
		} finally{
			if(method != null){
				method.releaseConnection();
			}
		}
		return (mResponse == null ? new HttpResponse(null) : mResponse);
	}
	
	/**
	 * Delegates to the NetworkUtils singleton; every catch block in this class uses it, so while
	 * the device reports no network any failure becomes 9000, whatever the exception message says.
	 */
	public static boolean isNetworkAvailable() {
		return NetworkUtils.getInstance().isNetworkAvailable();
	}
}
