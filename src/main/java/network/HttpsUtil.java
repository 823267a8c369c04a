/*
 * Sends a JSON POST over HTTPS and returns the reply body as text. openTrustedConnection builds a
 * TLS context with no client keys, installs its socket factory both process-wide and on the new
 * connection, and applies the current default hostname verifier. post then writes the body, reads
 * the whole reply, and closes the streams and connection whatever happens.
 */
package network;

import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpsUtil {

	private static final String TAG = "HttpsUtil";
	/** HTTP连接超时时间默认15秒钟 */
	public final static int TIME_OUT = 15000;
	public static final String CONTENT_TYPE_JSON = "application/json";
	public static final String CHARSET_UTF8 = "UTF-8";

	public static HttpsURLConnection openTrustedConnection(String urlString)
			throws Exception {
		URL url = new URL(urlString);
		SSLContext tls = SSLContext.getInstance("TLS");
		// null trust managers: the platform's default certificate checks apply
		tls.init(new KeyManager[] {}, null,
				new SecureRandom());
		final SSLSocketFactory sslSocketFactory = tls.getSocketFactory();
		// Replaces the default for every HttpsURLConnection opened later in the process, not just
		// this one.
		HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
		HttpsURLConnection connection = (HttpsURLConnection) url
				.openConnection();
		connection.setSSLSocketFactory(sslSocketFactory);
		connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
		return connection;
	}

	/**
	 * Returns "" if any step from connecting to decoding throws, because exceptions are only
	 * printed.
	 */
	public static String post(String postData, String url) {
		Logger.e(TAG, "url:" + url);
		Logger.e(TAG, "request:" + postData);
		HttpsURLConnection connection = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		String responseStr = null;
		try {
			responseStr = "";
			connection = openTrustedConnection(url);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", CONTENT_TYPE_JSON);
			connection.setRequestProperty("chatset", CHARSET_UTF8);
			connection.setConnectTimeout(TIME_OUT);
			connection.setReadTimeout(TIME_OUT);
			byte[] b = null;
			if (!StringUtils.isEmpty(postData)) {
				b = postData.getBytes();
				outputStream = connection.getOutputStream();
				outputStream.write(b);
				outputStream.flush();
			}
			// getInputStream throws for a status of 400 or above, so error replies also end up as
			// the empty string.
			inputStream = connection.getInputStream();
			// Reads arrive in chunks of at most 1024 bytes, e.g. a 2500-byte body comes as 1024,
			// 1024 and 452 before read returns -1.
			byte[] bytes = new byte[1024];
			int len = -1;
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

			while ((len = inputStream.read(bytes)) != -1) {
				// Chunks are collected as bytes and decoded once at the end, so a multi-byte
				// character split across two reads stays whole.
				buffer.write(bytes, 0, len);
			}
			responseStr = new String(buffer.toByteArray());
			Logger.e(TAG, "response:" + responseStr);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failed output close still lets the input close and
			// the connection disconnect.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

		return responseStr;

	}
}
