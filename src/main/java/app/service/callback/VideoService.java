/*
 * Implements the video and live operations of ProductService. Most methods build a POST
 * HttpRequest to SettingManager.SERVICE_ADDRESS, name the operation with one of the action
 * constants, add string parameters, attach a callback that gets this service and the listener, and
 * pass the request to prepareRequest. Live status checks instead go through the OrderService from
 * the config manager. praiseVideo sets no callback, and three list methods make no request at all.
 */
package app.service.callback;

import app.AppManager;
import app.service.OrderService;
import app.service.ProductService;
import app.service.RequestDispatcher;
import com.caltetia.yaya.common.bean.FamousInfo;
import com.caltetia.yaya.common.bean.StatusInfo;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.SettingManager;
import network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

public class VideoService extends RequestDispatcher implements ProductService{

    /**
     * Each constant is an api name given to setApiName. Every request shares one address, so this
     * name alone selects the server operation.
     */
    public static final String RECOMMEND_INDEX_ACTION = "jz.yaya.video.recommend.index";
    public static final String RECOMMEND_BY_CATEGORY_IDS_ACTION = "jz.yaya.video.recommend.bycategoryids";
    public static final String SEARCH_BY_CATEGORY_ACTION = "jz.yaya.video.search.bycategoryid";
    public static final String DETAIL_ACTION = "jz.yaya.video.detail";
    public static final String DETAIL_RELATED_PAGE_ACTION = "jz.yaya.video.detail.related.page";
    public static final String DETAIL_GUESS_PAGE_ACTION = "jz.yaya.video.detail.guess.page";
    public static final String DETAIL_FAMOUS_ACTION = "jz.yaya.video.detail.famous";
    public static final String DETAIL_FAMOUS_VOTE_ACTION = "jz.yaya.video.detail.famous.vote";
    public static final String H5_FAMOUS_VIEW_ACTION = "jz.yaya.h5.famous.view";
    public static final String VIDEO_PRAISE_ACTION = "jz.yaya.video.praise";
    public static final String AD_STAT_VIDEO_ACTION = "jz.ad.mobile.stat.video";
    public static final String USER_SNS_ACTION = "jz.live.user.sns.action";
    public static final String USER_SNS_GET_ACTION = "jz.live.user.sns.get";
    /**
     * Sent as the "tp" parameter of ad play reports.
     */
    public static final String DEFAULT_TYPE = "0";
    /**
     * Not used with HttpRequest; passed to OrderService.requestData by checkLiveStatus.
     */
    public static final String LIVE_STATUS_ACTION = "jz.live.status";
    /**
     * Sends no parameters; VideoHomeCallback handles the reply.
     */
    @Override
    public void requestVideoHome(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(RECOMMEND_INDEX_ACTION);
        request.setCallback(new VideoHomeCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void requestCategoryRecommendList(String categoryIds, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(RECOMMEND_BY_CATEGORY_IDS_ACTION);
        request.addParam("categoryIds", categoryIds);
        request.setCallback(new VideoCategoryRecommendCallback(this, listener, categoryIds));
        prepareRequest(request);
    }

    @Override
    public void requestProgramVideos(int categoryId, long startIndex, int pageSize, int type, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(SEARCH_BY_CATEGORY_ACTION);
        request.addParam("categoryId", String.valueOf(categoryId));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(type));
        request.setCallback(new VideoCategoryListCallback(this, listener, type));
        prepareRequest(request);
    }

    @Override
    public void loadVideoDetail(long episodeId, ServiceListener listener) {  //视频详情
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(DETAIL_ACTION);
        request.addParam("episodeId", String.valueOf(episodeId));
        request.setCallback(new VideoDetailCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void loadRelatedVideos(long episodeId, long startIndex, long pageSize, int type, ServiceListener listener) {  //相关视频
        requestEpisodePage(DETAIL_RELATED_PAGE_ACTION, episodeId, startIndex, pageSize, type, listener);
    }

    @Override
    public void loadLovedVideos(long episodeId, long startIndex, long pageSize, int type, ServiceListener listener) {  //猜你喜欢
        requestEpisodePage(DETAIL_GUESS_PAGE_ACTION, episodeId, startIndex, pageSize, type, listener);
    }

    /**
     * Concatenating with "" gives the same decimal text as String.valueOf. The callback gets both
     * type and action, so one callback class can serve the related and guess pages and tell them
     * apart.
     */
    private void requestEpisodePage(String action, long episodeId, long startIndex, long pageSize, int type, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(action);
        request.addParam("episodeId", "" + episodeId);
        request.addParam("startIndex", "" + startIndex);
        request.addParam("pageSize", "" + pageSize);
        request.addParam("type", "" + type);
        request.setCallback(new VideoRelatedLovedCallback(this, listener, type, action));
        prepareRequest(request);
    }

    @Override
    public void loadFamousList(long episodeId, ServiceListener listener, Object data) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(DETAIL_FAMOUS_ACTION);
        request.addParam("episodeId", "" + episodeId);
        request.setCallback(new VideoFamousListCallback(this, listener, data));
        prepareRequest(request);
    }

    @Override
    public void voteFamous(long episodeId, FamousInfo famous, ServiceListener listener) { //投票
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(DETAIL_FAMOUS_VOTE_ACTION);
        request.addParam("episodeId", "" + episodeId);
        request.addParam("famousId", "" + famous.famousId);
        request.setCallback(new VideoVoteCallback(this, listener, famous));
        prepareRequest(request);
    }

    @Override
    public void requestFamousH5(long famousId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(H5_FAMOUS_VIEW_ACTION);
        request.addParam("famousId", String.valueOf(famousId));
        request.setCallback(new FamousH5Callback(this, listener, famousId));
        prepareRequest(request);
    }

    @Override
    public void praiseVideo(long episodeId, ServiceListener listener) { // 赞
        notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_RAISE, null, null);
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(VIDEO_PRAISE_ACTION);
        request.addParam("videoEpisodeId", String.valueOf(episodeId));
        prepareRequest(request);
    }

    @Override
    public void reportAdPlay(long id, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(AD_STAT_VIDEO_ACTION);
        request.addParam("id", String.valueOf(id));
        request.addParam("tp", DEFAULT_TYPE);
        request.addParam("times", "1");
        request.setCallback(new VideoAdPlayAnalyticsCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void enterOrLeaveRoom(int actionType, long liveKey, long activeId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(USER_SNS_ACTION);
        request.addParam("actionType", String.valueOf(actionType));
        request.addParam("liveKey", String.valueOf(liveKey));
        request.addParam("activeId", String.valueOf(activeId));
        request.setCallback(new LiveRoomPeopleAnalyticsCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void getRoomPeopleNumber(long liveKey, long activeId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(USER_SNS_GET_ACTION);
        request.addParam("liveKey", String.valueOf(liveKey));
        request.addParam("activeId", String.valueOf(activeId));
        request.setCallback(new LiveRoomPeopleNumberCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void checkLiveStatus(String liveId, ServiceListener listener) {
        OrderService orderService = AppManager.getInstance().getConfigManager().getYayaApiService();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("liveId", liveId));
        orderService.requestData(ServiceListener.ActionTypes.TYPE_LIVE_COMPLETE, LIVE_STATUS_ACTION, params, StatusInfo.class, listener);
    }

    /**
     * Public mutable holder of one int; the constructor overwrites the default 0.
     */
    public static class TypeHolder {
        public int type = 0;
        public TypeHolder(int type) {
            this.type = type;
        }
    }

    /*
     * The legacy channel video list and the standalone live list ask for these, but the server has
     * no api method for them: each answers its listener at once with a failure.
     */
    @Override
    public void requestVideoList(int type, int pageSize, long channelId, long cursor, int loadMode, int isFirst, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_VIDEO_PROGRAM_LIST);
    }

    @Override
    public void requestLiveList(ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_LIVE_LIST);
    }

    @Override
    public void requestLivePlaybackList(long lastId, int page, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_LIVE_PLAYBACK_LIST);
    }
}
