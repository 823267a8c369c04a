package app.service;

import com.caltetia.yaya.common.listener.ServiceListener;

import java.io.File;

/**
 * 媒体服务接口
 */
public interface MediaService {
    /**
     * Bulk playback controls act on every media item at once.
     */
    void playAllMedia(ServiceListener listener);
    void pauseAllMedia(ServiceListener listener);
    void stopAllMedia(ServiceListener listener);
    void resumeAllMedia(ServiceListener listener);
    /**
     * Per-item controls take the media id as param1.
     */
    void playMediaItem(long param1, ServiceListener listener);
    void pauseMediaItem(long param1, ServiceListener listener);
    void stopMediaItem(long param1, ServiceListener listener);
    void resumeMediaItem(long param1, ServiceListener listener);
    void deleteAllMedia(ServiceListener listener);
    void deleteMediaItem(long param1, ServiceListener listener);

    /**
     * Each page has its own method instead of a page number.
     */
    void loadMediaFirstPage(ServiceListener listener);
    void loadMediaSecondPage(ServiceListener listener);
    void loadMediaThirdPage(ServiceListener listener);
    void loadMediaFourthPage(ServiceListener listener);
    void loadMediaFifthPage(ServiceListener listener);
    void loadMediaSixthPage(ServiceListener listener);
    void loadMediaSeventhPage(ServiceListener listener);

    void uploadMediaSimple(int param1, String param2, String param3, ServiceListener listener);
    void uploadMediaWithTags(int param1, String param2, String param3, int param4, String param5, String param6, String param7, ServiceListener listener);
    /**
     * Uploads a local file under the given name.
     */
    void uploadMediaFile(File mediaFile, String mediaName, ServiceListener listener);

    /**
     * pageNum selects the result page for the given type.
     */
    void queryMediaByType(String mediaType, int pageNum, ServiceListener listener);
    void queryMediaByFilter(String param1, int param2, String param3, String param4, ServiceListener listener);
    void queryMediaByKey(long param1, String param2, long param3, int param4, ServiceListener listener);
    void queryMediaByRange(String param1, String param2, int param3, int param4, String param5, ServiceListener listener);

    /**
     * savePath is the local destination of the download.
     */
    void downloadMedia(String downloadUrl, String savePath, ServiceListener listener);
    void cacheMedia(String mediaUrl, ServiceListener listener);

    void shareMedia(String param1, String param2, ServiceListener listener);
    void commentMedia(String param1, String param2, String param3, ServiceListener listener);
    void likeMedia(int param1, long param2, ServiceListener listener);
    void reportMedia(String param1, String param2, ServiceListener listener);

    void tagMedia(String param1, String param2, String param3, ServiceListener listener);
    void rateMedia(String param1, String param2, String param3, ServiceListener listener);

    /**
     * Visibility and ordering calls all take an id plus an int option.
     */
    void hideMedia(long param1, int param2, ServiceListener listener);
    void showMedia(long param1, int param2, ServiceListener listener);
    void pinMedia(long param1, int param2, ServiceListener listener);
    void unpinMedia(long param1, int param2, ServiceListener listener);
    void topMedia(long param1, int param2, ServiceListener listener);
    void bottomMedia(long param1, int param2, ServiceListener listener);
    void featureMedia(long param1, int param2, ServiceListener listener);
    void unfeatureMedia(long param1, int param2, ServiceListener listener);

    void loadMediaList(ServiceListener listener);
    void loadMediaDetail(long param1, ServiceListener listener);
    void loadMediaStatsList(ServiceListener listener);
    void loadMediaStats(long param1, ServiceListener listener);
    void loadMediaOwnerList(ServiceListener listener);
    void loadMediaOwner(long param1, ServiceListener listener);

    // Another user's profile: no api method stands behind these (see UserService).
    void requestOtherUserDetail(long userId, ServiceListener listener);
    void requestNewFansNum(ServiceListener listener);
    void requestUserNumber(long userId, ServiceListener listener);
    void requestFocusFansPraise(long userId, ServiceListener listener);
    void requestFocus(long userId, int type, String source, ServiceListener listener);
    void getUserFocusStars(long userId, ServiceListener listener);
    void getUserComments(int type, long startIndex, int pageSize, long userId, ServiceListener listener);
    void requestPostReplies(int type, long startIndex, int pageSize, long userId, ServiceListener listener);
    void requestUserPosts(int type, long startIndex, int pageSize, long userId, ServiceListener listener);
    void markRead(int type, ServiceListener listener);

    // The notice centre and the report screen: no api method stands behind these (see UserService).
    void report(long businessId, int reasonCode, String description, String originArticle, ServiceListener listener);
    void requestPraiseMessages(int type, long startIndex, ServiceListener listener);
    void requestReplyMessages(int type, long startIndex, ServiceListener listener);
    void getMessageList(int type, long startIndex, ServiceListener listener);
    void deleteMessage(long id, int type, ServiceListener listener);
    void readMessage(long id, int type, ServiceListener listener);
    void requestMarketGoodsList(long marketId, ServiceListener listener);
    void cancelSubscribe(long thirdPartyUserId, ServiceListener listener);
    void requestSubscribers(long startIndex, int type, ServiceListener listener);
    void getInfoTopicDetail(long informationId, ServiceListener listener);
    void requestWelfareList(int listType, long startIndex, int type, ServiceListener listener);
    void requestMediaHeader(long mediaId, ServiceListener listener);
    void requestMediaList(long mediaId, long cursor, int pageSize, int type, ServiceListener listener);
    void subscribe(int type, long informationId, long mediaId, ServiceListener listener);
    void checkSubscribed(int type, long mediaId, ServiceListener listener);
    void requestSupportList(int skip, int pageSize, int type, ServiceListener listener);
    void takePartSupport(long supportId, long value, int type, ServiceListener listener);
    void loadSupportDetail(long supportId, ServiceListener listener);
    void loadSupportIntegral(long supportId, ServiceListener listener);
    void loadIntegralIndex(ServiceListener listener);
    void receiveIntegral(long starId, ServiceListener listener);
}
