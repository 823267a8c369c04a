/*
 * Holds the result of a file upload decoded from a JSON object. parse copies the scalar fields,
 * then calls parseList, which splits the semicolon-joined url and wAndH strings into mUrlList and
 * mWHList; getUrlSize reads its count from mUrlList.
 */
package com.caltetia.yaya.common.bean.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;

/**
 * 上传文件返回的对象
 * 
 */
public class FileUploadResponse implements Serializable {
	public int status; // 状态码
	public String message; // 消息描述

	/** 
	 * 用";"把多个url分割的字符串,这个url包含图片格式 例：pic1.jpg;pic2.jpg;pic3.jpg
	 * */
	public String url;

	/**系统标记**/
	public String systemSign;

	public String filePath;

	/** 图片url列表 */
	public List<String> mUrlList;
	public String wAndH; // 图片宽高字符串，用";"分割
	public List<String> mWHList; // 宽高字符串数组

	/**
	 * Does nothing on a null object; otherwise every field is overwritten with what JsonUtils
	 * returns for its key, and the lists are rebuilt last because they are derived from url and
	 * wAndH.
	 */
	public void parse(JSONObject json) {
		if (null != json) {
			status = JsonUtils.getInt("status", json);
			message = JsonUtils.getString("message", json);
			url = JsonUtils.getString("url", json);
			systemSign = JsonUtils.getString("systemSign", json);
			filePath = JsonUtils.getString("filePath", json);
			
			wAndH = JsonUtils.getString("wAndH", json);
			
			parseList();
		}
	}

	/** 解析url列表 */
	public void parseList() {
		// An empty url leaves mUrlList at its previous value, which is null on a fresh object.
		// Example: "a.jpg;b.jpg" gives two entries; String.split drops trailing empty pieces, so
		// "a.jpg;" gives one.
		if (!StringUtils.isEmpty(url)) { // 解析成url集合
			String[] url1 = url.split(";");
			ArrayList<String> slist = new ArrayList<String>();
			slist.addAll(Arrays.asList(url1));
			mUrlList = slist;
		}

		if (!StringUtils.isEmpty(wAndH)) { // 解析成宽高集合
			String[] wh = wAndH.split(";");
			ArrayList<String> slist = new ArrayList<String>();
			slist.addAll(Arrays.asList(wh));
			mWHList = slist;
		}
	}

	/**
	 * Returns 0 when the url list was never built.
	 */
	public int getUrlSize() {
		return null != mUrlList ? mUrlList.size() : 0;
	}
}
