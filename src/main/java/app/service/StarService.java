/*
 * Declares the star, fan, welfare, show-map, ranking and community requests. Every method returns
 * void and takes a ServiceListener last. Several methods come in pairs that differ only by an
 * Object obj placed just before the listener. Others share identical parameter lists under
 * different names, so the method name alone chooses the request.
 */
package app.service;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 明星服务接口
 */
public interface StarService {
    void loadWelfareIndexList(long startIndex, int pageSize, int type, int isType, int isOpt, ServiceListener listener);
    /**
     * The second overload adds an Object obj before the listener. loadFanTopList,
     * queryStarDynamics, getIronsUserInfo, loadFansRewardUserInfo, queryFansLeader and
     * loadMyStarList pair up the same way.
     */
    void loadFanMonthList(long starId, int year, int month, int topN, ServiceListener listener);
    void loadFanMonthList(long starId, int year, int month, int topN, Object obj, ServiceListener listener);
    void requestChannelFanDynamics(long startIndex, int pageSize, int type, ServiceListener listener);
    /**
     * searchStarsByTagNew takes exactly the same parameters in the same order, so a caller can
     * switch between the two without changing any argument.
     */
    void searchStarsByTag(long tagId, int tagType, long startIndex, long iorder, int type, int pageSize, ServiceListener listener);
    void loadFanTopList(long starId, int topN, Object obj, ServiceListener listener);
    void queryStarDynamics(long starId, long startIndex, int pageSize, int type, Object obj, ServiceListener listener);
    void getIronsDetail(long starId, long fanId, int type, long startIndex, ServiceListener listener);
    /**
     * topShowMapDynamic, creamShowMapDynamic and reportShowMapDynamic all take interactId, id and
     * fanId as three longs, so the compiler cannot catch them in the wrong order.
     */
    void topShowMapDynamic(long interactId, long id, long fanId, ServiceListener listener);
    void getIronsUserInfo(long starId, long fanId, Object obj, ServiceListener listener);
    void answerQuestion(long questionId, String answer, long startIndex, int pageSize, int type, ServiceListener listener);
    /**
     * isAnonymous is an int, not a boolean.
     */
    void postStarDynamic(long starId, String starName, String content, String images, int isAnonymous, ServiceListener listener);

    /**
     * Takes a full Star bean rather than an id, with type choosing the operation.
     */
    void focusStar(Star star, int type, ServiceListener listener);
    void loadMyStarList(Object obj, ServiceListener listener);
    /**
     * Takes only a boolean autoRefresh. submitFansGame takes a star id and an int pullIndex.
     */
    void requestFansGame(boolean autoRefresh, ServiceListener listener);

    void getShowMapDynamicList(long startIndex, int pageSize, int type, long interactId, ServiceListener listener);
    void searchStarsByTagNew(long tagId, int tagType, long startIndex, long iorder, int type, int pageSize, ServiceListener listener);
    /**
     * Also takes an Object obj, but has no overload without it.
     */
    void loadShowMapList(long starId, int type, Object obj, ServiceListener listener);
    void queryStarDynamics(long starId, long startIndex, int pageSize, int type, ServiceListener listener);
    void queryFanDynamics(long starId, long startIndex, int pageSize, int type, Object obj, ServiceListener listener);
    void creamShowMapDynamic(long interactId, long id, long fanId, ServiceListener listener);
    void queryUserRankInfo(long starId, long fanId, Object obj, ServiceListener listener);
    /**
     * getFocusedStars and loadMyStarList(Object, listener) take only the extra object and the
     * listener.
     */
    void getFocusedStars(Object obj, ServiceListener listener);

    void searchStarsByKeyword(String name, long startIndex, long iorder, int type, int pageSize, ServiceListener listener);
    void requestStarDynamics(long starId, long startIndex, int pageSize, int type, ServiceListener listener);
    void reportShowMapDynamic(long interactId, long id, long fanId, ServiceListener listener);
    /**
     * requestFansDynamicDetail and getFansDynamicDetail share the signature (long fanDynamicId,
     * long fanId, listener).
     */
    void requestFansDynamicDetail(long fanDynamicId, long fanId, ServiceListener listener);
    void getStarDetail(long starId, Object obj, ServiceListener listener);

    void submitFansGame(long starId, int pullIndex, ServiceListener listener);
    void giveStarGift(long starId, long praiseId, int type, ServiceListener listener);
    void queryStarRelations(long starId, long startIndex, int pageSize, int type, ServiceListener listener);
    void getFansDynamicDetail(long fanDynamicId, long fanId, ServiceListener listener);
    void loadFansRewardUserInfo(long starId, Object obj, ServiceListener listener);

    void queryFansLeader(long starId, Object obj, ServiceListener listener);
    void loadFanTopList(long starId, int topN, ServiceListener listener);
    void getIronsUserInfo(long starId, long fanId, ServiceListener listener);
    void loadWelfareDynamicList(long publicId, long startIndex, int pageSize, int type, ServiceListener listener);
    /**
     * Pages by startIndex and type for one user id. getYesterdayBounty below takes the user id
     * alone.
     */
    void getGrandTotalBounty(long userId, long startIndex, int type, ServiceListener listener);

    /**
     * topFanCircleDynamic and creamFanCircleDynamic take a dynamic id and a fan id, both long.
     */
    void topFanCircleDynamic(long dynamicId, long fanId, ServiceListener listener);
    void creamFanCircleDynamic(long dynamicId, long fanId, ServiceListener listener);
    void getStarDynamicDetail(long dynamicId, ServiceListener listener);
    void getRingMasterInfo(long userId, long starId, ServiceListener listener);

    void praiseStarDynamic(long dynamicId, ServiceListener listener);
    void praiseFanDynamic(long dynamicId, ServiceListener listener);
    void getQuestionDetail(long questionId, ServiceListener listener);
    void requestStarPlanetChannel(ServiceListener listener);
    void loadFansRewardUserInfo(long starId, ServiceListener listener);

    void requestCharmMonthList(ServiceListener listener);
    void loadWelfareDetail(long id, ServiceListener listener);

    void requestStarChannel(ServiceListener listener);
    void loadWelfareLoveUsers(long publicId, ServiceListener listener);

    void requestChannelMyStars(ServiceListener listener);
    void loadWelfareHonorList(long publicId, ServiceListener listener);

    void loadMyStarList(ServiceListener listener);
    void loadWelfareLoveRank(long publicId, ServiceListener listener);
    void requestStarTags(ServiceListener listener);
    void loadWelfareDynamicDetail(long dynamicId, ServiceListener listener);

    void loadCharmStars(ServiceListener listener);
    void getStarCharmRank(long starId, ServiceListener listener);
    void requestFansGameRule(ServiceListener listener);
    void getStarNotices(long starId, ServiceListener listener);

    void getStarGiftList(ServiceListener listener);
    void getIronsStarInfo(long starId, ServiceListener listener);

    void getMonthInfo(ServiceListener listener);
    void getShowMapDetail(long interactId, ServiceListener listener);

    void loadWelfareIndex(ServiceListener listener);
    void getYesterdayBounty(long userId, ServiceListener listener);

    void getHotStars(ServiceListener listener);
    void queryFansLeader(long starId, ServiceListener listener);

    /**
     * requestWeiboList and requestPraisedWeiboList share one parameter list, with both a long
     * startIndex and an int pageNo alongside pageSize and loadType.
     */
    void requestWeiboList(long starId, long startIndex, int pageNo, int pageSize, int loadType, ServiceListener listener);
    void requestPraisedWeiboList(long starId, long startIndex, int pageNo, int pageSize, int loadType, ServiceListener listener);


    // The community, ring, posts and fan-station screens: no api method stands behind these (see
    // StarHomeService).
    void requestHotRingDiscuss(ServiceListener listener);
    void requestTalentCommend(ServiceListener listener);
    void requestFocusRingList(ServiceListener listener);
    void requestPlateIndex(ServiceListener listener);
    /**
     * Takes the plate and ring ids as ints. requestRingTalents, loadRingDetail and loadRingPosts
     * take the ring id as a long.
     */
    void requestPlateRingList(int plateId, int ringId, ServiceListener listener);
    void requestRingTalents(long ringId, ServiceListener listener);
    void loadHotDiscussList(int pageNo, int pageSize, int type, ServiceListener listener);
    void loadHotPosts(long hotId, long startIndex, int type, ServiceListener listener);
    void loadRingDetail(long ringId, boolean loadPosts, ServiceListener listener);
    void loadRingSkin(String skinCode, ServiceListener listener);
    /**
     * timeGap, type, sortType and pageNo follow the ring id. timeGap is a long and the other three
     * are ints.
     */
    void loadRingPosts(long ringId, long timeGap, int type, int sortType, int pageNo, ServiceListener listener);
    void getPostsDetail(long postsId, long fanId, ServiceListener listener);
    void getHotReplies(long postsId, long starId, ServiceListener listener);
    /**
     * Pages by a long cursor together with page size, sort and page number.
     */
    void getReplies(long postsId, long starId, long cursor, int pageSize, int sort, int pageNo, ServiceListener listener);
    /**
     * Takes six ids in the order postsId, moduleId, starId, fanId, dataId, ringId. moduleId is an
     * int and the rest are long, so a misplaced long still compiles.
     */
    void praisePosts(long postsId, int moduleId, long starId, long fanId, long dataId, long ringId, ServiceListener listener);
    void deletePosts(long postsId, ServiceListener listener);
    void publishToRing(long ringId, String title, String content, long hotId, ServiceListener listener);
    /**
     * replyId comes last, after the int type; starId and fansId sit between content and type.
     */
    void replyPosts(long postsId, String content, long starId, long fansId, int type, long replyId, ServiceListener listener);
    void requestStationDetail(long stationId, ServiceListener listener);
    void requestStationMembers(long stationId, ServiceListener listener);
    void requestStationRole(long userId, long stationId, ServiceListener listener);
    void requestStationPosts(long stationId, long lastId, int type, int pageNo, ServiceListener listener);
    void queryApplyList(long stationId, long startIndex, int type, ServiceListener listener);
    /**
     * status is an int and stationName is the only string. The ids run starId, userId, stationId,
     * then memberId after the name.
     */
    void auditApply(long starId, long userId, long stationId, String stationName, long memberId, int status, ServiceListener listener);
    void requestNewsList(ServiceListener listener);
    /**
     * Pages by a long startIndex and an int pageSize, with no type.
     */
    void requestContentList(long startIndex, int pageSize, ServiceListener listener);
}
