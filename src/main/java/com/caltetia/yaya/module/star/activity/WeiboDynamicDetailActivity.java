/*
 * Shows one weibo dynamic as a header above its comment list. The dynamic arrives as a
 * serializable intent extra, and a CommentListManager owns the list's adapter, paging and loading.
 * initViews builds the title bar, tool area, list, comment manager and header. initData then binds
 * the dynamic, points the manager at it and starts the first comment load behind a loading dialog,
 * which onEmptyStateChanged dismisses. Session events from other screens keep the header's praise
 * count and the comment rows' praise, reply and field values in sync. A newly added comment is
 * broadcast so that list screens can raise their comment counts.
 */
package com.caltetia.yaya.module.star.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.WeiboDynamic;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommonProgressLayoutActivity;
import com.caltetia.yaya.module.common.WebToolsLayout;
import com.caltetia.yaya.module.common.comment.CommentListManager;

import app.AppManager;
import com.caltetia.yaya.module.star.view.DynamicHeader;
import app.image.ImageDisplay;

public class WeiboDynamicDetailActivity extends CommonProgressLayoutActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ChangeActions, CommonTitle.OnTitleClickListener, CommentListManager.CommentCallback {
    public static final String WEIBO_DYNAMIC_KEY = "KEY_WEIBO_DYNAMIC";
    public static final String SHOW_KEYBOARD_KEY = "KEY_SHOW_KEYBOARD";

    private CommonTitle titleBar;
    private DynamicHeader dynamicHeader;
    private PullToRefreshRecyclerView refreshView;
    CommentListManager commentManager;
    private WebToolsLayout toolsLayout;

    private WeiboDynamic weiboDynamic;

    private boolean showKeyboard = false;

    public static void start(Context context, WeiboDynamic obj) {
        startWithKeyboard(context, obj, false);
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An Activity
     * context keeps the new screen in its own task.
     */
    public static void startWithKeyboard(Context context, WeiboDynamic obj, boolean showKeyboard){
        Intent intent = new Intent(context, WeiboDynamicDetailActivity.class);
        // initData reads this back with getSerializableExtra and casts it, so the dynamic must be
        // passed as a Serializable.
        intent.putExtra(WEIBO_DYNAMIC_KEY, obj);
        intent.putExtra(SHOW_KEYBOARD_KEY, showKeyboard);
        if(! (context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_star_home_dynamic_detail);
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

        titleBar = (CommonTitle) findViewById(com.prinodor.chat.ui.R.id.title);
        titleBar.setTitle(getString(R.string.detail));
        titleBar.setListener(this);

        toolsLayout = (WebToolsLayout) findViewById(R.id.comment_input_area);
        // Both the comment and share sections of the tool area are hidden. ToolCallBack receives
        // the remaining tool actions.
        toolsLayout.setShowCommentLayout(false);
        toolsLayout.setShowShareLayout(false);
        toolsLayout.setWebToolCallBack(new ToolCallBack(this));

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pull gestures start disabled. The listener is registered anyway, so that any pull events
        // go to commentManager.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(this);

        RecyclerView recyclerView = refreshView.getRefreshableView();

        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // The manager receives refreshView so that it can drive that view's refresh state itself.
        commentManager = new CommentListManager(activity, mInflater, refreshView);
        commentManager.setCallback(this);

        recyclerView.setAdapter(commentManager.getRecyclerAdapter());

        dynamicHeader = new DynamicHeader(activity, mInflater, recyclerView, false, false);
        dynamicHeader.setClickListener(new DynamicHeaderClick(this));

        // The header is added through the manager's adapter. initData fills it later, so this
        // order must be kept: initData uses both dynamicHeader and commentManager.
        commentManager.getAdapter().addHeaderView(dynamicHeader.rootView);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent != null){
            weiboDynamic = (WeiboDynamic) intent.getSerializableExtra(WEIBO_DYNAMIC_KEY);
            showKeyboard = intent.getBooleanExtra(SHOW_KEYBOARD_KEY, false);

            if(weiboDynamic != null){
                // The header shows the dynamic at position 0 with its bottom section hidden.
                dynamicHeader.bindData(weiboDynamic, 0);
                dynamicHeader.setBottomVisible(false);

                // The module and dynamic ids must be set before refreshList, because they choose
                // which comments are loaded.
                commentManager.setModelInfo(weiboDynamic.moudleId, weiboDynamic.id);

                // The keyboard opens only when the caller asked for it and a user is logged in. It
                // is posted 150 ms later on the main handler so that it runs after this setup.
                if(showKeyboard && getLoginUser().isLogin){
                    AppManager.mainHandler.postDelayed(new KeyboardRunnable(this), 150);
                }

                // This dialog stays up until onEmptyStateChanged reports the result of the load.
                showLoadingDialog();
                commentManager.refreshList();
            }
        }
    }

    final void refreshComments(boolean checkCommentTop){
        if(commentManager != null){
            // Reloads my, hot and all comments from the first page; checkCommentTop is not used by
            // CommentListManager.
            commentManager.refreshList();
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
        commentManager.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        commentManager.onPullUpToRefresh(refreshView);
    }

    @Override
    public void onActionChanged(String action, Object target, Object param) {
        if(! isFinishing()){
            // A praise event refreshes the header only if it carries this screen's dynamic id.
            if("ACTION_WEIBO_DYNAMIC_PRAISE_CHANGED".equals(action)){
                if(target != null && target instanceof PraiseArea.PraiseInfo){
                    PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) target;

                    if(weiboDynamic != null && praiseInfo.dynamicId == weiboDynamic.id){
                        dynamicHeader.refreshPraise();
                    }
                }
            }
            else if("ACTION_COMMENT_PRAISE_CHANGED".equals(action)){
                if(target != null && target instanceof String){
                    String commentKey = (String) target;
                    if(param == null){
                        // The comment is found by its string key. (1, 0) adds one praise, and only
                        // when param is null.
                        commentManager.getAdapter().updateCommentByStringId(commentKey, 1, 0);
                    }
                }
            }
            else if("ACTION_COMMENT_REPLYNUM_CHANGED".equals(action)){
                if(target != null && target instanceof Long){
                    long commentId = (Long) target;
                    if(param == null){
                        // The comment is found by its numeric id. (0, 1) adds one reply, again
                        // only when param is null.
                        commentManager.getAdapter().updateCommentById(commentId, 0, 1);
                    }
                }
            }
            else if("ACTION_COMMENT_SUCCESS_CHANGE_LOCAL".equals(action)){
                if(target != null && target instanceof String
                        && param != null
                        &&param instanceof Comment){
                    String commentKey = (String) target;
                    Comment comment = (Comment) param;

                    // The locally added comment that matches commentKey takes its fields from the
                    // Comment sent with the event.
                    commentManager.getAdapter().replaceCommentFields(commentKey, comment);
                }
            }
        }
    }

    @Override
    public void onCommentAdded(Comment comment) {
        if(weiboDynamic != null){
            dynamicHeader.refreshComment();

            // 如果是非过滤评论,通知其他界面改变计数
            if(comment.isFilterComment == false){
                // The PraiseInfo built from the comment's model and business ids matches what
                // WeiboDynamicActivity.onActionChanged expects, so that list adds one comment for
                // module 16.
                app.getSessionManager().notifyEvent("ACTION_DYNAMIC_COMMENT_CHANGED",
                        new PraiseArea.PraiseInfo(comment.modelId, comment.bussinessId), null);
            }
        }
    }

    @Override
    public void onEmptyStateChanged(int errCode) {
        // The dialog is dismissed for any error code, so a failed load does not leave it on
        // screen.
        dismissLoadingDialog();
    }

    @Override
    public void onRetry() {
        // The dialog shown here is dismissed again by the next onEmptyStateChanged.
        showLoadingDialog();
    }
}
