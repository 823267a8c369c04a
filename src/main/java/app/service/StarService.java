package app.service;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 明星服务接口
 */
public interface StarService {
    /**
     * The query overloads differ only in their key arguments; each reports through the listener.
     */
    void queryStarsByFourInts(long param1, int param2, int param3, int param4, int param5, ServiceListener listener);
    void queryStarsByThreeInts(long param1, int param2, int param3, int param4, ServiceListener listener);
    void queryStarsWithObject(long param1, int param2, int param3, int param4, Object param5, ServiceListener listener);
    void queryStarsByTwoInts(long param1, int param2, int param3, ServiceListener listener);
    void queryStarsByRange(long param1, int param2, long param3, long param4, int param5, int param6, ServiceListener listener);
    void queryStarsByObject(long param1, int param2, Object param3, ServiceListener listener);
    void queryStarsByGroup(long param1, long param2, int param3, int param4, Object param5, ServiceListener listener);
    void queryStarsByTime(long param1, long param2, int param3, long param4, ServiceListener listener);
    void queryStarsByIds(long param1, long param2, long param3, ServiceListener listener);
    void queryStarsByTarget(long param1, long param2, Object param3, ServiceListener listener);
    void queryStarsByName(long param1, String param2, long param3, int param4, int param5, ServiceListener listener);
    void queryStarsByKeys(long param1, String param2, String param3, String param4, int param5, ServiceListener listener);

    /**
     * Takes a full Star bean rather than an id, with actionType choosing the operation.
     */
    void starStar(Star star, int actionType, ServiceListener listener);
    void starObject(Object starObj, ServiceListener listener);
    /**
     * The flag alone decides whether following happens automatically.
     */
    void starByFlag(boolean autoFollow, ServiceListener listener);

    /**
     * The unstar methods mirror the star and query overloads in their argument shapes.
     */
    void unstarStar(long param1, int actionType, int param2, long param3, ServiceListener listener);
    void unstarByRange(long param1, int param2, long param3, long param4, int param5, int param6, ServiceListener listener);
    void unstarObject(long param1, int param2, Object starObj, ServiceListener listener);
    void unstarByGroup(long param1, long param2, int param3, int param4, ServiceListener listener);
    void unstarWithObject(long param1, long param2, int param3, int param4, Object starObj, ServiceListener listener);
    void unstarByIds(long param1, long param2, long param3, ServiceListener listener);
    void unstarByTarget(long param1, long param2, Object starObj, ServiceListener listener);
    void unstarObjectOnly(Object starObj, ServiceListener listener);

    /**
     * Ranking queries; the name-based one takes a string key plus paging-style numbers.
     */
    void rankStarsByName(String param1, long param2, long param3, int param4, int param5, ServiceListener listener);
    void rankStars(long param1, long param2, int param3, int param4, ServiceListener listener);
    void rankStarsByIds(long param1, long param2, long param3, ServiceListener listener);
    void rankStarsByTarget(long param1, long param2, ServiceListener listener);
    void rankStarsByObject(long param1, Object param2, ServiceListener listener);

    /**
     * Follow and unfollow are separate calls; actionType is passed through unchanged.
     */
    void followStar(long param1, int actionType, ServiceListener listener);
    void followStarRange(long param1, long param2, int param3, ServiceListener listener);
    void followStarGroup(long param1, long param2, int param3, int param4, ServiceListener listener);
    void followStarByIds(long param1, long param2, ServiceListener listener);
    void followStarByObject(long param1, Object param2, ServiceListener listener);

    void unfollowStarByObject(long param1, Object param2, ServiceListener listener);
    /**
     * leaderId names the star being unfollowed.
     */
    void unfollowStar(long leaderId, int actionType, ServiceListener listener);
    void unfollowStarByIds(long param1, long param2, ServiceListener listener);
    void unfollowStarGroup(long param1, long param2, int param3, int param4, ServiceListener listener);
    void unfollowStarRange(long param1, long param2, int param3, ServiceListener listener);

    /**
     * Loaders keyed by ids report through the listener, never by return value.
     */
    void loadStarFans(long param1, long param2, ServiceListener listener);
    void loadStarRank(long param1, long param2, ServiceListener listener);
    void loadStarProfile(long param1, ServiceListener listener);
    void loadStarFeed(long param1, long param2, ServiceListener listener);

    void loadStarPhotos(long param1, ServiceListener listener);
    void loadStarVideos(long param1, ServiceListener listener);
    void loadStarNews(long param1, ServiceListener listener);
    /**
     * List loaders take no id and load the whole collection.
     */
    void loadStarList(ServiceListener listener);
    void loadStarAlbums(long param1, ServiceListener listener);

    void loadStarCommentList(ServiceListener listener);
    void loadStarComments(long param1, ServiceListener listener);

    void loadStarGiftList(ServiceListener listener);
    void loadStarGifts(long param1, ServiceListener listener);

    void loadStarTagList(ServiceListener listener);
    void loadStarTags(long param1, ServiceListener listener);

    void loadStarEvents(ServiceListener listener);
    void loadStarEvents(long param1, ServiceListener listener);
    void loadStarScheduleList(ServiceListener listener);
    void loadStarSchedules(long param1, ServiceListener listener);

    void loadStarRelatedList(ServiceListener listener);
    void loadStarRelated(long param1, ServiceListener listener);
    void loadStarSummaryList(ServiceListener listener);
    void loadStarSummary(long param1, ServiceListener listener);

    void loadStarBannerList(ServiceListener listener);
    void loadStarBanner(long param1, ServiceListener listener);

    void loadStarHistoryList(ServiceListener listener);
    void loadStarHistory(long param1, ServiceListener listener);

    void loadStarHotList(ServiceListener listener);
    void loadStarHot(long param1, ServiceListener listener);

    void loadStarRecommendList(ServiceListener listener);
    void loadStarRecommend(long param1, ServiceListener listener);

    void requestWeiboList(long starId, long startIndex, int pageNo, int pageSize, int loadType, ServiceListener listener);
    void requestPraisedWeiboList(long starId, long startIndex, int pageNo, int pageSize, int loadType, ServiceListener listener);


    // The community, ring, posts and fan-station screens: no api method stands behind these (see
    // StarHomeService).
    void requestHotRingDiscuss(ServiceListener listener);
    void requestTalentCommend(ServiceListener listener);
    void requestFocusRingList(ServiceListener listener);
    void requestPlateIndex(ServiceListener listener);
    void requestPlateRingList(int plateId, int ringId, ServiceListener listener);
    void requestRingTalents(long ringId, ServiceListener listener);
    void loadHotDiscussList(int pageNo, int pageSize, int type, ServiceListener listener);
    void loadHotPosts(long hotId, long startIndex, int type, ServiceListener listener);
    void loadRingDetail(long ringId, boolean loadPosts, ServiceListener listener);
    void loadRingSkin(String skinCode, ServiceListener listener);
    void loadRingPosts(long ringId, long timeGap, int type, int sortType, int pageNo, ServiceListener listener);
    void getPostsDetail(long postsId, long fanId, ServiceListener listener);
    void getHotReplies(long postsId, long starId, ServiceListener listener);
    void getReplies(long postsId, long starId, long cursor, int pageSize, int sort, int pageNo, ServiceListener listener);
    void praisePosts(long postsId, int moduleId, long starId, long fanId, long dataId, long ringId, ServiceListener listener);
    void deletePosts(long postsId, ServiceListener listener);
    void publishToRing(long ringId, String title, String content, long hotId, ServiceListener listener);
    void replyPosts(long postsId, String content, long starId, long fansId, int type, long replyId, ServiceListener listener);
    void requestStationDetail(long stationId, ServiceListener listener);
    void requestStationMembers(long stationId, ServiceListener listener);
    void requestStationRole(long userId, long stationId, ServiceListener listener);
    void requestStationPosts(long stationId, long lastId, int type, int pageNo, ServiceListener listener);
    void queryApplyList(long stationId, long startIndex, int type, ServiceListener listener);
    void auditApply(long starId, long userId, long stationId, String stationName, long memberId, int status, ServiceListener listener);
    void requestNewsList(ServiceListener listener);
    void requestContentList(long startIndex, int pageSize, ServiceListener listener);
}
