package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;

import java.io.Serializable;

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
		// A null id throws NullPointerException here because it is unboxed.
		this.id = id.longValue();
		this.name = name;
		this.type = type;
	}
	
	@Override
	public String toString(){
		return ObjectToString.toString(this);
	}

	/**
	 * Only id and name are read; type keeps its current value.
	 */
	@Override
	public void parse(JSONObject msg) {
		if (msg != null) {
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
	
}
