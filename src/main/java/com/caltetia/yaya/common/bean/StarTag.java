/*
 * Holds one star tag's id, type, name and code, copied field by field from a JSON object; parse
 * does nothing on null.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 明星类型信息
 *
 */
public class StarTag extends BaseBean implements Serializable {
	/**
	 * 查看所有明星标签
	 */
	public static final int TYPE_ALL = 0;

	public long id;
	public int tagType;
	public String name;
	public String code;

	@Override
	public void parse(JSONObject obj) {
		if (obj == null) {
			return;
		}
		this.id = JsonUtils.getLong("id", obj);
		this.tagType = JsonUtils.getInt("tagType", obj);
		this.name = JsonUtils.getString("name", obj);
		this.code = JsonUtils.getString("code", obj);
	}

}
