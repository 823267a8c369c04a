/*
 * Reads a date string, a registration URL and a list of FanPraiseInfo entries, then turns them
 * into a year, month and day triple. The first entry's year and month take precedence over those
 * of the date string. parse must run before getYearMonthDay, which depends on curDate.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.FanPraiseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateParser extends BaseBean {
	private String curDate;
	public String registerAddressUrl;
	public List<FanPraiseInfo> monthIndexList;
	
	@Override
	public void parse(JSONObject jo) {
		if(jo != null){
			this.registerAddressUrl = JsonUtils.getString("toRegaddressUrl", jo);
			if (!jo.isNull("fanMonthIndexRandBoList")) {
				JSONArray ja = JsonUtils.getJsonArray("fanMonthIndexRandBoList", jo);
				this.monthIndexList = new JsonListParser<FanPraiseInfo>().parseList(FanPraiseInfo.class, ja);
			}
			
			this.curDate = JsonUtils.getString("curDate", jo);		
		}		
	}
	
	/**
	 * Returns {year, month, day} with a 1-based month. If curDate is null or not in yyyy-MM-dd
	 * form, the parse throws, the exception is printed and {0, 0, 0} is returned.
	 */
	public int[] getYearMonthDay(){
		int[] result = new int[3];
		
		try{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");    
			Date date = format.parse(this.curDate);
			
			// Date.getYear counts from 1900 and getMonth from 0, hence the offsets: "2024-03-15"
			// gives 2024 and 3.
			result[0] = date.getYear() + 1900;
			result[1] = date.getMonth() + 1;
			
			// The day always comes from curDate. With curDate "2024-03-15" and a first entry of
			// year 2024, month 2, the result is {2024, 2, 15}.
			if (this.monthIndexList != null && !this.monthIndexList.isEmpty()) {
				/**重新设置年月份*/
				result[0] = this.monthIndexList.get(0).year;
				result[1] = this.monthIndexList.get(0).month;
			}			
			
			result[2] = date.getDate();
			
			Logger.i("getYearMonthDay", String.format("[date]y[%d],m[%d],d[%d]", result[0], result[1], result[2]));
		}catch(Exception e){
			e.printStackTrace();
		}
				
		return result;
	}
}
