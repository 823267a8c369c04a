/*
 * Describes a channel by id and name, compares channel lists by id, and serializes lists into a
 * JSON array. Each object in that array uses the same id and name keys that parse reads, so the
 * string can be parsed back item by item.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 板块实体
 */
public class ChannelItem extends BaseBean implements Serializable {
	private static final long serialVersionUID = -6465237897027410019L;
	public static final String TAG = ChannelItem.class.getSimpleName();
	/**
	 *  板块id 
	 */
	public Long id;
	
	/**
	 * 板块名称
	 */
	public String name = "";
	
	/**
	 * 板块类型
	 */
	public int type = 0;

	public ChannelItem() {

	}

	public ChannelItem(Long id, String name, int type) {
		// The id must be non-null, since it is unboxed here.
		this.id = id.longValue();
		this.name = name;
		this.type = type;
	}
	
	@Override
	public String toString(){
		return ObjectToString.toString(this);
	}

	@Override
	public void parse(JSONObject msg) {
		if (msg != null) {
			// Only id and name are read; type keeps whatever value it already had.
			id = JsonUtils.getLong("id", msg);
			name = JsonUtils.getString("name", msg);
		}
	}
	
	/**
	 * 获取栏目标题
	 */
	public String getPageTitle(){
		if(name == null) {
			return "";  
		}
		return name;
	}

	/**
	 * 返回first中有而second中没有（按id）的栏目
	 */
	public static List<ChannelItem> checkAddorDelete(List<ChannelItem> first, List<ChannelItem> second) {
		// Keeps every item of first whose id appears nowhere in second, in first's order and
		// including duplicates; with ids first [1,2,3] and second [2] it returns [1,3]. Both lists
		// and all their ids must be non-null.
		List<ChannelItem> result = new ArrayList<>();
		for (ChannelItem item : first) {
			boolean found = false;
			for (ChannelItem other : second) {
				if (other.id.longValue() == item.id.longValue()) {
					found = true;
					break;
				}
			}
			if (!found) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * 栏目列表转为parse可读的json数组字符串
	 */
	public static String changeListToJsonString(List<ChannelItem> items) {
		JSONArray array = new JSONArray();
		try {
			for (ChannelItem item : items) {
				array.put(new JSONObject().put("id", item.id).put("name", item.name));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array.toString();
	}
}
