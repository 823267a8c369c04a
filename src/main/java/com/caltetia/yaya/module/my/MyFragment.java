/*
 * Drives the "my" tab: it draws the logged-in user's header, counters and badge icons, and routes
 * taps on each menu row to a screen, a web page or a login prompt. Login changes reach it through
 * the session manager listener added in setContentView and removed in onDestroy. Both onLogin and
 * onLogout repaint the header. onLogin then starts several user-service requests with this
 * fragment as the ServiceListener. Their replies arrive in onActionResult or onActionError, which
 * copy counts into the shared LoginUser or re-read CacheManager flags before redrawing. Web URLs
 * are read from CacheManager first and requested only when empty; the reply then goes through the
 * same onActionResult branch as a cached hit.
 */
package com.caltetia.yaya.module.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.AppManager;
import app.chat.ChatManager;
import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.AppConfig;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.NotifyCount;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.my.activity.AboutUsActivity;
import com.caltetia.yaya.module.my.activity.CollectActivity;
import com.caltetia.yaya.module.my.activity.FeedBackActivity2;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.my.activity.MyCommentActivity;
import com.caltetia.yaya.module.my.activity.MyDynamicActivity;
import com.caltetia.yaya.module.my.activity.MyIntegralActivity;
import com.caltetia.yaya.module.my.activity.MyMessageActivity;
import com.caltetia.yaya.module.my.activity.PersonalCenterActivity;
import com.caltetia.yaya.module.my.activity.SettingActivity;
import com.caltetia.yaya.module.my.activity.StarInteractActivity;

public class MyFragment extends BaseFragment implements ServiceListener, LoginUserListener {

    public static final int REQUEST_INTEGRAL = 0x02;//积分界面
    public static final int REQUEST_MESSAGE = 0x03;//消息界面

    private final static int STATE_IDLE = 0;
    private final static int STATE_LOADING = 1;
    private final static int STATE_DONE = 2;

    private RelativeLayout headerLayout;//个人信息(头像部分)
    private ImageView headIcon;//头像
    private TextView nameTxt;//昵称
    private ImageView starMark;//星账号标识
    private TextView ringMasterTxt;//圈主标识
    private TextView collectNumTxt;//我的收藏个数
    private TextView praizeNumTxt;//奖品数
    private TextView interactNumTxt;//互动数
    private TextView integralNumTxt;//积分
    private ImageView loveLevelIcon;//爱心等级图标
    private ImageView myMessageImg;//消息图标
    private ImageView prizeTipsIcon;//是否有新抽奖的提示
    private View starDiamondLayout;//星钻布局
    private TextView starDiamondTxt;//星钻个数
    private ScrollView scrollView;

    private int integralNum = 0;
    /**
     * Set by the love and diamond taps before a share-config request, and read when an AppConfig
     * result arrives to pick which page to open.
     */
    private int shareType = 0;// 分享类型：0 默认，1 爱心，2 星钻

    private static final long CACHE_EXPIRE_MS = 5 * 60 * 1000;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_my_layout);
        // Registered here and removed in onDestroy, so login and logout callbacks only repaint
        // views while the fragment exists.
        app.getSessionManager().addLoginListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        app.getSessionManager().removeLoginListener(this);
    }

    @Override
    public void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        //个人信息布局
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        headerLayout.setOnClickListener(this);
        nameTxt = (TextView) findViewById(R.id.name_txt);
        headIcon = (ImageView) findViewById(R.id.head_icon);
        starMark = (ImageView) findViewById(R.id.star_mark);
        ringMasterTxt = (TextView) findViewById(R.id.ring_master_txt);
        collectNumTxt = (TextView) findViewById(R.id.collect_num_txt);
        interactNumTxt = (TextView) findViewById(R.id.interact_num_txt);
        praizeNumTxt = (TextView) findViewById(R.id.praize_num_txt);
        integralNumTxt = (TextView) findViewById(R.id.integral_num_txt);
        myMessageImg = (ImageView) findViewById(R.id.my_message_img);
        myMessageImg.setOnClickListener(this);
        prizeTipsIcon = (ImageView) findViewById(R.id.prize_tips_icon);
        loveLevelIcon = (ImageView) findViewById(R.id.love_level_icon);

        findViewById(R.id.item_my_collect_layout).setOnClickListener(this);//我的收藏
        findViewById(R.id.item_my_active_layout).setOnClickListener(this);//我的活动
        findViewById(R.id.item_my_prize_layout).setOnClickListener(this);//我的奖品
        findViewById(R.id.item_integral_layout).setOnClickListener(this);//我的积分
        findViewById(R.id.item_my_comment_layout).setOnClickListener(this);//我的评论
        findViewById(R.id.item_my_about_layout).setOnClickListener(this);//关于我们
        findViewById(R.id.item_my_feedback_layout).setOnClickListener(this);//意见反馈
        findViewById(R.id.item_my_soft_share_layout).setOnClickListener(this);//软件分享
        findViewById(R.id.item_my_setting_layout).setOnClickListener(this);//设置
        findViewById(R.id.item_my_dynamic_layout).setOnClickListener(this);//我的动态
        findViewById(R.id.item_star_interact_layout).setOnClickListener(this);//明星互动
        findViewById(R.id.item_love_layout).setOnClickListener(this);//我的爱心
        findViewById(R.id.item_ticket_layout).setOnClickListener(this);//门票
        starDiamondLayout = findViewById(R.id.item_star_diamond_layout);
        starDiamondLayout.setOnClickListener(this);
        starDiamondTxt = (TextView) findViewById(R.id.star_diamond_txt);
    }

    @Override
    public void initData() {
        // Reuses the login callback for the first paint: it repaints the header for either state
        // and, when logged in, starts the status, message, prize, love-level and balance requests.
        onLogin(getLoginUser());
        updateMessageIcon();
        updatePrizeTips();
        updateLoveLevelIcon();
        // 提前加载活动地址
        AppManager.getInstance().getConfigManager().getUserService().requestAwardUrl(null);
        AppManager.getInstance().getConfigManager().getUserService().requestInteractUrl(null);
        AppManager.getInstance().getConfigManager().getUserService().requestShareConfig(null);
    }

    private void requestUserInfo() {
        AppManager.getInstance().getConfigManager().getUserService().requestUserInfo(this);
        app.getCacheManager().setMessageRefreshTime(DateUtils.getTimeMillis());
    }

    private void requestMyCounts(){
        AppManager.getInstance().getConfigManager().getUserService().requestMyCounts(this);
        app.getCacheManager().setPrizeRefreshTime(DateUtils.getTimeMillis());
    }

    private void requestSnsStatus() {
        // The refresh time is stamped before the request is sent, so it records the attempt even
        // if the request fails.
        app.getCacheManager().setUserSnsRefreshTime(DateUtils.getTimeMillis());
        AppManager.getInstance().getConfigManager().getUserService().requestSnsStatus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scrollView != null) {
            // The page is reset to the top each time it resumes or is shown again.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
        // Refreshes the local collect count every time, but only asks the server for counters when
        // logged in.
        refreshCounts();
        updateDiamondLayout();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only the local collect count is refreshed here; server counters are not re-requested
            // when the tab is shown again.
            collectNumTxt.setText(String.valueOf(getTotalCount()));
            if (scrollView != null) {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }
    }

    private void refreshCounts() {
        collectNumTxt.setText(String.valueOf(getTotalCount()));
        //刷新
        if (getLoginUser().isLogin) {
            requestSnsStatus();
        }
    }

    private int getTotalCount() {
        // The shown count is collected articles plus collected videos, e.g. 3 articles and 4
        // videos show 7.
        return app.getDbManager().getDaoSession().getCollectInfoDao().getCollectCount()
                + app.getDbManager().getDaoSession().getCollectVideoDao().getCollectCount();
    }

    private void updateMessageIcon() {
        if (getLoginUser().isLogin) {
            // A true isMessageRead selects the check icon and false the normal icon; logged-out
            // users get no message icon at all.
            if (app.getCacheManager().isMessageRead()) {
                myMessageImg.setVisibility(View.VISIBLE);
                myMessageImg.setImageResource(R.drawable.icon_my_msg_check);
            } else {
                myMessageImg.setVisibility(View.VISIBLE);
                myMessageImg.setImageResource(R.drawable.icon_my_msg_normal);
            }
        } else {
            myMessageImg.setVisibility(View.GONE);
        }
    }

    private void updatePrizeTips() {
        if (getLoginUser().isLogin) {
            // The prize tip dot shows only when logged in and isPrizeRead returns true.
            if (app.getCacheManager().isPrizeRead()) {
                prizeTipsIcon.setVisibility(View.VISIBLE);
            } else {
                prizeTipsIcon.setVisibility(View.GONE);
            }
        } else {
            prizeTipsIcon.setVisibility(View.GONE);
        }
    }

    private void updateLoveLevelIcon() {
        if (getLoginUser().isLogin) {
            CacheManager.LOVE_LEVEL loveLevel = app.getCacheManager().getLoveLevel();
            // The three love levels each map to one mask image; any other level, and any
            // logged-out user, hides the icon.
            if (loveLevel == CacheManager.LOVE_LEVEL.DA_SHI) {
                loveLevelIcon.setVisibility(View.VISIBLE);
                loveLevelIcon.setImageResource(R.drawable.welfare_top_mask_dashi);
            } else if (loveLevel == CacheManager.LOVE_LEVEL.YI_SHI) {
                loveLevelIcon.setVisibility(View.VISIBLE);
                loveLevelIcon.setImageResource(R.drawable.welfare_top_mask_yishi);
            } else if (loveLevel == CacheManager.LOVE_LEVEL.HAO_REN) {
                loveLevelIcon.setVisibility(View.VISIBLE);
                loveLevelIcon.setImageResource(R.drawable.welfare_top_mask_haoren);
            } else {
                loveLevelIcon.setVisibility(View.GONE);
            }
        } else {
            loveLevelIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that UrlUtils counts as a fast repeat are dropped before any screen or request
        // starts.
        if (UrlUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.header_layout:
                if (getLoginUser().isLogin) {
                    startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                } else {
                    LoginActivity.launch(activity);
                }
                break;
            case R.id.my_message_img:
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                } else {
                    startActivityForResult(new Intent(activity, MyMessageActivity.class), REQUEST_MESSAGE);
                }
                break;
            case R.id.item_my_collect_layout:
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.item_my_active_layout:
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                } else {
                    // A cached URL is passed straight to onActionResult so cached and fetched URLs
                    // open the page the same way; on an empty cache the loading dialog stays up
                    // until onActionResult or onActionError dismisses it.
                    String url = app.getCacheManager().getMyInteract();
                    if (StringUtils.isEmpty(url)) {
                        showLoadingDialog();
                        AppManager.getInstance().getConfigManager().getUserService().requestInteractUrl(this);
                    } else {
                        onActionResult(ActionTypes.TYPE_INTERACT_URL, null, url);
                    }
                }
                break;
            case R.id.item_my_prize_layout:
                if (getLoginUser().isLogin) {
                    String myAwardUrl = app.getCacheManager().getMyAward();
                    if(StringUtils.isEmpty(myAwardUrl)){
                        showLoadingDialog();
                        AppManager.getInstance().getConfigManager().getUserService().requestAwardUrl(this);
                    } else {
                        onActionResult(ActionTypes.TYPE_MY_AWARD_URL, null, myAwardUrl);
                    }
                } else {
                    LoginActivity.launch(activity);
                }
                break;
            case R.id.item_integral_layout:
                if (getLoginUser().isLogin) {
                    Intent intent = new Intent(activity, MyIntegralActivity.class);
                    // The last counter value from updateUserStats is handed to the points screen
                    // as integralSum.
                    intent.putExtra("integralSum", integralNum);
                    // Started from the host activity rather than the fragment, so the result goes
                    // to the activity's onActivityResult; the REQUEST_INTEGRAL branch below runs
                    // only if that result is passed on to this fragment.
                    activity.startActivityForResult(intent, REQUEST_INTEGRAL);
                } else {
                    LoginActivity.launch(activity);
                }
                break;
            case R.id.item_star_diamond_layout: {
                // This row has no login check; shareType is set first so a fetched config opens
                // the diamond page.
                shareType = 2;
                AppConfig config = app.getCacheManager().getShareConfig();
                if (StringUtils.isEmpty(config.diamondMaxUrl)) {
                    showLoadingDialog();
                    AppManager.getInstance().getConfigManager().getUserService().requestShareConfig(this);
                } else {
                    openDiamondWebPage(config.diamondMaxUrl);
                }
                break;
            }
            case R.id.item_my_dynamic_layout:
                //我的动态
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                } else {
                    startActivity(new Intent(getActivity(), MyDynamicActivity.class));
                }
                break;
            case R.id.item_star_interact_layout:
                //明星互动
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                } else {
                    startActivity(new Intent(getActivity(), StarInteractActivity.class));
                }
                break;
            case R.id.item_ticket_layout:
                //门票
                showToastText("门票");
                break;
            case R.id.item_love_layout: {
                //我的爱心
                shareType = 1;
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                } else {
                    AppConfig config = app.getCacheManager().getShareConfig();
                    if (StringUtils.isEmpty(config.myLoveUrl)) {
                        showLoadingDialog();
                        AppManager.getInstance().getConfigManager().getUserService().requestShareConfig(this);
                    } else {
                        openLoveWebPage(config.myLoveUrl);
                    }
                }
                break;
            }
            case R.id.item_my_comment_layout:
                //我的评论
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                } else {
                    Intent intentComment = new Intent(activity, MyCommentActivity.class);
                    startActivity(intentComment);
                }
                break;
            case R.id.item_my_soft_share_layout: {
                //软件分享
                AppConfig config = app.getCacheManager().getShareConfig();
                // Built from whatever share config is cached at tap time, with no request for a
                // fresh one.
                ShareDialog dialog = new ShareDialog(activity, config.softName, ShareDialog.ellipsize(config.detail), config.shareUrl, null, 5, 0, null);
                dialog.show();
                break;
            }
            case R.id.item_my_about_layout:
                //关于我们
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.item_my_feedback_layout:
                startActivity(new Intent(activity, FeedBackActivity2.class));
                break;
            case R.id.item_my_setting_layout:
                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so DiamondCountCallback can redraw after a balance reply; the row shows only
     * for a logged-in user with a positive count, e.g. 0 hides it and 12 shows "12".
     */
    final void updateDiamondLayout() {
        final LoginUser loginUser = getLoginUser();
        if (loginUser == null || !loginUser.isLogin) {
            starDiamondLayout.setVisibility(View.GONE);
        } else {
            if (loginUser.diamondNum > 0) {
                starDiamondLayout.setVisibility(View.VISIBLE);
                starDiamondTxt.setText(String.valueOf(loginUser.diamondNum));
            } else {
                starDiamondLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        // onLogout paints both the logged-in and logged-out header, so calling it first gives one
        // repaint path before the requests start.
        onLogout(loginUser);
        if (loginUser != null && loginUser.isLogin) {
            requestSnsStatus();
            AppManager.getInstance().getConfigManager().getUserService().checkNewMessage(this);
            AppManager.getInstance().getConfigManager().getUserService().checkNewPrize(this);
            AppManager.getInstance().getConfigManager().getUserService().requestLoveLevel(this);
            // The balance reply goes through DiamondCountCallback, which stores the count on the
            // LoginUser and calls updateDiamondLayout.
            ChatManager.queryBalance(activity, new DiamondCountCallback(this));
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {
        if (loginUser != null && loginUser.isLogin) {
            nameTxt.setText(StringUtils.toString(loginUser.nickName));//昵称
            // The collect counter is made visible here but never hidden in the logged-out branch.
            collectNumTxt.setVisibility(View.VISIBLE);
            interactNumTxt.setVisibility(View.VISIBLE);
            praizeNumTxt.setVisibility(View.VISIBLE);
            integralNumTxt.setVisibility(View.VISIBLE);
            if (loginUser.isStarAccount) {
                starMark.setVisibility(View.VISIBLE);
            } else {
                starMark.setVisibility(View.GONE);
            }
            updateUserStats();
            if (loginUser.isRingMaster()) {//圈主标识
                ringMasterTxt.setVisibility(View.VISIBLE);
            } else {
                ringMasterTxt.setVisibility(View.GONE);
            }
        } else {
            nameTxt.setText("点击登录");//昵称
            starMark.setVisibility(View.GONE);
            // Logged-out users see zero for interact, prize and points, while the collect count is
            // left as the local total.
            interactNumTxt.setText(String.valueOf(0));
            praizeNumTxt.setText(String.valueOf(0));
            integralNumTxt.setText(String.valueOf(0));
            ringMasterTxt.setVisibility(View.GONE);
        }
        // The head image comes from getLoginUser(), not from the loginUser argument.
        ImageDisplay.displayMyRoundedHead(headIcon, getLoginUser().getHeadImage(), 5f);//头像
        updateLoveLevelIcon();
        updateMessageIcon();
        updatePrizeTips();
        updateDiamondLayout();
    }

    @Override
    public void onAction(ActionTypes actionTypes, Object arg) {

    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object requestObj, Object resultObj) {
        // Replies that arrive after the fragment is detached are ignored, since every branch needs
        // the activity or its views.
        if (getActivity() == null) {
            return;
        }
        dismissLoadingDialog();
        switch (actionTypes) {
            case TYPE_MY_AWARD_URL:
                // A null URL is turned into an empty string before the web page is opened.
                String stringAward = resultObj == null ? "" : resultObj.toString();
                InteractWebActivity.startMyAward(activity, stringAward);
                break;
            case TYPE_INTERACT_URL:
                String url = resultObj == null ? "" : resultObj.toString();
                InteractWebActivity.startMyInteract(activity, url);
                break;
            case TYPE_SOFT_SHARE_URL:
                // shareType decides which URL to open from the config: 1 the love page, 2 the
                // diamond page; any other value opens nothing. An empty URL shows a failure toast.
                if (resultObj != null) {
                    AppConfig appConfig = (AppConfig) resultObj;
                    switch (shareType) {
                        case 1:
                            if (StringUtils.isEmpty(appConfig.myLoveUrl)) {
                                showToastText("获取地址失败");
                            } else {
                                openLoveWebPage(appConfig.myLoveUrl);
                            }
                            break;
                        case 2:
                            if (StringUtils.isEmpty(appConfig.diamondMaxUrl)) {
                                showToastText("获取地址失败");
                            } else {
                                openDiamondWebPage(appConfig.diamondMaxUrl);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case TYPE_MY_COUNT:
                if (resultObj != null) {
                    NotifyCount notifyCount = (NotifyCount) resultObj;
                    LoginUser loginUser = getLoginUser();
                    // The counts are written into the shared LoginUser so later repaints,
                    // including onLogout, show the same numbers.
                    loginUser.integralNum = notifyCount.integralNum;
                    loginUser.interactNum = notifyCount.interactNum;
                    loginUser.prizeNum = notifyCount.prizeNum;
                    updateUserStats();
                }
                break;
            case TYPE_SOFT_SHARE_REPORT:
                // After a share is reported, the counters are fetched again.
                requestSnsStatus();
                break;
            case TYPE_HAS_NEW_MESSAGE:
                // These three branches ignore resultObj and redraw from the flags held in
                // CacheManager.
                updateMessageIcon();
                break;
            case TYPE_HAS_PAIZE:
                updatePrizeTips();
                break;
            case TYPE_MY_LOVE_LEVEL:
                updateLoveLevelIcon();
                break;
            case TYPE_USER_SNS:
                if (resultObj != null) {
                    NotifyCount notifyCount = (NotifyCount) resultObj;
                    LoginUser loginUser = getLoginUser();
                    loginUser.integralNum = notifyCount.integralNum;
                    loginUser.interactNum = notifyCount.interactNum;
                    loginUser.prizeNum = notifyCount.prizeNum;
                    updateUserStats();
                    updateMessageIcon();
                    updatePrizeTips();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int flag, String msg, Object arg) {
        if (getActivity() == null) {
            return;
        }
        dismissLoadingDialog();
        switch (actionTypes) {
            case TYPE_MY_AWARD_URL:
                // Flag 9000 shows the no_network_to_remind string; any other flag shows the server
                // msg, or a fixed fallback when it is empty.
                if (flag == 9000) {
                    showToastText(getString(R.string.no_network_to_remind));
                } else {
                    showToastText(StringUtils.isEmpty(msg) ? "获取我的奖品失败" : msg);
                }
                break;
            case TYPE_INTERACT_URL:
                if (flag == 9000) {
                    showToastText(getString(R.string.no_network_to_remind));
                } else {
                    showToastText(StringUtils.isEmpty(msg) ? "获取互动失败" : msg);
                }
                break;
            case TYPE_SOFT_SHARE_URL:
                if (flag == 9000) {
                    showToastText(getString(R.string.no_network_to_remind));
                } else {
                    showToastText(StringUtils.isEmpty(msg) ? "获取地址失败" : msg);
                }
                break;
            // Other failures only dismiss the loading dialog, with no message to the user.
            default:
                break;
        }
    }

    private void updateUserStats() {
        LoginUser user = getLoginUser();
        // Keeps the points total in a field so the points-row tap can pass it to
        // MyIntegralActivity.
        integralNum = user.integralNum;
        interactNumTxt.setText(String.valueOf(user.interactNum));
        praizeNumTxt.setText(String.valueOf(user.prizeNum));
        integralNumTxt.setText(String.valueOf(user.integralNum));
    }

    private void openLoveWebPage(String url) {
        InteractWebActivity.startCommonSession(activity, "我的爱心", url);
    }

    private void openDiamondWebPage(String url) {
        InteractWebActivity.startCommonSession(activity, "我的星钻", url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "--= MyFragment  resultCode=" + resultCode + "-requestCode=" + requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_INTEGRAL) {
            if (data != null) {
                // -1 is used as the missing-extra default, so only a score that was actually
                // returned replaces the points text.
                int score = data.getIntExtra("score", -1);
                if (score != -1 && integralNumTxt != null) {
                    integralNumTxt.setText(String.valueOf(score));
                }
                Logger.i(TAG, "-==score=" + score);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MESSAGE) {
            // Returning from the message screen with RESULT_OK redraws the message icon from the
            // cached read flag.
            updateMessageIcon();
        }
    }
}
