package app.service;

import com.caltetia.yaya.common.bean.FamousInfo;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 商品服务接口
 */
public interface ProductService {
    /**
     * Each of these takes one id; requestVideoHome takes none.
     */
    void loadVideoDetail(long episodeId, ServiceListener listener);
    void requestFamousH5(long famousId, ServiceListener listener);
    void praiseVideo(long episodeId, ServiceListener listener);
    void reportAdPlay(long adId, ServiceListener listener);
    void requestVideoHome(ServiceListener listener);

    void requestProgramVideos(int categoryId, long startIndex, int pageSize, int type, ServiceListener listener);
    /**
     * The listener comes before the data object here, unlike most methods.
     */
    void loadFamousList(long episodeId, ServiceListener listener, Object data);
    void loadRelatedVideos(long episodeId, long startIndex, long pageSize, int type, ServiceListener listener);

    /**
     * Takes the FamousInfo bean voted for together with the episode id.
     */
    void voteFamous(long episodeId, FamousInfo famous, ServiceListener listener);
    void enterOrLeaveRoom(int actionType, long liveKey, long activeId, ServiceListener listener);
    void loadLovedVideos(long episodeId, long startIndex, long pageSize, int type, ServiceListener listener);

    /**
     * Both take a single string: the category ids, or the live id.
     */
    void requestCategoryRecommendList(String categoryIds, ServiceListener listener);
    void checkLiveStatus(String liveId, ServiceListener listener);
    void getRoomPeopleNumber(long liveKey, long activeId, ServiceListener listener);
    void requestVideoList(int type, int pageSize, long channelId, long cursor, int loadMode, int isFirst, ServiceListener listener);
    void requestLiveList(ServiceListener listener);
    void requestLivePlaybackList(long lastId, int page, ServiceListener listener);
}
