/*
 * Shows a star's home page: a header for the star and a list of the star's dynamics, fetched
 * through the interact service with paging, praise and follow requests. Each request passes this
 * activity as the callback, so onAction, onActionResult and onActionError get the request type and
 * route it by case. A request flag of 1 means the first page and 2 means load more. The flag, a
 * PraiseHolder or a FocusTarget comes back as obj, which links each result to the view that
 * started it. Session events and login changes arrive through listeners added in onCreate and
 * removed in onDestroy.
 */
package com.caltetia.yaya.module.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import app.discover.StarHomeAdapter;
import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.DynamicListParser;
import com.caltetia.yaya.common.bean.parser.StarParser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.common.view.StarTitle;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.ImageShowActivity;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.video.activity.SimpleVideoPlayActivity;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

public class InteractStarHomePageActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<RecyclerView>,
        ServiceListener,ChangeActions,LoginUserListener,CommonTitle.OnTitleClickListener,
        StarHomeAdapter.HeaderCallback,StarHomeAdapter.StarHomeCallback{
    /**
     * Extra key under which start stores the Star and setContentView reads it back.
     */
    public static final String STAR_EXTRA_KEY = "KEY_STAR";

    StarTitle titleBar;

    /**
     * Stays null when the intent has no star extra; initData and onPullUpToRefresh then send no
     * request.
     */
    private Star star;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private StarHomeAdapter dynamicAdapter;
    private ViewGroup progressLayout;
    private Animation praiseAnimation;
    private ShareDialog shareDialog = null;

    /**
     * Added to the list's scroll listeners in initViews, beside the image loader's own listener.
     */
    private RecyclerView.OnScrollListener scrollListener = new HomePageScrollListener(this);

    /**
     * The header holder last bound by the adapter; onActionResult uses it to hide the love button
     * once a star detail reports the star as followed.
     */
    StarHomeAdapter.StarHeaderViewHolder presenter;

    /**
     * 启动当前界面
     */
    public static void start(Activity context, Star star) {
        Intent intent = new Intent(context, InteractStarHomePageActivity.class);
        intent.putExtra(STAR_EXTRA_KEY, star);
        context.startActivity(intent);
    }

    @Override
    public void onHeaderSizeChanged(int width, int height) {
        // Header height minus the title bar height, e.g. 600 px with a 48 px title gives 552 px.
        Logger.i(TAG, String.format("header size[%d, %d]", width, height));
        titleBar.setHeaderHeight((int) (height - getResources().getDimension(R.dimen.title_height)));
    }

    @Override
    public void onHeaderBound(StarHomeAdapter.StarHeaderViewHolder presenter) {
        this.presenter=presenter;
    }

    @Override
    public void setContentView() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(STAR_EXTRA_KEY)) {
                // Read before setContentView so that initData can fill the title and header from
                // it.
                star = (Star) intent.getSerializableExtra(STAR_EXTRA_KEY);
                // Records a star_click analytics event with the star id.
                UmsAgent.b(activity, "star_click", "1", star.id);
            }
        }
        setContentView(R.layout.activity_interact_star_home_page);
    }

    @Override
    public void initViews() {
        titleBar = (StarTitle) findViewById(R.id.startitle);
        titleBar.setListener(this);

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pulling stays off until the first page shows there is data to page through.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(this);
        // The inner RecyclerView gets the layout manager, adapter and scroll listeners; the pull
        // wrapper only handles the pull gesture.
        recyclerView = refreshView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        dynamicAdapter = new StarHomeAdapter(this);
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.setListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        progressLayout = (ViewGroup) findViewById(R.id.progress_layout);
    }

    @Override
    public void initData() {
        if (star != null) {
            titleBar.setTitle(star.realName);
            dynamicAdapter.setHeaderStar(star);
            // request flag 1: initial load
            app.getConfigManager().getInteractService().loadStarDynamics(star.id, 0, 1, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The casts choose which listener interface is registered; onDestroy removes the same two.
        app.getSessionManager().addEventListener((ChangeActions) this);
        app.getSessionManager().addLoginListener((LoginUserListener) this);
    }

    @Override
    protected void onDestroy() {
        app.getSessionManager().removeEventListener((ChangeActions) this);
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
        // The share dialog is dismissed and dropped after super.onDestroy.
        super.onDestroy();
        dismissShareDialog();
    }

    @Override
    public void onAction(ActionTypes actionTypes, Object obj) {
        switch (actionTypes) {
            case TYPE_INTERACT_STAR_DYNAMIC:
                int requestFlag = ((Integer) obj).intValue();
                // The progress layout shows only for a first load, so a load more relies on the
                // pull footer alone.
                if (1 == requestFlag) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_INTERACT_STAR_DYNAMIC_PRAISE:
                PraiseHolder praiseHolder = (PraiseHolder) obj;
                // The key is the item position, e.g. position 3 gives "TYPE_INFO_COMMENT_PRAISE3";
                // while it is true, further praise taps on that item are ignored.
                putFlag("TYPE_INFO_COMMENT_PRAISE" + praiseHolder.position, true);
                break;
            case TYPE_INTERACT_STAR_FOCUS:
                // The button stays disabled for the whole request; onActionError enables it again.
                setButtonEnabled((Button) ((FocusTarget)obj).view, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object obj, Object obj2) {
        // The pull indicator is reset first, whatever request type finished.
        refreshView.onRefreshComplete();
        switch (actionTypes) {
            case TYPE_INTERACT_STAR_DYNAMIC:
                progressLayout.setVisibility(View.GONE);
                DynamicListParser dynamicListParser = (DynamicListParser) obj2;
                List<Dynamic> dynamicList = (dynamicListParser == null ? null : dynamicListParser.dynamics);
                // A missing response clears the list and leaves the pull mode and no-more-data
                // state as they were.
                if (dynamicListParser == null) {
                    Logger.e(TAG, "InteractStarDynamicResponse = null or dynamicList = null");
                    dynamicAdapter.replaceDynamics(null);
                } else {
                    dynamicAdapter.replaceDynamics(dynamicList);
                    int requestFlag = ((Integer) obj).intValue();
                    // After the first page, pull-from-end paging turns on only if that page had
                    // items.
                    if (1 ==  requestFlag) {
                        if (dynamicList == null || dynamicList.isEmpty()) {
                            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                    } else if (dynamicList != null && dynamicList.size() > 0){
                        // After a load more that returned items, the list scrolls by a fixed
                        // spacing to bring new items into view.
                        refreshView.getRefreshableView().smoothScrollBy(0, (int)getResources().getDimension(R.dimen.scroll_by_space));
                    }

                    // A page below 10 items counts as the last, e.g. 7 items gives true and 10
                    // gives false.
                    refreshView.setNoMoreData((dynamicList == null ? 0 : dynamicList.size()) < 10);
                }

                break;
            case TYPE_INTERACT_STAR_DYNAMIC_PRAISE:
                Logger.i(TAG, "点赞成功!");
                PraiseHolder praiseHolder = ((PraiseHolder) obj);
                // Clears the in-flight flag set in onAction so the item can be tapped again.
                putFlag("TYPE_INFO_COMMENT_PRAISE" + praiseHolder.position, false);
                dynamicAdapter.updatePraiseView(praiseHolder);
                playPraiseAnimation(praiseHolder.praiseText);
                break;
            case TYPE_INTERACT_STAR_FOCUS:
                Logger.i(TAG, "喜欢成功!");
                FocusTarget focusTarget = (FocusTarget) obj;
                showToastRes(R.string.star_focus_success);
                dynamicAdapter.markStarFocused();
                // Tells other session listeners the star is now followed; the trailing 1 is the
                // followed flag.
                app.getSessionManager().notifyEvent("ACTION_INTERACT_STAR_DYNAMIC_FOCUS_CHANGED", focusTarget.targetId, 1);
                playFocusAnimation((Button) focusTarget.view);
                break;
            case TYPE_INTERACT_STAR_DETAIL:
                StarParser parser=(StarParser)obj2;
                // Sent by onLogin; when the logged-in user already follows the star, the header
                // moves to its followed state without a tap.
                if(1==parser.star.isFocus){
                    dynamicAdapter.markStarFocused();
                    app.getSessionManager().notifyEvent("ACTION_INTERACT_STAR_DYNAMIC_FOCUS_CHANGED",star.id, 1);
                    if(presenter!=null){
                        presenter.loveBtn.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int i, String s, Object obj) {
        refreshView.onRefreshComplete();
        switch (actionTypes) {
            case TYPE_INTERACT_STAR_DYNAMIC:
                progressLayout.setVisibility(View.GONE);
                // On error the list is cleared, just as for an empty response.
                dynamicAdapter.replaceDynamics(null);
                break;
            case TYPE_INTERACT_STAR_DYNAMIC_PRAISE:
                PraiseHolder praiseHolder = (PraiseHolder) obj;
                // Clears the in-flight flag so the user can retry the praise.
                putFlag("TYPE_INFO_COMMENT_PRAISE" + praiseHolder.position, false);
                break;
            case TYPE_INTERACT_STAR_FOCUS:
                setButtonEnabled((Button) ((FocusTarget)obj).view, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void setButtonEnabled(Button btn, boolean bEnabled) {
        btn.setEnabled(bEnabled);
    }

    private void showShareDialog() {
        createShareDialog();
    }

    private void createShareDialog() {
        // Built once and reused until dismissShareDialog drops it, so later share taps reuse the
        // same title, text and link.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(
                    this,
                    star.shareTitle,
                    star.signature,
                    buildShareUrl(),
                    star.getFirstImage(),
                    star.getShareType(),
                    star.id,
                    null);
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            // Dropping the reference makes the next share build a fresh dialog.
            shareDialog = null;
        }
    }

    private String buildShareUrl() {
        // The star id is appended as a query parameter, e.g. a share URL "u" and id 42 give
        // "u?starId=42"; an empty share URL gives an empty string.
        return TextUtils.isEmpty(star.shareUrl) ? "" : star.shareUrl + "?starId=" + star.id;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // request flag 2: load more
        if (star != null)
            app.getConfigManager().getInteractService().loadStarDynamics(star.id, dynamicAdapter.getMaxStartIndex(), 2, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to ShareManager so share flows started from the dialog can finish.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoveClicked(Button btnLove, int position) {
        Logger.i(TAG, "onLoveClick "  + position);
        // Disabled at once so repeated taps cannot send duplicate follow requests.
        setButtonEnabled(btnLove, false);
        LoginUser loginUser = getLoginUser();

        if (loginUser != null && loginUser.isLogin) {
            app.getConfigManager().getInteractService().focusStar(star.id, new FocusTarget(btnLove, star.id), this);
        } else {
            // A user who is not logged in is sent to log in and the button is enabled again;
            // onLogin then reloads the star detail.
            LoginActivity.launch(this);
            setButtonEnabled(btnLove, true);
        }
    }

    @Override
    public void onHeaderBound(PraiseHolder praiseHolder) {
        Logger.i(TAG, "onPraiseClick " + praiseHolder.position);
        // Ignores the tap while a praise request for the same position is still pending.
        if (getFlag("TYPE_INFO_COMMENT_PRAISE" + praiseHolder.position) == true) {
            Logger.i(TAG, String.format("已经调用[%d]关注,忽略此次点击!", praiseHolder.position));
            return;
        }
        Dynamic dynamic = (Dynamic) dynamicAdapter.getItem(praiseHolder.position);
        // Stops here when the detail activity's rule says this dynamic cannot be praised.
        if (!InteractStarDynamicDetailActivity.isPraiseEnabled(dynamic)) {
            return;
        }
        app.getConfigManager().getInteractService().praiseDynamic(dynamic.id, praiseHolder, this);
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        if (star != null && loginUser != null && loginUser.isLogin) {
            // Reloads the star detail after login so the header can show the user's follow state.
            app.getConfigManager().getInteractService().loadStarDetail(star.id, this);
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        showShareDialog();
    }

    private void playPraiseAnimation(TextView textView) {
        // A new animation is loaded on each praise, so every call has its own listener bound to
        // its own text view.
        praiseAnimation = AnimationUtils.loadAnimation(activity, R.anim.applaud_animation);
        praiseAnimation.setAnimationListener(new FadeOutHomePageAnimationListener(this, textView));
        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(praiseAnimation);
    }

    /**
     * 文字淡出；hideOnEnd 为 true 时结束后隐藏
     */
    void fadeOutTextView(TextView textView, boolean hideOnEnd) {
        // Fades from fully opaque to transparent over 800 ms.
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(800L);
        if (hideOnEnd) {
            // Without a listener the view stays visible once the fade ends.
            fadeOut.setAnimationListener(new FadeOutHomePageAnimationListener(this, textView));
        }
        textView.startAnimation(fadeOut);
    }

    private void playFocusAnimation(Button button) {
        // Runs from 0.8 down to 0 over 800 ms with deceleration; the update listener receives the
        // button on each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.8f, 0.0f});
        animator.setDuration(800L);
        animator.addUpdateListener(new HomePageButtonAnimatorListener(this, button));
        button.setVisibility(View.VISIBLE);
        // Full alpha and visibility are reset before the animator starts.
        button.setAlpha(1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onCommentClicked(int position) {
        Logger.i(TAG, "onItemClick " + position);
        // Opens the detail page for the dynamic at that adapter position.
        InteractStarDynamicDetailActivity.start(this, (Dynamic) dynamicAdapter.getItem(position));
    }

    @Override
    public void onItemClicked(int position) {
        Logger.i(TAG, "onCommentClick " + position);

    }

    @Override
    public void onImagesClicked(int position, ArrayList<String> imageUrls) {
        Logger.i(TAG, "onClickImage clicked position=" + position);
        // Opens the image viewer at the tapped position with saving turned on.
        ImageShowActivity.startWithSave(this, imageUrls, position, true);
    }

    @Override
    public void onVideoClicked(int position) {
        Logger.i(TAG, "onClickVideo clicked position=" + position);
        final Dynamic dynamic = (Dynamic) dynamicAdapter.getItem(position);
        SimpleVideoPlayActivity.launch(activity, dynamic.videoUrl);
    }


    @Override
    public void onRefresh() {
        // A refresh reloads the first page through the same path as the first load.
        initData();
    }

    @Override
    public void onActionChanged(String s, Object obj, Object obj2) {
        if ("ACTION_INTERACT_STAR_DYNAMIC_COMMENT_CHANGED".equals(s)) {
            // obj holds the dynamic id; a null obj2 adds one comment, while an Integer sets the
            // count to that value.
            long arg = (Long) obj;
            if (obj2 == null) {
                dynamicAdapter.incrementComment(arg);
            } else if (obj2 instanceof Integer) {
                int count = (Integer) obj2;
                dynamicAdapter.setCommentNum(arg, count);
            }
        } else if ("ACTION_INTERACT_STAR_DYNAMIC_PRAISE_CHANGED".equals(s)) {
                // A null obj2 lets the adapter update the praise state with no flag; an Integer
                // flag is passed on as it is.
                long arg = (Long) obj;
                if (obj2 == null) {
                    dynamicAdapter.updatePraise(arg, null);
                } else if (obj2 instanceof Integer) {
                    Integer flag = (Integer) obj2;
                    dynamicAdapter.updatePraise(arg, flag);
                }
            }
    }

    /**
     * 喜欢对象
     */
    public static class FocusTarget {
        /**
         * The button that sent the follow request, disabled or animated when the callbacks arrive.
         */
        View view;
        /**
         * Star id sent with the follow-changed session event.
         */
        long targetId;

        public FocusTarget(View btnLove, long targetId) {
            this.view = btnLove;
            this.targetId = targetId;
        }
    }

    /**
     * 点赞对象
     */
    public static class PraiseHolder {
        /**
         * Text view that plays the praise animation on success.
         */
        public TextView praiseText;
        public ImageView imageView;
        public TextView commentText;
        /**
         * Adapter position of the dynamic; used to look up the item and to build the in-flight
         * flag key.
         */
        public int position;

        public PraiseHolder(TextView textView, ImageView imageView, TextView commentText, int position) {
            this.praiseText = textView;
            this.imageView = imageView;
            this.commentText = commentText;
            this.position = position;
        }
    }
}
