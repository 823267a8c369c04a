/*
 * Keeps app-wide cached state in memory, backed by AppPreferences, and keeps PrefUtils flags for
 * badges and cache markers. Most getters load lazily: when the field is null or empty they read
 * the stored value. Most setters write the preference before they update the field. Per-user
 * values such as read flags, love level and followed stars use keys that end with the login user's
 * uid, so getLoginUser, which queries the database once, feeds those keys. Followed stars are
 * stored as a JSON object holding a starList array; markStarDynamic updates it and isDynamicUnread
 * compares fresh server data against it.
 */
package com.caltetia.yaya.logic.manager;

import android.text.TextUtils;

import app.AppManager;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.PrefUtils;
import com.framework.common.utils.StringUtils;
import com.framework.library.location.LocationBean;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.AppConfig;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.UnreadCount;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager extends CacheCallbacks {
	/**
	 * cacheDir and the badge and cache keys used below are inherited from CacheCallbacks; splash
	 * files go in a splash subfolder of cacheDir.
	 */
	public static final String splashDir = cacheDir + File.separator + "splash";
	// SD卡上的应用目录：保存的图片与崩溃日志
	public static final String ROOT_DIR = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yaya";
	public static final String SAVE_IMAGE_DIR = ROOT_DIR + File.separator + "images";
	public static final String crashDir = ROOT_DIR + File.separator + "crash";

	/**
	 * Bands derived from the stored love-level number: 9000 and up, 5000 to 8999, 0 to 4999, and
	 * anything negative, including the -1 default.
	 */
	public enum LOVE_LEVEL { DA_SHI, YI_SHI, HAO_REN, UNKNOWN }
	private LOVE_LEVEL loveLevel;
	
	private LoginUser loginUser;
	
	private LocationBean location;
	private String draftUrl;
	private String myAward;
	private String myInteract;
	private String aboutUs;
	private boolean prizeRead;
	private boolean messageRead;
	
	private AppPreferences preferences = new AppPreferences();
	private AppConfig shareConfig;
	
	private boolean enabled = true;
	// 未读消息数
	private UnreadCount unreadCount = new UnreadCount();

	private String informationShareUrl = "";
	public long lastStarTime;
	public long lastFeedTime;
	public long elapsedSinceLaunch;
	private List<Interact> interactList;
	private List<Star> starList;
	public Map<String, List<String>> tagListCache;
	// 接口路径 -> 服务器地址列表, from the router config
	public Map<String, List<String>> protocolUrls;
	/**
	 * Set to the wall-clock time of the last non-null setLocation, and zero until then.
	 */
	public long locationTime;
	
	/**
	 * Stores the milliseconds from launchTime to now, e.g. launch at 1000 and now 4500 gives 3500;
	 * a launchTime of zero or less leaves the previous value.
	 */
	public void recordElapsedSince(long launchTime){
		if (launchTime > 0)
			elapsedSinceLaunch = System.currentTimeMillis() - launchTime;
	}
	
	public static void resetBadgeFlags(){
		PrefUtils.putBoolean(badgeKeyOne,  false);
		PrefUtils.putBoolean(badgeKeyTwo, false);
	}
	
	/*******************************************缓存变量操作放这里*******************************************/ 
	// 清除所有缓存
	public static void clearAllCaches(){
		PrefUtils.putBoolean(cacheKeyOne, false);
		PrefUtils.putBoolean(cacheKeyTwo, false);
		PrefUtils.putBoolean(cacheKeyThree, false);
		PrefUtils.putBoolean(cacheKeyFour, false);
		PrefUtils.putBoolean(cacheKeyFive, false);
		PrefUtils.putBoolean(cacheKeySix, false);
		PrefUtils.putBoolean(badgeKeyOne, false);
		PrefUtils.putBoolean(badgeKeyTwo, false);
		// Also removes the preference stored under the cacheDir path string used as a key.
		PrefUtils.remove(cacheDir);
	}
	
	// 登录状态
	public LoginUser getLoginUser() {
		// Loaded once from the logged-in row of the login user table; later calls reuse the cached
		// object.
		if(loginUser == null){
			loginUser = AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().getLoggedInUser();
			if (loginUser != null)
				loginUser.switchStringToStarIdList();	// 将登录用户中数据库存储的字符串数据转换成List.
		}
		
		// Never returns null: with no logged-in row a blank LoginUser is cached and returned, so
		// later calls skip the query until setLoginUser replaces it.
		if(loginUser == null)
			loginUser = new LoginUser();
		
		return loginUser;
	}
	
	public void setLoginUser(LoginUser loginUser) {
		this.loginUser = loginUser;
	}
	
	public AppPreferences getPreferences(){
		return this.preferences;
	}

	// 地导
	public LocationBean getLocation() {
		// Rebuilt from preferences only when both stored coordinates are non-zero, so a fresh
		// install, where both defaults are 0, returns null until setLocation is called.
		if(location == null) {
			double lat = preferences.getFloat("LATITUDE", 0);
			double lng = preferences.getFloat("LONGITUDE", 0);
			String cityCode = preferences.getString("CITY_CODE", "0");
			if(lat != 0 && lng != 0) {
				location = new LocationBean(lat, lng, cityCode);
			}
		}
		return location;
	}
	
	public void setLocation(LocationBean location) {
		if (location != null) {
			locationTime = System.currentTimeMillis();
			// Coordinates are narrowed to float for storage, so a location reloaded after a
			// restart has only float precision; a null argument clears the memory copy but keeps
			// the stored values, which the next get reloads.
			preferences.setFloat("LATITUDE", (float)location.latitude);
			preferences.setFloat("LONGITUDE", (float)location.longitude);
			preferences.setString("CITY_CODE", StringUtils.toString(location.cityCode));
		}
		this.location = location;
	}
	
	// 爱心妈咪-草稿
	public String getDraftUrl(){
		// An empty in-memory value triggers a reload, and the setter persists only non-empty
		// values, so setDraftUrl("") followed by getDraftUrl() returns the last non-empty stored
		// URL; about-us, award and interact follow the same pattern.
		if(StringUtils.isEmpty(draftUrl)){
			draftUrl = preferences.getString("DRAFURL", "");
		}
		return draftUrl;
	}
	
	public void setDraftUrl(String draftUrl){
		if(!StringUtils.isEmpty(draftUrl)){
			preferences.setString("DRAFURL", draftUrl);
		}
		this.draftUrl = draftUrl;
	}
	
	// 我的-关于我们-更多-检测版本：url
	public String getAboutUs(){
		if(StringUtils.isEmpty(aboutUs)){
			aboutUs = preferences.getString("ABOUT_US", "");
		}
		return aboutUs;
	}
	
	public void setAboutUs(String aboutUs){
		if(!StringUtils.isEmpty(aboutUs)){
			preferences.setString("ABOUT_US", aboutUs);
		}
		this.aboutUs = aboutUs;
	}
	
	//（我的）我的礼优-标题想我推荐
	public String getMyAward(){
		if(StringUtils.isEmpty(myAward)){
			myAward = preferences.getString("MY_AWARD", "");
		}
		return myAward;
	}
	
	public void setMyAward(String myAward){
		if(!StringUtils.isEmpty(myAward)){
			preferences.setString("MY_AWARD", myAward);
		}
		this.myAward = myAward;
	}
	
	// 获取互动文案
	public String getMyInteract() {
		if (StringUtils.isEmpty(myInteract)){
			 myInteract = preferences.getString("MY_INTERACT", "");
		}
		return myInteract;
	}

	public void setMyInteract(String myInteract){
		if(!StringUtils.isEmpty(myInteract)){
			preferences.setString("MY_INTERACT", myInteract);
		}
		this.myInteract = myInteract;
	}

	
	// 咨询分享信息
	public void setInformationShareUrl(String informationShareUrl) {
		// The argument must be non-null because equals is called on it; the preference is written
		// only when the value differs from the one in memory.
		if (!informationShareUrl.equals(this.informationShareUrl)){
	         preferences.setString("INFORMATION_SHAREURL", informationShareUrl);
		}
        this.informationShareUrl = informationShareUrl;
	}

	public String getInformationShareUrl(){
		if(StringUtils.isEmpty(informationShareUrl)){
			informationShareUrl = preferences.getString("INFORMATION_SHAREURL", "");
		}
		return informationShareUrl;
   }
	
	//我的,排行,系统分享页，软件下载页使用同一份分享信息
	public AppConfig getShareConfig() {
		// Built once from preferences; name, description and download URL fall back to AppConfig's
		// own field defaults when nothing was stored.
		if (shareConfig == null) {
			shareConfig = new AppConfig();
			shareConfig.softName = preferences.getString("SHARE_APKNAME", shareConfig.softName);	// 软件名称
			shareConfig.detail = preferences.getString("SHARE_APKDESC", shareConfig.detail); 		// 描述
			shareConfig.shareUrl = preferences.getString("SHARE_APKURL", shareConfig.shareUrl);	// 下载链接
			shareConfig.myLoveUrl = preferences.getString("SHARE_LOVEURL", "");	// 我的-爱心一啊分享
			shareConfig.diamondMaxUrl = preferences.getString("SHARE_DIAMONDMAX", "");	// 排行-达人榜分享
		}
		
		return shareConfig;
	}
	
	public void setShareConfig(AppConfig config) {
		if(config != null){
			preferences.setString("SHARE_APKNAME", config.softName);
			preferences.setString("SHARE_APKDESC", config.detail);
			preferences.setString("SHARE_APKURL", config.shareUrl);
			preferences.setString("SHARE_LOVEURL", StringUtils.toString(config.myLoveUrl));
			preferences.setString("SHARE_DIAMONDMAX", StringUtils.toString(config.diamondMaxUrl));
		}
		// Passing null keeps the stored preferences, so the next getShareConfig rebuilds from
		// them.
		shareConfig = config;
	}
	
	// 标识设置应用推送消息
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}	
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public UnreadCount getUnreadCount() {
		return unreadCount;
	}
	
	public void setUnreadCount(UnreadCount unreadCount) {
		this.unreadCount = unreadCount;
	}
	
	public void setInteractList(List<Interact> interactList){
		this.interactList = interactList;
	}
	
	public List<Interact> getInteractList(){
		return this.interactList;
	}
	
	public void setPrizeRead(boolean prizeRead) {
		// The key ends with the current uid, so each account keeps its own flag.
		if(getLoginUser() != null) {
			preferences.setBoolean("KEY_PRIZE_READ" + loginUser.uid, prizeRead);
		}
		this.prizeRead = prizeRead;
	}
	
	public boolean isPrizeRead() {
		if(getLoginUser() != null) {
			// The in-memory field is the fallback when nothing has been stored for this uid.
			prizeRead = preferences.getBoolean("KEY_PRIZE_READ" + loginUser.uid, prizeRead);
		}
		return prizeRead;
	}
	
	/**
	 * Persists the raw number for this uid and maps it to a band, e.g. 7000 gives YI_SHI and -5
	 * gives UNKNOWN.
	 */
	public void setLoveLevel(int lovLevel) {
		if(getLoginUser() != null) {
			preferences.setInt("KEY_MY_LOVE_LEVEL" + loginUser.uid, lovLevel);
		}
		if(lovLevel >= 9000) {
			loveLevel = LOVE_LEVEL.DA_SHI;
		} else if(lovLevel < 9000 && lovLevel >= 5000) {
			loveLevel = LOVE_LEVEL.YI_SHI;
		} else if(lovLevel < 5000 && lovLevel >= 0) {
			loveLevel = LOVE_LEVEL.HAO_REN;
		} else {
			loveLevel = LOVE_LEVEL.UNKNOWN;
		}
	}
	
	public LOVE_LEVEL getLoveLevel() {
		// Re-reads the stored number on every call, so a user switch changes the result; with
		// nothing stored, -1 maps to UNKNOWN.
		int lovLevel = -1;
		if(getLoginUser() != null) {
			lovLevel = preferences.getInt("KEY_MY_LOVE_LEVEL" + loginUser.uid, -1);
		}
		if(lovLevel >= 9000) {
			loveLevel = LOVE_LEVEL.DA_SHI;
		} else if(lovLevel < 9000 && lovLevel >= 5000) {
			loveLevel = LOVE_LEVEL.YI_SHI;
		} else if(lovLevel < 5000 && lovLevel >= 0) {
			loveLevel = LOVE_LEVEL.HAO_REN;
		} else {
			loveLevel = LOVE_LEVEL.UNKNOWN;
		}
		return loveLevel;
	}
	
	public void setMessageRead(boolean messageRead) {
		if(getLoginUser() != null) {
			preferences.setBoolean("KEY_MESSAGE_READ" + loginUser.uid, messageRead);
		}
		this.messageRead = messageRead;
	}
	
	public boolean isMessageRead() {
		if(getLoginUser() != null) {
			messageRead = preferences.getBoolean("KEY_MESSAGE_READ" + loginUser.uid, messageRead);
		}
		return messageRead;
	}
	
	/**
	 * Refresh times are shared across all users and read back as 0 when never set.
	 */
	public void setPrizeRefreshTime(long time) {
		preferences.setLong("KEY_PRIZE_REFRESH_TIME", time);
	}
	
	public long getPrizeRefreshTime() {
		return preferences.getLong("KEY_PRIZE_REFRESH_TIME", 0);
	}
	
	public void setMessageRefreshTime(long time) {
		preferences.setLong("KEY_MESSAGE_REFRESH_TIME", time);
	}
	
	public long getMessageRefreshTime() {
		return preferences.getLong("KEY_MESSAGE_REFRESH_TIME", 0);
	}
	
	public void setUserSnsRefreshTime(long time) {
		preferences.setLong("KEY_USERSNS_REFRESH_TIME", time);
	}
	
	public long getUserSnsRefreshTime() {
		return preferences.getLong("KEY_USERSNS_REFRESH_TIME", 0);
	}
	
	
	/**
	 * Only replaces the memory copy; nothing is written to preferences here, unlike saveStarList.
	 */
	public void setStarList(List<Star> starList) {
		this.starList = starList;
	}
	
	/**
	 * 保存所有关注的star到cache中.
	 * 
	 * @param starList
	 */
	private void saveStarList(List<Star> starList) {
		// A null or empty list returns without writing anything, so the stored list is kept as it
		// was.
		if(getLoginUser() == null || starList == null || starList.size() <= 0)
			return;
		// Builds {"starList": [s1,s2]} by hand from each star's toJsonString; the closing brackets
		// are added only after the last element, which is why empty lists are rejected above.
		StringBuilder builder = new StringBuilder();
		builder.append("{\"starList\": [");
		for(int i = 0; i < starList.size(); i ++) {
			builder.append(starList.get(i).toJsonString());
			if( i == starList.size() - 1 ) {
				builder.append("]}");
			} else {
				builder.append(",");
			}
		}
		preferences.setString("KEY_ALL_FOCUS_STAR_LIST" + loginUser.uid, builder.toString());
		this.starList = starList;
	}

	/**
	 * 获取所有关注的输出.
	 * @return
	 */
	public List<Star> loadStarList() {
		// Parsed from preferences only while the memory list is null; a parse failure is logged
		// and leaves the list null, so the next call tries again.
		if(starList == null && getLoginUser() != null) {
			String str = preferences.getString("KEY_ALL_FOCUS_STAR_LIST" + loginUser.uid, "");
			if(!TextUtils.isEmpty(str)) {
				try {
					JsonListParser<Star> parser = new JsonListParser<Star>();
					starList = parser.parseList(Star.class, JsonUtils.getJsonArray("starList", new JSONObject(str)));					
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.e("ICacheManager", e.getMessage());
				}
			}
		}
		return starList;
	}
	
	/**
	 * 缓存中更新获取到的star&dynamicId.
	 * 
	 * @param starId
	 * @param dynamicId
	 */
	public void markStarDynamic(long starId, long dynamicId) {
		// Sets the dynamicId of a star already in the list or appends a new Star, then persists;
		// e.g. with cached stars 5 and 8, marking star 9 with dynamic 42 saves three entries.
		List<Star> stars = loadStarList();
		if(stars != null) {
			boolean hasPush = false;
			for(Star s : stars) {
				if(starId == s.id) {
					hasPush = true;
					s.dynamicId = dynamicId;
					break;
				}
			}
			if(!hasPush){
				stars.add(new Star(starId, dynamicId));
			}
			saveStarList(stars);
		}else{
			List<Star> list = new ArrayList<Star>();
			list.add(new Star(starId, dynamicId));
			saveStarList(list);
		}
	}
	
	/**
	 * 检查是否有消息未读.
	 * 
	 * @param stars 最新数据.
	 * @return
	 */
	public boolean hasUnreadDynamic(List<Star> stars) {
		// Returns at the first unread star; a null or empty list means nothing is unread.
		if (stars != null) {
			for (Star s : stars) {
				if (isDynamicUnread(s)) {
					Logger.d("star[%s] has not read dynamic", s.realName);
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * 星球是否有最新动态.
	 * 
	 * @param newStar
	 * @return
	 */
	public boolean isDynamicUnread(Star newStar) {
		boolean isUnread = false;
		// A dynamicId of 0 counts as having no dynamic; any other id is unread unless the cached
		// star with the same id holds the same dynamicId, e.g. new 42 against cached 40 is unread,
		// and so is a star missing from the cache.
		if(newStar != null && newStar.dynamicId != 0){
			isUnread = true;
			List<Star> stars = loadStarList();
			if(stars != null) {
				for(Star s : stars) {
					if(s.id == newStar.id) {
						Logger.i("star %s, new dynamicId %d, cache dynamicId %d", newStar.realName, newStar.dynamicId, s.dynamicId);
						isUnread = s.dynamicId != newStar.dynamicId;
						break;
					}
				}
			}
		}

		return isUnread;
	}

	// 各列表最近一次加载的条目，按列表类型保存
	private final Map<Integer, List<BaseBean>> itemCache = new HashMap<>();

	/**
	 * Stores a copy, so later changes to the caller's list don't reach the cache; saving again for
	 * the same type replaces the earlier entry.
	 */
	public void saveItems(List<BaseBean> items, int type) {
		itemCache.put(type, new ArrayList<BaseBean>(items));
	}

	/**
	 * 取已缓存广告（BANNER）中广告位为 position 的一条，没有时为null
	 */
	public Ad getAd(int position) {
		// Parses the stored BANNER JSON array on every call and returns the first ad whose
		// position matches; missing data or any parse error gives null.
		String adJson = preferences.getString("BANNER", "");
		if (!TextUtils.isEmpty(adJson)) {
			try {
				List<Ad> ads = new JsonListParser<Ad>().parseList(Ad.class, new JSONArray(adJson));
				for (Ad ad : ads) {
					if (ad.position == position) {
						return ad;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
