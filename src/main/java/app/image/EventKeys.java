/*
 * Holds the string names and codes used when recording events: fragment names, event identifiers
 * and sub-type codes. The type codes "1" to "4" repeat across groups, so a code means something
 * only together with its event name. Nothing here enforces that pairing.
 */
package app.image;

/**
 * Event事件保存的键值
 */
public class EventKeys {

	/**
	 * Fragment names, which match their class names.
	 */
	public final static String recreateFragmentName = "RecreateFragment";
	public final static String videoFragmentName = "VideoFragment";
	public final static String interactFragmentName = "InteractFragment";
	public final static String myFragmentName = "MyFragment";//我的fragment
	public final static String myStarFragmentName = "MyStarFragment";//我的明星fragment
	public final static String starPlanetFragmentName = "StarPlanetFragment";

	/**
	 * Event identifiers are lower-case with underscores, unlike the fragment names above.
	 */
	public final static String recreateSubEvent = "recreate_sub";
	public final static String videoSubEvent = "video_sub";

	public final static String recreateClickEvent = "recreate_click";
	public final static String videoClickEvent = "video_click";
	public final static String interactClickEvent = "interact_click";
	public final static String adverClickEvent = "adver_click";//广告点击
	public final static String starClickEvent = "star_click";
	/**
	 * These values equal gameClickType, activeClickType and other type codes, so a value compared
	 * on its own cannot tell which group it came from.
	 */
	public final static String liveSubType1 = "1";
	public final static String liveSubType2 = "2";
	public final static String gameClickEvent = "game_click";
	public final static String gameClickType1 = "1";
	public final static String gameClickType2 = "2";

	public final static String publicDetailEvent = "public_detail";//公开主页的详情页
	public final static String myStarDetailEvent = "mystar_detail";//我的明星的详情页
	public final static String activeClickEvent = "active_click";
	public final static String activeClickType1 = "1";
	public final static String activeClickType2 = "2";
	public final static String shareEvent = "share";//分享
	public final static String shareType1 = "1";
	public final static String shareType2 = "2";
	public final static String shareType3 = "3";
	public final static String shareType4 = "4";

	/**
	 * Stat type codes sit next to the likes, comments, shares and collects events, but no link
	 * between them is coded here.
	 */
	public final static String statType1 = "1";
	public final static String statType2 = "2";
	public final static String statType3 = "3";
	public final static String statType4 = "4";
	public final static String likesEvent = "likes";//赞
	public final static String commentsEvent = "comments";//评论
	public final static String sharesEvent = "shares";//分享
	public final static String collectsEvent = "collects";//收藏
	/**
	 * Live type codes go with liveEvent below, and are kept apart from liveSubType.
	 */
	public final static String liveType1 = "1";
	public final static String liveType2 = "2";
	public final static String liveType3 = "3";
	public final static String liveType4 = "4";
	public final static String liveEvent = "live";//直播
}
