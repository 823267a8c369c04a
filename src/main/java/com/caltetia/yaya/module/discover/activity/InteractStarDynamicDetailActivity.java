/*
 * Shows one star dynamic passed in by the calling screen, with the dynamic as the list header and
 * its comments below it in a single RecyclerView. initData adds the dynamic to the adapter and
 * sends two requests: the first comment page and a reload of the dynamic's details. Every request
 * reports back through onAction, onActionResult and onActionError, which switch on the action
 * type. Comments are posted through a comment dialog that is created on first use, and praise taps
 * arrive through onHeaderBound, where per-position flags stop repeated taps. The header's view
 * holder is kept so that comment and praise counts can be rewritten in place, and paging is turned
 * on only once comments exist.
 */
package com.caltetia.yaya.module.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.SentComment;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.CommentListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonEmojiInputView;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommentInputDialog;
import com.caltetia.yaya.module.common.ImageShowActivity;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.video.activity.SimpleVideoPlayActivity;

import app.discover.StarDynamicDetailAdapter;
import app.image.ImageDisplay;
import app.image.NetworkUtils;
import app.image.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动明星 --> "明星的日常生活"详情页面
 */
public class InteractStarDynamicDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>,
        ServiceListener,StarDynamicDetailAdapter.OnDynamicActionListener{
    /**
     * Intent extra key: start stores the Dynamic under it and initData reads it back, so both must
     * use this constant.
     */
    private static final String EXTRA_INTERACT_STAR_INFO = "KEY_INTERACT_STAR_INFO";
    private PullToRefreshRecyclerView recyclerView;
    private CommentInputDialog commentDialog;
    private Animation praiseAnimation;
    /**
     * Set only by initData from the intent extra; the request and click methods read
     * dynamicData.id and assume initData has already set it.
     */
    private Dynamic dynamicData;
    private ViewGroup progressLayout;
    /**
     * Stays null until the adapter reports the header through onViewHolderAttached, which is why
     * each count update checks it first.
     */
    private StarDynamicDetailAdapter.DynamicViewHolder dynamicViewHolder;
    private CommonEmojiInputView inputView;

    private RecyclerView dynamicRecyclerView;
    private StarDynamicDetailAdapter dynamicAdapter;

    /**
     * 启动页面
     */
    public static void start(final Activity activity, Dynamic inteactStar) {
        Intent intent = new Intent(activity, InteractStarDynamicDetailActivity.class);
        // Because putExtra accepts a Dynamic here, Dynamic must be Serializable or Parcelable.
        intent.putExtra(EXTRA_INTERACT_STAR_INFO, inteactStar);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_interact_star_dynamic_detail);
    }

    @Override
    public void initViews() {
        TextView textView = (TextView) findViewById(R.id.title_txt);
        textView.setText(R.string.star_dynamic_detail);

        Button back = (Button) findViewById(R.id.left_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pulling starts disabled so no page request can be made before comments exist;
        // onActionResult switches it to PULL_FROM_END once a first page has items or a comment is
        // posted.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView.setOnRefreshListener(this);

        dynamicRecyclerView = recyclerView.getRefreshableView();
        dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls back into this activity through setListener, which is how
        // onHeaderBound, onItemClicked, onVideoClicked and onImagesClicked get called.
        dynamicRecyclerView.setAdapter(dynamicAdapter = new StarDynamicDetailAdapter(activity));
        dynamicAdapter.setListener(this);

        dynamicRecyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        inputView = (CommonEmojiInputView) findViewById(R.id.comment_input_area);
        inputView.setIsDialog(false);
        // The inline input area runs in non-dialog mode, and its clicks go through
        // EmojiInputListener, which holds this activity.
        inputView.setOnInputClickListener(new EmojiInputListener(this));

        progressLayout = (ViewGroup) findViewById(R.id.progress_layout);
    }

    @Override
    public void initData() {
        // Without extras there is no dynamic, so nothing is loaded and the list stays empty.
        if (null == getIntent() || null == getIntent().getExtras()) {
            Logger.i(TAG, "initData, null == intent");
            return;
        }

        Bundle bundle = getIntent().getExtras();
        dynamicData = (Dynamic) bundle.get(EXTRA_INTERACT_STAR_INFO);

        if (null != dynamicData) {

            dynamicAdapter.addDynamic(dynamicData); // 填充内容

            // Requests the first page (page argument 1, start index 0). The TYPE_INFO_GET_COMMENT
            // callbacks read obj as the page number, where 1 means the first page. The leading 5,
            // 0 arguments match the ones used by addInfoComment and the paging calls.
            app.getConfigManager().getYayaApiService().getInfoCommentList(5, 0
                    , dynamicData.id, 1, 0, this);

            // The result arrives as TYPE_INTERACT_STAR_DYNAMIC_DETAIL, where the counts are
            // compared with the passed-in copy.
            app.getConfigManager().getInteractService().loadStarDynamicDetail(dynamicData.id, this);//点赞状态
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn: {
                finish();
            }
            break;
        }
    }

    //=======================evaluate start========================================

    /**
     * 显示评论输入框
     *
     * @param hardInput 是否是硬键盘输入
     * @param content   已输入内容
     */
    protected void showCommentInput(boolean hardInput, String content) {
        // Permission is checked before login. When commenting is disabled, isCommentEnabled has
        // already shown its own toast, so this method simply returns.
        if (!isCommentEnabled(this.dynamicData))return;//为false才不可以评论

        LoginUser loginUser = getLoginUser();
        if (null == loginUser || !loginUser.isLogin) {
            LoginActivity.launch(this);
            return;
        }
        // The dialog is built once and reused. dismissCommentInput discards it, so the next call
        // builds a fresh dialog with a new submit listener.
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(activity);
            commentDialog.setOnSubmitListener(new DynamicDetailEmojiListener(this));
        }
        commentDialog.setAdjustResize(hardInput);
        // Keeps a second tap from calling showWithComment on a dialog that is already visible.
        if (!commentDialog.isShowing()) {
            commentDialog.showWithComment(content, null);
        }
    }

    /**
     * 隐藏评论输入框
     */
    protected void dismissCommentInput() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a dialog that was dismissed some other
        // way is not reused.
        commentDialog = null;
    }

    // send comment
    void requestComment(final String content, final Object obj) {
        // obj is not used. The sent text is expected to come back as obj in onActionResult, where
        // it becomes the content of the comment that is added locally.
        app.getConfigManager().getYayaApiService().addInfoComment(5, 0
                , dynamicData.id, content, 0, this);
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {
        switch (type) {
            case TYPE_INFO_SEND_COMMENT:
                // The loading dialog is dismissed at the top of both onActionResult and
                // onActionError, whatever the type.
                showLoadingDialog();//显示加载框
                break;
            case TYPE_INTERACT_STAR_DYNAMIC_PRAISE:
                InteractStarHomePageActivity.PraiseHolder holder = (InteractStarHomePageActivity.PraiseHolder) obj;
                // Set before the server answers, so onHeaderBound ignores further taps on this
                // position while the request is pending. onActionError sets it back to false; on
                // success it stays true.
                putFlag("TYPE_INFO_COMMENT_PRAISE" + holder.position, true);
                break;
            case TYPE_INFO_GET_COMMENT:
                {
                    // Only the first page shows the full progress layout; later pages rely on the
                    // pull-to-refresh footer.
                    int pageNum = (Integer) obj;
                    if (1 == pageNum) {
                        progressLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onActionResult(ActionTypes type, Object obj, Object returnObj) {
        // Runs for every result type, so any pending pull or loading dialog is closed first.
        recyclerView.onRefreshComplete();
        dismissLoadingDialog();
        switch (type) {
            case TYPE_INFO_SEND_COMMENT: {
                Logger.i(TAG, "发送评论成功!");
                dismissCommentInput();

                SentComment comment2 = (SentComment) returnObj;
                // When the server reports failure, the dialog is still closed but no toast or list
                // change follows.
                if(comment2.isSuccess) {
                    showToastRes(R.string.comment_success);
                    LoginUser loginUser = getLoginUser();
                    String name = loginUser.nickName;
                    String content = obj == null ? "" : obj.toString();
                    //更新评论区
                    Comment comment = new Comment(comment2.id, comment2.commentId, content, name, loginUser.headUrl, DateUtils.getTimeMillis(), 0L);
                    // addComment returns the updated Dynamic (or null), whose commentNum is copied
                    // into the header text.
                    Dynamic dynamic = dynamicAdapter.addComment(comment);//更新界面
                    if(dynamic != null && this.dynamicViewHolder != null) {
                        this.dynamicViewHolder.commentNumTxt.setText(dynamic.commentNum+"");//更新评论数量
                    }
                    app.getSessionManager().notifyEvent("ACTION_INTERACT_STAR_DYNAMIC_COMMENT_CHANGED",dynamicData.id,null);

                    // If paging was still disabled, the list had no comments before. Pulling is
                    // enabled but marked as having no more data, because the only comment is the
                    // local one.
                    if (recyclerView.getMode() == PullToRefreshBase.Mode.DISABLED)
                    {
                        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        recyclerView.setNoMoreData(true);
                    }
                }
                break;
            }
            case TYPE_INTERACT_STAR_DYNAMIC_PRAISE: {
                Logger.i(TAG, "点赞成功!");
                InteractStarHomePageActivity.PraiseHolder holder = (InteractStarHomePageActivity.PraiseHolder)obj;
                putFlag("TYPE_INFO_COMMENT_PRAISE" + holder.position, true);
                // The adapter updates the praise state for the holder; the flag set above keeps
                // this position from being praised again.
                dynamicAdapter.updatePraise(holder);
                playPraiseAnimation(holder.praiseText);//播放点赞数量上升动画
                app.getSessionManager().notifyEvent("ACTION_INTERACT_STAR_DYNAMIC_PRAISE_CHANGED",dynamicData.id,null);
                break;
            }
            case TYPE_INFO_GET_COMMENT: {
                progressLayout.setVisibility(View.GONE);
                int pageNum = (Integer)obj;
                CommentListParser commentListParser = (CommentListParser)returnObj;
                if (null == commentListParser) {
                    Logger.e(TAG, "互动明星动态的评论数据返回为空!");
                    if (1 == pageNum) {
                        dynamicAdapter.addComments(null);//显示无评论
                    }
                    break;
                }

                List<Comment> commentList = commentListParser.list;
                // A null list counts as 0 comments, which feeds both the paging mode and the
                // no-more-data check below.
                int commentCount = null == commentList ? 0 : commentList.size();
                if (1 == pageNum) {//首页
                    // On the first page the list is handed over even when it is null or empty, so
                    // the adapter can show its no-comment state.
                    dynamicAdapter.addComments(commentList);
                    if(commentCount > 0){
                        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                } else {//其它页
                    if(commentCount > 0) {
                        dynamicAdapter.addComments(commentList);
                        // Scrolls by a fixed dimension after a later page arrives, so the newly
                        // added comments come into view.
                        recyclerView.getRefreshableView().smoothScrollBy(0, (int)getResources().getDimension(R.dimen.scroll_by_space));
                    }
                }

                // A page of fewer than 10 items is treated as the last one. For example, 7
                // comments stop paging, while exactly 10 allow one more pull; if that pull returns
                // 0, nothing is added and paging stops.
                recyclerView.setNoMoreData(commentCount < 10);
                break;
            }
            case TYPE_INTERACT_STAR_DYNAMIC_DETAIL:{
                // A null detail result is treated as a dynamic that no longer exists, and
                // NotFoundActivity is opened.
                Dynamic newData = null == returnObj ? null:(Dynamic)returnObj;
                if(null != newData){
                    //贮存新 + 检查评论个数是否有变动[归约为:检查主明星动态数据]
                    if (newData.commentNum != dynamicData.commentNum) {
                        Logger.warn(TAG,String.format("[%s] comment number is not equal!old[%d],new[%d]"
                                , dynamicData.id, dynamicData.commentNum ,newData.commentNum));

                        // notify event bus to update UI
                        app.getSessionManager().notifyEvent("ACTION_INTERACT_STAR_DYNAMIC_COMMENT_CHANGED",dynamicData.id,newData.commentNum);

                        dynamicData.commentNum = newData.commentNum;
                        if(this.dynamicViewHolder != null){
                            this.dynamicViewHolder.commentNumTxt.setText("" + dynamicData.commentNum);
                        }
                    } else {
                        Logger.i(TAG, String.format("[%s] comment number is equal,comment number[%d]",
                                dynamicData.id, dynamicData.commentNum));
                    }
                    // 根据最新点赞个数改变UI
                    if (newData.praiseNum != dynamicData.praiseNum) {
                        Logger.warn(TAG,String.format("[%s] praise number is not equal!old[%d],new[%d]"
                                ,dynamicData.id, dynamicData.praiseNum ,newData.praiseNum));

                        // notify event bus to update UI
                        app.getSessionManager().notifyEvent("ACTION_INTERACT_STAR_DYNAMIC_PRAISE_CHANGED", dynamicData.id,newData.praiseNum);

                        dynamicData.praiseNum = newData.praiseNum;

                        if(this.dynamicViewHolder != null){
                            this.dynamicViewHolder.praiseNumTxt.setText("" + dynamicData.praiseNum);
                        }

                    }else{
                        Logger.i(TAG, String.format("[%s] praise number is equal,praise number[%d]",
                                dynamicData.id, dynamicData.praiseNum));
                    }
                }else{
                    NotFoundActivity.start(activity);
                }
                break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes types, int error, String msg, Object objData) {
        recyclerView.onRefreshComplete();
        dismissLoadingDialog();
        switch (types) {
            case TYPE_INFO_SEND_COMMENT: {
                // A network check tells "no network" apart from a server-side failure, so the user
                // sees the right message.
                if (!NetworkUtils.isNetworkAvailable(YaYaApliction.getInstance())) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    showToastRes(R.string.comment_failed);
                }
                break;
            }
            case TYPE_INTERACT_STAR_DYNAMIC_PRAISE:
            {
                // Clears the pending flag set in onAction, so the user can tap praise again after
                // a failure.
                if(null != objData){
                    InteractStarHomePageActivity.PraiseHolder holder = (InteractStarHomePageActivity.PraiseHolder) objData;
                    putFlag("TYPE_INFO_COMMENT_PRAISE" + holder.position, false);
                }
                break;
            }
            case TYPE_INFO_GET_COMMENT: {
                progressLayout.setVisibility(View.GONE);
                // Any failure to load comments shows the empty state, whichever page was
                // requested.
                dynamicAdapter.addComments(null);//显示无评论
                break;
            }
        }
    }

    /**
     * 当粘附在屏幕后
     */
    @Override
    public void onViewHolderAttached(StarDynamicDetailAdapter.DynamicViewHolder dynamicViewHolder){
        // The only place the header holder is stored; the adapter decides when it is called.
        this.dynamicViewHolder = dynamicViewHolder;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {}

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        // Later pages pass page argument 2 with the adapter's last start index, so onActionResult
        // takes its "other page" branch and appends to the list.
        long startIndex = dynamicAdapter.getLastStartIndex();
        app.getConfigManager().getYayaApiService().getInfoCommentList(5, 0
                , dynamicData.id, 2, startIndex, this);
    }

    @Override
    public void onLoveClicked(Button loveText, int position) {
    }

    /**
     * 是否可以点赞
     *
     * @param data
     * @return false:不可以点赞,true:可以点赞
     */
    public static boolean isPraiseEnabled(Dynamic data){
        // Only praiseStatus 1 allows praise. Any other value shows a long toast on every call, so
        // callers should check it only when the user actually acts.
        boolean praiseEnabled = data.praiseStatus == 1;
        if(!praiseEnabled){
            //显示不可以点赞
            ToastUtils.showLongToast(YaYaApliction.getInstance().getString(R.string.star_dynamic_disable_praise));
        }
        return praiseEnabled;
    }

    /**
     * 是否可以评论
     *
     * @param data
     * @return false:不可以评论,true:可以评论
     */
    public static boolean isCommentEnabled(Dynamic data){
        // Like isPraiseEnabled, only commentStatus 1 allows commenting, and any other value shows
        // a toast as a side effect.
        boolean commentEnabled = data.commentStatus == 1;
        if(!commentEnabled){
            //显示不可以评论
            ToastUtils.showLongToast(YaYaApliction.getInstance().getString(R.string.star_dynamic_disable_comment));
        }
        return commentEnabled;
    }



    @Override
    public void onHeaderBound(InteractStarHomePageActivity.PraiseHolder holder) {
        final int position = holder.position;
        Logger.i(TAG, "onPraiseClick " + position);

        // Flag keys join the prefix and the position (position 0 gives
        // "TYPE_INFO_COMMENT_PRAISE0"); onAction, onActionResult and onActionError must build the
        // same key.
        if (getFlag("TYPE_INFO_COMMENT_PRAISE" + position)) {
            Logger.i(TAG, String.format("已经调用[%d]关注,忽略此次点击!", position));
            return;
        }
        // The permission check comes after the flag check, so repeated taps during a pending
        // request produce no toast.
        if(!isPraiseEnabled(dynamicData))return;//为false才不能点赞

        app.getConfigManager().getInteractService().praiseDynamic(dynamicData.id, holder, this);
    }

    private void playPraiseAnimation(TextView textView) {
        // The animation is loaded fresh for each praise, and FadeOutDetailAnimationListener
        // receives the text view it animates.
        this.praiseAnimation = AnimationUtils.loadAnimation(activity, R.anim.applaud_animation);// 设置点赞文字动画
        this.praiseAnimation.setAnimationListener(new FadeOutDetailAnimationListener(this,textView));
        // The text is made visible before the animation starts, so the rising-count effect can be
        // seen.
        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(praiseAnimation);
    }

    @Override
    public void onCommentClicked(int position) {
    }

    @Override
    public void onItemClicked(int position) {
        Logger.i(TAG, "onCommentClick " + position);
        // Only a tap on the dynamic itself, and only while it has zero comments, opens the comment
        // input with empty text.
        BaseBean data = dynamicAdapter.getItem(position);
        // 点击文字时弹出输入框
        if (data instanceof Dynamic) {
            Dynamic temp = (Dynamic)data;
            if (null != temp && temp.commentNum == 0) {
                showCommentInput(false, "");
            }
        }
    }

    @Override
    public void onVideoClicked(int position) {
        // Always plays the passed-in dynamic's video; position is not used.
        SimpleVideoPlayActivity.launch(activity,dynamicData.videoUrl);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onImagesClicked(int position, ArrayList<String> imageList) {
        Logger.i(TAG, "onClickImage clicked position=" + position);
        // The tapped image's position and the whole image list are passed, so the viewer opens at
        // that image.
        ImageShowActivity.startWithSave(this,imageList, position, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the comment dialog is closed and released and does not
        // outlive the activity.
        dismissCommentInput();
    }

    @Override
    public void onRetry() {
        // A retry always reloads from the first page, so onAction shows the progress layout again.
        app.getConfigManager().getYayaApiService().getInfoCommentList(5, 0
                , dynamicData.id, 1, 0, this);

    }
}
