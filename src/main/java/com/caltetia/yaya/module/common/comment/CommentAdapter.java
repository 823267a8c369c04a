/*
 * Feeds a RecyclerView with three fixed comment sections, each a header row over child rows: the
 * user's own comments, hot comments and all comments. Callers fill sections through the set,
 * append and insert methods, and each change clears or adds children through the base expandable
 * adapter and toggles the header's visible flag. The own-comments section is rebuilt from the
 * comments field, cut to two rows plus an expand row that CommentToggleListener flips. After
 * registerListener, session events for praise, reply count and confirmed sends are matched against
 * loaded rows and the matching rows are redrawn, until unregisterListener detaches the adapter.
 */
package com.caltetia.yaya.module.common.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.AppManager;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.TitledItem;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.library.recyclerexpand.BaseExpandableAdapter;
import com.caltetia.yaya.module.common.ExpandBean;
import com.caltetia.yaya.module.common.holder.ExpandHolder;
import com.caltetia.yaya.module.common.holder.TitleNavHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主评论列表Adapter
 * 
 * 
 */
public class CommentAdapter extends BaseExpandableAdapter implements ChangeActions {
	/**
	 * View types produced by getItemType and switched on in onCreateChildViewHolder and
	 * bindViewHolder.
	 */
	public static final int TYPE_COMMENT = 100;
	public static final int TYPE_GROUP = 101;
	public static final int TYPE_MORE = 102;

	/**
	 * Group indices; they equal the order of the addGroup calls in the constructor, and every
	 * method below addresses sections by these values.
	 */
	public static final int GROUP_MINE = 0;
	public static final int GROUP_HOT = 1;
	public static final int GROUP_ALL = 2;

	/**
	 * Full list of the user's own comments; the mine group may show only a slice of it, while
	 * getMineCount reports its full size.
	 */
	public List<Comment> comments;

	private int pendingCount;
	private int failedCount;

	public CommentAdapter(Context context) {
		super(context);

		// Groups are added in index order, so the position of each call must stay in step with
		// GROUP_MINE, GROUP_HOT and GROUP_ALL; each TitledItem also carries its own group index.
		addGroup(new TitledItem("我的评论", GROUP_MINE, false), null);
		addGroup(new TitledItem("热门评论", GROUP_HOT, false), null);
		addGroup(new TitledItem("全部评论", GROUP_ALL, true), null);
	}

	/**
	 * Hides all three headers and empties their children; the comments field is left as is, so
	 * getMineCount still returns the old size until setComments replaces it.
	 */
	public void clearAll() {
		setGroupExpanded(GROUP_MINE, false);
		setGroupExpanded(GROUP_HOT, false);
		setGroupExpanded(GROUP_ALL, false);

		clearGroupChildren(GROUP_MINE);
		clearGroupChildren(GROUP_HOT);
		clearGroupChildren(GROUP_ALL);
	}

	/**
	 * 折叠全部评论
	 */
	public void collapseAll() {
		setGroupExpanded(GROUP_ALL, false);
	}

	/**
	 * 展开全部评论
	 */
	public void expandAll() {
		setGroupExpanded(GROUP_ALL, true);
	}

	/**
	 * 设置我的评论数据
	 */
	public void setComments(List<Comment> comments) {
		// The list is kept by reference, so a later addComment prepends into the caller's list.
		this.comments = comments;

		rebuildMineGroup(GROUP_MINE);
	}

	/**
	 * 重建我的评论分组
	 */
	public void rebuildMineGroup(int type) {
		// Always writes to the mine group, whatever type is passed. With more than two comments,
		// GROUP_MINE keeps the first two and any other type keeps all, and either way an
		// ExpandBean carrying the type is appended; two or fewer are shown in full with no expand
		// row. Example: 5 comments with GROUP_MINE give 2 comments plus the expand row, 3
		// children; with GROUP_HOT they give 6.
		List<BaseBean> children = new ArrayList<BaseBean>();
		if (null != comments && !comments.isEmpty()) {
			if (comments.size() > 2) {
				if (type == GROUP_MINE) {
					children.addAll(comments.subList(0, 2));
				} else {
					children.addAll(comments);
				}

				children.add(new ExpandBean(type));
			} else {
				children.addAll(comments);
			}
		}

		// The header is shown whenever there is at least one own comment, including the
		// two-or-fewer case.
		if (null != comments && !comments.isEmpty()) {
			setGroupExpanded(GROUP_MINE, true);
		} else {
			setGroupExpanded(GROUP_MINE, false);
		}

		// Old children are cleared before adding, so repeated rebuilds replace rows rather than
		// stack them.
		clearGroupChildren(GROUP_MINE);
		addChildren(GROUP_MINE, children);
	}

	/**
	 * 设置热门评论数据
	 */
	public void setHotComments(List<Comment> comments) {
		// The hot header follows whether the list is non-empty; unlike the mine group, the list is
		// added in full with no expand row.
		if (null != comments && !comments.isEmpty()) {
			setGroupExpanded(GROUP_HOT, true);
		} else {
			setGroupExpanded(GROUP_HOT, false);
		}

		clearGroupChildren(GROUP_HOT);
		addChildren(GROUP_HOT, comments);
	}

	/**
	 * 设置全部评论数据
	 */
	public void setAllComments(List<Comment> comments) {
		// The all-comments header is shown even when the given list is empty.
		setGroupExpanded(GROUP_ALL, true);

		clearGroupChildren(GROUP_ALL);
		addChildren(GROUP_ALL, comments);
	}

	/**
	 * 在全部评论中追加数据
	 */
	public void appendAllComments(List<Comment> comments) {
		// Adds after the existing children without clearing and leaves the header flag unchanged.
		addChildren(GROUP_ALL, comments);
	}

	/**
	 * 插入评论到全部评论首位
	 */
	public void insertComment(Comment comment) {
		// Index 0 is the first child of the all group, directly under its header.
		addChild(GROUP_ALL, 0, comment);
	}

	/**
	 * Prepends to the own-comment list, creating it on first use, then rebuilds with GROUP_MINE,
	 * so an expanded mine group with more than two comments drops back to two rows plus the expand
	 * row.
	 */
	public void addComment(Comment comment) {
		if (comments == null) {
			comments = new ArrayList<Comment>();
		}

		comments.add(0, comment);

		rebuildMineGroup(GROUP_MINE);
	}

	/**
	 * Sets the header's visible flag, then calls refreshGroup on that index.
	 */
	public void setGroupExpanded(int groupIndex, boolean expanded) {
		// A missing group or a header of another class is skipped, but the group is still
		// refreshed.
		BaseBean groupItem = getGroup(groupIndex);
		if (null != groupItem && groupItem instanceof TitledItem) {
			((TitledItem) groupItem).visible = expanded;
		}
		refreshGroup(groupIndex);
	}

	/**
	 * 获取最后一条回复的startIndex
	 */
	public long getLastReplyStartIndex() {
		// Returns startIndex of the last row in the all group, or 0 when the group is empty or its
		// last row isn't a Comment.
		int count = getChildCount(GROUP_ALL);
		if (count > 0) {
			BaseBean baseBean = getChild(GROUP_ALL, count - 1);
			if (null != baseBean && baseBean instanceof com.caltetia.yaya.common.bean.Comment) {
				com.caltetia.yaya.common.bean.Comment comment = (com.caltetia.yaya.common.bean.Comment) baseBean;
				return comment.startIndex;
			}
		}
		return 0;
	}

	/**
	 * 我的评论数
	 */
	public int getMineCount() {
		return comments == null ? 0 : comments.size();
	}

	/**
	 * 获取热门评论数
	 */
	public int getHotCount() {
		return getChildCount(GROUP_HOT);
	}

	/**
	 * 获取所有评论数
	 */
	public int getAllCount() {
		return getChildCount(GROUP_ALL);
	}

	@Override
	public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		// Headers go through the same viewType switch as children; a TitledItem maps to TYPE_GROUP
		// there.
		return onCreateChildViewHolder(parent, viewType);
	}

	@Override
	public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder viewHolder = null;
		switch (viewType) {
		case TYPE_GROUP:
			viewHolder = new TitleNavHolder(mContext, mInflater, parent);
			break;
		case TYPE_COMMENT:
			viewHolder = new CommentItemHolder(mContext, mInflater, parent);
			break;
		case TYPE_MORE:
			viewHolder = new ExpandHolder(mContext, mInflater, parent);
			break;
		}

		return viewHolder;
	}

	@Override
	public void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int groupIndex, int viewType) {
		BaseBean item = getGroup(groupIndex);
		// For a header the group index is also passed as childIndex, so TitleNavHolder receives
		// the group's own index.
		bindViewHolder(viewHolder, item, groupIndex, groupIndex, viewType);
	}

	@Override
	public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupIndex, int childIndex,
			int viewType) {
		BaseBean item = getChild(groupIndex, childIndex);
		bindViewHolder(viewHolder, item, groupIndex, childIndex, viewType);
	}

	@Override
	public int getItemType(BaseBean baseBean) {
		int viewType = 0;

		if (baseBean instanceof Comment) {
			viewType = TYPE_COMMENT;
		} else if (baseBean instanceof TitledItem) {
			viewType = TYPE_GROUP;
		} else if (baseBean instanceof ExpandBean) {
			viewType = TYPE_MORE;
		}

		return viewType;
	}

	public void bindViewHolder(RecyclerView.ViewHolder viewHolder, BaseBean baseBean, int groupIndex,
			int childIndex, int viewType) {
		switch (viewType) {
		case TYPE_GROUP:
			TitleNavHolder titleNavHolder = (TitleNavHolder) viewHolder;
			titleNavHolder.bindTitleNav((TitledItem) baseBean, childIndex);
			titleNavHolder.styleTitleIcon();
			break;
		case TYPE_MORE:
			final ExpandBean moreBean = (ExpandBean) baseBean;
			final ExpandHolder expandHolder = (ExpandHolder) viewHolder;
			expandHolder.updateExpandState(moreBean, childIndex);
			// A new listener is attached on every bind with the current bean and row index, so a
			// click acts on what the row shows now.
			expandHolder.setItemClickListener(new CommentToggleListener(this, moreBean, expandHolder,
					childIndex));
			break;
		case TYPE_COMMENT:
			Comment comment = (Comment) baseBean;
			CommentItemHolder itemHolder = (CommentItemHolder) viewHolder;
			itemHolder.bindComment(comment, childIndex);
			// Identity is hidden only for mine-group rows after the first; the first mine row and
			// every row of the hot and all groups show it.
			itemHolder.setIdentityVisible(!(groupIndex == GROUP_MINE && childIndex > 0));
			break;
		}
	}

	/**
	 * 提交中的评论数
	 */
	public int getPendingCount() {
		return pendingCount;
	}

	/**
	 * 发布失败数目
	 */
	public int getFailedCount() {
		return failedCount;
	}

	// ChangeActions
	@Override
	public void onActionChanged(String actionType, Object param1, Object param2) {
		// Events match only in the argument shapes tested below: praise takes a numeric commentId
		// or a string id with null param2, reply count only the numeric form, and a confirmed send
		// needs a string id plus a Comment.
		if ("ACTION_COMMENT_PRAISE_CHANGED".equals(actionType)) { // 评论被点赞时
			// 原评论点赞数+1
			if (null != param1 && param1 instanceof Long && null == param2) {
				long commentId = (Long) param1;
				Logger.i("CommentAdapter", String.format("action=%s,commentId=%d", actionType,
						commentId));
				updateCommentById(commentId, 1, 0);
			} else if (null != param1 && param1 instanceof String && null == param2) {
				String id = (String) param1;
				Logger.i("CommentAdapter", String.format("action=%s,id=%s", actionType, id));
				updateCommentByStringId(id, 1, 0);
			}
		} else if ("ACTION_COMMENT_REPLYNUM_CHANGED".equals(actionType)) { // 回复数量变化时
			// 回复数+1
			if (null != param1 && param1 instanceof Long && null == param2) {
				long commentId = (Long) param1;
				Logger.i("CommentAdapter", String.format("action=%s,commentId=%d", actionType,
						commentId));
				updateCommentById(commentId, 0, 1);
			}
		} else if ("ACTION_COMMENT_SUCCESS_CHANGE_LOCAL".equals(actionType)) {
			if (null != param1 && param1 instanceof String && null != param2
					&& param2 instanceof Comment) {
				String id = (String) param1;
				Comment comment = (Comment) param2;

				Logger.i("CommentAdapter", String.format("action=%s,id=%s", actionType, id));

				// 根据id替换comment相关字段值
				replaceCommentFields(id, comment);
			}
		}
	}

	/**
	 * 更新 comment(数量)
	 */
	public void updateCommentById(long commentId, int praiseCount, int replyCount) {
		// Scans every group and updates the first matching row in each, so a comment listed in
		// several groups is changed and redrawn in each; the arguments are deltas, e.g. (1, 0)
		// raises praiseCount by one.
		int groupCount = getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			int childCount = getChildCount(i);
			for (int j = 0; j < childCount; j++) {
				BaseBean bean = getChild(i, j);
				if (bean instanceof Comment) {
					Comment comment = (Comment) bean;
					if (comment.commentId == commentId) {
						comment.praiseCount += praiseCount;
						comment.replyCount += replyCount;

						// The break leaves the inner loop once the comment is found and redrawn.
						refreshChild(i, j);
						break;
					}
				}
			}
		}
	}

	/**
	 * 更新 comment(数量)
	 */
	public void updateCommentByStringId(String id, int praiseCount, int replyCount) {
		// Same scan as updateCommentById but matched on the string id; every Comment checked
		// before a match must have a non-null id, since equals is called on it.
		int groupCount = getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			int childCount = getChildCount(i);
			for (int j = 0; j < childCount; j++) {
				BaseBean bean = getChild(i, j);
				if (bean instanceof Comment) {
					Comment comment = (Comment) bean;
					if (comment.id.equals(id)) {
						comment.praiseCount += praiseCount;
						comment.replyCount += replyCount;

						refreshChild(i, j);
						break;
					}
				}
			}
		}
	}

	/**
	 * 根据id更新Comment相关字段值
	 */
	public void replaceCommentFields(String id, Comment comment) {
		// Searches only the all group; the matching row keeps its content but takes startIndex,
		// id, commentId and replyId from the given comment, so later lookups by the new ids find
		// it.
		if (null != comment) {
			int count = getAllCount();
			for (int i = 0; i < count; i++) {
				BaseBean bean = getChild(GROUP_ALL, i);
				if (bean instanceof Comment) {
					Comment comment_bean = (Comment) bean;
					if (comment_bean.id.equals(id)) {
						comment_bean.startIndex = comment.startIndex;
						comment_bean.id = comment.id;
						comment_bean.commentId = comment.commentId;
						comment_bean.replyId = comment.replyId;

						refreshChild(GROUP_ALL, i);
						break;
					}
				}
			}
		}
	}

	public void registerListener() {
		// Adds this adapter to the session manager's listeners so onActionChanged receives events;
		// unregisterListener removes it again.
		AppManager.getInstance().getSessionManager().addEventListener(this);
	}

	public void unregisterListener() {
		AppManager.getInstance().getSessionManager().removeEventListener(this);
	}
}
