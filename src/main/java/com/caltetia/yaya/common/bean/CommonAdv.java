/*
 * Extends the advertisement with a comment count and a size string of the form widthxheight. The
 * two helpers split that string into integers after the inherited fields are parsed.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CommonAdv extends Ad implements Serializable {
	private static final long serialVersionUID = 4239124194155406697L;
	public String size;
	public int commentCount;
	
	
	@Override
	public void parse(JSONObject msg) {
		if (msg != null) {
			super.parse(msg);
			commentCount = JsonUtils.getInt("commentCount", msg);
			size = JsonUtils.getString("size", msg);
		}
	}
	
	public int getMatrixWidth() {
		int width = 0;
		// "640x480" gives 640. A size that does not split into exactly two parts gives 0, and a
		// non-numeric part throws NumberFormatException.
		if (!TextUtils.isEmpty(size) && size.contains("x")) {
			String[] mSize = size.split("x");
			if(mSize != null && mSize.length == 2) {
				width = Integer.parseInt(mSize[0]);
			}
		}
		return width;
	}
	
	public int getMatrixHeight() {
		if (!TextUtils.isEmpty(size) && size.contains("x")) {
			String[] mSize = size.split("x");
			if(mSize != null && mSize.length == 2) {
				return Integer.parseInt(mSize[1]);
			}
		}
		return 0;
	}
}
