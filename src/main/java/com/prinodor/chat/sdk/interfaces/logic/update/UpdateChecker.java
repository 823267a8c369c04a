/*
 * Sends a JsonReqRespObj as JSON in an HTTP POST to the update URL from SdkConfigManager, blocking
 * the caller, and reports the outcome by posting a GetDownInfoResp on the default EventBus instead
 * of returning it. Timeouts and failed connections are retried for up to three attempts, while
 * other failures end the call at once. A reply with cmd 101 is decoded again as
 * JsonUpdateInfoRespObj and posted with RESULT_REQ_OK.
 */
package com.prinodor.chat.sdk.interfaces.logic.update;

import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.interfaces.logic.event.GetDownInfoResp;
import com.prinodor.chat.sdk.interfaces.logic.model.JsonReqRespObj;
import com.prinodor.chat.sdk.interfaces.logic.model.JsonUpdateInfoRespObj;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.util.ExceptionHelper;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class UpdateChecker {
	private static final String TAG=UpdateChecker.class.getSimpleName();
	public static void sendUpdateRequest(JsonReqRespObj jsonObj) {
		// Stays empty if serialization fails, so the request is still sent, with an empty body.
		byte[] bytes = new byte[0];
		try {
			String json = new Gson().toJson(jsonObj);
			Logger.debug(TAG, "请求的json为：" + json);
			bytes = json.getBytes();
		} catch (Exception e) {
			Logger.error(TAG, "encodeUpdateReqInfo:" + jsonObj
					+ " failure.exception:" + ExceptionHelper.getErrorInfo(e));
		}
		StringBuffer requestUpdateUrl = new StringBuffer();
		requestUpdateUrl.append(SdkConfigManager.getInstance().getUpdateUrl());
		Logger.debug(TAG, "requestUpdateUrl : " + requestUpdateUrl);
		Logger.debug(TAG, "UpdateReqInfo : " + jsonObj);
		Logger.debug(TAG, "bytes : " + bytes.toString());

		// Built once and shared by every attempt; a ByteArrayEntity is repeatable, so each retry
		// resends the same bytes.
		ByteArrayEntity entity = new ByteArrayEntity(bytes);
		HttpPost httpPost = null;
		DefaultHttpClient httpClient = null;
		int reconnectTimes = 0;
		// Leaves only by a break; only timeouts are retried.
		while (true) {
			reconnectTimes++;
			// Cleared at the start of each attempt so the finally block and the retry cleanup act
			// only on this attempt's client and request.
			httpClient = null;
			httpPost = null;
			try {
				httpPost = new HttpPost(requestUpdateUrl.toString());
				httpPost.setEntity(entity);
				httpClient = new DefaultHttpClient();

				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);
				HttpResponse response = httpClient.execute(httpPost);

				// Any status other than 200 is posted as RESULT_FAIL with no retry.
				if (response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
					GetDownInfoResp resp = new GetDownInfoResp();
					resp.setResult(ChatConstants.RESULT_FAIL);
					resp.setMsg(ChatConstants.getMsg(ChatConstants.RESULT_FAIL));
					EventBus.getDefault().post(resp);
					Logger.error(TAG, "rc != HttpURLConnection.HTTP_OK");
					break;
				} else {
					// read the data
					HttpEntity entityResponse = response.getEntity();

					bytes = EntityUtils.toByteArray(entityResponse);

					String msgInfo = new String(bytes);

					GetDownInfoResp resp = null;
					try {
						// 解析返回的json
						Gson g=new Gson();
						// The body is parsed twice: first as the generic JsonReqRespObj to read
						// cmd, then, for cmd 101, as JsonUpdateInfoRespObj.
						JsonReqRespObj obj=g.fromJson(msgInfo, JsonReqRespObj.class);
						int cmd=obj.getCmd();
						// If getObj returns null this call throws, and the inner catch then
						// reports RESULT_NEWWORK_ERROR rather than RESULT_FAIL.
						Logger.info(TAG, obj.getObj().toString());
						switch (cmd) {
						case 101:
							JsonUpdateInfoRespObj upInfoResp=g.fromJson(msgInfo, JsonUpdateInfoRespObj.class);
							 resp = new GetDownInfoResp();
							 resp.setJsonUpdateInfoRespObj(upInfoResp);
							 resp.setResult(ChatConstants.RESULT_REQ_OK);
							break;

						default:
							resp = new GetDownInfoResp();
							resp.setResult(ChatConstants.RESULT_FAIL);
							resp.setMsg(ChatConstants.getMsg(ChatConstants.RESULT_FAIL));
							break;
						}
					} catch (Exception e) {
						// Decoding errors are posted here and break out of the while loop
						// directly, so the later post of resp is skipped.
						Logger.error(TAG, "decodeUpdateReqInfo failure.exception:"
								+ ExceptionHelper.getErrorInfo(e));
						GetDownInfoResp errorResp = new GetDownInfoResp();
						errorResp.setResult(ChatConstants.RESULT_NEWWORK_ERROR);
						errorResp.setMsg(ChatConstants
								.getMsg(ChatConstants.RESULT_NEWWORK_ERROR));
						EventBus.getDefault().post(errorResp);
						break;
					}
					Logger.debug(TAG, "checkUpdateResp:" + msgInfo);
					// an unrecognised cmd is reported as a failure
					EventBus.getDefault().post(resp);
					break;

				}
			} catch (Exception e) {
				Logger.info(TAG, "sendMessageData：000:" + e.toString());
				// Only these three exception types are retried; each retry builds a fresh client
				// and request.
				if (e instanceof ConnectTimeoutException
						|| e instanceof HttpHostConnectException
						|| e instanceof SocketTimeoutException) {
					// With the limit of 3, attempts one and two fail and retry, and the third
					// failure posts RESULT_OUT_RECONNECT_TIMES and stops.
					if (reconnectTimes >= 3) {
						GetDownInfoResp resp = new GetDownInfoResp();
						resp.setResult(ChatConstants.RESULT_OUT_RECONNECT_TIMES);
						resp.setMsg(ChatConstants
								.getMsg(ChatConstants.RESULT_OUT_RECONNECT_TIMES));
						EventBus.getDefault().post(resp);
						Logger.debug(
								TAG,
								"checkUpdateResp:reconnectTimes >= YunvaPluginImplConstant.MAX_RECONNECT_TIMES");
						break;
					} else {
						Logger.info(TAG, "连接超时，第" + reconnectTimes + "次重新连接");
						// Released and nulled here so the finally block does not shut down or
						// abort them a second time.
						if (httpClient != null) {
							httpClient.getConnectionManager().shutdown();
							httpClient = null;
						}
						if (httpPost != null) {
							if (!httpPost.isAborted()) {
								httpPost.abort();
							}
							httpPost = null;
						}
					}
				} else {
					// Any other exception, such as a non-timeout I/O error while reading the body,
					// ends the loop with RESULT_NEWWORK_ERROR.
					GetDownInfoResp resp = new GetDownInfoResp();
					resp.setResult(ChatConstants.RESULT_NEWWORK_ERROR);
					resp.setMsg(ChatConstants
							.getMsg(ChatConstants.RESULT_NEWWORK_ERROR));
					EventBus.getDefault().post(resp);
					Logger.debug(TAG, "checkUpdateResp:网络连接错误,请检查网络！");
					break;
				}
			} finally {
				// Runs after every attempt, whether it breaks or retries, shutting down the
				// connection manager and aborting a request not already aborted.
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
				if (httpPost != null && !httpPost.isAborted()) {
					httpPost.abort();
				}

			}
		}
	}
}
