/*
 * Carries a thumbnail mode and a square size, and builds thumbnail and GIF URLs through UrlUtils.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import com.framework.common.utils.UrlUtils;

import java.io.Serializable;

public class ThumbOption implements Serializable {
	public int model;
	public int width;
	public int height;

	public ThumbOption(int model, int size) {
		this.model = model;
		this.width = size;
		this.height = size;
	}

	public static boolean isGifUrl(String url) {
		return (!TextUtils.isEmpty(url) && url.contains("?gifUrl="));
	}

	/**
	 * Example: "a.jpg?gifUrl=b.gif" gives "b.gif". With no marker, two markers or nothing after
	 * it, the split does not yield two pieces, and url comes back unchanged.
	 */
	public static String getGifUrl(String url) {

		String result = null;

		try {
			String[] splitUrl = url.split("\\?gifUrl=");
			if (splitUrl.length == 2) {
				result = splitUrl[1];
			}
		} catch (Exception e) {
		}

		return result != null ? result : url;
	}

	public String getThumbImageUrl(String url) {
		return UrlUtils.getThumbUrl(url, width, height);
	}

	public static String getDynamicThumbUrl(String url) {
		return UrlUtils.getScaledThumbUrl(url, 400);
	}

	/**
	 * Size 400 matches the scale used by getDynamicThumbUrl.
	 */
	public static ThumbOption getDynamicThumbOption() {
		return new ThumbOption(1, 400);
	}
}
