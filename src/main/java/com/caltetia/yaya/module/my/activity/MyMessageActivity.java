/*
 * Shows the user's message list in a pull-to-refresh swipe list, handles deleting messages,
 * marking them read and opening the item each message points to. Pull gestures call
 * requestMessages with a sequence taken from the first or last loaded item. The server's answer
 * comes back through onActionResult or onActionError, which replace, prepend or append items
 * depending on pendingRefresh and startIndex. selectedPosition and clickedPosition carry the
 * adapter index from a user action to the response that follows it. dataChanged decides whether
 * leaving the screen sets RESULT_OK.
 */
package com.caltetia.yaya.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.swipemenulistview.PullToRefreshSwipeMenuListView;
import com.framework.common.view.swipemenulistview.SwipeMenuListView;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.MessageInfo;
import com.caltetia.yaya.common.bean.parser.StarDynamicParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CustomDialog;
import app.adapters.MyMessageAdapter;
import com.caltetia.yaya.module.common.DynamicDetailActivity;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.comment.CommentReplyDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 *
 */
public class MyMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<SwipeMenuListView>, ServiceListener {
	/**
	 * Its refreshable view gets the swipe menu in initViews and the empty-state header in
	 * initHeaderView.
	 */
	private PullToRefreshSwipeMenuListView listView;
	private MyMessageAdapter messageAdapter;

	/**
	 * Built on first use in showDeleteDialog and reused after that.
	 */
	private CustomDialog deleteDialog;
	private Button rightButton;
	private View noDataLayout;
	private ImageView noDataIcon;
	/**
	 * 当前操作的位置
	 */
	int selectedPosition;
	/**
	 * 当前点击的消息位置
	 */
	private int clickedPosition;

	/**
	 * 消息列表
	 */
	private List<MessageInfo> messages = new ArrayList<MessageInfo>();
	/**
	 * 消息列表缓存，排重
	 */
	private List<MessageInfo> cachedMessages = new ArrayList<MessageInfo>();
	private long lastRequestTime;
	/***
	 * 数据是否发生变化
	 */
	private boolean dataChanged;

	/**
	 * Part of the BaseActivity setup sequence; the layout must exist before initViews looks up its
	 * views.
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_my_message_layout);
	}

	@Override
	public void initViews() {
		findViewById(R.id.left_btn).setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setOnClickListener(this);

		listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// Starts with pull-down only; onActionResult switches to BOTH once at least 10 items are
		// loaded, so pull-up paging is not offered on a short list.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		MyMessageMenuCreator creator = new MyMessageMenuCreator(this);
		listView.getRefreshableView().setMenuCreator(creator);
		listView.getRefreshableView().setOnMenuItemClickListener(new MessageMenuClickListener(this));

		// Must run after listView is assigned, because the header is added to its refreshable
		// view.
		initHeaderView();
	}

	@Override
	public void initData() {
		updateRightButtonVisibility();
		// Creates the adapter empty before any request, so the response handlers can call
		// messageAdapter without a null check.
		setAdapterData(null);
		// Starts a pull-down refresh with an empty list, so getPageStartIndex returns 0 and the
		// first page replaces the list.
		listView.setRefreshing();
		// Its answer arrives as TYPE_HAS_NEW_MESSAGE and re-runs updateRightButtonVisibility.
		app.getConfigManager().getUserService().checkNewMessage(this);
	}

	/**
	 * When the cache manager's isMessageRead flag is true, the read-all button is shown and
	 * dataChanged is set, so leaving the screen returns RESULT_OK. Otherwise the button is hidden
	 * and dataChanged is left as it was.
	 */
	private void updateRightButtonVisibility() {
		if (app.getCacheManager().isMessageRead()) {
			dataChanged = true;
			rightButton.setVisibility(View.VISIBLE);
		} else
			rightButton.setVisibility(View.GONE);
	}

	/**
	 * Wraps the empty-state view in a list header, so it scrolls with the list and can still be
	 * pulled to refresh.
	 */
	private void initHeaderView() {
		LinearLayout headerLayout = new LinearLayout(activity);
		headerLayout.addView(mInflater.inflate(R.layout.no_data_layout_1, null));
		noDataLayout = headerLayout.findViewById(R.id.no_data_layout);
		// Sizes the empty view to the screen height minus 100dp. For example, on a 1920 px screen
		// where dip2px(100) gives 300, the height is 1620 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 100.0F));
		noDataLayout.setLayoutParams(params);
		// Taps only do something while the view is clickable, and updateEmptyView makes it
		// clickable only for result code 9000.
		noDataLayout.setOnClickListener(this);
		noDataLayout.setVisibility(View.GONE);
		noDataIcon = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);
		listView.getRefreshableView().addHeaderView(headerLayout);
	}

	/**
	 * The confirm handler is bound once, when the dialog is first built; later calls only show it
	 * again.
	 */
	public void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new CustomDialog(activity);
			deleteDialog.setMessageGravity(Gravity.CENTER);
			deleteDialog.showConfirmWithButtons(activity, "", getString(R.string.delete_msg_confirm),
					getString(com.prinodor.chat.ui.R.string.cancel), getString(R.string.ok), new MessageRefreshListener(this));
		}
		deleteDialog.show();
	}

	final void deleteMessage() {
		showLoadingDialog();
		// selectedPosition must index the same adapter item now and when the delete success
		// handler removes it.
		app.getConfigManager().getUserService().removeMessage(messageAdapter.getItems().get(selectedPosition).id, this);
	}

	/**
	 * Stores the direction and start sequence so onActionResult knows how to merge the page. The
	 * service receives type 1 for pull-down and 2 for pull-up.
	 */
	private void requestMessages(boolean isPullDown, long startIndex) {
		pendingRefresh = isPullDown;
		this.startIndex = startIndex;
		// 1-下拉刷新, 2-上拉加载
		app.getConfigManager().getUserService().requestMessageList(startIndex, isPullDown ? 1 : 2, this);
	}

	/**
	 * Used only from initData with null, to create an adapter with no items and attach it to the
	 * list.
	 */
	private void setAdapterData(List<MessageInfo> messages) {
		if (messageAdapter == null) {
			messageAdapter = new MyMessageAdapter(this);
			messageAdapter.replaceItems(messages);
			listView.setAdapter(messageAdapter);
		} else {
			messageAdapter.replaceItems(messages);
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 *列表请求页起始序号
	 *
	 * @param fromStart
	 *            是否取列表第一条的序号
	 */
	private long getPageStartIndex(boolean fromStart) {
		// Stays 0 when the adapter is missing or empty, and a 0 start makes the pull-down response
		// replace the whole list.
		long startSequence = 0;
		if (messageAdapter != null && messageAdapter.getCount() > 0) {
			List<MessageInfo> messages = messageAdapter.getItems();
			// Example: for items whose startIndex values are 50, 49 and 48, fromStart gives 50 for
			// pull-down and false gives 48 for pull-up.
			if (fromStart)
				startSequence = messages.get(0).startIndex;
			else
				startSequence = messages.get(messages.size() - 1).startIndex;
		}
		return startSequence;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry path for the empty view. It is hidden and a refresh is started only when the
		// network is available and no refresh is already running.
		case R.id.no_data_layout:
			if (NetworkUtils.getInstance().isNetworkAvailable()) {
				noDataLayout.setVisibility(View.GONE);
				if (!listView.isRefreshing()) {
					listView.setRefreshing();
				}
			} else {
				showToastRes(R.string.no_network_to_remind);
			}
			break;
		case R.id.left_btn:
			// Reports RESULT_OK to the caller only if read state changed here; onBackPressed
			// repeats this logic.
			if (dataChanged) {
				setResult(Activity.RESULT_OK, new Intent());
			}
			finish();
			break;
		// Shows the loading dialog until TYPE_MESSAGE_READ_ALL succeeds or fails.
		case R.id.right_btn:
			showLoadingDialog();
			app.getConfigManager().getUserService().readAllMessages(this);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The code treats position 0 as the header row from initHeaderView and shifts the rest
		// down by one. A tap on the first message (position 1) reads item 0.
		if (position >= 1) {
			clickedPosition = position - 1;
			MessageInfo info = messageAdapter.getItems().get(clickedPosition);
			// Type 1 messages have no click action. Type 2 opens a detail screen chosen by
			// modelId, and type 3 opens the comment reply screen.
			if (info != null && info.type != 1) {
				showLoadingDialog();
				// Fires alongside any detail request; its TYPE_MESSAGE_READ result marks the item
				// at clickedPosition as read.
				if (!info.isRead) {
					app.getConfigManager().getUserService().markMessageRead(info.id, this);
				}
				if (info.type == 2) {
					switch (info.modelId) {
					case 5:// 明星动态
						app.getConfigManager().getStarHomeService().getStarDynamicDetail(info.bussinessId, this);
						break;
					case 6:// 互动妞-粉丝圈
						app.getConfigManager().getStarHomeService().getFansDynamicDetail(info.bussinessId, info.memberId, this);
						break;
					case 10:// 游戏圈
						app.getConfigManager().getInteractService().requestGamePostDetail(info.bussinessId, info.memberId, this);
						break;
					// Any other modelId has no detail request, so the loading dialog shown above
					// is closed right away.
					default:
						dismissLoadingDialog();
						break;
					}
				} else if (info.type == 3) {
					// The reply screen is opened straight from the message fields, with no network
					// call, so the loading dialog is closed at once.
					dismissLoadingDialog();
					Comment comment = new Comment();
					comment.modelId = info.modelId;
					comment.bussinessId = info.bussinessId;
					comment.commentId = info.commentId;
					CommentReplyDetailActivity.launchByCommentId(activity, comment);
				}
			}
		}
	}

	/**
	 * Requests items newer than the current first one, or the first page when the list is empty.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		requestMessages(true, getPageStartIndex(true));
	}

	/**
	 * Requests items after the current last one.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		requestMessages(false, getPageStartIndex(false));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onActionResult(ActionTypes actionType, Object reqData, Object resData) {
		// Responses that arrive after the activity started finishing are dropped, without touching
		// the views.
		if (!isFinishing()) {
			switch (actionType) {
			case TYPE_GET_MESSAGE_LIST:
			case TYPE_MY_MSSSAGE:
				// The refresh spinner is stopped even when resData is null.
				listView.onRefreshComplete();

				List<MessageInfo> messages = (List<MessageInfo>) resData;
				if (messages != null) {
					// Example: a pull-down from start 0 replaces the list and resets no-more-data.
					// A pull-down from 50 prepends the newer items.
					if (pendingRefresh) {
						if (startIndex == 0) {
							messageAdapter.replaceItems(messages);
							listView.setNoMoreData(false);
						} else {
							// Unlike the replace branch, a prepend leaves the no-more-data state
							// unchanged.
							messageAdapter.prependItems(messages);
						}
					} else {
						messageAdapter.appendItems(messages);
						// A pull-up page smaller than 10 ends paging. For example, 7 items
						// returned means there is no more data.
						listView.setNoMoreData(messages.size() < 10);
					}
					messageAdapter.notifyDataSetChanged();
				}

				// 更新分页数据
				if (messageAdapter.getCount() >= 10) {
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}

				// Code 0 means success, so an empty list shows the no-message icon.
				updateEmptyView(0);

				break;
			case TYPE_DELETE_MY_MSSSAGE:
			case TYPE_MESSAGE_DELETE:
				dismissLoadingDialog();
				// Removes the item locally only after the server confirms, using the index saved
				// before the request.
				messageAdapter.getItems().remove(selectedPosition);
				messageAdapter.notifyDataSetChanged();

				updateEmptyView(0);
				// When the last message was deleted, a fresh refresh is started to reload the
				// list.
				checkEmptyAndRefresh();

				showToastRes(R.string.delete_success);
				break;
			case TYPE_MESSAGE_READ_ALL:
				dismissLoadingDialog();
				// Set so that leaving the screen returns RESULT_OK after a read-all.
				dataChanged = true;
				updateRightButtonVisibility();
				markAllRead();
				messageAdapter.notifyDataSetChanged();
				break;
			case TYPE_MESSAGE_READ:
				dismissLoadingDialog();
				// clickedPosition must still index the message that was tapped when this response
				// arrives.
				messageAdapter.getItems().get(clickedPosition).isRead = true;
				messageAdapter.notifyDataSetChanged();
				break;
			case TYPE_FANS_DYNAMIC_DETAIL:
				dismissLoadingDialog();
				// A null result opens NotFoundActivity instead of the detail screen; the 6 passed
				// on matches the modelId that started the request.
				Dynamic fanDynamic = resData == null ? null : (Dynamic) resData;
				if (fanDynamic != null)
					DynamicDetailActivity.startWithModule(activity, 6, fanDynamic);
				else
					NotFoundActivity.start(activity);
				break;
			case TYPE_GAME_POSTS_DETAIL:
				dismissLoadingDialog();
				Dynamic gameDynamic = resData == null ? null : (Dynamic) resData;
				if (gameDynamic != null)
					DynamicDetailActivity.startWithModule(activity, 10, gameDynamic);
				else
					NotFoundActivity.start(activity);
				break;
			case TYPE_STAR_DYNAMIC_DETAIL:
				dismissLoadingDialog();
				// The star-dynamic result is wrapped in a parser, so both the parser and its
				// dynamic must be non-null.
				StarDynamicParser parser = resData == null ? null : (StarDynamicParser) resData;
				if (parser != null && parser.dynamic != null)
					DynamicDetailActivity.startWithModule(activity, 5, parser.dynamic);
				else
					NotFoundActivity.start(activity);
				break;
			case TYPE_HAS_NEW_MESSAGE:
				// Re-reads the cached read flag after checkNewMessage answers.
				updateRightButtonVisibility();
				break;
			}
		}
	}

	@Override
	public void onActionError(ActionTypes actionType, int resCode, String resMsg, Object reqData) {
		// For every action, resCode 9000 takes the no-network path. Any other code shows the
		// server message, or a generic server error when the message is empty.
		if (!isFinishing()) {
			switch (actionType) {
			case TYPE_GET_MESSAGE_LIST:
			case TYPE_MY_MSSSAGE:
				// The error code is passed on, so an empty list can show the no-network or error
				// icon instead of the no-message one.
				listView.onRefreshComplete();

				updateEmptyView(resCode);
				break;
			case TYPE_DELETE_MY_MSSSAGE:
			case TYPE_MESSAGE_DELETE:
				dismissLoadingDialog();

				if (resCode == 9000) {
					showToastRes(R.string.no_network_to_remind);
				} else {
					showToastText(TextUtils.isEmpty(resMsg) ? getString(R.string.server_err) : resMsg);
				}
				break;
			case TYPE_MESSAGE_READ_ALL:
				dismissLoadingDialog();

				if (resCode == 9000) {
					showToastRes(R.string.no_network_to_remind);
				} else {
					showToastText(TextUtils.isEmpty(resMsg) ? getString(R.string.server_err) : resMsg);
				}
				break;
			case TYPE_MESSAGE_READ:
				dismissLoadingDialog();

				if (resCode == 9000) {
					showToastRes(R.string.no_network_to_remind);
				} else {
					showToastText(TextUtils.isEmpty(resMsg) ? getString(R.string.server_err) : resMsg);
				}
				break;
			case TYPE_FANS_DYNAMIC_DETAIL:
			case TYPE_GAME_POSTS_DETAIL:
			case TYPE_STAR_DYNAMIC_DETAIL:
				dismissLoadingDialog();
				if (resCode == 9000)
					showToastText(getString(R.string.no_network_to_remind));
				else
					showToastText(TextUtils.isEmpty(resMsg) ? getString(R.string.server_err) : resMsg);
				break;
			}
		}
	}
	
	/**
	 * No action-type callbacks are handled here.
	 */
	@Override
	public void onAction(ActionTypes type, Object data) {

	}

	/**
	 * Flags every loaded item as read after the server confirms read-all; the adapter is redrawn
	 * by the caller.
	 */
	private void markAllRead() {
		if (messageAdapter == null || messageAdapter.getItems() == null) {
			return;
		}
		for (MessageInfo message:messageAdapter.getItems()) {
			message.isRead = true;
		}
	}
	
	/**
	 *  保存新增的消息
	 * @param messages
	 * @return 新增的消息列表
	 */
	private List<MessageInfo> saveMessages(List<MessageInfo> messages) {
		// Returns null for null input, rather than an empty list.
		if (messages == null)
			return null;
		
		List<MessageInfo> newMessages = new ArrayList<MessageInfo>();
		// 筛选出来新的数据
		for (MessageInfo info:messages) {
			// Each incoming message is stamped with the current user's uid before the duplicate
			// check, so a match needs both the id and this uid.
			info.uid = getLoginUser().uid;
			boolean hasData = false;
			for (MessageInfo cache:cachedMessages) {
				// Example: with cached ids 5 and 7, an input of 5 and 6 adds only 6 to the result
				// and the cache.
				if (cache.id == info.id && cache.uid == info.uid) {
					hasData = true;
				}
			}
			if (!hasData) {
				newMessages.add(info);
				cachedMessages.add(info);
			}
		}
		// A database failure is only printed, and the new messages are still returned.
		try {
			app.getDbManager().getDaoSession().getMessageDao().insertInTx(newMessages);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newMessages;
	}
	
	/**
	 * 列表为空时重新刷新
	 */
	private void checkEmptyAndRefresh() {
		// Only refreshes when the adapter exists and holds no items.
		if (messageAdapter != null && messageAdapter.getItems().size() == 0) {
			listView.setRefreshing();
		}
	}

	/**
	 * code is 0 for success, 9000 for the no-network path, and any other value is an error. A
	 * non-empty list just hides the empty view and shows a toast for 9000. An empty list picks the
	 * icon from the code.
	 */
	private void updateEmptyView(int code) {
		if (messageAdapter != null && messageAdapter.getItems().size() > 0) {
			noDataLayout.setVisibility(View.GONE);
			// 如果无网络
			if (code == 9000) {
				// Data is still on screen, so the no-network case only shows a toast.
				showToastText(getString(R.string.no_network_to_remind));
			}
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
			// Only the no-network state is tappable to retry. The no-message and error states
			// ignore taps.
			noDataLayout.setClickable(code == 9000);
			// 根据无网络，出错，无消息做不同的显示
			if (code == 9000) {
				noDataIcon.setImageResource(R.drawable.icon_no_net);
			} else if (code == 0) {
				noDataIcon.setImageResource(R.drawable.icon_no_message);
			} else {
				noDataIcon.setImageResource(R.drawable.icon_error);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same result rule as the left button, so the system back key and the title bar back
		// button act the same way.
		if (dataChanged) {
			setResult(Activity.RESULT_OK, new Intent());
		}
		finish();
	}
}
