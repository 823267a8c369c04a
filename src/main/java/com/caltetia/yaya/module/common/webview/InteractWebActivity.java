/*
 * Hosts a web page in the shared web activity. It picks the URL from whichever mode extra a static
 * launcher put in the intent, and appends the login session and some per-mode ids as query
 * parameters. setContentView chooses the mode and builds baseUrl and webUrl, and loadWebUrl adds a
 * hidden emoji input bar and, for shareable ads, a floating share button. The other overrides
 * react to base-class hooks for page clears, URL changes, refreshes, results and back presses.
 * Sent comments go to the API service and are echoed into the page as JSON. On close, the counts
 * and flags go back to the caller as the activity result.
 */
package com.caltetia.yaya.module.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.AppManager;

import com.symeren.app.R;
import com.symeren.app.jpush.NotifyMessage;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.SentComment;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonEmojiInputView;
import com.caltetia.yaya.module.common.SelectImageActivity;
import com.caltetia.yaya.module.common.comment.CommentSendGuard;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.ae_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InteractWebActivity extends BaseExtendWebActivity implements LoginUserListener {
	/**
	 * Request code used by startInteract; the caller receives the extras built in closeActivity
	 * under this code.
	 */
	public static final int REQUEST_INTERACT = 10002;
	/**
	 * Request code used by startAcceptAward; with awardType 3 the result can carry
	 * isAcceptSuccess.
	 */
	public static final int REQUEST_ACCEPT_AWARD = 10003;

	/**
	 * Each of these URLs is set only in the mode that reads it, so restartActivity can tell the
	 * mode from which one is non-null.
	 */
	private String interactUrl;
	private String awardUrl;
	private String famousUrl;
	private String acceptAwardUrl;
	private String ticketUrl;
	private String commonSessionUrl;
	private NotifyMessage notifyMessage;
	private Interact interact;
	protected Ad ad;
	/**
	 * Set by onPageCleared and returned as isOperateSuccess in closeActivity.
	 */
	private boolean operateSuccess = false;
	private boolean lotterySucceed;
	/**
	 * Set by setExtraUrl and cleared by onWebPause; while true, onBackClick shows a toast instead
	 * of leaving.
	 */
	private boolean lotteryClicked;
	private long awardId;
	private int awardType;
	/**
	 * Set by onRefreshWebView in accept-award mode, but returned to the caller only when awardType
	 * is 3.
	 */
	private boolean acceptSuccess=false;
	private boolean shareEnabled = true;
	private boolean refreshEnabled = true;

	/**
	 * Every launcher sets exactly one mode key, because setContentView tests the keys in a fixed
	 * order and takes the first match.
	 */
	public static void startInteract(Activity activity, Interact interact) {
		Intent intent = new Intent(activity, InteractWebActivity.class);
		intent.putExtra("interact", interact);
		activity.startActivityForResult(intent, REQUEST_INTERACT);
	}

	public static void startMyInteract(Context context, String url) {
		Intent intent = new Intent(context, InteractWebActivity.class);
		intent.putExtra("myInteractUrl", url);
		context.startActivity(intent);
	}

	public static void startMyAward(Context context, String url) {
		Intent intent = new Intent(context, InteractWebActivity.class);
		intent.putExtra("myAwardUrl", url);
		context.startActivity(intent);
	}

	/**
	 * The ids are narrowed to int because setContentView reads them with getIntExtra, which would
	 * return the default 0 for a long extra.
	 */
	public static void startFamous(Context context, String famousUrl,
			long episodeId, long famousId) {
		Intent intent = new Intent(context, InteractWebActivity.class);
		intent.putExtra("episodeId", (int) episodeId);
		intent.putExtra("famousId", (int) famousId);
		intent.putExtra("famousUrl", famousUrl);
		context.startActivity(intent);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
	 */
	public static void startFromNotify(Context context,
			NotifyMessage notifyMessage) {
		Intent intent = new Intent(context, InteractWebActivity.class);
		intent.putExtra("mNotifyMessage", notifyMessage);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Sets none of the mode keys tested in setContentView, so no session parameter is appended,
	 * and restartActivity has no branch for this mode.
	 */
	public static void launchSimple(Context context, String title, String webUrl) {
		Intent intent = new Intent(context, InteractWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("webUrl", webUrl);
		context.startActivity(intent);
	}

	public static void startAd(Context context, Ad ad) {
		Intent intent = new Intent(context, InteractWebActivity.class);
		intent.putExtra("mAd", ad);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startTicket(Context context, String ticketUrl) {
		Intent intent = new Intent(context, InteractWebActivity.class);
		intent.putExtra("ticketUrl", ticketUrl);
		context.startActivity(intent);
	}
	
	/**
	 * awardId and awardType are used again in onRefreshWebView and closeActivity.
	 */
	public static void startAcceptAward(Activity activity, String acceptAwardUrl,long awardId,int awardType) {
		Intent intent = new Intent(activity, InteractWebActivity.class);
		intent.putExtra("acceptAwardUrl", acceptAwardUrl);
		intent.putExtra("awardId",awardId);
		intent.putExtra("awardType",awardType);
		activity.startActivityForResult(intent, REQUEST_ACCEPT_AWARD);
	}

	public static void startCommonSession(Context context, String title,
			String commonSessionUrl) {
		Intent intent = new Intent(context, InteractWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("commonSessionUrl", commonSessionUrl);
		context.startActivity(intent);
	}

	@Override
	public void setContentView() {
		super.setContentView();
		// These defaults come before the mode branches, so a branch such as loadInteractUrl can
		// still change them.
		webGoBack = true;
		shareEnabled = false;
		progressDisabled = false;
		commentEnabled = false;
		refreshEnabled = false;
		urlEncodeEnabled = false;

		Intent intent = getIntent();
		// Only the first matching extra is used. For example, an intent carrying both "interact"
		// and "ticketUrl" opens the interact page.
		if (intent != null) {
			if (intent.hasExtra("interact")) {
				interact = (Interact) intent
						.getSerializableExtra("interact");
				loadInteractUrl();
				// interact.id is read without a null check, so the "interact" extra must hold a
				// non-null Interact.
				UmsAgent.b(activity, "interact_click", "1",
						interact.id);
			}
			else if (intent.hasExtra("myInteractUrl")) {
				interactUrl = intent.getStringExtra("myInteractUrl");
				// modelId 3 is the same value loadInteractUrl uses, so comments posted from this
				// list page use the interact model.
				modelId = 3;

				Map<String, String> params = new HashMap<String, String>();
				params.put("udid", ae_2.an(YaYaApliction.getInstance()));
				params.put("session", getLoginUser().getSession());
				baseUrl = interactUrl;
				// baseUrl keeps the bare URL while webUrl gets udid and session appended;
				// restartActivity and share reporting work from these fields.
				webUrl = UrlUtils.appendParams(baseUrl, params);
		} else if (intent.hasExtra("myAwardUrl")) {
				awardUrl = intent.getStringExtra("myAwardUrl");
			Map<String, String> params = new HashMap<String, String>();
				params.put("session", getLoginUser().getSession());
				baseUrl = awardUrl;
				webUrl = UrlUtils.appendParams(baseUrl, params);
			} else if (intent.hasExtra("acceptAwardUrl")) {
				acceptAwardUrl = intent.getStringExtra("acceptAwardUrl");
				awardId=intent.getLongExtra("awardId",0);
				awardType = intent.getIntExtra("awardType", 0);
				Map<String, String> params = new HashMap<String, String>();
				params.put("session", getLoginUser().getSession());
				baseUrl = acceptAwardUrl;
				webUrl = UrlUtils.appendParams(baseUrl, params);
			} else if (intent.hasExtra("mNotifyMessage")) {
				// 极光推送消息
				notifyMessage =(NotifyMessage) intent
						.getSerializableExtra("mNotifyMessage");
				// The notify mode has no URL yet. getNotifyInfo answers through onActionResult
				// with TYPE_INFO_NOTIFY, where the interact URL is built and loaded, or through
				// onActionError, where the empty state is shown.
				showLoadingDialog();
				app.getConfigManager().getYayaApiService().getNotifyInfo(notifyMessage.c_id, notifyMessage.id, notifyMessage.tp, this);
			} // 名人访谈
			else if (intent.hasExtra("famousUrl")) {
				// modelId 4 marks the famous-interview mode, and onUrlChanged reports its shares
				// with type 4.
				modelId = 4;
				famousUrl = intent.getStringExtra("famousUrl");
				episodeId = intent.getIntExtra("episodeId", 0);
				bussinessId = intent.getIntExtra("famousId", 0);

				Map<String, String> params = new HashMap<String, String>();
				// 期数ID
				params.put("episodeId", "" + episodeId);
				// 明星ID
				params.put("famousId", "" + bussinessId);
				params.put("session", getLoginUser().getSession());

				baseUrl = famousUrl;
				webUrl = UrlUtils.appendParams(baseUrl, params);
			} else if (intent.hasExtra("mAd")) {
				ad = (Ad) intent.getSerializableExtra("mAd");
				Map<String, String> params = new HashMap<String, String>();
				params.put("udid", ae_2.an(YaYaApliction.getInstance()));
				params.put("session", getLoginUser().getSession());

				// The ad's share image is set before loading so a share from the page can use it.
				this.shareImage = ad.getShareImageUrl();

				baseUrl = ad.linkUrl;
				webUrl = UrlUtils.appendParams(baseUrl, params);
			} else if (intent.hasExtra("ticketUrl")) {
				ticketUrl = intent.getStringExtra("ticketUrl");
				Map<String, String> params = new HashMap<String, String>();
				params.put("session", getLoginUser().getSession());
				baseUrl = ticketUrl;
				// baseUrl and the URL passed to appendParams are the same value here.
				webUrl = UrlUtils.appendParams(ticketUrl, params);
			} else if (intent.hasExtra("commonSessionUrl")) {
				commonSessionUrl = intent.getStringExtra("commonSessionUrl");
				Map<String, String> params = new HashMap<String, String>();
				params.put("session", getLoginUser().getSession());
				baseUrl = commonSessionUrl;
				webUrl = UrlUtils.appendParams(baseUrl, params);
			}
		}

		// 解决webview键盘遮住输入框
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Registered here and removed in onDestroy; onLogin triggers a page refresh once a user
		// logs in.
		app.getSessionManager().addLoginListener(this);
	}

	@Override
	protected void showCommentDialog(String toUserName, Object bussinessId,
			int selection) {
		// While a comment dialog exists the window pans instead of resizing, and a dismiss
		// listener is attached. Any exception in this setup is swallowed, so the dialog from the
		// super call stays up.
		super.showCommentDialog(toUserName, bussinessId, selection);
		try {
			if (commentInputDialog != null) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				commentInputDialog
						.setOnDismissListener(new InputModeResetListener(this));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void loadWebUrl() {
		super.loadWebUrl();

		// The input bar replaces whatever bottomLayout held and starts hidden. onCommentAdded
		// shows it, onBackClick hides it, and the notify result sets it from commentEnabled.
		final CommonEmojiInputView inputView = new CommonEmojiInputView(activity);
		inputView.setIsDialog(false);
		inputView.setOnInputClickListener(new EmojiSendCallback(this));
		bottomLayout.removeAllViews();
		bottomLayout.addView(inputView);
		bottomLayout.setVisibility(View.GONE);

		// The floating share button exists only for ads with isShare, and stays hidden until
		// onPageFinished.
		if (ad != null) {
			if (ad.isShare) {
				headerImage = new ImageView(getApplicationContext());
				headerImage.setImageResource(R.drawable.web_share_float);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				// Puts the button 3dp from the right edge and 45dp above the bottom of the web
				// view layout.
				params.setMargins(0,
						0,
					DisplayUtils.dip2px(activity, 3.0F),
					DisplayUtils.dip2px(activity, 45.0F));
				headerImage.setOnClickListener(new AdClickListener(this));
				webviewLayout.addView(headerImage, params);
				headerImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initViews() {
		super.initViews();

		if (mWebView != null) {
			String currentDeviceType = Build.MODEL;
			// Build.MODEL is lowercased before the prefix test. For example, "MI 2S" becomes "mi
			// 2s", which matches "mi 2", so the WebView renders in a software layer.
			if (currentDeviceType != null
					&& currentDeviceType.toLowerCase().startsWith("mi 2")) {// 针对小米2的特别处理
				mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	/**
	 * Does nothing when interact is null. It is called from setContentView and again when notify
	 * info arrives, and each call rebuilds title, share image, bussinessId, baseUrl and webUrl
	 * from the current interact.
	 */
	private void loadInteractUrl() {
		if (interact != null) {
			modelId = 3;
			title = interact.title;
			shareImage = interact.getImageUrl();
			// The interact id is narrowed to int to fit bussinessId, which sendComment and
			// onUrlChanged then use as the target.
			bussinessId = (int) interact.id;

			Map<String, String> params = new HashMap<String, String>();
			params.put("interactId", "" + interact.id);
			params.put("udid", ae_2.an(YaYaApliction.getInstance()));
			params.put("session", getLoginUser().getSession());
			baseUrl = interact.interactUrl;
			webUrl = UrlUtils.appendParams(interact.interactUrl,
					params);
			Logger.i(TAG, "---InteractWebActivity url=" + webUrl);

			// Interacts of type 3 keep comments disabled.
			if (interact.interactTypeId == 3) {
				commentEnabled = false;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.getSessionManager().removeLoginListener(this);
		// Sent on every destroy whatever the mode, with no payload.
		app.getSessionManager().notifyEvent(
				"ACTION_VIDEO_FAMOUS_VOTE_CHANGED", null, null);
	}

	@Override
	protected void sendComment(String commentStr, Object toUserName) {
		// The loading dialog shown below doubles as the in-flight marker, so a second send while
		// it shows is dropped without a message.
		if (isDialogShowing())
			return;
		if (!CommentSendGuard.isCooldownPassed()) {
			showToastRes(R.string.send_fast);
			return;
		}

		if (CommentSendGuard.isRepeatComment(commentStr)) {

		}
		showLoadingDialog();
		// Routes by the type of toUserName. A Long above 0 is a review id to reply to (for example
		// 57 gives sendReply with 57, an empty nickname and user 0). A Long of 0 or less, null, or
		// any other type posts a top-level comment. A Comment gets a reply with its id, nickname
		// and user id.
		if (toUserName != null && toUserName instanceof Long) {
			long reviewId = Long.parseLong(toUserName.toString());
			if (reviewId > 0) {
				app.getConfigManager().getYayaApiService().sendReply(modelId,
						bussinessId, reviewId, commentStr, "", 0L, this);
			} else {
				app.getConfigManager().getYayaApiService().postComment(modelId,
						bussinessId, 0L, commentStr, this);
			}
		} else if (toUserName != null && toUserName instanceof Comment) {
			Comment comment = (Comment) toUserName;
			app.getConfigManager().getYayaApiService().sendReply(modelId,
					bussinessId, comment.commentId, commentStr,
					comment.nickName, comment.userId, this);
		} else {
			app.getConfigManager().getYayaApiService().postComment(modelId,
					bussinessId, 0L, commentStr, this);
		}
	}

	@Override
	public void onActionResult(ServiceListener.ActionTypes actionId, Object arg1, Object arg2) {
		super.onActionResult(actionId, arg1, arg2);
		// Results arriving after the activity started finishing touch no UI.
		if (isFinishing())
			return;
		switch (actionId) {
		case TYPE_COMMENT_SEND:
		case TYPE_COMMENT_REPLY_SEND: {
			showToastText("评论成功");
			dismissLoadingDialog();
			if (commentInputDialog != null) {
				commentInputDialog.setText("");
				commentInputDialog.dismiss();
			}

			// 同步评论到网页
			SentComment comment = arg2 == null ? null : (SentComment) arg2;
			if (comment != null) {
			LoginUser loginUser = getLoginUser();
					// A JSON failure is swallowed, so the send still counts as successful and only
					// the page echo is skipped.
					try {
						JSONObject json = new JSONObject();
						json.put("portrait", loginUser.headUrl);
						json.put("userType", loginUser.isStarAccount ? 1 : 0);
						json.put("nickName", loginUser.isStarAccount &&
							!TextUtils.isEmpty(loginUser.realName) ?
								loginUser.realName : loginUser.nickName);
						json.put("userId", loginUser.uid);
						json.put("id", comment.id);
						json.put("replyContent", comment.content);
						json.put("isReplay", comment.isReply ? 1 : 0);
						json.put("toNickName", comment.toNickName);
						json.put("toUserId", comment.toUserId);
						onMessageReceived(json.toString());
					} catch (Exception e) {
					}
				}
			}
			break;
		case TYPE_INFO_NOTIFY:
			dismissLoadingDialog();
		// A null result means there is no interact to show, so the empty state is displayed.
		Interact item = arg2 == null ? null : (Interact) arg2;
			if (item != null) {
				interact = item;
				loadInteractUrl();
				setTitle(item.title);
			bottomLayout.setVisibility(commentEnabled ? View.VISIBLE : View.GONE);
				if (mWebView != null) {
					// Loads the webUrl just rebuilt by loadInteractUrl directly, because the
					// initial load in this mode had no interact URL.
					mWebView.loadUrl(webUrl);
				}
			} else
				showNoData();
			break;
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes actionId, int httpStatusCode, String error, Object arg) {
		super.onActionError(actionId, httpStatusCode, error, arg);
		// As in onActionResult, nothing is updated once the activity is finishing.
		if (isFinishing())
			return;
		switch (actionId) {
		case TYPE_COMMENT_SEND:
		case TYPE_COMMENT_REPLY_SEND:
			dismissLoadingDialog();
			// The server's error text is preferred, and a fixed failure text is used when it is
			// empty.
			showToastText(StringUtils.isEmpty(error) ? "评论失败" : error);
			break;
		case TYPE_INFO_NOTIFY: {
			dismissLoadingDialog();
			// No page load follows in this mode, so the progress bar is hidden by hand.
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			webUrl = "file:///NULL";
			showNoData();
		}
			break;
		}
	}

	@Override
	protected void onPageCleared() {
		// Counts one more operation on the interact and marks success; closeActivity returns both
		// values. onActivityResult also calls this after an image selection.
		super.onPageCleared();
		if (interact != null) {
			interact.operateNum++;
		}
		operateSuccess = true;
	}

	@Override
	protected void onLoadError() {
		SelectImageActivity.startForResultWithCrop(activity,
			interact == null ? 0L : interact.id, 3, true, IImageUtil.createCropParams(1, 1));
	}

	@Override
	protected void setExtraUrl(String url) {
		super.setExtraUrl(url);
		// Blocks leaving through back until onWebPause clears the flag; the toast shows extraUrl,
		// or a default text when it is empty.
		lotteryClicked = true;
	}

	@Override
	protected void onWebPause() {
		super.onWebPause();
		// Marks the lottery as done, lets back work again, and asks for fresh user info with no
		// listener.
		lotterySucceed = true;
		lotteryClicked = false;
		AppManager.getInstance().getConfigManager().getUserService()
				.requestUserInfo(null);
	}

	@Override
	protected void onItemAction(long itemId, int operateNum, int startStatus,
			int modelId) {
		super.onItemAction(itemId, operateNum, startStatus, modelId);

		// Only in my-interact mode does the item reported by the page become the comment target.
		// The modelId parameter shadows the field, and a 0 keeps the current model.
		if (!StringUtils.isEmpty(interactUrl)) {
			if (modelId != 0)
				this.modelId = modelId;
			this.bussinessId = (int) itemId;
		}

		// Creates an Interact when the list page reports an item, so closeActivity can return its
		// counts and restartActivity reopens it through startInteract.
		if ((interact == null) && !StringUtils.isEmpty(interactUrl)) {
			interact = new Interact();
			interact.interactUrl = interactUrl;
			interact.id = itemId;
			interact.operateNum = operateNum;
		}

		if (interact != null) {
			interact.operateNum = operateNum;
			// A startStatus of 0 keeps the current value. For example, itemId 12, operateNum 5 and
			// startStatus 0 only update operateNum to 5.
			if (startStatus != 0) {
				interact.startStatus = startStatus;
			}
		}
	}

	@Override
	protected void onCommentAdded(Object tag) {
		if (tag != null) {
			// A null tag leaves the previous tag in place while the bar is still shown.
			bottomLayout.setTag(tag);
		}
		bottomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onUrlChanged(String url) {
		// Chooses a share type and reports it: an interact gives 4 in famous mode and 15
		// otherwise, the famous URL gives 4, and an ad gives 3 for a static share or
		// shareInfo.infoType when shareInfo has statistics on. Other pages report only through
		// shareInfo. Type 0 means nothing was reported.
		int type = 0;
		if (interact != null) {
			if (modelId == 4) {
				// 名人访谈
				type = 4;
				app.getConfigManager().getYayaApiService().reportShare(bussinessId, 4, url, null);
			} else {
				type=15;
				// 互动详情
				app.getConfigManager().getInteractService().reportInteractShare(interact.id, null);
			}
		} else if (famousUrl != null) {
			// 名人访谈
			type = 4;
			app.getConfigManager().getYayaApiService().reportShare(bussinessId, 4, url, null);
		} else if (ad != null) {
			if (shareInfo==null && ad.isShare){//广告URL静态分享
				type=3;
				app.getConfigManager().getYayaApiService().reportShare(ad.id, 3, url, null);
			}else if (shareInfo!=null && shareInfo.isStatisticsOn()) {//广告URL动态分享
				type=shareInfo.infoType;
				app.getConfigManager().getYayaApiService().reportShare(ad.id, shareInfo.infoType, url, null);
		}
			
		}else{
			if(shareInfo!=null && shareInfo.isStatisticsOn()){
				type=shareInfo.infoType;
				app.getConfigManager().getYayaApiService().reportShare(shareInfo.bussinessId, shareInfo.infoType, url, null);
			}
		}
		
		// The analytics call is made only when a branch above picked a type, and the type is
		// passed as a string.
		if (type>0) {
			UmsAgent.a(YaYaApliction.getInstance(), "share", String.valueOf(type),
			bussinessId, "", url);
		}

	}

	@Override
	protected void onRefreshWebView() {
		super.onRefreshWebView();
		// In accept-award mode every refresh marks acceptance and sets closeRequested. A non-zero
		// awardId of type 1 or type 2 updates the matching floating button through a session
		// event, while type 3 is reported only through closeActivity.
		if (acceptAwardUrl != null) {
			acceptSuccess=true;
			closeRequested = true;
			if(awardId!=0){
				if(awardType==1){//悬浮按钮更新
					AppManager.getInstance()
					.getSessionManager().notifyEvent("ACTION_REWARD_BUTTON_CHANGED",
						awardId, null);
				}else if(awardType==2){//地图界面上悬浮按钮更新
					AppManager.getInstance()
					.getSessionManager().notifyEvent("ACTION_SHOWMAP_REWARD_CHANGED",
						awardId, null);
				}
			}
		}
	}

	@Override
	protected void onTitleReceived(WebView view, String title) {
		super.onTitleReceived(view, title);
		setTitle(title);
	}

	@Override
	protected void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The WebView's own title, when present, overrides the one set in onTitleReceived once the
		// page has finished loading.
		if(mWebView != null && mWebView.getTitle() != null) {
			setTitle(mWebView.getTitle());
		}
		if (ad != null) {
			if (ad.isShare && headerImage != null) {
				// 详情页面显示分享按钮
				headerImage.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onBackClick() {
		// While a lottery is running, back only shows the toast and nothing is closed.
		if (lotteryClicked) {
			showToastText(TextUtils.isEmpty(extraUrl) ? "正在抽奖中..." : extraUrl);
		} else {
			bottomLayout.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(interactUrl)) {
				// In my-interact mode a pending close request becomes a single goBackTop and is
				// then cleared.
				if (closeRequested) {
					closeRequested = false;
					goBackTop = true;
				}
			}
			// webGoBack is set true in setContentView, so in this activity back goes through
			// handleBack.
			if (webGoBack) {
				handleBack();
			} else {
				closeActivity();
			}
		}
	}

	@Override
	public void closeActivity() {
		// 同步操作更新到列表
		Intent intent = new Intent();
		// With no interact the caller receives 0 for both counts. isAcceptSuccess is absent unless
		// acceptance happened with awardType 3, so callers must rely on its default.
		intent.putExtra("operate_num", interact == null ? 0 : interact.operateNum);
		intent.putExtra("startStatus",interact==null?0:interact.startStatus);
		intent.putExtra("isOperateSuccess", operateSuccess);
		intent.putExtra("isLotterySucceed", lotterySucceed);
		intent.putExtra("isLotteryClicked", lotteryClicked);
		if(acceptSuccess&&awardType==3)
			intent.putExtra("isAcceptSuccess", acceptSuccess);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onLogin(LoginUser loginUser) {
		// A null user or one who is not logged in causes no refresh.
		if (loginUser != null && loginUser.isLogin) {
			onRefreshRequested();
		}
	}

	@Override
	public void onLogout(LoginUser loginUser) {

	}

	// 以相同参数重新打开当前页面
	@Override
	protected void restartActivity() {
		// Interact is checked before interactUrl, so a my-interact page that got an Interact from
		// onItemAction, or a notify page that loaded one, reopens through startInteract. The title
		// is reset to empty for common-session pages.
		if (interact != null) {
			startInteract(this, interact);
			finish();
		} else if (famousUrl != null) {
			startFamous(this, baseUrl, (long) episodeId, (long) bussinessId);
			finish();
		} else if (ad != null) {
			startAd(this, ad);
			finish();
		} else if (interactUrl != null) {
			startMyInteract(this, interactUrl);
			finish();
		} else if (awardUrl != null) {
			startMyAward(this, awardUrl);
			finish();
		} else if (acceptAwardUrl != null) {
			startAcceptAward(this, acceptAwardUrl, awardId, awardType);
			finish();
		} else if (ticketUrl != null) {
			startTicket(this, ticketUrl);
			finish();
		} else if (commonSessionUrl != null) {
			startCommonSession(this, "", commonSessionUrl);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful image selection reloads the page and counts as one operation through
		// onPageCleared.
		if (resultCode == RESULT_OK) {
			if (requestCode == SelectImageActivity.REQUEST_CODE_SELECT) {
				if (mWebView != null) {
					mWebView.reload();
				}
				onPageCleared();
			}
		}
	}
}
