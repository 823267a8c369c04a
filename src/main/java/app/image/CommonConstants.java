/*
 * Holds shared integer and string codes for sex, steps, modes, channels, recommendations, order
 * sources, messages, red dots, scores, account updates, creators, media applications, limits and
 * categories. The class is abstract and has only static final fields, so each value is a
 * compile-time constant that is copied into the code reading it, and changing one requires
 * recompiling those callers. Several groups reuse the same numbers, so a value only has meaning
 * together with the group it is checked against.
 */
package app.image;

public abstract class CommonConstants {
	/**
	 * 默认服务器端分页大小
	 */
	public static final int PAGE_SIZE = 10;

	// 以下为公用的参数值
	// 标识性别，1：男 2：女
	public static final int SEX_MALE = 1;
	/**
	 * A two-character carriage return plus line feed sequence, not a single newline.
	 */
	public static final String LINE_BREAK = "\r\n";
	public static final String COMMA = ",";

	/**
	 * Pairs with SEX_MALE above; the two string constants declared between them are not sex codes.
	 */
	public static final int SEX_FEMALE = 2;
	public static final int FLAG_SECOND = 2;
	public static final int FLAG_THIRD = 3;

	public static final int STEP_FIRST = 0;
	public static final int STEP_SECOND = 1;
	public static final int STEP_THIRD = 2;
	public static final int STEP_FOURTH = 3;

	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;

	// 我发布的视频
	public static final int MY_PUBLISHED_VIDEO = 13;
	// 我的主页 --视频tab
	public static final int MY_HOME_VIDEO_TAB = 14;
	// 我喜欢的tab
	public static final int MY_LIKED_TAB = 15;

	// 亲子休闲，游戏娱乐， 少儿教育， 教育学习
	public static final int CHANNEL_PARENT_CHILD = 21;
	public static final int CHANNEL_GAME = 22;
	public static final int CHANNEL_CHILD_EDUCATION = 23;
	public static final int CHANNEL_EDUCATION = 24;

	public static final int DEFAULT_LIMIT = 5;

	// 登录类型1：QQ登陆，2：新浪登陆
	public static final int LOGIN_TYPE_QQ = 1;
	public static final int LOGIN_TYPE_SINA = 2;

	public static final int RECOMMEND_DAILY = 1;
	public static final int RECOMMEND_NONE = 0;
	public static final int RECOMMEND_HOME_DAILY = 1;
	public static final int RECOMMEND_SMALL_VIDEO = 2;
	public static final int RECOMMEND_BACKUP = 3;
	/**
	 * RECOMMEND_ONE_YUAN equals RECOMMEND_BACKUP (3), and RECOMMEND_DAILY equals
	 * RECOMMEND_HOME_DAILY (1), so an int comparison cannot tell either pair apart and a switch
	 * cannot list both names of a pair as case labels.
	 */
	public static final int RECOMMEND_ONE_YUAN = 3;
	public static final int RECOMMEND_TEN_YUAN = 4;

	// 订单来源标识：1：5钻石,2:10钻石,3:20钻石,4:50钻石,5:100钻石,6:300钻石,7:500钻石,8:1000钻石
	// 9:2000钻石
	public static final int ORDER_DIAMOND_5 = 1;
	public static final int ORDER_DIAMOND_10 = 2;
	public static final int ORDER_DIAMOND_20 = 3;
	public static final int ORDER_DIAMOND_50 = 4;
	public static final int ORDER_DIAMOND_100 = 5;
	public static final int ORDER_DIAMOND_300 = 6;
	public static final int ORDER_DIAMOND_500 = 7;
	public static final int ORDER_DIAMOND_1000 = 8;
	public static final int ORDER_DIAMOND_2000 = 9;
	/**
	 * ORDER_ALBUM_PURCHASE and ORDER_MY_VIDEO reuse 3 and 4, the same values as ORDER_DIAMOND_20
	 * and ORDER_DIAMOND_50, so a stored order source of 3 matches both ORDER_ALBUM_PURCHASE and
	 * ORDER_DIAMOND_20.
	 */
	public static final int ORDER_ALBUM_PURCHASE = 3;
	public static final int ORDER_MY_VIDEO = 4;

	// 消息类型（ 0系统消息，1点赞）
	public static final int MESSAGE_SYSTEM = 0;
	public static final int MESSAGE_PRAISE = 1;

	// 红点提醒类型 0：小红点 1：大红点
	public static final int RED_DOT_SMALL = 0;
	public static final int RED_DOT_BIG = 1;
	public static final int RED_DOT_OTHER = 2;

	// 积分项 (0:分享积分,1:推荐注册积分)
	public static final int SCORE_SHARE = 0;
	public static final int SCORE_RECOMMEND_REGISTER = 1;

	// 是否积分兑换( 0未兑, 1已兑)
	public static final int SCORE_NOT_EXCHANGED = 0;
	public static final int SCORE_EXCHANGED = 1;

	// 视频获取跟踪记录 1：分享 3：我的主界面
	public static final int TRACK_SHARE = 1;
	/**
	 * TRACK_DEFAULT is 1, the same value as TRACK_SHARE, so a record written with the default is
	 * indistinguishable from a share.
	 */
	public static final int TRACK_DEFAULT = 1;
	public static final int TRACK_MY_HOME = 3;

	// 账户更新类型 1：赠送平台币 2:获取便便值 3:视频购买 4：会员开通 5：充值 6：打赏视频 7： 专辑购买
	public static final int ACCOUNT_GIFT_COIN = 1;
	public static final int ACCOUNT_GAIN_POINTS = 2;
	public static final int ACCOUNT_BUY_VIDEO = 3;
	public static final int ACCOUNT_OPEN_MEMBER = 4;
	public static final int ACCOUNT_RECHARGE = 5;
	public static final int ACCOUNT_REWARD_VIDEO = 6;
	public static final int ACCOUNT_BUY_ALBUM = 7;
	public static final int ACCOUNT_TYPE_EIGHT = 8;
	public static final int ACCOUNT_TYPE_NINE = 9;
	public static final int ACCOUNT_TYPE_TEN = 10;
	public static final int ACCOUNT_TYPE_ELEVEN = 11;
	public static final int ACCOUNT_TYPE_TWELVE = 12;
	// 我的专辑
	public static final int MY_ALBUM = 10;
	// 我喜欢的专辑
	public static final int MY_LIKED_ALBUM = 12;
	// 我的收藏
	public static final int MY_FAVORITE = 13;

	// 创建者类型 1：平台，2：用户
	public static final int CREATOR_PLATFORM = 1;
	public static final int CREATOR_USER = 2;
	// 我的分类视频里面 --- 视频下面的操作选项
	public static final int VIDEO_ACTION_DEFAULT = 1;
	/**
	 * VIDEO_ACTION_DEFAULT above equals VIDEO_ACTION_ONE (1); the numbered options run from 0
	 * through 4.
	 */
	public static final int VIDEO_ACTION_ZERO = 0;
	public static final int VIDEO_ACTION_ONE = 1;
	public static final int VIDEO_ACTION_TWO = 2;
	public static final int VIDEO_ACTION_THREE = 3;
	public static final int VIDEO_ACTION_FOUR = 4;

	// 自媒体申请状态 1:实名认证，2:提交成为自媒体申请，3:自媒体审核通过
	public static final int MEDIA_REAL_NAME_VERIFIED = 1;
	public static final int MEDIA_APPLY_SUBMITTED = 2;
	public static final int MEDIA_APPROVED = 3;

	// 限制会话以及消息数据最大值
	public static final int MAX_SESSION_COUNT = 400;
	public static final int MAX_MESSAGE_COUNT = 500;

	// 我的主页-----》我发布的视频根据类型 里面的操作选项， 新手必看 1，游艺与娱乐 2.嗨趴要HIGHT 3.父子在一起 4.探索与科学 5.个人炫 6
	public static final int CATEGORY_BEGINNER = 1;
	public static final int CATEGORY_ENTERTAINMENT = 2;
	public static final int CATEGORY_PARTY = 3;
	public static final int CATEGORY_FATHER_CHILD = 4;
	public static final int CATEGORY_SCIENCE = 5;
	public static final int CATEGORY_PERSONAL = 6;
	/**
	 * CATEGORY_DEFAULT is 1, the same value as CATEGORY_BEGINNER, so code that uses the default
	 * compares equal to the beginner category.
	 */
	public static final int CATEGORY_DEFAULT = 1;

}
