/*
 * Static, process-wide holders for gift item info: a list for ordered access and a map keyed by
 * Long.
 */
package com.prinodor.chat.sdk.gift;

import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftCacheManager {
	
	public static List<QueryItemInfo> giftList = new ArrayList<QueryItemInfo>(); 
	public static HashMap<Long, QueryItemInfo> giftMap = new HashMap<Long, QueryItemInfo>();
	
}
