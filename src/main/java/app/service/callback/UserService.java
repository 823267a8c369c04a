/*
 * Builds account-related server requests and hands them off for sending. Most methods follow one
 * shape. Each builds a POST HttpRequest to SettingManager.SERVICE_ADDRESS, names the api with one
 * of the constant fields, adds form parameters as strings, attaches a callback from this package
 * built from this service and the listener, and passes the request to prepareRequest. The
 * callbacks report back through this service's notifyListener methods, and some call back into it:
 * LoginCallback uses fetchUserDetail, and UploadHeadCallback uses syncHeadImage and
 * headUrlClearTask. The head upload uses its own address and sendTokenRequest. The methods that
 * have no server api send nothing and answer through reportNoApi.
 */
package app.service.callback;

import app.image.CommonConstants;
import app.service.MediaService;
import app.service.RequestDispatcher;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.SettingManager;
import java.io.File;
import network.HttpRequest;

/**
 * 会话管理
 * 
 * 
 */
public class UserService extends RequestDispatcher implements MediaService {
    /**
     * The server picks the operation from these api names, while every request here except the
     * head upload shares the same address. The names are instance fields, not static, so other
     * code reads them through a UserService object.
     */
    public final String mobileCaptchaApi = "jz.common.mobile.captcha";
    public final String userLoginApi = "jz.common.user.login";
    public final String openLoginApi = "jz.common.open.login";
    public final String feedbackReportApi = "jz.common.feedback.report";
    public final String userRegisterApi = "jz.common.user.register";

    /**
     * memberDetailApi serves two paths: the detail fetch chained after a successful login, and
     * requestUserInfo.
     */
    public final String memberDetailApi = "jz.yaya.member.detail";
    public final String memberUpdateApi = "jz.yaya.member.update";
    public final String passwordResetApi = "jz.common.password.reset";
	/**
	 * memberHeadImageApi is reached through syncHeadImage, which UploadHeadCallback calls after an
	 * upload succeeds.
	 */
	public final String memberHeadImageApi = "jz.yaya.member.headimage";
	public final String softShareApi = "jz.yaya.soft.share";
	public final String showUrlApi = "jz.yaya.show.url";
	public final String praiseMyWinApi = "jz.yaya.h5.praise.mywin2";
	public final String mineMessageListApi = "jz.yaya.mine.message.list";
	public final String mineMessageDeleteApi = "jz.yaya.mine.message.delete";
	public final String interactMyCountApi = "jz.yaya.interact.my.count";
	public final String praiseMyCountApi = "jz.yaya.praise.my.count";
	public final String passwordUpdateApi = "jz.common.password.update";
	public final String interactMyListApi = "jz.yaya.h5.interact.mylist";
	public final String showMyselfCommentApi = "jz.yaya.comment.comment.showMyselfComment";
	public final String deleteMyselfCommentApi = "jz.yaya.comment.comment.deleteMyselfComment";
	public final String aboutUrlApi = "jz.yaya.about.url";
	public final String myIntegralApi = "jz.yaya.integral.myintegral";
	public final String integralExchangeApi = "jz.yaya.integral.exchange";
	public final String integralMyListCountApi = "jz.yaya.integral.myListCount";
	public final String starQuestionDetailApi = "jz.yaya.star.question.detail";
	public final String starQuestionAnswerApi = "jz.yaya.star.question.answer";
	public final String prizeNewApi = "jz.mine.prize.new";
	public final String mineLoveLevelApi = "jz.mine.user.mine.love.level";
	public final String starDynamicApi = "jz.mine.user.star.dynamic";
	public final String starDynamicDeleteApi = "jz.mine.user.star.dynamic.delete";
	public final String publishedDynamicApi = "jz.mine.user.dynamic.published";
	public final String fansDynamicApi = "jz.mine.user.fans.dynamic";
	public final String fansDynamicDeleteApi = "jz.mine.user.fans.dynamic.delete";
	public final String userGameApi = "jz.mine.user.game";
	public final String userGameDeleteApi = "jz.mine.user.game.delete";
	public final String starInteractApi = "jz.mine.user.star.interact";
	public final String questionDetailApi = "jz.mine.user.question.detail";
	public final String messageReadAllApi = "jz.mine.message.readall";
	public final String messageReadApi = "jz.mine.message.read";
	public final String messageDeleteApi = "jz.mine.message.delete";
	public final String messageListApi = "jz.mine.message.list";
	public final String messageNewApi = "jz.mine.message.new";
	public final String bindMobileApi = "jz.common.bind.mobile";
	public final String userSnsApi = "jz.mine.user.sns";
	public final String userFeedbackReportApi = "jz.common.userfeedback.report";

    /**
     * The mobile is also handed to LoginCallback, which copies it into the LoginUser it builds
     * from the reply. The password is sent exactly as given.
     */
    @Override
	public void login(String mobile, String pwd, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(userLoginApi);
        request.addParam("mobile", mobile);
        request.addParam("password", pwd);
        request.setCallback(new LoginCallback(this, listener, mobile));

        prepareRequest(request);
    }

    /**
     * type is sent as its decimal text, for example 2 as "2". The nickname and type also go to
     * OtherLoginCallback, but the portrait and openId do not.
     */
    @Override
	public void loginOther(String openId, int type, String nickName, String portrait, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(openLoginApi);
        request.addParam("openId", openId);
        request.addParam("type", String.valueOf(type));
        request.addParam("nickName", nickName);
        request.addParam("portrait", portrait);
        request.setCallback(new OtherLoginCallback(this, nickName, type, listener));

        prepareRequest(request);
    }

    
    
    /**
     * type goes out as decimal text. registerUser, resetPassword and bindMobile each send a
     * captcha field alongside the same "mobile" key used here.
     */
    @Override
	public void sendCaptcha(String mobile, int type, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(mobileCaptchaApi);
        request.addParam("mobile", mobile);
        request.addParam("type", String.valueOf(type));
        request.setCallback(new MobileCaptchaCallback(this, listener));

        prepareRequest(request);
    }

    /**
     * Sends only type, content and mobile. sendUserFeedback posts to a different api name and adds
     * business, name and channel fields.
     */
    @Override
	public void sendFeedback(int feedbackType, String content, String mobile, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(feedbackReportApi);
        request.addParam("feedbackType", String.valueOf(feedbackType));
        request.addParam("content", content);
        request.addParam("mobile", mobile);
        request.setCallback(new FeedBackHandler(this, listener));

        prepareRequest(request);
    }

    /**
     * Registers a new account with mobile, password and the captcha obtained from
     * sendCaptcha.
     */
    @Override
	public void registerUser(String mobile, String pwd, String captcha, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(userRegisterApi);
        request.addParam("mobile", mobile);
        request.addParam("password", pwd);
        request.addParam("captcha", captcha);
        // UserRegisterHandler receives only the service and listener. Unlike LoginCallback it is
        // not given the mobile, so registering builds no LoginUser here.
        request.setCallback(new UserRegisterHandler(this, listener));

        prepareRequest(request);
    }

    /**
     * 获取用户的详情
     * 
     * @param loginUser
     * @param listener
     */
    public void fetchUserDetail(LoginUser loginUser, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(memberDetailApi);
        // A null user, or one whose isLogin is false, adds no session parameter. requestUserInfo
        // always takes that path, because it passes null.
        if (loginUser != null && loginUser.isLogin) {
            request.addParam("session", loginUser.getSession());
        }
        request.setCallback(new UserDetailHandler(this, listener, loginUser));

        prepareRequest(request);
    }

    @Override
	public void requestUserInfo(ServiceListener listener) {
        // Passing null skips the session parameter in fetchUserDetail, and UserDetailHandler then
        // gets no LoginUser.
        fetchUserDetail(null, listener);
    }

    /**
     * sex and age go out as decimal text, for example age 25 as "25". UserUpdateHandler receives
     * nickName, sex, age and signature but not the portrait.
     */
    @Override
	public void updateUserInfo(String nickName, String portrait, int sex, int age, String signature, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(memberUpdateApi);
        request.addParam("nickName", nickName);
        request.addParam("portrait", portrait);
        request.addParam("sex", String.valueOf(sex));
        request.addParam("age", String.valueOf(age));
        request.addParam("signature", signature);
        request.setCallback(new UserUpdateHandler(this, nickName, sex, age, signature, listener));

        prepareRequest(request);
    }

    /**
     * The new password travels under the same "password" key that login and registerUser use, not
     * under "newPassword" as in updatePassword.
     */
    @Override
	public void resetPassword(String mobile, String newPassword, String captcha, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(passwordResetApi);
        request.addParam("mobile", mobile);
        request.addParam("password", newPassword);
        request.addParam("captcha", captcha);
        request.setCallback(new ResetPasswordHandler(this, listener));

        prepareRequest(request);
    }

    /**
	 * 上传头像
	 * @param file
	 * @param listener
	 */
	@Override
	public void uploadHeadImage(File file, final String oldHeadUrl, ServiceListener listener) {
		// file must not be null, because getAbsolutePath is called on it first. The absolute path
		// is kept so that UploadHeadCallback can store it as the user's headFilePath once the
		// server accepts the image.
		final String filePath = file.getAbsolutePath();
		
		HttpRequest request = new HttpRequest("POST");
		// No api name is set here. The image is sent as a file attached with addFile, to
		// HEAD_UPLOAD_ADDRESS instead of the shared service address.
		request.setUrl(SettingManager.HEAD_UPLOAD_ADDRESS);
		request.addFile(file);
		// The old head URL is forwarded as the callback's image key. The callback uses that
		// key to evict cached images after a successful upload.
		request.setCallback(new UploadHeadCallback(this, filePath, oldHeadUrl, listener));
		// sendTokenRequest takes the place of the prepareRequest call that every other request
		// method in this class ends with.
		sendTokenRequest(request);
	}
    
    /**
     * A single shared Runnable instance. Because UploadHeadCallback removes and re-posts this same
     * object on the main handler, a later upload replaces the pending run instead of adding
     * another. It is package-private so the callback can reach it.
     */
    Runnable headUrlClearTask = new ImageCacheResetTask(this);

    /**
     * The uploaded url is sent under the "portrait" key. UploadHeadCallback calls this with a null
     * listener, so SyncHeadCallback is built with no listener to answer.
     */
    @Override
    public void syncHeadImage(String headImgUrl, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(memberHeadImageApi);
        request.addParam("portrait", headImgUrl);
        request.setCallback(new SyncHeadCallback(this, listener));

        prepareRequest(request);
    }

	/**
	 * Sends nothing but the api name. DraftUrlCallback handles the reply, and requestShareConfig,
	 * requestAwardUrl, requestInteractUrl and requestAboutUrl below follow the same parameterless
	 * shape.
	 */
	@Override
	public void requestDraftUrl(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(showUrlApi);
		request.setCallback(new DraftUrlCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void requestShareConfig(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(softShareApi);
		request.setCallback(new SoftShareUrlCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void requestAwardUrl(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(praiseMyWinApi);
		request.setCallback(new MyAwardUrlCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * position is a long sent as decimal text under startIndex, so an offset such as 5000000000
	 * keeps its full value.
	 */
	@Override
	public void requestMyMessages(long position, int pageSize, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(mineMessageListApi);
		request.addParam("startIndex", String.valueOf(position));
		request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
		request.addParam("type", String.valueOf(pageSize));
		request.setCallback(new MyMessageCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * This method posts to mineMessageDeleteApi. removeMessage sends the same "id" key to
	 * messageDeleteApi, and deleteMessage sends nothing at all, so the three are different paths.
	 */
	@Override
	public void deleteMyMessage(long id, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(mineMessageDeleteApi);
		request.addParam("id", String.valueOf(id));
		request.setCallback(new DeleteMyMessageCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * Like requestMyPraiseCount and requestMyCounts, this sends no parameters. Each of the three
	 * uses its own api name and its own callback.
	 */
	@Override
	public void requestMyInteractCount(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(interactMyCountApi);
		request.setCallback(new MyInteractCountCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void requestMyPraiseCount(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(praiseMyCountApi);
		request.setCallback(new MyPraiseCountCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * Sends only the old and new passwords, with no mobile or captcha, unlike resetPassword.
	 */
	@Override
	public void updatePassword(String oldPassword, String newPassword,
			ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(passwordUpdateApi);
		request.addParam("oldPassword", oldPassword);
		request.addParam("newPassword", newPassword);
		request.setCallback(new UpdatePasswordCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void requestInteractUrl(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(interactMyListApi);
		request.setCallback(new InteractUrlCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * startIndex is a long sent as decimal text, with the same paging fields as requestMyMessages
	 * but a different api and callback.
	 */
	@Override
	public void requestMyComments(long startIndex, int pageSize,
			ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(showMyselfCommentApi);
		request.addParam("startIndex", String.valueOf(startIndex));
		request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
		request.addParam("type", String.valueOf(pageSize));
		request.setCallback(new MyCommentCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * The type argument is sent under the "modelId" key, next to the comment id.
	 */
	@Override
	public void deleteMyComment(int type, long commentId, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(deleteMyselfCommentApi);
		request.addParam("modelId", String.valueOf(type));
		request.addParam("commentId", String.valueOf(commentId));
		request.setCallback(new DeleteMyCommentCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void requestAboutUrl(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(aboutUrlApi);
		request.setCallback(new AboutUrlCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * startIndex is sent as decimal text, with the same paging field layout as the other list
	 * requests in this class.
	 */
	@Override
	public void requestIntegralList(long startIndex, int pageSize, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(myIntegralApi);
		request.addParam("startIndex", String.valueOf(startIndex));
		request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
		request.addParam("type", String.valueOf(pageSize));
		request.setCallback(new IntegralListCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * presentId is sent as decimal text, for example 12 as "12".
	 */
	@Override
	public void requestIntegralExchange(long presentId, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(integralExchangeApi);
		request.addParam("presentId", String.valueOf(presentId));
		request.setCallback(new IntegralExchangeCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void requestMyCounts(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(integralMyListCountApi);
		request.setCallback(new MyCountCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * questionId is sent as decimal text. answerStarQuestion sends its id under the same
	 * "questionId" key.
	 */
	@Override
	public void requestStarQuestionDetail(long questionId, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(starQuestionDetailApi);
		request.addParam("questionId", String.valueOf(questionId));
		request.setCallback(new QuestionDetailCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * title is sent under the "answer" key and itemId under "startIndex", alongside the question
	 * id and paging fields.
	 */
	@Override
	public void answerStarQuestion(long id, String title, long itemId,
			int pageSize, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(starQuestionAnswerApi);
		request.addParam("questionId", String.valueOf(id));
		request.addParam("answer", title);
		request.addParam("startIndex", String.valueOf(itemId));
		request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
		request.addParam("type", String.valueOf(pageSize));
		request.setCallback(new AskQuestionCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * Sends no parameters; HasPaizeCallback handles the reply.
	 */
	@Override
	public void checkNewPrize(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(prizeNewApi);
		request.setCallback(new HasPaizeCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void requestLoveLevel(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(mineLoveLevelApi);
		request.setCallback(new MyLoveLevelCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * startIndex is sent as decimal text. loadFansDynamics and loadGameDynamics below use the same
	 * parameter layout with their own api names.
	 */
	@Override
	public void loadStarDynamics(long startIndex, int pageSize, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(starDynamicApi);
		request.addParam("startIndex", String.valueOf(startIndex));
		request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
		request.addParam("type", String.valueOf(pageSize));
		request.setCallback(new StarDynamicCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * id is sent as decimal text. deleteFansDynamic and deleteGameDynamic send the same "id" key
	 * to their own api names.
	 */
	@Override
	public void deleteStarDynamic(long id, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(starDynamicDeleteApi);
		request.addParam("id", String.valueOf(id));
		request.setCallback(new DeleteStarDynamicCallback(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * url is sent as text under the "image" key, and no file is attached, unlike uploadHeadImage.
	 */
	@Override
	public void publishDynamic(String content, String url,
			ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(publishedDynamicApi);
		request.addParam("content", content);
		request.addParam("image", url);
		request.setCallback(new PublishStarDynamicCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void loadFansDynamics(long startIndex, int pageSize, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(fansDynamicApi);
		request.addParam("startIndex", String.valueOf(startIndex));
		request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
		request.addParam("type", String.valueOf(pageSize));
		request.setCallback(new FansDynamicCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void deleteFansDynamic(long id, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(fansDynamicDeleteApi);
		request.addParam("id", String.valueOf(id));
		request.setCallback(new DeleteFansDynamicCallback(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void loadGameDynamics(long startIndex, int pageSize,
			ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(userGameApi);
		request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
        request.addParam("type", String.valueOf(pageSize));
        request.setCallback(new GameDynamicListHandler(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void deleteGameDynamic(long id, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(userGameDeleteApi);
		request.addParam("id", String.valueOf(id));
		request.setCallback(new GameDynamicDeleteHandler(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * Sends no parameters; GameStatisticsHandler handles the reply.
	 */
	@Override
	public void requestStarInteractStatistics(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(starInteractApi);
		request.setCallback(new GameStatisticsHandler(this, listener));
        
		prepareRequest(request);
	}

	@Override
	public void requestStarInteract(long startIndex, int pageSize, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(questionDetailApi);
		request.addParam("startIndex", String.valueOf(startIndex));
		request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
		request.addParam("type", String.valueOf(pageSize));
		request.setCallback(new QuestionDetailListHandler(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * Sends no id at all, unlike markMessageRead, which names one message.
	 */
	@Override
	public void readAllMessages(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(messageReadAllApi);
		request.setCallback(new MessageReadAllHandler(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * This one does reach the server. markRead and readMessage further down send nothing.
	 */
	@Override
	public void markMessageRead(long id, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(messageReadApi);
		request.addParam("id", String.valueOf(id));
		request.setCallback(new MessageReadHandler(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void removeMessage(long id, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(messageDeleteApi);
		request.addParam("id", String.valueOf(id));
		request.setCallback(new MessageDeleteHandler(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * This list request reaches the server, while getMessageList further down sends nothing.
	 */
	@Override
	public void requestMessageList(long startIndex, int pageSize, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(messageListApi);
		request.addParam("startIndex", String.valueOf(startIndex));
		request.addParam("pageSize", String.valueOf(CommonConstants.PAGE_SIZE));
		request.addParam("type", String.valueOf(pageSize));
		request.setCallback(new MessageListHandler(this, listener));
		
		prepareRequest(request);
	}

	@Override
	public void checkNewMessage(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(messageNewApi);
		request.setCallback(new HasNewMessageHandler(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * String.valueOf returns a String argument unchanged, but a null one becomes the text "null"
	 * rather than a missing value. The mobile is also handed to BindMobileHandler.
	 */
	@Override
	public void bindMobile(String mobile, String newPassword, String captcha,
			ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(bindMobileApi);
		request.addParam("mobile", String.valueOf(mobile));
		request.addParam("password", String.valueOf(newPassword));
		request.addParam("captcha", String.valueOf(captcha));
		request.setCallback(new BindMobileHandler(this, listener, mobile));
		
		prepareRequest(request);
	}

	@Override
	public void requestSnsStatus(ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(userSnsApi);
		request.setCallback(new UserSnsHandler(this, listener));
		
		prepareRequest(request);
	}

	/**
	 * Every parameter goes through String.valueOf, so a null content, mobile, from, name or
	 * channelId is sent as the text "null".
	 */
	@Override
	public void sendUserFeedback(int feedbackType, String content,
			String mobile, int businessType, String from, String name,
			String channelId, ServiceListener listener) {
		HttpRequest request = new HttpRequest("POST");
		request.setUrl(SettingManager.SERVICE_ADDRESS);
		request.setApiName(userFeedbackReportApi);
		request.addParam("feedbackType", String.valueOf(feedbackType));
		request.addParam("content", String.valueOf(content));
		request.addParam("mobile", String.valueOf(mobile));
		request.addParam("businessType", String.valueOf(businessType));
		request.addParam("nickName", String.valueOf(from));
		request.addParam("firstLoginTime", String.valueOf(name));
		request.addParam("email", String.valueOf(channelId));
		request.setCallback(new UserFeedbackHandler(this, listener));
		
		prepareRequest(request);
	}

	/*
	 * Another user's profile (PersonInfoActivity and its tabs) asks for these, but the server has no
	 * api method for them: each answers its listener at once with a failure.
	 */
	public void requestOtherUserDetail(long userId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_USER_DETAIL_OTHER);
	}

	/**
	 * Takes only a listener, like the parameterless server requests above, yet sends nothing.
	 */
	public void requestNewFansNum(ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_NEW_FANS_NUM);
	}

	public void requestUserNumber(long userId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_USER_NUMBER);
	}

	public void requestFocusFansPraise(long userId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_FOCUS_FANS_PRAISE_NUM);
	}

	/**
	 * type and source are ignored along with userId.
	 */
	public void requestFocus(long userId, int type, String source, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_FRIEND_FOCUS);
	}

	public void getUserFocusStars(long userId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_USER_FOCUS_STAR);
	}

	/**
	 * The paging arguments are accepted but unused, as they are in requestPostReplies and
	 * requestUserPosts.
	 */
	public void getUserComments(int type, long startIndex, int pageSize, long userId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_USER_COMMENT_LIST);
	}

	public void requestPostReplies(int type, long startIndex, int pageSize, long userId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_USER_POST_REPLY);
	}

	public void requestUserPosts(int type, long startIndex, int pageSize, long userId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_USER_POST_LIST);
	}

	/**
	 * This is not markMessageRead, which does send an id to messageReadApi. This one takes a type
	 * and sends nothing.
	 */
	public void markRead(int type, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_MESSAGE_READ);
	}

	/*
	 * The notice centre (praise, reply and system notices) and the report screen ask for these, but
	 * the server has no api method for them: each answers its listener at once with a failure.
	 */
	public void report(long businessId, int reasonCode, String description, String originArticle, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_REPORT_DYNAMIC);
	}

	public void requestPraiseMessages(int type, long startIndex, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_NEWMESSAGE_PRAISE);
	}

	public void requestReplyMessages(int type, long startIndex, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_NEWMESSAGE_REPLY);
	}

	/**
	 * This is not requestMessageList, which reaches the server with paging fields.
	 */
	public void getMessageList(int type, long startIndex, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_NEWMESSAGE_SYSTEM);
	}

	/**
	 * This one sends nothing, while removeMessage and deleteMyMessage above do reach the server.
	 */
	public void deleteMessage(long id, int type, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_NEWMESSAGE_DELETE);
	}

	/**
	 * This is not markMessageRead; this one also takes a type and sends nothing.
	 */
	public void readMessage(long id, int type, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_NEWMESSAGE_READ);
	}

	/**
	 * Each stub passes its own action type, all distinct, so a listener shared by several calls
	 * can tell their failures apart.
	 */
	public void requestMarketGoodsList(long marketId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_MARKET_GOODS_LIST);
	}

	public void cancelSubscribe(long thirdPartyUserId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_SUBSCRIBE_CANCEL);
	}

	public void requestSubscribers(long startIndex, int type, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_SUBSCRIBE_LIST);
	}

	public void getInfoTopicDetail(long informationId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_INFO_TOPIC_DETAIL);
	}

	public void requestWelfareList(int listType, long startIndex, int type, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_WALFARE_BENEFITS);
	}

	public void requestMediaHeader(long mediaId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_MEDIA_HEADER);
	}

	/**
	 * cursor, pageSize and type are ignored along with mediaId.
	 */
	public void requestMediaList(long mediaId, long cursor, int pageSize, int type, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_MEDIA_LIST);
	}

	public void subscribe(int type, long informationId, long mediaId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_SUBSCRIBE);
	}

	public void checkSubscribed(int type, long mediaId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_IS_SUBSCRIBED);
	}

	/**
	 * skip, pageSize and type are accepted but unused.
	 */
	public void requestSupportList(int skip, int pageSize, int type, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_SUPPORT_LIST);
	}

	/**
	 * value and type are ignored, and no support entry is joined on the server.
	 */
	public void takePartSupport(long supportId, long value, int type, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_SUPPORT_TAKEPART);
	}

	public void loadSupportDetail(long supportId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_SUPPORT_DETAIL);
	}

	public void loadSupportIntegral(long supportId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_SUPPORT_INTEGRAL);
	}

	/**
	 * This is not requestIntegralList, which does send a paged request to myIntegralApi.
	 */
	public void loadIntegralIndex(ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_INTEGRAL_INDEX);
	}

	/*
	 * The points page's daily points from a followed star: no api method stands behind it.
	 */
	public void receiveIntegral(long starId, ServiceListener listener) {
		reportNoApi(listener, ServiceListener.ActionTypes.TYPE_INTEGRAL_RECEIVE);
	}
}
