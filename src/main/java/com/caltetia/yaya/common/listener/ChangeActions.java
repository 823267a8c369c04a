/*
 * Names the action strings passed as the first argument of onActionChanged, one per kind of change
 * (star info, reward button, play and vote counts, dynamic and comment praise, reply counts, star
 * focus and gifts). Implementers compare the incoming action against these constants to decide
 * which local data to refresh.
 */
package com.caltetia.yaya.common.listener;

public interface ChangeActions {
	/**明星信息改变*/
	String actionStarInfoChanged = "ACTION_STAR_INFO_CHANGED";
	/**砸金蛋按钮状态改变*/
	String actionRewardButtonChanged = "ACTION_REWARD_BUTTON_CHANGED";
	/**秀-帖子打赏状态改变--详情*/
	String actionShowmapRewardChanged = "ACTION_SHOWMAP_REWARD_CHANGED";
	/**播放量改变*/
	String actionVideoPlayCountChanged = "ACTION_VIDEO_PLAY_COUNT_CHANGED";
	/**视频票数改变*/
	String actionVideoFamousVoteChanged = "ACTION_VIDEO_FAMOUS_VOTE_CHANGED";
	/**互动动态评论变化*/
	String actionInteractStarDynamicCommentChanged = "ACTION_INTERACT_STAR_DYNAMIC_COMMENT_CHANGED";
	/**互动动态点赞变化*/
	String actionInteractStarDynamicPraiseChanged = "ACTION_INTERACT_STAR_DYNAMIC_PRAISE_CHANGED";
	/**互动关注明星变化*/
	String actionInteractStarDynamicFocusChanged = "ACTION_INTERACT_STAR_DYNAMIC_FOCUS_CHANGED";
	/**明星主页、粉丝动态点赞*/
	String actionDynamicPraiseChanged = "ACTION_DYNAMIC_PRAISE_CHANGED";
	/**评论数变化*/
	String actionDynamicCommentChanged = "ACTION_DYNAMIC_COMMENT_CHANGED";

	/**主评点赞*/
	String actionCommentPraiseChanged = "ACTION_COMMENT_PRAISE_CHANGED";
	/**子评点赞*/
	String actionCommentReplyPraiseChanged = "ACTION_COMMENT_REPLY_PRAISE_CHANGED";
	/**主评回复数变化*/
	String actionCommentReplynumChanged = "ACTION_COMMENT_REPLYNUM_CHANGED";
	/**发布主评成功，修改本地数据*/
	String actionCommentSuccessChangeLocal = "ACTION_COMMENT_SUCCESS_CHANGE_LOCAL";
	/** 关注明星变化 */
	String actionStarFocusChanged = "ACTION_STAR_FOCUS_CHANGED";
	/**明星礼物变化*/
	String actionStarGiftChanged = "ACTION_STAR_GIFT_CHANGED";
	
	/**
	 * Both payloads are plain Object, so an implementer has to cast them according to the action
	 * it matched. Actions it does not handle can simply be ignored.
	 */
	void onActionChanged(String action, Object sessionData, Object data);
}
