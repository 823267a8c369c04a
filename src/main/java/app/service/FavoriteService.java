/*
 * Declares the favorite-side requests for interacts, games, stars and discovery pages. Every
 * method returns void and takes a ServiceListener as its last parameter, so that listener is the
 * only way a result can come back. Paged lists pass a page or start index with a page size, and
 * several also take an iorder value and a reqId or reqid.
 */
package app.service;

import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 收藏服务接口
 */
public interface FavoriteService {
    /**
     * loadInteractList and loadMyInteractList page with a long pageIndex and a long pageSize,
     * while requestGameList and requestGamePosts use an int page size.
     */
    void loadInteractList(int interactType, long pageIndex, long pageSize, int reqid, ServiceListener listener);
    void loadInteractShareUrl(int interactId, ServiceListener listener);

    void requestGameList(long pageIndex, int size, int reqId, long iorder, ServiceListener listener);
    void requestGamePosts(long gameId, long pageIndex, int pageSize, int reqId, ServiceListener listener);
    void requestInteractDetail(long interactId, ServiceListener listener);
    void praiseDynamic(long dynamicId, Object object, ServiceListener listener);
    void postGamePost(long gameId, String content, String images, ServiceListener listener);

    /**
     * loadInteractStars, searchGames and searchStars share the sequence start index, iorder, page
     * size, reqId. These long and int arguments must keep that order.
     */
    void loadInteractStars(int isFocus, long startIndex, long iorder, int pageSize, int reqId, ServiceListener listener);
    void loadMyInteractList(long pageIndex, long pageSize, int reqid, ServiceListener listener);
    void requestGamePostDetail(long postId, long userId, ServiceListener listener);
    void reportInteractShare(long interactId, ServiceListener listener);
    void focusStar(long starId, Object obj, ServiceListener listener);
    void postShowMapNote(long interactId, String content, String images, ServiceListener listener);
    void searchGames(String keyWord, long startPage, long iorder, int pageSize, int reqId, ServiceListener listener);

    void loadStarDynamicDetail(long dynamicId, ServiceListener listener);
    void loadStarDetail(long starId, ServiceListener listener);
    void requestGameDetail(long gameId, ServiceListener listener);

    void loadDateLabels(ServiceListener listener);
    void loadRecommendList(ServiceListener listener);
    void loadInteractModules(ServiceListener listener);
    void loadDiscoverHome(ServiceListener listener);

    void loadStarDynamics(long starId, long pageIndex, int reqId, ServiceListener listener);

    void searchStars(String keyword, long startIndex, long iorder, int pageSize, int reqId, ServiceListener listener);
    void sendUploadImage(String content, String imageWidthHeight, long interactId, String url, ServiceListener listener);
    /**
     * Takes the date range as two strings, with the start date first.
     */
    void loadInteractListByDate(String startDate, String endDate, ServiceListener listener);
}
