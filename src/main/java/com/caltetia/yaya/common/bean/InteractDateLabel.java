/*
 * Represents one date tab for activities: parse reads the label and its date range and derives
 * type from the label text, while initDefaultToDayData builds a today tab locally without JSON.
 * getShowDate turns the yyyy-MM-dd dates into MM.dd text for display.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.DateUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;

import java.io.Serializable;

import org.json.JSONObject;

public class InteractDateLabel extends BaseBean implements Serializable {
	private static final long serialVersionUID = 4721959585397590080L;

	public InteractDateLabel() {
	}

	public InteractDateLabel(int tag) {
		this.tag = tag;
	}

	public static final int TAG_NONE = 0;
	public static final int TAG_HAS = 1;


	/**
	 * 标签名称
	 */
	public String labelName;
	/**
	 * 开始时间
	 */
	public String startDate;
	/**
	 * 结束时间
	 */
	public String endDate;
	/**
	 * 日期是否有活动
	 */
	public int tag = TAG_HAS;

	@Override
	public String toString() {
		return ObjectToString.toString(this);
	}
	public static int TYPE_TODAY = 1;
	public static int TYPE_THISWEEK = 2;
	public static int TYPE_NEXTWEEK = 3;
	public static int TYPE_NEXTWEEK_AFTER = 4;
	/**
	 * Starts as TYPE_NEXTWEEK_AFTER, the same value parse assigns to any label text other than the
	 * three it recognizes.
	 */
	public int type = TYPE_NEXTWEEK_AFTER;


	/**
	 * 是否由当前客户端构造的数据
	 */
	public boolean isMakeData;




	@Override
	public void parse(JSONObject json) {
		// parse does not touch tag or isMakeData, so parsed labels keep TAG_HAS and false.
		if (null != json) {
			this.labelName = JsonUtils.getString("labelName",json);
			this.startDate= JsonUtils.getString("startDate",json);
			this.endDate= JsonUtils.getString("endDate",json);
			if ("今天".equals(labelName)) {
				type = TYPE_TODAY;
			} else if ("本周".equals(labelName) ) {
				type = TYPE_THISWEEK;
			} else if("下周".equals(labelName)) {
				type = TYPE_NEXTWEEK;
			} else {
				type = TYPE_NEXTWEEK_AFTER;
			}
		}
	}

	//初始化默认的今天数据
	public void initDefaultToDayData() {
		this.tag = TAG_HAS;
		this.labelName = "今天";
		this.startDate = DateUtils.formatNow("yyyy-MM-dd");
		// End equals start, so the range covers a single day.
		this.endDate = this.startDate;
		this.type = TYPE_TODAY;
		this.isMakeData = true;
	}

	//获取显示日期
	public String getShowDate() {
		if ("今天".equals(labelName)) {
			return DateUtils.formatDate(startDate, "yyyy-MM-dd","MM.dd");
		} else if ("本周".equals(labelName) || "下周".equals(labelName)) {
			String startDateStr=DateUtils.formatDate(startDate, "yyyy-MM-dd","MM.dd");
			String endDateStr=DateUtils.formatDate(endDate, "yyyy-MM-dd","MM.dd");
			return startDateStr + "-" + endDateStr;
		} else {
			return "";
		}

	}


}
