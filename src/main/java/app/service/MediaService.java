/*
 * Declares the account, profile, message, feedback, media and support requests. Every method
 * returns void and takes a ServiceListener last, so results reach the caller only through that
 * listener. Many list calls page with a long startIndex and an int type, and the user-keyed ones
 * add a long userId.
 */
package app.service;

import com.caltetia.yaya.common.listener.ServiceListener;

import java.io.File;

/**
 * 媒体服务接口
 */
public interface MediaService {
    void requestMyInteractCount(ServiceListener listener);
    void requestMyPraiseCount(ServiceListener listener);
    void requestInteractUrl(ServiceListener listener);
    void requestAboutUrl(ServiceListener listener);
    void deleteFansDynamic(long id, ServiceListener listener);
    void deleteGameDynamic(long id, ServiceListener listener);
    void markMessageRead(long id, ServiceListener listener);
    void removeMessage(long id, ServiceListener listener);
    void requestAwardUrl(ServiceListener listener);
    void deleteStarDynamic(long id, ServiceListener listener);

    void requestMyCounts(ServiceListener listener);
    void checkNewPrize(ServiceListener listener);
    void requestLoveLevel(ServiceListener listener);
    void requestStarInteractStatistics(ServiceListener listener);
    void readAllMessages(ServiceListener listener);
    void checkNewMessage(ServiceListener listener);
    void requestSnsStatus(ServiceListener listener);

    /**
     * sendUserFeedback takes the same first three arguments as sendFeedback. It then adds
     * businessType, nickName, firstLoginTime as a string, and email.
     */
    void sendFeedback(int feedbackType, String content, String mobile, ServiceListener listener);
    void sendUserFeedback(int feedbackType, String content, String mobile, int businessType, String nickName, String firstLoginTime, String email, ServiceListener listener);
    /**
     * Takes the local File together with the previous head URL. syncHeadImage, by contrast, takes
     * only an image URL string.
     */
    void uploadHeadImage(File file, String oldHeadUrl, ServiceListener listener);

    void sendCaptcha(String mobile, int type, ServiceListener listener);
    void loginOther(String openId, int type, String nickName, String portrait, ServiceListener listener);
    void answerStarQuestion(long questionId, String answer, long startIndex, int type, ServiceListener listener);
    void updateUserInfo(String nickName, String portrait, int sex, int age, String signature, ServiceListener listener);

    /**
     * login, registerUser, resetPassword and bindMobile all start with the mobile string. The last
     * three end with a password and then a captcha, all plain strings, so a swapped pair still
     * compiles.
     */
    void login(String mobile, String password, ServiceListener listener);
    void syncHeadImage(String headImgUrl, ServiceListener listener);

    /**
     * Both passwords are strings with the old one first, so passing them in the wrong order still
     * compiles.
     */
    void updatePassword(String oldPassword, String newPassword, ServiceListener listener);
    void registerUser(String mobile, String password, String captcha, ServiceListener listener);
    /**
     * Takes only a model id and a comment id. OrderService.deleteMyComment also needs a business
     * id between them.
     */
    void deleteMyComment(int modelId, long commentId, ServiceListener listener);
    void publishDynamic(String content, String image, ServiceListener listener);

    void resetPassword(String mobile, String newPassword, String captcha, ServiceListener listener);
    void bindMobile(String mobile, String password, String captcha, ServiceListener listener);

    /**
     * These eight list calls share the shape (long startIndex, int type, listener).
     * loadStarDynamics here takes different arguments from FavoriteService.loadStarDynamics, which
     * takes a star id and a page index.
     */
    void requestMyMessages(long startIndex, int type, ServiceListener listener);
    void requestMyComments(long startIndex, int type, ServiceListener listener);
    void requestIntegralList(long startIndex, int type, ServiceListener listener);
    void loadStarDynamics(long startIndex, int type, ServiceListener listener);
    void loadFansDynamics(long startIndex, int type, ServiceListener listener);
    void loadGameDynamics(long startIndex, int type, ServiceListener listener);
    void requestStarInteract(long startIndex, int type, ServiceListener listener);
    void requestMessageList(long startIndex, int type, ServiceListener listener);

    void requestUserInfo(ServiceListener listener);
    void deleteMyMessage(long id, ServiceListener listener);
    void requestDraftUrl(ServiceListener listener);
    void requestIntegralExchange(long presentId, ServiceListener listener);
    void requestShareConfig(ServiceListener listener);
    void requestStarQuestionDetail(long questionId, ServiceListener listener);

    // Another user's profile: no api method stands behind these (see UserService).
    void requestOtherUserDetail(long userId, ServiceListener listener);
    void requestNewFansNum(ServiceListener listener);
    void requestUserNumber(long userId, ServiceListener listener);
    void requestFocusFansPraise(long userId, ServiceListener listener);
    void requestFocus(long userId, int type, String source, ServiceListener listener);
    void getUserFocusStars(long userId, ServiceListener listener);
    /**
     * getUserComments, requestPostReplies and requestUserPosts take type first and userId last,
     * with startIndex and pageSize between them.
     */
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
    /**
     * requestMediaList pages by a long cursor plus a page size. requestSupportList below pages by
     * an int skip rather than by startIndex.
     */
    void requestMediaList(long mediaId, long cursor, int pageSize, int type, ServiceListener listener);
    void subscribe(int type, long informationId, long mediaId, ServiceListener listener);
    void checkSubscribed(int type, long mediaId, ServiceListener listener);
    void requestSupportList(int skip, int pageSize, int type, ServiceListener listener);
    /**
     * takePartSupport sends a long value along with the support id. loadSupportDetail and
     * loadSupportIntegral take the support id alone.
     */
    void takePartSupport(long supportId, long value, int type, ServiceListener listener);
    void loadSupportDetail(long supportId, ServiceListener listener);
    void loadSupportIntegral(long supportId, ServiceListener listener);
    void loadIntegralIndex(ServiceListener listener);
    void receiveIntegral(long starId, ServiceListener listener);
}
