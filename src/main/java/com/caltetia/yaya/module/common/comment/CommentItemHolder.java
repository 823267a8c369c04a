/*
 * Binds one Comment into a list row that shows the avatar, name, time, content, a praise control,
 * a reply count and an optional summary strip, and drives praising and replying from that row.
 * initViews must run before bindComment, because bindComment writes to the views it finds.
 * bindComment keeps the bound comment in a package-visible field that PraiseAnimationListener
 * reads later. A praise tap calls the API service with this holder as its ServiceListener.
 * onAction disables the praise control and onActionError re-enables it. onActionResult records the
 * id, broadcasts a change event and plays the animation, and the animation's end marks the comment
 * praised and redraws it.
 */
package com.caltetia.yaya.module.common.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import app.AppManager;
import app.image.ImageDisplay;
import callbacks.ActionCallback;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.logic.manager.ListenerDispatcher;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.my.activity.LoginActivity;

/**
 * Acts as the row's view holder and also as its own click and service-result listener, so one
 * instance gets both the user's taps and the outcome of the praise requests it starts.
 */
public class CommentItemHolder extends BaseViewHolder implements View.OnClickListener, ServiceListener {

    public ImageView avatar;
    public TextView userName;
    public TextView timeText;
    public TextView contentText;
    public ImageView markImage;
    public View commentLayout;
    public View praiseLayout;
    public ImageView commentImage;
    public ImageView praiseImage;
    public TextView commentNumText;
    public TextView praiseNumText;
    public TextView zanAnimText;

    //综合
    public View integrateLayout;
    public TextView integralNumText;

    //回复对象摘要
    private LinearLayout summaryLayout;
    private ImageView summaryImage;
    private TextView summaryTitleText;

    /**
     * Package-visible so PraiseAnimationListener can set hasPraised on it. It is null until the
     * first bindComment, which is why refreshPraise and the click paths check it.
     */
    Comment comment;
    /**
     * Persistent store of praised reply and comment ids: bindComment reads it for replies, and
     * onActionResult appends to it after a praise succeeds.
     */
    private AppPreferences praiseManager = AppManager.getInstance().getCacheManager().getPreferences();
    /**
     * Used by onActionResult to broadcast praise changes to other registered listeners.
     */
    private ListenerDispatcher eventManager = AppManager.getInstance().getSessionManager();
    /**
     * Loaded on the first praise and reused by every later playPraiseAnimation call on this
     * holder.
     */
    private Animation praiseAnimation;

    public interface SummaryBinder {
        void bindSummary(LinearLayout summaryLayout, ImageView summaryImage, TextView summaryTitleText);
    }

    /**
     * Never cleared once set, so the same binder is applied to every comment bound to this holder
     * afterwards.
     */
    private SummaryBinder replySummaryBinder;

    public CommentItemHolder(Context context, LayoutInflater mInflater, ViewGroup parent) {
        super(R.layout.common_comment_item, context, mInflater, parent);
    }

    public void setSummaryBinder(SummaryBinder binder) {
        this.replySummaryBinder = binder;
    }

    @Override
    public void initViews() {
        avatar = (ImageView) rootView.findViewById(R.id.head_circle_img);
        userName = (TextView) rootView.findViewById(R.id.user_name_txt);
        timeText = (TextView) rootView.findViewById(R.id.time_txt);
        contentText = (TextView) rootView.findViewById(R.id.content_txt);

        commentLayout = rootView.findViewById(R.id.comment_layout);
        praiseLayout = rootView.findViewById(R.id.praise_layout);
        commentImage = (ImageView) rootView.findViewById(R.id.comment_img);
        praiseImage = (ImageView) rootView.findViewById(R.id.praise_img);
        commentNumText = (TextView) rootView.findViewById(R.id.comment_num_txt);
        praiseNumText = (TextView) rootView.findViewById(R.id.praise_num_txt);
        zanAnimText = (TextView) rootView.findViewById(R.id.zan_anim_tv);
        // Hidden at the start so the text shows only while the praise animation runs, between
        // PraiseAnimationListener's start and end callbacks.
        zanAnimText.setVisibility(View.GONE);

        markImage = (ImageView) rootView.findViewById(R.id.mark_img);

        //综合
        integrateLayout = rootView.findViewById(R.id.integrate_ll);
        integralNumText = (TextView) rootView.findViewById(R.id.integral_num_txt);

        summaryLayout = (LinearLayout) rootView.findViewById(R.id.summary_layout);
        summaryImage = (ImageView) rootView.findViewById(R.id.summary_img);
        summaryTitleText = (TextView) rootView.findViewById(R.id.summary_title_txt);
    }

    @Override
    public void bindView(Object obj, int position) {
        bindComment((Comment) obj, position);
    }

    public void bindComment(Comment comment, int position) {
        bindClickListener(comment, position);

        this.comment = comment;
        // Resets animation text that may still be visible from a praise on the comment this holder
        // showed before.
        zanAnimText.setVisibility(View.GONE);

        ImageDisplay.displayImageDefault(mContext, avatar, comment.portrait);

        String nickName = StringUtils.toString(comment.nickName);
        // Star comments get the whole nickname tinted with a fixed color and the mark badge shown.
        // Other comments get plain text and the badge hidden again, in case the holder last showed
        // a star comment.
        if (comment.isStar) {
            ForegroundColorSpan nickNameColor = new ForegroundColorSpan(Color.parseColor("#fda139"));
            SpannableString nickNameSpanned = new SpannableString(nickName);
            nickNameSpanned.setSpan(nickNameColor, 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            userName.setText(nickNameSpanned);
            markImage.setVisibility(View.VISIBLE);
        } else {
            userName.setText(nickName);
            markImage.setVisibility(View.GONE);
        }

        timeText.setText(DateUtils.formatTime(comment.getDateTime(), true));

        // A reply to someone is shown as the target nickname, two spaces, then the content, with
        // only the nickname tinted. For example, nickname "abc" and content "hi" give "abc  hi",
        // with characters 0 to 3 colored.
        if (StringUtils.isEmpty(comment.toNickName)) {
            contentText.setText(StringUtils.toString(comment.getContent()));
        } else {
            String nickNameStr = comment.getToNickName();
            ForegroundColorSpan nickNameFsc = new ForegroundColorSpan(Color.parseColor("#388CCE"));
            SpannableString nickNameSpanned = new SpannableString(nickNameStr + "  " + StringUtils.toString(comment.getContent()));
            nickNameSpanned.setSpan(nickNameFsc, 0, nickNameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(nickNameSpanned);
        }

        //赞
        boolean praised;
        // A reply reads its praise state from the preferences by replyId and hides the reply
        // button. A top-level comment reads InteractionCache by id and shows the reply button.
        if (this.comment.isReplyComment()) {
            commentLayout.setVisibility(View.GONE);
            praised = praiseManager.isCommentReplyPraised(this.comment.replyId);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            praised = InteractionCache.isCommentPraised(comment.id);
        }
        // OR-ing means cached state can only turn praise on. A hasPraised that is already true
        // stays true.
        comment.hasPraised |= praised;
        refreshPraise();

        //评论
        setCommentNum(comment.replyCount);

        commentLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);

        // Without a binder the strip is hidden, so a summary from an earlier bind is not left
        // showing.
        if (replySummaryBinder != null) {
            replySummaryBinder.bindSummary(summaryLayout, summaryImage, summaryTitleText);
        } else {
            summaryLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(Object item, int position) {
        openReplyDetail((Comment) item, position);
    }

    /**
     * The avatar becomes INVISIBLE and keeps its space, while the name and badge become GONE.
     * Because it reads comment.isStar, call it only after bindComment has set a comment.
     */
    public void setIdentityVisible(boolean visible) {
        avatar.setVisibility(visible? View.VISIBLE : View.INVISIBLE);

        userName.setVisibility(visible? View.VISIBLE : View.GONE);
        markImage.setVisibility(visible && comment.isStar ? View.VISIBLE : View.GONE);
    }

    public void setCommentNum(int commentNum) {
        if (commentNum == 0) {
            commentNumText.setText(mContext.getResources().getString(R.string.reply));
        } else {
            commentNumText.setText(StringUtils.formatCount(commentNum));
        }
    }

    /**
     * Once praised, the control is disabled so it cannot be praised again. A praised comment with
     * a count of 0 shows 1 rather than the empty label: praiseCount 0 with hasPraised true
     * displays 1, and with hasPraised false displays the praise label.
     */
    public void refreshPraise() {
        if (comment != null) {
            int praiseNum = comment.praiseCount;
            boolean hasPraised = comment.hasPraised;

            praiseLayout.setEnabled(!hasPraised);
            praiseImage.setImageResource(hasPraised ? R.drawable.list_zan_ed : R.drawable.list_zan);
            praiseNumText.setTextColor(hasPraised ? Color.parseColor("#e73850") : Color.parseColor("#757575"));

            if (hasPraised && praiseNum == 0) {
                praiseNum = 1;
            }
            if (praiseNum == 0) {
                praiseNumText.setText(R.string.praise_txt);
            } else {
                praiseNumText.setText(StringUtils.formatCount(praiseNum));
            }
        }
    }

    /**
     * 打开评论回复详情
     */
    public void openReplyDetail(Comment comment,int itemPosition) {
        // A nonzero modelId opens the reply detail screen. Otherwise input opens only if canReply
        // allows it, and canReply checks the holder's bound comment, not this argument.
        if (comment.modelId != 0) {
            CommentReplyDetailActivity.launch(mContext, comment);
        } else {
            if (canReply()) {
                openCommentInput();
            }
        }
    }

    public void playPraiseAnimation() {
        //赞成功后显示动画
        if(praiseAnimation == null){
            praiseAnimation = AnimationUtils.loadAnimation(mContext, R.anim.applaud_animation);
        }
        // A new listener is set on each play, and its end callback acts on whatever comment is
        // bound to this holder when the animation finishes.
        praiseAnimation.setAnimationListener(new PraiseAnimationListener(this));
        zanAnimText.startAnimation(praiseAnimation);
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {
        switch (type) {
            case TYPE_COMMENT_PRAISE:
            case TYPE_COMMENT_REPLY_PRAISE:
                praiseLayout.setEnabled(false);
                break;
        }
    }

    @Override
    public void onActionResult(ActionTypes type, Object jsonObject, Object data) {
        switch (type) {
            case TYPE_COMMENT_PRAISE:
                playPraiseAnimation();
                if (jsonObject != null && jsonObject instanceof String) {
                    String commendId = (String)jsonObject;
                    Logger.i(TAG, String.format("[praise] comment[%s] praise success ", commendId));
                    // The id is stored in the preferences and in the in-memory InteractionCache,
                    // so later binds of this comment show it as praised. Then the change is
                    // announced to other listeners.
                    praiseManager.addCommentPraiseIds(String.valueOf(commendId));
                    InteractionCache.commentPraiseKeys.add(commendId);
                    eventManager.notifyEvent("ACTION_COMMENT_PRAISE_CHANGED", commendId, null);
                }
                break;

            case TYPE_COMMENT_REPLY_PRAISE:
                playPraiseAnimation();

                long replyId = (Long)jsonObject;
                Logger.i(TAG, String.format("[praise] reply comment[%d] praise success ", replyId));
                praiseManager.addCommentReplyPraiseId(replyId);
                eventManager.notifyEvent("ACTION_COMMENT_REPLY_PRAISE_CHANGED", replyId, null);
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int what, String message, Object data) {
        switch (type) {
            case TYPE_COMMENT_PRAISE:
            case TYPE_COMMENT_REPLY_PRAISE:
                praiseLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 当前用户是否有讨论、回复的权限(除了游客和自己的评论不能回复)
     *
     * @return 可以回复时返回true
     */
    private boolean canReply() {
        // Only reply comments can be answered here. A guest is sent to login and a user's own
        // comment gets a toast; both cases, and any non-reply comment, return false.
        boolean canReply = false;

        if (comment != null && comment.isReplyComment()) {
            LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();
            if (!user.isLogin) {
                //游客状态，跳转登录界面
                LoginActivity.launch(mContext);
            } else if (user.uid != comment.userId) {
                //已登录，不是自己的评论
                Logger.i(TAG, String.format("[comment.reply]loginUserId=%d, commentUserId=%d", user.id, comment.userId));
                canReply = true;
            } else {
                showToastRes(R.string.can_not_reply_to_your_comments);
            }
        }
        return canReply;
    }

    private void openCommentInput() {
        // Passes the whole comment to the hosting screen through ActionCallback.onResult. If the
        // context does not implement ActionCallback, nothing happens.
        if (mContext instanceof ActionCallback) {
            ((ActionCallback) mContext).onResult(false, "", comment);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that UrlUtils.isFastClickFor flags as too soon after the previous one on the
        // same view id.
        if (UrlUtils.isFastClickFor(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.praise_layout:
                if (comment != null) {
                    // A reply is praised by commentId and replyId, and a top-level comment by
                    // modelId, bussinessId, commentId and id. This holder receives the request's
                    // start, result and error callbacks.
                    if (comment.isReplyComment()) {
                        //回复赞
                        Logger.i(TAG, String.format("[praise] do reply comment[%d] praise", comment.replyId));
                        AppManager.getInstance().getConfigManager().getYayaApiService()
                                .praiseReply(comment.commentId, comment.replyId, this);
                    } else {
                        //评论赞
                        Logger.i(TAG, String.format("[praise] do comment[%d] praise", comment.commentId));
                        AppManager.getInstance().getConfigManager().getYayaApiService()
                                .praiseComment(comment.modelId, comment.bussinessId, comment.commentId, comment.id, this);
                    }
                }
                break;
            case R.id.comment_layout:
                if (comment != null) {
                    // On a reply, the reply button opens input after the canReply checks; on a
                    // top-level comment it opens the detail screen.
                    if (comment.isReplyComment()) {
                        //评论回复
                        if (canReply()) {
                            openCommentInput();
                        }
                    } else {
                        //评论
                        CommentReplyDetailActivity.launch(mContext, comment);
                    }
                }
                break;
        }
    }
}
