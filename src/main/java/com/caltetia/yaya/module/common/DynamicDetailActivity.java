/*
 * Shows one Dynamic passed in through the launching Intent, with its content as a header row above
 * a pull-to-refresh comment list. initViews attaches CommentListManager's adapter to the
 * RecyclerView and adds the CommonDynamicViewHolder root view as that adapter's header, so
 * initData must run afterwards to bind the Dynamic and start the first comment refresh. The
 * activity registers with the session manager in setContentView and removes itself in onDestroy.
 * While it is registered, onActionChanged applies broadcast praise, reply-count and
 * comment-replacement events to the shared dynamic and to the adapter's comments.
 * CommentListManager reports back through onCommentAdded, onEmptyStateChanged and onRetry, which
 * update the comment count and the progress view.
 */
package com.caltetia.yaya.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.view.CommonEmojiInputView;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.comment.CommentListManager;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import app.image.ImageDisplay;

/**
 * 动态详情
 * 
 */
public class DynamicDetailActivity extends CommonProgressLayoutActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ChangeActions, CommonTitle.OnTitleClickListener, CommentListManager.CommentCallback {
	/**
	 * Intent extra key under which start stores the Serializable Dynamic and initData reads it
	 * back.
	 */
	public static final String DYNAMIC_KEY = "KEY_DYNAMIC";

	/** 标题 */
	private CommonTitle title;
	/** 评论区域 */
	private CommonEmojiInputView commentInputView;
	/** 评论列表 */
	private PullToRefreshRecyclerView refreshView;
	/** 评论header */
	private CommonDynamicViewHolder dynamicViewHolder;

	/** 评论列表管理 */
	private CommentListManager commentController;

	/**
	 * Set only in initData, and only when the Intent carries the extra; onCommentAdded and
	 * sendComment check it for null.
	 */
	private Dynamic dynamic;

	/**
	 * A Context that is not an Activity has no task for the new screen to join, so
	 * FLAG_ACTIVITY_NEW_TASK is added in that case.
	 */
	public static void start(Context ctx, Dynamic dynamic) {
		Intent i = new Intent(ctx, DynamicDetailActivity.class);
		i.putExtra(DYNAMIC_KEY, dynamic);
		if (!(ctx instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(i);
	}

	/**
	 * Writes the module id into the passed Dynamic itself, so the caller's object changes too;
	 * initData later hands moudleId to CommentListManager.setModelInfo.
	 */
	public static void startWithModule(Context ctx, int moudleId, Dynamic dynamic) {
		dynamic.moudleId = moudleId;
		start(ctx, dynamic);
	}

	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_star_home_dynamic_detail);
		// Paired with the removal in onDestroy; without that removal the finished page would keep
		// receiving onActionChanged calls.
		app.getSessionManager().addEventListener(this);
	}

	@Override
	protected void onDestroy() {
		app.getSessionManager().removeEventListener(this);
		super.onDestroy();
	}

	@Override
	public void initViews() {
		super.initViews();
		title = (CommonTitle) findViewById(com.prinodor.chat.ui.R.id.title);
		title.setListener(this);

		commentInputView = (CommonEmojiInputView) findViewById(R.id.comment_input_area);
		commentInputView.setIsDialog(false);
		commentInputView.setOnInputClickListener(new DynamicEmojiListener(this));

		/** 1.初始化 **/
		refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
		// Pulling is disabled at first; the refresh callbacks below only forward to
		// CommentListManager.
		refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshView.setOnRefreshListener(this);
		RecyclerView recyclerView = refreshView.getRefreshableView();
		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		/** 2.初始化评论Controller **/
		commentController = new CommentListManager(activity, mInflater, refreshView);
		commentController.setCallback(this);
		recyclerView.setAdapter(commentController.getRecyclerAdapter());

		/** 3.初始化动态Holder **/
		dynamicViewHolder = new CommonDynamicViewHolder(activity, mInflater, recyclerView);
		dynamicViewHolder.setGifAutoLoading(true);
		dynamicViewHolder.setBottomSpaceVisibility(View.GONE);
		dynamicViewHolder.setAction(-1);
		dynamicViewHolder.setCommentListener(new DynamicCommentAreaListener(this));
		// The dynamic's own view becomes the adapter header, so it scrolls together with the
		// comments and sits above them.
		commentController.getAdapter().addHeaderView(dynamicViewHolder.rootView);

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			dynamic = (Dynamic) getIntent().getSerializableExtra(DYNAMIC_KEY);
			if (dynamic != null) {
				dynamicViewHolder.bindItem(dynamic);
				commentController.setModelInfo(dynamic.moudleId, dynamic.id);
				// setRootCommentId receives the author's user id, not a comment id.
				commentController.setRootCommentId(dynamic.getUserId());
				// Progress stays visible until CommentListManager calls onEmptyStateChanged after
				// this refresh.
				showProgress();
				commentController.refreshList();
			}
		}
	}

	/**
	 * Opens the comment editor prefilled with the manager's current input text. Comments are
	 * allowed when dynamic is null or isCommentEnable is true; otherwise a toast says they are
	 * disabled. isDialog is passed straight through.
	 */
	final void sendComment(boolean isDialog) {
		if (commentController != null) {
			if (dynamic == null || dynamic.isCommentEnable()) {
				commentController.showCommentDialog(commentController.getInputText(), null, isDialog);
			} else {
				showToastRes(R.string.dynamic_disable_comment);
			}
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		commentController.onPullDownToRefresh(refreshView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		commentController.onPullUpToRefresh(refreshView);
	}

	/**
	 * The praise and reply-count branches act only when newActionTag is null and oldActionTag
	 * identifies the target. The local-comment branch instead needs a String uuid and a Comment.
	 * Any other action is only logged.
	 */
	@Override
	public void onActionChanged(String action, Object oldActionTag, Object newActionTag) {
		if (!isFinishing()) {
			Logger.i(TAG, String.format("onDataChanged,%s", action));
			if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
				if (oldActionTag != null && oldActionTag instanceof PraiseArea.PraiseInfo) {
					if (newActionTag == null) {
						// Adds one to the shared Dynamic's count and redraws the header; for
						// example, 4 becomes 5.
						dynamic.praiseNum = dynamic.praiseNum + 1;
						dynamicViewHolder.refreshPraise();
					}
				}
			} else if ("ACTION_COMMENT_PRAISE_CHANGED".equals(action)) {
				if (oldActionTag != null && oldActionTag instanceof Long) {
					long commentId = (Long) oldActionTag;
					if (newActionTag == null) {
						// The praise branch passes 1, 0 to updateCommentById, and the reply-count
						// branch below passes 0, 1.
						commentController.getAdapter().updateCommentById(commentId, 1, 0);
					}
				} else {
					// A String tag is matched through updateCommentByStringId instead of the
					// numeric id.
					if (oldActionTag != null && oldActionTag instanceof String) {
						String commentUuid = (String) oldActionTag;
						if (newActionTag == null) {
							commentController.getAdapter().updateCommentByStringId(commentUuid, 1, 0);
						}
					}
				}
			} else if ("ACTION_COMMENT_REPLYNUM_CHANGED".equals(action)) {
				if (oldActionTag != null && oldActionTag instanceof Long) {
					long commentId = (Long) oldActionTag;
					if (newActionTag == null) {
						commentController.getAdapter().updateCommentById(commentId, 0, 1);
					}
				}
			} else if ("ACTION_COMMENT_SUCCESS_CHANGE_LOCAL".equals(action)) {
				if (oldActionTag != null && oldActionTag instanceof String && newActionTag != null && newActionTag instanceof Comment) {
					String oldUUID = (String) oldActionTag;
					Comment newComment = (Comment) newActionTag;
					// Copies the fields of the Comment in newActionTag onto the comment held under
					// oldUUID.
					commentController.getAdapter().replaceCommentFields(oldUUID, newComment);
				}
			}
		}
	}

	/**
	 * Runs after a comment posts. It bumps commentNum on the shared Dynamic and refreshes the
	 * header count. Unless the comment is marked isFilterComment, it broadcasts
	 * ACTION_DYNAMIC_COMMENT_CHANGED with the comment's module and business ids.
	 */
	@Override
	public void onCommentAdded(Comment successComment) {
		if (dynamic != null) {
			dynamic.commentNum++;
			dynamicViewHolder.refreshCommentNum();
			if (!successComment.isFilterComment) {// 评论成功，广播下
				app.getSessionManager().notifyEvent("ACTION_DYNAMIC_COMMENT_CHANGED", new PraiseArea.PraiseParam(successComment.modelId, successComment.bussinessId), null);
			}
		}
	}

	/**
	 * Any empty-state result ends the progress shown by initData or onRetry.
	 */
	@Override
	public void onEmptyStateChanged(int state) {
		hideProgress();
	}

	@Override
	public void onRetry() {
		showProgress();
	}
}
