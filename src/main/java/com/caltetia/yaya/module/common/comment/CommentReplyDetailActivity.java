/*
 * Shows one comment as a header with its paged replies below and lets the user post replies.
 * initData takes the comment from the intent, loadReplies asks the API service for a page, and
 * results return through onActionResult or onActionError, which fill the CommentReplyAdapter, its
 * footer and the pull mode. Sending runs network, cooldown and repeat checks, then inserts a local
 * reply at once through onActionResult before any request goes out; a later non-local result
 * carries the new string id, which is broadcast so listeners can update the local entry's ids. The
 * activity listens for session events from onCreate until onDestroy.
 */
package com.caltetia.yaya.module.common.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.SentComment;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.CommentReplaySummary;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonEmojiInputView;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommonProgressLayoutActivity;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;

import app.image.ImageDisplay;

import java.util.List;

/**
 * 评论回复列表页
 *
 */
public class CommentReplyDetailActivity extends CommonProgressLayoutActivity implements
		PullToRefreshBase.OnRefreshListener, ServiceListener,
		ChangeActions, CommonEmojiInputView.InputClickListener, CommonTitle.OnTitleClickListener,
		ErrorTipHolder.OnRetryListener {
	/**
	 * Intent extra keys; both carry a serialized Comment, and the key used decides whether the
	 * header is drawn at once or taken from the first reply-list result.
	 */
	public static final String KEY_COMMENT_ID = "commentId";
	public static final String KEY_COMMENT_SOURCE = "KEY_RESPONSE_COMMENT_SOURCE";
	/**
	 * commentId keeps this value unless the activity was started with KEY_COMMENT_ID.
	 */
	private static final long NO_ID = -1;

	private CommonTitle title;
	// 评论源
	private Comment currentComment;
	private LinearLayout noDataLayout;
	private ImageView noDataIcon;

	private PullToRefreshRecyclerView refreshView;
	private CommentReplyAdapter adapter;
	private CommonEmojiInputView inputView;
	private FrameLayout contentFrame;

	// 请求页码
	private int pageIndex;
	// 评论id
	private long commentId = NO_ID;
	/**
	 * 跳转至当前页面
	 *
	 * @param context
	 * @param comment
	 *            评论
	 */
	public static void launch(Context context, Comment comment) {
		Intent intent = new Intent(context, CommentReplyDetailActivity.class);
		intent.putExtra(CommentReplyDetailActivity.KEY_COMMENT_SOURCE, comment);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
		// Android.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		context.startActivity(intent);
	}

	public static void launchByCommentId(Context context, Comment comment) {
		Intent intent = new Intent(context, CommentReplyDetailActivity.class);
		// The whole Comment goes under KEY_COMMENT_ID and initData reads its commentId; unlike
		// launch, no NEW_TASK flag is added.
		intent.putExtra(CommentReplyDetailActivity.KEY_COMMENT_ID, comment);
		
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and removed in onDestroy so onActionChanged receives session events,
		// including the ones this activity sends itself.
		app.getSessionManager().addEventListener(this);
	}

	@Override
	protected void onDestroy() {
		app.getSessionManager().removeEventListener(this);
		super.onDestroy();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_star_home_response_comment);
	}

	@Override
	public void initViews() {
		super.initViews();

		noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
		noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
		// Stays hidden until showNoData.
		noDataLayout.setVisibility(View.GONE);
		
		contentFrame = (FrameLayout) findViewById(R.id.content_frame);

		title = (CommonTitle) findViewById(com.prinodor.chat.ui.R.id.title);
		title.setListener(this);

		refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
		refreshView.setOnRefreshListener(this);
		// Pulling is off until a reply-list result turns on PULL_FROM_END.
		refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		RecyclerView recyclerView = refreshView.getRefreshableView();
		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new CommentReplyAdapter(this, this);
		recyclerView.setAdapter(adapter);
		
		inputView = (CommonEmojiInputView) findViewById(R.id.comment_input_area);
		inputView.setIsDialog(false);
		inputView.setOnInputClickListener(this);
		
		this.hideProgress();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra(KEY_COMMENT_SOURCE)) {
				// With the source key the header is drawn at once and commentId stays NO_ID, so
				// onActionResult never replaces the header from a result.
				currentComment = (Comment) intent.getSerializableExtra(KEY_COMMENT_SOURCE);
				
				adapter.setHeaderComment(currentComment);
				
				loadReplies(true);
			} else if (intent.hasExtra(KEY_COMMENT_ID)) {
				// With the id key the header waits for the first result, which onActionResult
				// applies because commentId is now set.
				currentComment = (Comment) intent.getSerializableExtra(KEY_COMMENT_ID);
				commentId = currentComment.commentId;

				loadReplies(true);
			}
		}
	}

	private void loadReplies(boolean isRefresh) {
		// A refresh restarts at page 1 and shows progress; a next-page load keeps the counter.
		if (isRefresh) {
			pageIndex = 1;
			this.showProgress();
		}

		// Without a comment, or for a local one, no request is made; the result handler runs with
		// nulls, giving an empty page and a footer.
		if (currentComment == null || currentComment.isLocal()) {
			onActionResult(ActionTypes.TYPE_COMMENT_REPLY_LIST, null, null);
		} else {
			int modelId = currentComment.modelId;
			long bussinessId = currentComment.bussinessId;
			// A refresh sends startIndex 0 and later pages the adapter's last startIndex;
			// pageIndex++ sends the current page and then advances, e.g. a refresh sends 1 and
			// leaves 2 for the next pull.
			app.getConfigManager().getYayaApiService().getReplyList(modelId, bussinessId, currentComment.commentId,
					isRefresh ? 0 : adapter.getLastStartIndex(), pageIndex++, this);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase recyclerView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase recyclerView) {
		// Pull-up is the only paging path; pull-down does nothing and the mode never enables it.
		loadReplies(false);
	}

	@Override
	public void onAction(ActionTypes actionType, Object returnObj) {
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object returnObj, Object ext) {
		refreshView.onRefreshComplete();

		switch (actionType) {
		case TYPE_COMMENT_REPLY_LIST:
			// returnObj can be the comment itself or a summary holding it; either replaces
			// currentComment and the header.
			if (returnObj != null && commentId != NO_ID) {
				CommentReplaySummary replySummary;
				if (returnObj instanceof Comment) {
					currentComment = (Comment) returnObj;
					adapter.setHeaderComment(currentComment);
				} else if (returnObj instanceof CommentReplaySummary) {
					replySummary = (CommentReplaySummary) returnObj;
					currentComment = replySummary.comment;
					adapter.setHeaderSummary(replySummary);
				}
			}

			List<Comment> comments = ext == null ? null : (List<Comment>) ext;
			int size = (null == comments) ? 0 : comments.size();

			// A page with fewer than 10 replies marks the end: 7 stops further pulls, while
			// exactly 10 allows one more request.
			refreshView.setNoMoreData(size < 10);
			if (null != comments) {
				adapter.addComments(comments);
				// addSpaceItem is called with error 0 after any list result, empty or not, along
				// with the current comment count.
				adapter.addSpaceItem(0, adapter.getCommentCount());
			} else {
				Logger.e(TAG, "TYPE_COMMENT_REPLY_LIST, null == returnObj");
				adapter.addSpaceItem(0, adapter.getCommentCount());
			}

			// Paging from the end is enabled only once at least one reply is loaded.
			refreshView.setMode(adapter.getCommentCount() > 0 ? PullToRefreshBase.Mode.PULL_FROM_END
					: PullToRefreshBase.Mode.DISABLED);
			break;
		case TYPE_COMMENT_REPLY_SEND:
			// sendComment calls this case directly with a local SentComment and null returnObj;
			// the non-local branch handles a SentComment that is not local, with a string id in
			// returnObj.
			SentComment comment2 = (SentComment) ext;

			Comment comment = buildLocalComment(
					comment2.id, 
					comment2.content, 
					comment2.startIndex, 
					comment2.replyId);
			comment.toUserId = comment2.toUserId;
			comment.toNickName = comment2.toNickName;
			comment.isFilterComment = comment2.isFilterComment;

			// A local SentComment is the immediate insert: the reply goes below the headers, the
			// header's replyCount rises by one and paging is enabled, before any answer from the
			// service.
			if (comment2.isLocal()) {
				if (comment2.isVisible) {
					showToastText(TextUtils.isEmpty(comment2.prompt) ? "回复成功" : comment2.prompt);
				}

				adapter.insertAfterHeaders(comment);
				
				// Filtered replies, repeats or replies under a local comment, are shown here and
				// counted in the header, but aren't broadcast as a reply-count change to other
				// listeners such as CommentAdapter.
				if (!comment.isFilterComment) {
					app.getSessionManager().notifyEvent("ACTION_COMMENT_REPLYNUM_CHANGED", currentComment.commentId, null);
				}

				currentComment.replyCount += 1;
				adapter.setHeaderComment(currentComment);
				
				adapter.removeFooter();
				refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else {
				// The string id is broadcast with the built comment; CommentAdapter copies the new
				// ids onto the row whose id equals it, and this activity passes the pair to its
				// own adapter.
				if (null != returnObj && returnObj instanceof String) {
					String id = returnObj.toString();
					app.getSessionManager().notifyEvent("ACTION_COMMENT_SUCCESS_CHANGE_LOCAL", id, comment);
				}
			}
			break;
		}

		this.hideProgress();
	}

	@Override
	public void onActionError(ActionTypes actionType, int error, String message, Object returnObj) {
		refreshView.onRefreshComplete();
		this.hideProgress();

		switch (actionType) {
		case TYPE_COMMENT_REPLY_LIST:
			// Only error 9001 swaps the whole screen for the not-found view; any other code is
			// shown through addSpaceItem with that error.
			if (error == 9001) {
				showNoData();
			} else {
				adapter.addSpaceItem(error, adapter.getCommentCount());
			}
			break;
		default:
			adapter.addSpaceItem(error, adapter.getCommentCount());
			break;
		}
	}

	/**
	 * Returns null when no user is logged in; otherwise the reply gets the current time, the real
	 * name for a star account that has one or else the nickname, and the parent's commentId.
	 */
	private Comment buildLocalComment(String id, String content, long startIndex, long replyId) {
		LoginUser user = app.getCacheManager().getLoginUser();
		if (null != user && user.isLogin) {
			String nickName = user.isStarAccount && !TextUtils.isEmpty(user.realName) ? user.realName
					: user.nickName;
			
			Comment localComment = new Comment(
					id, 
					currentComment.commentId, 
					replyId, 
					content, 
					nickName, 
					user.headUrl,
					DateUtils.getTimeMillis(), 
					startIndex);
			localComment.isStar = user.isStarAccount;
			
			return localComment;
		}

		return null;
	}

	@Override
	public void onRetry() {
		// The error footer is removed before reloading from page 1.
		adapter.removeFooter();
		loadReplies(true);
	}

	@Override
	public void onInputClick(boolean isSend) {
		// Targets the header comment by its commentId, so currentComment must be non-null here.
		onResult(isSend, "", currentComment.commentId);
	}


	@Override
	protected void sendComment(String comment, Object targetComment) {
		super.sendComment(comment, targetComment);

		int modelId = 0;
		long bussinessId = 0;
		// Without a current comment, modelId and bussinessId stay 0.
		if (null != currentComment) {
			modelId = currentComment.modelId;
			bussinessId = currentComment.bussinessId;
		}
		
		// Checks run in order: network, then cooldown, which also calls onFailure, then the repeat
		// check; only past the first two is anything shown or sent.
		if (!NetworkUtils.getInstance().isNetworkAvailable()) {
			showToastRes(R.string.no_network_to_remind);
		} else if (!CommentSendGuard.isCooldownPassed()) {
			showToastRes(R.string.send_fast);
			this.onFailure();
		} else { // 检测重复回复
			boolean flag = CommentSendGuard.isRepeatComment(comment);
			boolean isVisible = false;
			// isVisible is true for new text; for a repeat it is true only when checkSendLimit
			// returns false, and because of || that call happens only for repeats.
			if (!flag || !CommentSendGuard.checkSendLimit()) {
				isVisible = true;
			}

			SentComment comment2 = null;
			// A Long target is a reply to the header comment with no reply-to user; it is filtered
			// when repeated or when the header is local.
			if (null != targetComment && targetComment instanceof Long) {
				comment2 = new SentComment(comment, "", 0);
				comment2.initLocalValues();
				comment2.isVisible = isVisible;

				if (flag || (null != currentComment && currentComment.isLocal())) {
					comment2.isFilterComment = true;
				}

				// The local insert happens before the request, so the reply appears whether or not
				// anything is sent.
				onActionResult(ActionTypes.TYPE_COMMENT_REPLY_SEND, null, comment2);

				// Repeats are never sent, and a reply under a local header isn't sent either.
				if (flag) {
					Logger.e("commentReplySend", "commentReplySend is limit--");
				} else {
					if (currentComment == null || !currentComment.isLocal()) {
						
						this.showProgress();
						
						long commentIds = Long.parseLong(targetComment.toString());
						app.getConfigManager().getYayaApiService().sendReplyWithNote(modelId, bussinessId, commentIds, comment, "", 0, comment2.id, this);
					}
				}
			} else if (null != targetComment && targetComment instanceof Comment) {
				// A Comment target is a reply to another reply, addressed to its nickname and
				// userId; here only repeats are filtered and the header's locality isn't checked.
				Comment target = (Comment) targetComment;
				comment2 = new SentComment(comment, target.nickName, target.userId);
				comment2.initLocalValues();
				comment2.isVisible = isVisible;

				if (flag) {
					comment2.isFilterComment = true;
				}

				onActionResult(ActionTypes.TYPE_COMMENT_REPLY_SEND, null, comment2);

				if (flag) {
					Logger.e("commentReplySend", "commentReplySend is limit--");
				} else {
					this.showProgress();
					
					app.getConfigManager().getYayaApiService()
							.sendReplyWithNote(modelId, bussinessId, target.commentId, comment, target.nickName,
									target.userId, comment2.id, this);
				}
			}
		}
	}

	@Override
	public void onActionChanged(String actionType, Object param1, Object param2) {
		Logger.i(TAG, String.format("onDataChanged,%s", actionType));

		// Praise events change only the header, matched by numeric commentId or string id with
		// null param2; reply praise goes to the adapter instead.
		if ("ACTION_COMMENT_PRAISE_CHANGED".equals(actionType)) {
			if (null != param1 && param1 instanceof Long) {
				long commentId = (Long) param1;
				if (currentComment.commentId == commentId && null == param2) {
					currentComment.praiseCount += 1;
					adapter.setHeaderComment(currentComment);
				}
			} else if (null != param1 && param1 instanceof String) {
				String id = (String) param1;
				if (currentComment.id.equals(id) && null == param2) {
					currentComment.praiseCount += 1;
					adapter.setHeaderComment(currentComment);
				}
			}
		} else if ("ACTION_COMMENT_REPLY_PRAISE_CHANGED".equals(actionType)) {
			if (null != param1 && param1 instanceof Long) {
				long commentId = (Long) param1;
				adapter.updatePraiseCount(commentId, 1);
			}
		} else if ("ACTION_COMMENT_SUCCESS_CHANGE_LOCAL".equals(actionType)) {
			if (null != param1 && param1 instanceof String && null != param2 && param2 instanceof Comment) {
				String id = (String) param1;
				Comment comment = (Comment) param2;

				adapter.updateComment(id, comment);
			}
		}

	}

	/**
	 * Hides the list and input entirely; nothing in this activity shows them again.
	 */
	private void showNoData() {
		contentFrame.setVisibility(View.GONE);
		inputView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataIcon.setImageResource(R.drawable.resource_not_found);
	}
}
