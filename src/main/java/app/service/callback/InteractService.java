/*
 * Each public method creates a POST HttpRequest for SettingManager.SERVICE_ADDRESS, names the
 * server operation with one of the api-name fields, adds its arguments as string parameters,
 * attaches a callback holding this service and usually the caller's ServiceListener, and calls the
 * inherited prepareRequest last. These methods return nothing; results reach the caller only when
 * a callback calls this instance's notifyListener methods. Numbers are sent through
 * String.valueOf, and string arguments are sent as given. The paged calls share the keys
 * startIndex, pageSize and type, and type always carries the caller's request id.
 */
package app.service.callback;

import android.os.Build;

import com.framework.common.utils.AppUtils;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.SettingManager;
import com.wbtech.ums.UuidProvider;

import app.service.FavoriteService;
import app.service.RequestDispatcher;
import network.HttpRequest;

/**
 * Builds POST requests for the interact, star and game APIs.
 */
public class InteractService extends RequestDispatcher implements FavoriteService{
    //互动列表
    public final String interactListApi = "jz.yaya.interact.list";
    //我的收藏列表
    public final String interactMyListApi = "jz.yaya.interact.myList";
    //收藏详情 分享地址
    public final String interactShareUrlApi = "jz.yaya.interact.shareUrl";
    //互动上传 发送 图片text
    public final String interactUploadImgSendApi = "jz.yaya.interactUploadImg.send";
    //互动上传 查询 时间标题
    public final String interactDateLabelApi = "jz.yaya.interact.date.label";
    //互动 日期筛选
    public final String interactDateFilterApi = "jz.yaya.interact.list.datefilter";
    //互动推荐列表
    public final String interactRecommendListApi = "jz.yaya.interact.recommend.list";
    //推荐详情
    public final String interactCommentFindApi = "jz.yaya.interact.comment.findInteractUrl";
    //分享互动
    public final String interactShareApi = "jz.yaya.interact.share";
    //查询互动模块
    public final String interactModuleIndexApi = "jz.yaya.interact.module.index";
    //我的明星列表接口
    public final String interactStarListApi = "jz.yaya.interact.star.list";
    //明星搜索 api
    public final String starSearchKeywordApi = "jz.star.search.keyword.new";
    //明星关注 api
    public final String interactStarFocusApi = "jz.yaya.interact.star.focus";
    //动态列表
    public final String interactStarDynamicListApi = "jz.yaya.interact.star.dynamic.list";
    //动态点赞
    public final String interactStarDynamicPraiseApi = "jz.yaya.interact.star.dynamic.praise";
    //查询动态详情
    public final String starDynamicDetailApi = "jz.star.dynamic.detail";
    //明星详情
    public final String interactStarDetailApi = "jz.yaya.interact.star.detail";
    //游戏发现
    public final String gamesDiscoveryApi = "jz.star.games.discovery.new";
    //版块列表
    public final String gamesForumListApi = "jz.star.games.forumList";
    //游戏详情
    public final String gamesDetailApi = "jz.star.games.gamesDetail";
    //帖子列表
    public final String gamesBbsListApi = "jz.star.games.bbsList";
    //帖子详情
    public final String gamesBbsDetailApi = "jz.star.games.bbsDetail";
    //发表/编辑帖子
    public final String gamesBbsFormApi = "jz.star.games.bbsForm";
    //游戏搜索接口
    public final String gamesSearchApi = "jz.star.games.search";
    //秀图上传 发送 图片text
    public final String showmapDynamicPushApi = "jz.star.showmap.dynamic.pushmage";

    // 查询列表
    @Override
    public void loadInteractList(int interactType, long pageIndex,
                               long pageSize, int reqid, ServiceListener serviceListener) {
        // Several keys differ from the Java names: interactType goes out as "interActType",
        // pageIndex as "startIndex" and reqid as "type". For example, interactType 1, pageIndex 2,
        // pageSize 20 and reqid 0 send interActType=1, startIndex=2, pageSize=20 and type=0.
        HttpRequest request = new HttpRequest("POST");
        // Every request here goes to the same SettingManager.SERVICE_ADDRESS endpoint; only the
        // api name set next tells the calls apart.
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        //互动列表
        request.setApiName(interactListApi);
        request.addParam("interActType",String.valueOf(interactType));
        request.addParam("startIndex",String.valueOf(pageIndex));
        request.addParam("pageSize",String.valueOf(pageSize));
        request.addParam("type",String.valueOf(reqid));
        request.setCallback(new InteractListCallback(this, serviceListener));
        // prepareRequest comes after the callback is attached, as in every method here, so the
        // request it receives already carries its handler.
        prepareRequest(request);
    }

    // 查询列表
    @Override
    public void loadMyInteractList(long pageIndex,
                               long pageSize, int reqid, ServiceListener serviceListener) {
        // Uses the same paging keys as loadInteractList but without the interact type. The reply
        // is handled by InteractMyListListener, which returns a MyInteractParser rather than a
        // list.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        //我的收藏列表
        request.setApiName(interactMyListApi);
        request.addParam("startIndex",String.valueOf(pageIndex));
        request.addParam("pageSize",String.valueOf(pageSize));
        request.addParam("type",String.valueOf(reqid));
        request.setCallback(new InteractMyListListener(this, serviceListener));
        prepareRequest(request);
    }

    //收藏详情 分享地址
    @Override
    public void loadInteractShareUrl(int interactId, ServiceListener serviceListener) {
        // The int interactId is sent as decimal text under "interactId", and the reply goes to
        // InteractShareUrlCallback.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(interactShareUrlApi);
        request.addParam("interactId",String.valueOf(interactId));
        request.setCallback(new InteractShareUrlCallback(this, serviceListener));
        prepareRequest(request);
    }

    // 查询时间标题
    @Override
    public void loadDateLabels(ServiceListener serviceListener) {
        // Sends nothing beyond the API name; the labels come back through
        // InteractDateLabelCallback.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(interactDateLabelApi);
        request.setCallback(new InteractDateLabelCallback(this, serviceListener));
        prepareRequest(request);
    }

    // 日历的
    @Override
    public void loadInteractListByDate(String startDate, String endDate,
                                        ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(interactDateFilterApi);
        // Both dates are forwarded exactly as given; nothing here checks their format or that
        // start comes before end.
        request.addParam("startDate",startDate);
        request.addParam("endDate",endDate);
        // The date-filtered list arrives through InteractListByDateCallback, a different handler
        // from the one used for the paged list.
        request.setCallback(new InteractListByDateCallback(this, serviceListener));
        prepareRequest(request);
    }

    // 查询推荐列表
    @Override
    public void loadRecommendList(ServiceListener serviceListener) {
        // Takes no parameters; the recommend list is delivered by InteractRecommendListCallback.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(interactRecommendListApi);
        request.setCallback(new InteractRecommendListCallback(this, serviceListener));
        prepareRequest(request);
    }

    // 上传图片发送
    @Override
    public void sendUploadImage(String content, String imageWidthHeight,
                                     long interactId, String url,
                                     ServiceListener serviceListener) {
        // Four values go with this request: text content, the image size string, the interact id
        // and the image URLs. The outcome is reported through InteractUploadImgSendCallback.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(interactUploadImgSendApi);
        // content and imageWidthHeight pass through unchanged. The url argument is sent under the
        // plural key "imgUrls", so whatever string the caller built goes out as one value.
        request.addParam("content",content);
        request.addParam("imageWidthHeight",imageWidthHeight);
        request.addParam("interactId",String.valueOf(interactId));
        request.addParam("imgUrls",url);
        request.setCallback(new InteractUploadImgSendCallback(this, serviceListener));
        prepareRequest(request);
    }

    // 查询推荐详情
    @Override
    public void requestInteractDetail(long interactId, ServiceListener serviceListener) {
        // Uses the comment-find API to get one interact's detail; the long id is sent as decimal
        // text.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(interactCommentFindApi);
        request.addParam("interactId", String.valueOf(interactId));
        request.setCallback(new InteractDetailCallback(this, serviceListener));
        prepareRequest(request);
    }

    // 分享
    @Override
    public void reportInteractShare(long interactId, ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(interactShareApi);
        request.addParam("interactId", String.valueOf(interactId));
        // Besides the interact id, the share report carries client details: the version name from
        // AppUtils, the application's channel, the device udid from UuidProvider and the model
        // from Build.MODEL.
        YaYaApliction application = YaYaApliction.getInstance();
        // getVersionName reads from the application instance fetched just above, the same instance
        // that also supplies the channel and the udid.
        String versionName = AppUtils.getVersionName(application);
        request.addParam("appVersion",versionName);
        request.addParam("channel",application.getChannel());
        request.addParam("udid", UuidProvider.getUdid(application));
        request.addParam("device",Build.MODEL);
        request.setCallback(new InteractShareCallback(this));
        prepareRequest(request);
    }

    // 查询互动模块
    @Override
    public void loadInteractModules(ServiceListener serviceListener) {
        // Takes no parameters. InteractIndexListener turns the "list" array of the reply into
        // InteractIndexModule objects.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(interactModuleIndexApi);
        request.setCallback(new InteractIndexListener(this, serviceListener));
        prepareRequest(request);
    }

    // 我的明星列表
    @Override
    public void loadInteractStars(int isFocus, long startIndex,
                                long iorder, int pageSize, int reqId,
                                ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        // isFocus, startIndex, iorder, pageSize and reqId are all sent as decimal text, with reqId
        // under "type". StarListListener then reads the stars from the "list" array of the reply.
        request.addParam("isFocus", String.valueOf(isFocus));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("iorder", String.valueOf(iorder));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(reqId));
        //查询明星列表
        request.setApiName(interactStarListApi);
        request.setCallback(new StarListListener(this, serviceListener));
        prepareRequest(request);
    }

    //明星搜索
    @Override
    public void searchStars(String keyword, long startIndex, long iorder,
                                    int pageSize, int reqId,
                                    ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        // The keyword goes out under "name". The reply is read by StarSearchListener from its
        // "starList" array rather than "list".
        request.addParam("name", keyword);
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("iorder", String.valueOf(iorder));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(reqId));
        request.setApiName(starSearchKeywordApi);
        request.setCallback(new StarSearchListener(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * No pageSize is sent for dynamics. reqId is both sent as "type" and handed to
     * StarDynamicListListener, which returns it to the listener on success, failure and
     * cancellation.
     */
    @Override
    public void loadStarDynamics(long starId, long pageIndex, int reqId,
                             ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        //查询明星动态列表
        request.setApiName(interactStarDynamicListApi);
        // startIndex takes the pageIndex argument, matching the key the other paged calls use.
        request.addParam("starId", String.valueOf(starId));
        request.addParam("startIndex", String.valueOf(pageIndex));
        request.addParam("type", String.valueOf(reqId));
        request.setCallback(new StarDynamicListListener(this, serviceListener, reqId));
        prepareRequest(request);
    }

    // 点赞
    @Override
    public void praiseDynamic(long dynamicId, Object object,
                                  ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        //明星动态点赞
        request.setApiName(interactStarDynamicPraiseApi);
        request.addParam("dynamicId", String.valueOf(dynamicId));
        // The object argument is never sent to the server; only dynamicId is.
        // StarDynamicPraiseListener just holds the object and gives it back to the listener with
        // every outcome, including cancellation.
        request.setCallback(new StarDynamicPraiseListener(this,
                serviceListener, object));
        prepareRequest(request);
    }

    /**
     * As in praiseDynamic, obj stays on the client and comes back to the listener with every
     * outcome, and only starId is sent. On success, StarFocusListener also passes a
     * SuccessResponse parsed from the reply.
     */
    @Override
    public void focusStar(long starId, Object obj,
                                     ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        //关注明星
        request.setApiName(interactStarFocusApi);
        request.addParam("starId", String.valueOf(starId));
        request.setCallback(new StarFocusListener(this, serviceListener, obj));
        prepareRequest(request);
    }

    //详情
    @Override
    public void loadStarDynamicDetail(long id, ServiceListener serviceListener) {
        // The id argument is sent under "dynamicId", and the result comes through
        // StarDynamicDetailCallback.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starDynamicDetailApi);
        request.addParam("dynamicId", String.valueOf(id));
        request.setCallback(new StarDynamicDetailCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * Sends only the star id, as decimal text, and hands the reply to StarDetailCallback.
     */
    @Override
    public void loadStarDetail(long starId, ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        //明星详情
        request.setApiName(interactStarDetailApi);
        request.addParam("starId", String.valueOf(starId));
        request.setCallback(new StarDetailCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * Loads the games discovery page with no parameters; the reply goes to
     * GameDiscoveryHomeCallback.
     */
    @Override
    public void loadDiscoverHome(ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        //游戏首页
        request.setApiName(gamesDiscoveryApi);
        request.setCallback(new GameDiscoveryHomeCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * Targets the forum list API, sending size as "pageSize" and reqId as "type". For example,
     * pageIndex 0, size 10, reqId 1 and iorder 0 send startIndex=0, pageSize=10, type=1 and
     * iorder=0.
     */
    @Override
    public void requestGameList(long pageIndex, int size, int reqId, long iorder,
                            ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        //版块列表
        request.setApiName(gamesForumListApi);
        request.addParam("startIndex", String.valueOf(pageIndex));
        request.addParam("pageSize", String.valueOf(size));
        request.addParam("type", String.valueOf(reqId));
        request.addParam("iorder", String.valueOf(iorder));
        request.setCallback(new GameForumListCallback(this, serviceListener));
        prepareRequest(request);
    }

    //游戏详情
    @Override
    public void requestGameDetail(long gameId, ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(gamesDetailApi);
        // The game id goes out under the generic key "id".
        request.addParam("id", String.valueOf(gameId));
        request.setCallback(new GameDetailCallback(this, serviceListener));
        prepareRequest(request);
    }

    // 帖子列表
    @Override
    public void requestGamePosts(long gameId, long pageIndex,
                                     int pageSize, int reqId, ServiceListener serviceListener) {
        // Game posts are paged with the same startIndex, pageSize and type keys as the other list
        // calls, scoped by gameId.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(gamesBbsListApi);
        request.addParam("gameId", String.valueOf(gameId));
        request.addParam("startIndex", String.valueOf(pageIndex));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(reqId));
        request.setCallback(new GamePostsListCallback(this, serviceListener));
        prepareRequest(request);
    }

    //帖子详情
    @Override
    public void requestGamePostDetail(long postId, long userId,
                                   ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(gamesBbsDetailApi);
        // postId is sent as "id" alongside userId, and both longs are turned into decimal text.
        request.addParam("id", String.valueOf(postId));
        request.addParam("userId", String.valueOf(userId));
        request.setCallback(new GamePostsDetailCallback(this, serviceListener));
        prepareRequest(request);
    }

    // 发表帖子
    @Override
    public void postGamePost(long gameId, String content, String images,
                                    ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        // Uses the bbs form API. images is sent as one string under "postImagesUrl", and content
        // is sent unchanged.
        request.setApiName(gamesBbsFormApi);
        request.addParam("gameId", String.valueOf(gameId));
        request.addParam("content", content);
        request.addParam("postImagesUrl", images);
        request.setCallback(new GamePostsSendCallback(this, serviceListener));
        prepareRequest(request);
    }

    //游戏搜索
    @Override
    public void searchGames(String keyWord, long startPage,
                                     long iorder, int pageSize, int reqId,
                                     ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        // keyWord goes under "keyWord" and startPage under "startIndex". For example, startPage 3
        // and pageSize 20 send startIndex=3 and pageSize=20.
        request.setApiName(gamesSearchApi);
        request.addParam("keyWord", keyWord);
        request.addParam("startIndex", String.valueOf(startPage));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(reqId));
        request.addParam("iorder", String.valueOf(iorder));
        // reqId travels as "type", the same key the other paged calls use for their request id.
        request.setCallback(new GameSearchCallback(this, serviceListener));
        prepareRequest(request);
    }

    //唯美秀图 秀图加入
    @Override
    public void postShowMapNote(long interactId, String content,
                                       String images, ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        // This is the only call that sends images under the plain key "images". The post form uses
        // "postImagesUrl" and the upload send uses "imgUrls".
        request.setApiName(showmapDynamicPushApi);
        request.addParam("interactId", String.valueOf(interactId));
        request.addParam("content", content);//秀图内容
        request.addParam("images", images);//图片
        request.setCallback(new ShowMapSendNoteCallback(this, serviceListener));
        prepareRequest(request);
    }
}
