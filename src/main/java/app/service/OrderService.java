/*
 * Declares comment, report, search, payment, file and generic data requests, all returning void.
 * Every method takes a ServiceListener, and it comes last in every method except
 * requestDataWithExtra, which puts a YayaApiService.ResultCallback after it. The three requestData
 * methods are the general form: an action type, a path, Apache Commons HttpClient name/value
 * parameters and a BaseBean subclass. The second and third add a body object, and the third also
 * adds the callback.
 */
package app.service;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.listener.ServiceListener;

import app.service.callback.YayaApiService;

import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 订单服务接口
 */
public interface OrderService {
    void praiseInfoComment(int modelId, int categoryId, int bussinessId, long commentId, ServiceListener listener);
    void getInfoCommentList(int modelId, int categoryId, long bussinessId, int type, long startIndex, ServiceListener listener);
    void addInfoComment(int modelId, int categoryId, long bussinessId, String content, int type, ServiceListener listener);
    /**
     * getCommentList takes both a startIndex and a pageNo. getReplyList below inserts the comment
     * id before them.
     */
    void getCommentList(int modelId, long bussinessId, long startIndex, int pageSize, int pageNo, ServiceListener listener);
    void getReplyList(int modelId, long bussinessId, long commentId, long startIndex, int pageNo, ServiceListener listener);
    void getInfoCommentCount(int modelId, long categoryId, long bussinessId, ServiceListener listener);
    void postComment(int modelId, long bussinessId, long bussinessAuthor, String content, ServiceListener listener);

    /**
     * This overload adds an extra string before the listener. sendReplyWithNote extends sendReply
     * in the same way with a note string.
     */
    void postComment(int modelId, long bussinessId, long bussinessAuthor, String content, String extra, ServiceListener listener);
    void sendReply(int modelId, long bussinessId, long commentId, String content, String toNickName, long toUserId, ServiceListener listener);
    void sendReplyWithNote(int modelId, long bussinessId, long commentId, String content, String toNickName, long toUserId, String note, ServiceListener listener);

    void getHotCommentList(int modelId, long bussinessId, ServiceListener listener);
    /**
     * The ids go up as businessId and fanId, with the report type between them.
     */
    void reportDynamic(long businessId, int type, long fanId, ServiceListener listener);
    void reportClick(long informationId, int infoType, ServiceListener listener);
    void reportShare(long bussinessId, int infoType, String shareType, ServiceListener listener);
    void getNotifyInfo(long categoryId, long bussinessId, int type, ServiceListener listener);
    void praiseReply(long commentId, long replyId, ServiceListener listener);

    /**
     * beanClass is bounded to subclasses of BaseBean, so passing any other class fails at compile
     * time.
     */
    void requestData(ServiceListener.ActionTypes actionType, String path, List<NameValuePair> params,
                     Class<? extends BaseBean> beanClass, ServiceListener listener);
    void requestDataWithBody(ServiceListener.ActionTypes actionType, String path, List<NameValuePair> params, Object data,
                             Class<? extends BaseBean> beanClass, ServiceListener listener);
    /**
     * The order is params, then body data, then bean class, listener and callback.
     * requestDataWithBody keeps the same order without the callback.
     */
    void requestDataWithExtra(ServiceListener.ActionTypes actionType, String path, List<NameValuePair> params, Object data,
                                 Class<? extends BaseBean> beanClass, ServiceListener listener, YayaApiService.ResultCallback callback);

    void loadInfoHotWords(ServiceListener listener);
    void requestSplashAd(ServiceListener listener);
    void loadVideoHotWords(ServiceListener listener);
    void loadServerConfig(ServiceListener listener);
    void requestAliPayOrder(ServiceListener listener);
    void loadInfoHotWordsTopN(ServiceListener listener);
    /**
     * searchInformation below takes the same arguments plus an int.
     */
    void searchVideos(String keyword, long pageNo, long pageSize, ServiceListener listener);
    void searchInformation(String keyword, long startIndex, long pageSize, int type, ServiceListener listener);
    void requestWxPayOrder(String wxPayInfo, ServiceListener listener);
    /**
     * Takes three strings in this order: source, tag, then the long URL.
     */
    void fetchShortUrl(String source, String tag, String longUrl, ServiceListener listener);
    void uploadFiles(List<String> filePaths, ServiceListener listener);
    /**
     * Needs modelId, bussinessId and commentId. MediaService.deleteMyComment takes no business id.
     */
    void deleteMyComment(int modelId, long bussinessId, long commentId, ServiceListener listener);
    void praiseComment(int modelId, long bussinessId, long commentId, String callbackData, ServiceListener listener);
    void getMyCommentList(int modelId, long bussinessId, ServiceListener listener);
    void requestMyComments(long startIndex, int type, ServiceListener listener);
    void searchInformationWithScore(String keyword, long pageNo, long pageSize, ServiceListener listener);
    void reportAdStat(String amount, ServiceListener listener);
    /**
     * Splits the target into a directory path and a file name, both strings that follow the URL.
     */
    void downloadFile(String url, String savePath, String fileName, ServiceListener listener);
    void addPraise(int modelId, long bussinessId, ServiceListener listener);
}
