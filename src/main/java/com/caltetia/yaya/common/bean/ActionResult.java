/*
 * Maps a JSON action response onto public fields: a success flag, a link, prompt text and two
 * counts. The counts keep the sentinel -1 unless the response carries them.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 执行操作的结果
 */
public class ActionResult extends BaseBean {

	public boolean isSuccess;// 是否成功
	public String url;
	public String prompt;
	/**
	 * -1 marks that the response did not supply this count; parse only overwrites it when the key
	 * holds a value.
	 */
	public int integralNum = -1;// 减积分数量
	public int surplus = -1; // 剩余次数

	@Override
	public void parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.isSuccess = JsonUtils.getBoolean("isSuccess", jsonObject);
			this.url = JsonUtils.getString("url", jsonObject);
			this.prompt = JsonUtils.getString("prompt", jsonObject);
			// isNull is true for both an absent key and a JSON null, so in either case integralNum
			// and surplus keep -1.
			if (!jsonObject.isNull("integralNum"))
				this.integralNum = JsonUtils.getInt("integralNum", jsonObject);
			if(!jsonObject.isNull("surplus"))
				this.surplus = JsonUtils.getInt("surplus", jsonObject);
		}
	}

}
