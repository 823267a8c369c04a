/*
 * Builds and dispatches the app's HTTP requests for information search, comments, replies, ads,
 * sharing, praise, server routing, payment and file transfer. Most methods create a POST
 * HttpRequest against SettingManager.SERVICE_ADDRESS, name the remote method with setApiName and
 * add form parameters as decimal strings. They then attach a callback holding this service and
 * usually the caller's listener, and hand the request to the inherited prepareRequest. The
 * callbacks report back through this service's notifyListenerWithData or notifyListenerWithResult.
 * The short-link, upload and download calls instead use sendRequest, sendTokenRequest or
 * sendRawRequest. praiseComment, praiseReply and addPraise notify the listener before their
 * request is built.
 */
package app.service.callback;

import app.service.OrderService;
import app.service.RequestDispatcher;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.logic.manager.SettingManager;
import network.HttpRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 接口调度中心
 */

public class YayaApiService extends RequestDispatcher implements OrderService {
    // 【资讯接口】
    public static final String INFORMATION_BROWSE_API = "jz.yaya.information.browse";                // 上报资讯的浏览
    public static final String SHARE_REPORT_API = "jz.yaya.share.report";                             // 分享上报接口
    public static final String PUSH_INFO_API = "jz.yaya.push.info";                                   // 推送资讯信息
    public static final String COMMENT_COUNT_API = "jz.yaya.comment.comment.commentCount";            // 获取资讯的评论条数
    public static final String COMMENT_LIST_API = "jz.yaya.comment.comment.list";                     // 获取评论列表
    public static final String COMMENT_ADD_API = "jz.yaya.comment.comment";                           // 资讯发布评论接口

    // 【搜索接口】
    public final String soWordApi = "jz.yaya.information.soword";
    /**
     * Like soWordApi, this and the other search names are public instance fields rather than
     * static constants, so they can only be read through a YayaApiService object.
     */
    public final String soWordTopNApi = "jz.yaya.information.soword.topN";
    public final String infoSearchApi = "jz.yaya.information.search";
    public final String infoSearchScoreApi = "jz.yaya.information.search.score";
    public final String videoSoWordApi = "jz.yaya.video.search.sowords";
    public final String videoSearchApi = "jz.yaya.video.search.bykeyword";

    // 【广告接口】
    public static final String AD_SPLASH_API = "jz.ad.mobile.kp";
    public static final String AD_STAT_API = "jz.ad.mobile.stat";

    // 【评论接口】
    public static final String COMMENT_SEND_API = "jz.comment.send";                                  // 发送评论
    public static final String COMMENT_PRAISE_API = "jz.comment.praise";                              // 评论点赞
    public static final String COMMENT_PAGE_LIST_API = "jz.comment.list";                             // 评论分页列表
    public static final String COMMENT_HOT_LIST_API = "jz.comment.hotlist";                           // 评论热门列表
    public static final String COMMENT_MY_LIST_API = "jz.comment.mylist";                             // 我的评论列表

    public static final String MINE_COMMENT_LIST_API = "jz.mine.comment.list";                        // 我的评论分页列表
    public static final String MINE_COMMENT_DELETE_API = "jz.mine.comment.delete";                    // 删除我的评论

    // 【回复接口】
    public static final String REPLY_SEND_API = "jz.comment.reply.send";                              // 发送回复
    public static final String REPLY_PRAISE_API = "jz.comment.reply.praise";                          // 对回复点赞
    public static final String REPLY_LIST_API = "jz.comment.reply.list";                              // 获取回复列表

    // 【举报、点赞、路由接口】
    private final String starReportApi = "jz.star.report";
    /**
     * The private report, praise and router names are used by reportDynamic, addPraise and
     * loadServerConfig respectively.
     */
    private final String snsPraiseApi = "jz.sns.praise.add";
    private final String routerApi = "jz.router.api.server";

    // 【支付接口】
    private final String aliOrderApi = "jz.pay.ali.getOrderNo";
    /**
     * aliOrderApi and wxOrderApi name the order-number calls made by requestAliPayOrder and
     * requestWxPayOrder.
     */
    private final String wxOrderApi = "jz.pay.wx.getOrderNo";

    /**
     * 接口网络请求回调
     */
    public interface ResultCallback {
        /**
         * 数据解析完成
         *
         * @param item      返回的数据item
         * @param errorMsg  错误信息
         */
        void onParsed(BaseBean item, String errorMsg);

        /**
         * 执行完成
         */
        void onFinished();
    }

    /**
     * 空的回调
     */
    public static class EmptyCallback implements ResultCallback {

        /**
         * Ignores the parsed item and error, so an EmptyCallback can fill a ResultCallback slot
         * when the caller wants no extra handling.
         */
        @Override
        public void onParsed(BaseBean item, String errorMsg) {
            // do nothing.
        }

        /**
         * Completion is ignored as well. The class has no fields, so a single instance can be
         * reused anywhere.
         */
        @Override
        public void onFinished() {
            // do nothing.
        }
    }

    /**
     * The shortest of the three overloads: it passes a null body, and requestDataWithBody adds a
     * null extra, so every call ends in requestDataWithExtra.
     */
    @Override
    public void requestData(ServiceListener.ActionTypes actionTypes, String method,
                               List<NameValuePair> nvps, Class<? extends BaseBean> clazz, ServiceListener serviceListener) {
        requestDataWithBody(actionTypes, method, nvps, null, clazz, serviceListener);
    }

    /**
     * Forwards a null ResultCallback, so a GenericParseCallback built from this path gets no extra
     * hook.
     */
    @Override
    public void requestDataWithBody(ServiceListener.ActionTypes actionTypes, String method,
                                       List<NameValuePair> nvps, Object body, Class<? extends BaseBean> clazz, ServiceListener serviceListener) {
        requestDataWithExtra(actionTypes, method, nvps, body, clazz, serviceListener, null);
    }

    /**
     * 网络请求- 回调扩展信息
     *
     * @param actionTypes       type
     * @param method            method
     * @param nvps              nvps
     * @param body              body
     * @param clazz             clazz
     * @param serviceListener   serviceListener
     * @param extra             extra
     */
    @Override
    public void requestDataWithExtra(ServiceListener.ActionTypes actionTypes,
                                     String method, List<NameValuePair> nvps,
                                     Object body, Class<? extends BaseBean> clazz,
                                     ServiceListener serviceListener, ResultCallback extra) {
        // On the generic path the nvps list is added as given. The body is not put on the request;
        // it only reaches GenericParseCallback, together with the action type, target class and
        // extra.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(method);
        request.addParams(nvps);

        request.setCallback(new GenericParseCallback(this, serviceListener, actionTypes, body, clazz, extra));
        // The callback is set before prepareRequest takes the request, so it is already attached
        // when the request is handed over.
        prepareRequest(request);
    }

    /**
     * 获取资讯热门搜索词
     *
     * @param serviceListener
     */
    @Override
    public void loadInfoHotWords(ServiceListener serviceListener) {
        // No parameters are added, so the API name alone selects the information hot-word list.
        // The reply goes to InfoHotSearchWordCallback with this service and the listener.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(soWordApi);

        request.setCallback(new InfoHotSearchWordCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 获取热门搜索词前N条
     *
     * @param serviceListener
     */
    @Override
    public void loadInfoHotWordsTopN(ServiceListener serviceListener) {
        // Same shape as loadInfoHotWords, but with soWordTopNApi and HotSearchWordTopNCallback. No
        // count is sent, so the number of words returned is not set from here.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(soWordTopNApi);

        request.setCallback(new HotSearchWordTopNCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 获取视频热门搜索词
     *
     * @param serviceListener
     */
    @Override
    public void loadVideoHotWords(ServiceListener serviceListener) {
        // Uses videoSoWordApi, and VideoHotSearchWordCallback parses the reply with
        // SearchHotParser and reports it under TYPE_VIDEO_HOT_SEARCH_WORD.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(videoSoWordApi);

        request.setCallback(new VideoHotSearchWordCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 资讯搜索
     *
     * @param key
     * @param startIndex
     * @param requestSize
     * @param type
     * @param serviceListener
     */
    @Override
    public void searchInformation(String key, long startIndex, long requestSize, int type, ServiceListener serviceListener) {
        // Paging is offset-based: startIndex 20 with requestSize 10 sends startIndex=20 and
        // pageSize=10, and type goes out as a decimal string. InformationSearchCallback reports
        // the parsed reply under TYPE_INFORMATION_SEARCH.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(infoSearchApi);
        request.addParam("keyword", key);
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(requestSize));
        request.addParam("type", String.valueOf(type));

        request.setCallback(new InformationSearchCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 资讯搜索(含分值)
     *
     * @param key
     * @param pageNo
     * @param pageSize
     * @param serviceListener
     */
    @Override
    public void searchInformationWithScore(String key, long pageNo, long pageSize, ServiceListener serviceListener) {
        // Paging here is by page number rather than offset: pageNo 2 with pageSize 10 sends
        // pageNo=2 and pageSize=10. SearchScoreCallback reports a parsed SearchInfo under
        // TYPE_INFORMATION_SEARCH_SCORE.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(infoSearchScoreApi);
        request.addParam("keyword", key);
        request.addParam("pageNo", String.valueOf(pageNo));
        request.addParam("pageSize", String.valueOf(pageSize));

        request.setCallback(new SearchScoreCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 视频关键词搜索
     *
     * @param key
     * @param pageNo
     * @param pageSize
     * @param serviceListener
     */
    @Override
    public void searchVideos(String key, long pageNo, long pageSize, ServiceListener serviceListener) {
        // Sends the same keyword, pageNo and pageSize parameters as searchInformationWithScore,
        // but to videoSearchApi. VideoSearchCallback reports a parsed SearchVideo under
        // TYPE_VIDEO_SEARCH.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(videoSearchApi);
        request.addParam("keyword", key);
        request.addParam("pageNo", String.valueOf(pageNo));
        request.addParam("pageSize", String.valueOf(pageSize));

        request.setCallback(new VideoSearchCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 请求开屏广告
     *
     * @param serviceListener
     */
    @Override
    public void requestSplashAd(ServiceListener serviceListener) {
        // All three parameters are fixed (os_type 0, app 1, adtype 1), so the caller cannot choose
        // them. The reply goes to SplashAdListener.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(AD_SPLASH_API);
        request.addParam("os_type", "0");
        request.addParam("app", "1");
        request.addParam("adtype", String.valueOf(1));

        request.setCallback(new SplashAdListener(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 上报广告统计信息
     *
     * @param amount
     * @param serviceListener
     */
    @Override
    public void reportAdStat(String amount, ServiceListener serviceListener) {
        // stattype is fixed at 1, and amount is sent exactly as the caller passed it. The reply
        // goes to SplashAdClearListener.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(AD_STAT_API);
        request.addParam("stattype", String.valueOf(1));
        request.addParam("amount", amount);

        request.setCallback(new SplashAdClearListener(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 向指定地址发送请求
     *
     * @param value           请求地址
     * @param tag
     * @param url
     * @param serviceListener
     */
    @Override
    public void downloadFile(String value, String tag, String url, ServiceListener serviceListener) {
        // Unlike the others, this request is built with the no-argument constructor and gets no
        // API name or callback. value becomes the URL, tag the save path and url the file name,
        // and sendRawRequest dispatches it instead of prepareRequest.
        HttpRequest request = new HttpRequest();
        request.setUrl(value);
        request.setSavePath(tag);
        request.setFileName(url);

        sendRawRequest(request);
    }

    /**
     * 获取评论列表
     *
     * @param modelType             业务类型
     * @param bussinessCategoryId   业务分类
     * @param bussinessId           业务id
     * @param type                  查询类型
     * @param startIndex            起始条数
     * @param serviceListener
     */
    @Override
    public void getInfoCommentList(int modelType, int bussinessCategoryId, long bussinessId, int type, long startIndex, ServiceListener serviceListener) {
        // The page size is fixed at 10, and only startIndex is chosen by the caller. type is sent
        // as a parameter and also passed to InfoCommentCallback when it is built.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_LIST_API);
        request.addParam("modelId", String.valueOf(modelType));
        request.addParam("categoryId", String.valueOf(bussinessCategoryId));
        request.addParam("bussinessId", String.valueOf(bussinessId));
        request.addParam("type", String.valueOf(type));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(10));

        request.setCallback(new InfoCommentCallback(this, serviceListener, type));
        prepareRequest(request);
    }

    /**
     * 发布评论
     *
     * @param modelType             业务类型ID
     * @param bussinessCategoryId   业务分类
     * @param bussinessId           业务ID
     * @param content               评论内容
     * @param type                  作为bak字段上传
     * @param serviceListener
     */
    @Override
    public void addInfoComment(int modelType, int bussinessCategoryId, long bussinessId, String content, int type, ServiceListener serviceListener) {
        // String.valueOf(content) sends the text "null" for a null content instead of leaving the
        // parameter out. The same content is also handed to InfoCommentHandler, and type is sent
        // under the name bak.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_ADD_API);
        request.addParam("modelId", String.valueOf(modelType));
        request.addParam("categoryId", String.valueOf(bussinessCategoryId));
        request.addParam("bussinessId", String.valueOf(bussinessId));
        request.addParam("commentContent", String.valueOf(content));
        request.addParam("bak", String.valueOf(type));

        request.setCallback(new InfoCommentHandler(this, serviceListener, content));
        prepareRequest(request);
    }

    /**
     * 评论点赞
     *
     * @param modelType             业务类型
     * @param bussinessCategoryId   业务分类
     * @param bussinessId           业务id
     * @param bussinessAuthor       评论ID
     * @param serviceListener
     */
    @Override
    public void praiseInfoComment(int modelType, int bussinessCategoryId, int bussinessId, long bussinessAuthor, ServiceListener serviceListener) {
        // Delegates with a null extra, so InfoCommentPraiseCallback is built without extra data.
        praiseInfoComment(modelType, bussinessCategoryId, bussinessId, bussinessAuthor, null, serviceListener);
    }

    /**
     * 评论点赞
     * @param modelType             业务类型ID
     * @param bussinessCategoryId   业务分类
     * @param bussinessId           业务ID
     * @param bussinessAuthor       评论ID
     * @param extra                 回调时带回的扩展信息
     * @param serviceListener
     */
    public void praiseInfoComment(int modelType, int bussinessCategoryId, int bussinessId, long bussinessAuthor, Object extra, ServiceListener serviceListener) {
        // Unlike praiseComment, this sends categoryId and does not notify the listener first. The
        // reply is left to InfoCommentPraiseCallback, which also receives extra, and extra is
        // never sent to the server.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_PRAISE_API);
        request.addParam("modelId", String.valueOf(modelType));
        request.addParam("categoryId", String.valueOf(bussinessCategoryId));
        request.addParam("bussinessId", String.valueOf(bussinessId));
        request.addParam("commentId", String.valueOf(bussinessAuthor));

        request.setCallback(new InfoCommentPraiseCallback(this, serviceListener, extra));
        prepareRequest(request);
    }

    /**
     * 获取短链接
     *
     * @param comment         source参数
     * @param url             长链接
     * @param serviceListener
     */
    @Override
    public void fetchShortUrl(String comment, String tag, String url, ServiceListener serviceListener) {
        // Goes by GET, with a 3000 ms timeout, to an external shortening service rather than
        // SERVICE_ADDRESS. It is dispatched through sendRequest instead of prepareRequest.
        HttpRequest request = new HttpRequest("GET");
        request.setUrl("https://api.weibo.com/2/short_url/shorten.json");
        request.setTimeout(3000);
        request.addParam("source", comment);

        // The long URL is percent-encoded as UTF-8 before it is added. If encoding throws, url
        // keeps the value passed in and is sent as is.
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
        }
        request.addParam("url_long", url);

        request.setCallback(new ShortUrlCallback(this, serviceListener));
        sendRequest(request);
    }

    /**
     * 请求推送资讯信息
     *
     * @param categoryId      c_id
     * @param bussinessId     id
     * @param type            tp
     * @param serviceListener
     */
    @Override
    public void getNotifyInfo(long categoryId, long bussinessId, int type, ServiceListener serviceListener) {
        // Uses the short names c_id, id and tp. type is also passed to InfoNotifyCallback, whose
        // constructor takes it before the listener.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(PUSH_INFO_API);
        request.addParam("c_id", String.valueOf(categoryId));
        request.addParam("id", String.valueOf(bussinessId));
        request.addParam("tp", String.valueOf(type));

        request.setCallback(new InfoNotifyCallback(this, type, serviceListener));
        prepareRequest(request);
    }

    /**
     * 分享上报
     *
     * @param bussinessId     业务id
     * @param infoType        资讯类型
     * @param shareType       分享渠道
     * @param serviceListener
     */
    @Override
    public void reportShare(long bussinessId, int infoType, String shareType, ServiceListener serviceListener) {
        // shareType is sent as channel, and String.valueOf turns a null shareType into the text
        // "null".
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(SHARE_REPORT_API);
        request.addParam("bussinessId", String.valueOf(bussinessId));
        request.addParam("infoType", String.valueOf(infoType));
        request.addParam("channel", String.valueOf(shareType));

        request.setCallback(new SoftShareReportCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 上报资讯浏览
     *
     * @param informationId   资讯ID
     * @param infoType        资讯类型
     * @param serviceListener
     */
    @Override
    public void reportClick(long informationId, int infoType, ServiceListener serviceListener) {
        // Reports one view of an article by id and type. The reply goes to
        // ArticleClickReportCallback, which is built from this service alone.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(INFORMATION_BROWSE_API);
        request.addParam("informationId", String.valueOf(informationId));
        request.addParam("infoType", String.valueOf(infoType));

        request.setCallback(new ArticleClickReportCallback(this));
        prepareRequest(request);
    }

    /**
     * 上传文件
     *
     * @param images          文件路径列表
     * @param serviceListener
     */
    @Override
    public void uploadFiles(List<String> images, ServiceListener serviceListener) {
        // Posts to FILE_UPLOAD_ADDRESS with no API name. The files are attached rather than sent
        // as form parameters.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.FILE_UPLOAD_ADDRESS);

        // A null or empty list skips the loop, and the request still goes out with no files.
        // Otherwise each path becomes one File in list order, and new File does not check that the
        // path exists.
        if ((images != null) && !images.isEmpty()) {
            for (String imagePath : images) {
                request.addFile(new File(imagePath));
            }
        }

        request.setCallback(new FileUploadCallback(this, serviceListener));
        // Uploads are dispatched by the inherited sendTokenRequest instead of prepareRequest.
        sendTokenRequest(request);
    }

    /**
     * 获取资讯评论条数
     *
     * @param modelType             业务类型
     * @param bussinessCategoryId   业务分类
     * @param bussinessId           业务id
     * @param serviceListener
     */
    @Override
    public void getInfoCommentCount(int modelType, long bussinessCategoryId, long bussinessId, ServiceListener serviceListener) {
        // bussinessCategoryId is a long here but an int in getInfoCommentList and addInfoComment.
        // Both are sent as decimal strings, so what goes over the wire looks the same.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_COUNT_API);
        request.addParam("modelId", String.valueOf(modelType));
        request.addParam("categoryId", String.valueOf(bussinessCategoryId));
        request.addParam("bussinessId", String.valueOf(bussinessId));

        request.setCallback(new InfoGetCommentCountCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 发送评论
     *
     * @param modelId               业务类型
     * @param categoryId            作为bussinessId上传
     * @param bussinessId           作为bussinessAuthor上传
     * @param bak                   评论内容
     * @param serviceListener
     */
    @Override
    public void postComment(int modelId, long categoryId, long bussinessId, String bak, ServiceListener serviceListener) {
        // Delegates with a null extra for CommentSendCallback.
        postComment(modelId, categoryId, bussinessId, bak, null, serviceListener);
    }

    /**
     * 发送评论(带扩展信息)
     *
     * @param modelId               业务类型
     * @param categoryId            作为bussinessId上传
     * @param bussinessId           作为bussinessAuthor上传
     * @param bak                   评论内容
     * @param extra                 扩展信息
     * @param serviceListener
     */
    @Override
    public void postComment(int modelId, long categoryId, long bussinessId, String bak, String extra, ServiceListener serviceListener) {
        // bak is sent as content and also given to CommentSendCallback along with extra. extra
        // itself is never added as a parameter.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_SEND_API);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(categoryId));
        request.addParam("bussinessAuthor", String.valueOf(bussinessId));
        request.addParam("content", bak);

        request.setCallback(new CommentSendCallback(this, serviceListener, bak, extra));
        prepareRequest(request);
    }

    /**
     * 评论点赞，先把传入的数据回调给监听者
     *
     * @param modelId               业务类型
     * @param categoryId            作为bussinessId上传
     * @param bussinessId           作为commentId上传
     * @param bussinessAuthor       回调给监听者的数据
     * @param serviceListener
     */
    @Override
    public void praiseComment(int modelId, long categoryId, long bussinessId, String bussinessAuthor, ServiceListener serviceListener) {
        // The listener is told about the praise under TYPE_COMMENT_PRAISE, with bussinessAuthor as
        // data, before the request is even built. It therefore hears of the praise before the
        // server has seen it.
        this.notifyListenerWithData(serviceListener, ServiceListener.ActionTypes.TYPE_COMMENT_PRAISE, bussinessAuthor, null);
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_PRAISE_API);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(categoryId));
        request.addParam("commentId", String.valueOf(bussinessId));

        // No callback is attached, so this method passes nothing from the server's reply to the
        // listener.
        prepareRequest(request);
    }

    /**
     * 获取评论分页列表
     *
     * @param modelId               业务类型
     * @param categoryId            作为bussinessId上传
     * @param bussinessId           作为startIndex上传
     * @param startIndex            作为pageSize上传
     * @param requestSize           作为pageNo上传
     * @param serviceListener
     */
    @Override
    public void getCommentList(int modelId, long categoryId, long bussinessId, int startIndex, int requestSize, ServiceListener serviceListener) {
        // Each argument moves one slot on the wire. For example, getCommentList(1, 5, 0, 20, 1, l)
        // sends modelId=1, bussinessId=5, startIndex=0, pageSize=20 and pageNo=1.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_PAGE_LIST_API);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(categoryId));
        request.addParam("startIndex", String.valueOf(bussinessId));
        request.addParam("pageSize", String.valueOf(startIndex));
        request.addParam("pageNo", String.valueOf(requestSize));

        request.setCallback(new CommentListCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 评论热门列表
     *
     * @param modelId               业务类型
     * @param categoryId            作为bussinessId上传
     * @param serviceListener
     */
    @Override
    public void getHotCommentList(int modelId, long categoryId, ServiceListener serviceListener) {
        // Only modelId and categoryId (as bussinessId) are sent, with no paging parameters.
        // CommentHotListCallback handles the reply.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_HOT_LIST_API);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(categoryId));

        request.setCallback(new CommentHotListCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 我的评论列表
     *
     * @param modelId               业务类型
     * @param categoryId            作为bussinessId上传
     * @param serviceListener
     */
    @Override
    public void getMyCommentList(int modelId, long categoryId, ServiceListener serviceListener) {
        // Sends the same parameters as getHotCommentList; only the API name and
        // CommentMyListCallback differ.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(COMMENT_MY_LIST_API);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(categoryId));

        request.setCallback(new CommentMyListCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 获取我的评论分页列表
     *
     * @param startIndex          开始条数
     * @param type                评论类型
     * @param serviceListener
     */
    @Override
    public void requestMyComments(long startIndex, int type, ServiceListener serviceListener) {
        // The page size is fixed at 10, as in getInfoCommentList, and no model or business id is
        // sent.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(MINE_COMMENT_LIST_API);
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("type", String.valueOf(type));
        request.addParam("pageSize", String.valueOf(10));

        request.setCallback(new MyCommentListCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 删除评论
     *
     * @param modelId            业务类型
     * @param categoryId         作为bussinessId上传
     * @param bussinessId        作为commentId上传
     * @param serviceListener
     */
    @Override
    public void deleteMyComment(int modelId, long categoryId, long bussinessId, ServiceListener serviceListener) {
        // CommentDeleteCallback receives only the service and listener, not the id of the comment
        // being deleted.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(MINE_COMMENT_DELETE_API);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(categoryId));
        request.addParam("commentId", String.valueOf(bussinessId));

        request.setCallback(new CommentDeleteCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 提交回复
     *
     * @param modelId            业务类型
     * @param categoryId         作为bussinessId上传
     * @param bussinessId        作为commentId上传
     * @param content            回复的内容
     * @param toNickName         回复的目标用户
     * @param toUserId           回复的目标用户ID
     * @param serviceListener
     */
    @Override
    public void sendReply(int modelId, long categoryId, long bussinessId, String content, String toNickName, long toUserId, ServiceListener serviceListener) {
        // Delegates with a null note for CommentReplySendCallback.
        sendReplyWithNote(modelId, categoryId, bussinessId, content, toNickName, toUserId, null, serviceListener);
    }

    /**
     * 提交回复（扩展）
     *
     * @param modelId            业务类型
     * @param categoryId         作为bussinessId上传
     * @param bussinessId        作为commentId上传
     * @param content            回复的内容
     * @param toNickName         回复的目标用户
     * @param toUserId           回复的目标用户ID
     * @param note               回调时带回的附加信息
     * @param serviceListener
     */
    @Override
    public void sendReplyWithNote(int modelId, long categoryId, long bussinessId, String content, String toNickName, long toUserId, String note, ServiceListener serviceListener) {
        // content, toNickName and toUserId are sent and also handed, with note, to
        // CommentReplySendCallback; note is never sent. Unlike the numeric values, content and
        // toNickName go to addParam without String.valueOf.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(REPLY_SEND_API);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(categoryId));
        request.addParam("commentId", String.valueOf(bussinessId));
        request.addParam("content", content);
        request.addParam("toUserId", String.valueOf(toUserId));
        request.addParam("toNickName", toNickName);

        request.setCallback(new CommentReplySendCallback(this, serviceListener, content, toNickName, toUserId, note));
        prepareRequest(request);
    }

    /**
     * 对回复进行点赞，先把replyId回调给监听者
     *
     * @param commentId          评论ID
     * @param replyId            回复ID
     * @param serviceListener
     */
    @Override
    public void praiseReply(long commentId, long replyId, ServiceListener serviceListener) {
        // replyId, a long, is boxed and passed as data under TYPE_COMMENT_REPLY_PRAISE before the
        // request exists. As in praiseComment, no callback is attached to the request that
        // follows.
        this.notifyListenerWithData(serviceListener, ServiceListener.ActionTypes.TYPE_COMMENT_REPLY_PRAISE, replyId, null);

        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(REPLY_PRAISE_API);
        request.addParam("commentId", String.valueOf(commentId));
        request.addParam("replyId", String.valueOf(replyId));

        prepareRequest(request);
    }

    /**
     * 获取评论回复列表
     *
     * @param modelId           业务类型
     * @param categoryId        作为bussinessId上传
     * @param bussinessId       作为commentId上传
     * @param commentId         作为startIndex上传
     * @param startIndex        作为pageNo上传
     * @param serviceListener
     */
    @Override
    public void getReplyList(int modelId, long categoryId, long bussinessId, long commentId, int startIndex, ServiceListener serviceListener) {
        // Arguments move one slot on the wire. For example, getReplyList(1, 5, 88, 0, 1, l) sends
        // modelId=1, bussinessId=5, commentId=88, startIndex=0 and pageNo=1, with no pageSize.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(REPLY_LIST_API);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(categoryId));
        request.addParam("commentId", String.valueOf(bussinessId));
        request.addParam("startIndex", String.valueOf(commentId));
        request.addParam("pageNo", String.valueOf(startIndex));

        request.setCallback(new CommentReplyListCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 举报动态
     *
     * @param brandId         作为businessId上传
     * @param type            类型
     * @param starId          作为fanId上传
     * @param serviceListener
     */
    @Override
    public void reportDynamic(long brandId, int type, long starId, ServiceListener serviceListener) {
        // This is the only method here that goes through requestData. Its parameters are gathered
        // as NameValuePairs, and GenericParseCallback is given SendResult.class and
        // TYPE_REPORT_DYNAMIC for the reply.
        List<NameValuePair> param = new ArrayList<>();
        param.add(new NameValuePair("businessId", String.valueOf(brandId)));
        param.add(new NameValuePair("type", String.valueOf(type)));
        param.add(new NameValuePair("fanId", String.valueOf(starId)));

        this.requestData(ServiceListener.ActionTypes.TYPE_REPORT_DYNAMIC, this.starReportApi, param, SendResult.class, serviceListener);
    }

    /**
     * 点赞方法，先把点赞参数回调给监听者
     *
     * @param modelId          业务类型
     * @param bussinessId      业务id
     * @param serviceListener
     */
    @Override
    public void addPraise(int modelId, long bussinessId, ServiceListener serviceListener) {
        // Builds a PraiseArea.PraiseParam from modelId and bussinessId and notifies under
        // TYPE_PRAISE before sending. No callback is attached to the request that follows.
        notifyListenerWithData(serviceListener, ServiceListener.ActionTypes.TYPE_PRAISE, new PraiseArea.PraiseParam(modelId, bussinessId), null);

        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(snsPraiseApi);
        request.addParam("modelId", String.valueOf(modelId));
        request.addParam("bussinessId", String.valueOf(bussinessId));

        prepareRequest(request);
    }

    /**
     * 获取服务器路由配置
     *
     * @param serviceListener
     */
    @Override
    public void loadServerConfig(ServiceListener serviceListener) {
        HttpRequest request = new HttpRequest("GET");
        // This goes to the router address with GET, not to SERVICE_ADDRESS; the environment
        // from Config picks the configuration returned.
        request.setUrl(SettingManager.ROUTER_ADDRESS);
        request.setApiName(routerApi);
        request.addParam("env", SettingManager.Config.ENVIRONMENT);

        // ServerConfigCallback is built from this service alone, so serviceListener does not reach
        // it.
        request.setCallback(new ServerConfigCallback(this));
        prepareRequest(request);
    }

    /**
     * 获取支付宝订单号
     *
     * @param serviceListener
     */
    @Override
    public void requestAliPayOrder(ServiceListener serviceListener) {
        // No parameters are added here, and AliPayOrderCallback receives both this service and the
        // listener.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(aliOrderApi);

        request.setCallback(new AliPayOrderCallback(this, serviceListener));
        prepareRequest(request);
    }

    /**
     * 获取微信支付订单号
     *
     * @param wxPayInfo
     * @param serviceListener
     */
    @Override
    public void requestWxPayOrder(String wxPayInfo, ServiceListener serviceListener) {
        // Built like requestAliPayOrder with no parameters, but WxPayOrderCallback receives only
        // this service.
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(wxOrderApi);

        request.setCallback(new WxPayOrderCallback(this));
        prepareRequest(request);
    }

}
