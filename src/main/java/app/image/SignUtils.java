/*
 * Builds request signatures and digests. Parameters from a map or a JSON object are filtered by
 * excluded keys, sorted by key and concatenated as key+value pairs between two copies of the
 * secret. The result is hashed with MD5 into uppercase hex. The private md5Bytes and bytesToHex
 * helpers serve both signing paths and md5, which lowercases the result. The class also offers
 * charset re-decoding and uppercase random UUIDs.
 */
package app.image;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SignUtils {

	public static String sign(Map<String,String> requestParams, String secret){
		// Passing null as the exclude list excludes nothing.
		return signExcluding(requestParams,null,secret);
	}
	/**
	 * 签名方法：secret + 排序后的键值对 + secret，取MD5
	 * 
	 * @param requestParams
	 * @param excludeKeys 不参与签名的键
	 * @param secret
	 * @return 大写十六进制签名，出错时为null
	 */
	public static String signExcluding(Map<String,String> requestParams, List<String> excludeKeys, String secret){
		String sign = null;
		try {
			StringBuilder sb = new StringBuilder();
			List<String> keys = new ArrayList<String>(requestParams.size());

			keys.addAll(requestParams.keySet());
			// Each excluded key present in the map is dropped; names not in the map are ignored.
			if(excludeKeys != null && excludeKeys.size() > 0){
				for(String key : excludeKeys){
					keys.remove(key);
				}
			}
			// Sorting uses String natural order, so uppercase keys come before lowercase ones and
			// map iteration order does not affect the signature.
			Collections.sort(keys);

			sb.append(secret);

			for(String key : keys){
				// Example: {b=2, a=1} with secret S builds 'Sa1b2S'. A null value is appended as
				// the text 'null'.
				sb.append(key).append(requestParams.get(key));
			}

			sb.append(secret);
			// Only IOException is caught, so a null map throws NullPointerException to the caller
			// instead of returning null.
			sign = bytesToHex(md5Bytes(sb.toString()));

		} catch (IOException e) {
			sign = null;
		}
		return sign;
	}

	public static String signJson(JSONObject jsonObject, List<String> excludeKeys, String secret){
		String sign = null;
		try {
			StringBuilder sb  = new StringBuilder();
			// A null object leaves sign null, and any exception also yields null.
			if(jsonObject != null){
				List<String> keys = new ArrayList<String>();

				
				Iterator<String> keyset =jsonObject.keys();
				while(keyset.hasNext()){
					keys.add(keyset.next());
				}
				
				if(excludeKeys != null && excludeKeys.size() > 0){
					for(String key : excludeKeys){
						keys.remove(key);
					}
				}
				Collections.sort(keys);
				
				sb.append(secret);
				for(String key : keys){
					// Values are converted with toString, so nested objects and arrays contribute
					// their JSON text.
					sb.append(key).append(jsonObject.get(key).toString());
				}
				sb.append(secret);
				sign = bytesToHex(md5Bytes(sb.toString()));
			}
		} catch (Exception e) {
			sign = null;
		}
		return sign;
	}
	
	public static String md5(String text) {
		String md5 = "";
		try {
			// Returns 32 lowercase hex characters, or the empty string if the digest fails.
			md5 = bytesToLowerHex(md5Bytes(text));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return md5;
	}


	private static String bytesToLowerHex(byte[] bytes) {
		return bytesToHex(bytes).toLowerCase();
	}

	public static String convertCharset(String src, String charsetName) {
		try {
			// Encodes with the named charset and decodes those bytes as UTF-8; an unknown charset
			// name surfaces as IllegalArgumentException.
			return new String(src.getBytes(charsetName), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@SuppressWarnings("unused")
	private static byte[] sha1(String text) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			return md.digest(text.getBytes("utf-8"));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static byte[] md5Bytes(String text) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Hashing the UTF-8 bytes gives the same digest for non-ASCII text regardless of the
			// device's default charset.
			return md.digest(text.getBytes("utf-8"));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		String hexstr;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF maps a negative byte into 0–255, so -1 gives 'ff'. Single-digit
			// results such as 10 → 'a' are padded to '0A', so every byte yields exactly two
			// characters.
			hexstr = Integer.toHexString(0x00FF & bytes[i]);
			if (hexstr.length() == 1) {
				sb.append("0");
			}
			sb.append(hexstr.toUpperCase());
		}
		return sb.toString();
	}
	public static String randomUuid(){
		UUID uuid = UUID.randomUUID();
		// Yields 36 characters: 32 uppercase hex digits and four hyphens.
		return uuid.toString().toUpperCase();
	}
}
