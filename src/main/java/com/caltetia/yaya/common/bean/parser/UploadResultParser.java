/*
 * Reads an upload response (status, message, URL string and size string) and splits the URL and
 * size strings on ";" into lists.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class UploadResultParser {
	public int status;
	public String message;
	public String url;

	public String systemSign;

	public String filePath;

	public String wAndH;

	public List<String> urls;

	public List<String> sizes;

	public void parse(JSONObject jo) {
		if (jo != null) {
			this.status = JsonUtils.getInt("status", jo);
			this.message = JsonUtils.getString("message", jo);
			this.url = JsonUtils.getString("url", jo);

			this.systemSign = JsonUtils.getString("systemSign", jo);
			this.filePath = JsonUtils.getString("filePath", jo);
			this.wAndH = JsonUtils.getString("wAndH", jo);

			if (!StringUtils.isEmpty(url)) {
				// For example, "a.jpg;b.jpg" gives ["a.jpg", "b.jpg"], and a string with no ";"
				// gives a single element. String.split drops trailing empty strings, so "a;b;"
				// also gives two elements.
				String[] urls = url.split(";");
				List<String> tmp = new ArrayList<String>();
				// Copying into an ArrayList gives a resizable list, unlike the fixed-size list
				// that Arrays.asList returns.
				tmp.addAll(Arrays.asList(urls));
				this.urls = tmp;
			}

			// sizes stays null when wAndH is empty or missing, just as urls does for url.
			if (!StringUtils.isEmpty(wAndH)) {
				String[] sizes = wAndH.split(";");
				List<String> tmp = new ArrayList<String>();
				tmp.addAll(Arrays.asList(sizes));
				this.sizes = tmp;
			}

		}
	}
}
