/*
 * Runs a timed noodle-pulling game for one star, where downward drags move the noodle view and
 * each full pull adds one to the distance. Cached game and rule JSON from preferences are applied
 * first, then network requests refresh them through onActionResult. A Handler-posted countdown
 * task drives the clock, with isTicking and resumePending coordinating pauses from onPause,
 * network loss and the exit dialog. Each completed pull changes the bowl image and plays light,
 * line and sound effects, and reaching pullTargetIndex plays a one-time integral animation. One
 * BottomDialog is reused for both the start prompt and the result, whose submission reports the
 * distance to the server.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import app.image.ImageDisplay;

import com.nineoldandroids.view.ViewHelper;
import com.caltetia.yaya.module.common.SoundPlayer;


import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.FansGame;
import com.caltetia.yaya.common.bean.FansGameRule;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.SwitchListener;
import com.caltetia.yaya.common.receiver.NetworkChangedReceive;
import com.caltetia.yaya.common.view.CustomDialog;
import com.caltetia.yaya.common.view.BottomDialog;
import com.caltetia.yaya.logic.manager.AppPreferences;

import org.json.JSONObject;

/**
 * 粉丝游戏界面
 */
public class FansGameActivity extends BaseActivity implements ServiceListener, ChangeActions, LoginUserListener, SwitchListener {

    /**
     * Starting value of timeLeft for each round; initViews and playIntroAnimation both redraw the
     * time digits from it.
     */
    public final static int DEFAULT_TIME_LIMIT = 30; // 限制时间

    /**
     * Fallback for pullTargetIndex; it stays in effect until a rule with a positive integral
     * supplies its own pullIndex.
     */
    public final static int DEFAULT_PULL_INDEX = 150; // 拉动距离临界值(达到此距离可获取积分)

    /**
     * Initial availablePullCount until cached or fetched game data overwrites it; the integral
     * animation needs this above zero.
     */
    public final static int DEFAULT_AVAILABLE_PULLS = 5; // 默认可以拉动次数
    // 网络请求
    private FansGame fansGame; // 游戏数据
    /**
     * Filled from cache or network; its integral must be positive for the integral animation, and
     * its rule text replaces the default string in the tip dialog.
     */
    private FansGameRule fansGameRule; // 游戏规则

    /**
     * Null when the launch Intent lacks the "star" extra, which makes canPlay false so no result
     * is ever submitted.
     */
    Star star; // 明星信息

    // UI
    BottomDialog tipDialog; // 提示对话框
    /**
     * Replaced by a new CustomDialog on every showExitDialog call.
     */
    CustomDialog exitDialog; // 游戏退出对话框
    // 控件定义
    private View mainLayout, topLayout, // 主画面、顶部
            adLayout; // 广告
    /**
     * Shows fansGame.adImageUrl; its parent is hidden when there is no URL.
     */
    private ImageView adImage; // 广告
    View noodleView, // 面条
            lightView, // 灯光
            lineView; // 线条
    ImageView souView; // 嗦
    private ImageView wanView, // 碗
            yayaView; // 雅雅
    ImageView handView; // 手

    private LinearLayout timeNumLayout, // 时间
            miNumLayout, // 米数
            goldNumLayout; // 积分
    private View timeLayout, // 时间
            miLayout; // 米
    View goldLayout; // 积分
    // end

    // 动画
    private ValueAnimator souAnimator;
    /**
     * Each of these sets is built on first use and restarted on later calls.
     */
    private AnimatorSet wanAnimator; // 碗动画
    private AnimatorSet lightAnimator; // 灯光动画
    AnimatorSet lineAnimator; // 线条动画

    // 声音
    private SoundPlayer soundPlayer; // 声音播放器

    // Timer
    Handler mHandler; // Handler引用

    /**
     * Remaining clock value; pauseTimer and resumeTimer only act while it is above zero.
     */
    int timeLeft = DEFAULT_TIME_LIMIT; // 剩余时间
    /**
     * distance counts completed pulls in the current round, not pixels; drawDistance keeps it in
     * step with the digits on screen.
     */
    private int availablePullCount = DEFAULT_AVAILABLE_PULLS, // 可拉动次数
            distance; // 拉动距离
    /**
     * Pixels the noodle may move down from rest before a pull counts; computed once in layoutViews
     * from screen size.
     */
    private int noodleTravel; // 面条可拉动距离
    /**
     * True while the countdown task is scheduled on mHandler.
     */
    boolean isTicking = false; // 时钟是否已启动计数
    /**
     * Set only by pauseTimer, so resumeTimer restarts a clock that was interrupted and never
     * starts one that was not running.
     */
    private boolean resumePending; // 是否已挂起游戏

    /**
     * Distance at which the integral animation fires; the check uses equality, so it can fire at
     * most once per round.
     */
    private int pullTargetIndex = DEFAULT_PULL_INDEX; // 拉动距离临界值(达到此距离可获取积分)
    /**
     * Read from preferences in initData so the hand guide plays only on the first round ever.
     */
    private boolean showHandGuide = true; // 是否显示手势引导
    /**
     * count is zeroed at each intro and lineCounter before each line animation; like other
     * package-private fields here they are visible to the helper listener classes built with this
     * activity.
     */
    int count = 0, lineCounter = 0;
    /**
     * Vertical delta of the latest vertical-dominant scroll; negative when the finger moves down.
     */
    float lastScrollDistance;
    public static final String CACHE_HAND_GUIDE_KEY = "CACHE_HAND_GUIDE"; // 手势指引引导标识

    /**
     * Set by playIntroAnimation; while true, back() asks for confirmation instead of finishing.
     */
    boolean gameRunning = false; // 游戏是否正在进行

    /**
     * Star is sent as a Serializable extra under "star", the key setContentView reads back.
     */
    public static void start(Context context, Star star) {
        Intent intent = new Intent(context, FansGameActivity.class);
        intent.putExtra("star", star);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        // The extra is read before inflating the layout so star is ready by the time initViews and
        // initData run.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("star")) {
            star = (Star) intent.getSerializableExtra("star");
        }
        setContentView(R.layout.activity_star_fansgame_layout);
    }

    @Override
    public void initViews() {
        // Routed through onClick to back(), the same path as the hardware back key.
        findViewById(R.id.back_btn).setOnClickListener(this);
        // 1、set元素
        mainLayout = findViewById(R.id.main_layout);
        topLayout = findViewById(R.id.top_layout);
        noodleView = findViewById(R.id.noodle_view);
        lineView = findViewById(R.id.line_view);
        // 2、时间和米
        timeLayout = findViewById(R.id.time_layout);
        miLayout = findViewById(R.id.mi_layout);
        // 3、sou
        souView = (ImageView) findViewById(R.id.sou_view);
        // 4、积分
        goldLayout = findViewById(R.id.gold_layout);
        // 5、碗
        wanView = (ImageView) findViewById(R.id.wan_view);
        // 6、雅雅
        yayaView = (ImageView) findViewById(R.id.yaya_view);
        // 7、手
        handView = (ImageView) findViewById(R.id.hand_view);
        // end
        timeNumLayout = (LinearLayout) findViewById(R.id.time_num_layout);
        miNumLayout = (LinearLayout) findViewById(R.id.mi_num_layout);
        goldNumLayout = (LinearLayout) findViewById(R.id.gold_num_layout);
        // 广告
        adLayout = findViewById(R.id.ad_layout);
        adImage = (ImageView) findViewById(R.id.ad_img);
        // 光线
        lightView = findViewById(R.id.light_view);
        // end
        // 对话框
        View v = mInflater.inflate(R.layout.dialog_star_fansgame_tip_layout, null);
        // Created with a placeholder view; showTipDialog and showResultDialog each inflate fresh
        // content and swap it in, so the dialog is never rebuilt.
        tipDialog = new BottomDialog(activity, v, 0);
        // The dialog cannot be dismissed by touching outside; it is left only through its own
        // buttons or the key listener.
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setGravity(Gravity.CENTER);
        tipDialog.setFullWidth();
        tipDialog.setWindowAnimations(0);
        // Keys pressed while the dialog is up go to FansGameKeyListener, since the dialog takes
        // focus from the activity.
        tipDialog.setOnKeyListener(new FansGameKeyListener(this));
        // end
        // 1、top
        IImageUtil.setBackground(activity, R.drawable.img_fansgame_top, topLayout);
        // 2、body
        IImageUtil.setBackground(activity, R.drawable.img_fansgame_bg, mainLayout);
        IImageUtil.setBackground(activity, R.drawable.img_fansgame_noodle, noodleView);
        IImageUtil.setBackground(activity, R.drawable.img_fansgame_line, lineView);
        IImageUtil.setBackground(activity, R.drawable.img_fansgame_hand, handView);

        IImageUtil.setBackground(activity, R.drawable.img_fansgame_sound, lightView);
        // end
        layoutViews();

        // Initial display: time shows 30 and distance shows 0 before any data arrives.
        drawTimeLeft(DEFAULT_TIME_LIMIT);
        drawDistance(0);
        setupGestures();
    }

    @Override
    public void initData() {
        // Each registration here has a matching removal in onDestroy.
        NetworkChangedReceive.register();
        app.getSessionManager().addLoginListener(this);
        app.getSessionManager().addSwitchListener(this);
        app.getSessionManager().addEventListener(this);

        // Created during initData on the UI thread, so tickTask runs on the main looper and may
        // touch views directly.
        mHandler = new Handler();

        // 先取本地，再发请求
        AppPreferences appPreferences = app.getCacheManager().getPreferences();
        // Cached JSON is applied before the network request so the dialog and ad can show right
        // away.
        String fansGameJson = appPreferences.getString("KEY_FANS_GAME", "");
        String ruleJson = appPreferences.getString("KEY_FANS_GAME_RULE", "");
        // The rule cache is read only inside this branch, so with no cached game JSON the rule
        // waits for the network response.
        if (!StringUtils.isEmpty(fansGameJson)) {
            JSONObject jsonObject = JsonUtils.parseJsonObject(fansGameJson);
            if (jsonObject != null && jsonObject.length() > 0) {
                FansGame fansGame = new FansGame();
                fansGame.parse(jsonObject);
                this.fansGame = fansGame;
                // Cached pull count replaces the default of 5 until fresher data arrives.
                availablePullCount = fansGame.availablePullCount;
                updateAd();
            }
            JSONObject ruleJsonObject = JsonUtils.parseJsonObject(ruleJson);
            if (ruleJsonObject != null && ruleJsonObject.length() > 0) {
                FansGameRule fansGameRule = new FansGameRule();
                fansGameRule.parse(ruleJsonObject);
                this.fansGameRule = fansGameRule;
                // A rule with integral 0 or below leaves pullTargetIndex at its current value, 150
                // by default.
                if (fansGameRule.integral > 0) {
                    pullTargetIndex = fansGameRule.pullIndex;
                }
            }
        }
        // Defaults to true when the key has never been written, so a first launch shows the guide.
        showHandGuide = appPreferences.getBoolean(CACHE_HAND_GUIDE_KEY, true);
        // end
        loadFansGame();
        // Shown immediately with whatever cache gave; onActionResult redraws it if it is still
        // open when network data lands.
        showTipDialog(false);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener in the shown code.
        switch (v.getId()) {
            case R.id.back_btn: // 返回

                back();
                break;
            default:
                break;
        }
    }

    /**
     * 加载游戏数据
     */
    private void loadFansGame() {
        // 1、游戏初始化
        app.getConfigManager().getStarHomeService().requestFansGame(false, this);
        // 2、注册粉丝游戏事件的监听
        app.getConfigManager().getStarHomeService().requestFansGameRule(this);
    }

    /**
     * 提交游戏结果
     */
    private void submitResult() {
        // A guest or a missing star skips the request and goes straight to the result dialog with
        // the default text; otherwise the answer arrives in onActionResult or onActionError under
        // TYPE_FANS_GAME_REPORT.
        if (canPlay()) {
            showLoadingDialog();
            app.getConfigManager().getStarHomeService().submitFansGame(star.id, distance, this);
        } else {
            showResultDialog(false, null);
        }
    }

    /**
     * 是否可以游戏
     */
    private boolean canPlay() {
        // Both a star and a logged-in user are required; the same check gates the integral
        // animation in onScroll.
        return star != null && getLoginUser().isLogin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing on first launch because resumePending starts false.
        resumeTimer(); // 恢复游戏
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the task here keeps the clock frozen while the activity is hidden.
        pauseTimer(); // 挂起游戏
    }

    /**
     * 挂起游戏
     */
    private void pauseTimer() {
        // A clock already at zero is not marked pending, so returning to the screen cannot restart
        // a finished round.
        if (isTicking && timeLeft > 0) {
            resumePending = true; // 标记游戏为挂起状态
            isTicking = false;
            mHandler.removeCallbacks(tickTask);
        }
    }

    /**
     * 恢复游戏
     */
    final void resumeTimer() {
        // The !isTicking guard keeps a second post from scheduling tickTask twice, for example
        // when onResume and a network reconnect both fire.
        if (resumePending && timeLeft > 0 && !isTicking) {
            resumePending = false;
            isTicking = true;
            mHandler.post(tickTask);
        }
    }

    /**
     * 倒计时Task
     */
    Runnable tickTask = new FansGameCountdownRunnable(this);

    @Override
    protected void onDestroy() {
        // The countdown callback is removed so tickTask cannot run against a destroyed activity.
        super.onDestroy();
        NetworkChangedReceive.unregister();
        mHandler.removeCallbacks(tickTask);
        app.getSessionManager().removeLoginListener(this);
        app.getSessionManager().removeSwitchListener(this);
        app.getSessionManager().removeEventListener(this);
    }

    /**
     * 绘制剩余时间
     */
    final void drawTimeLeft(int timeLeft) {
        // Stores as well as draws, so the countdown task can call this alone to keep the field and
        // the digits in step.
        this.timeLeft = timeLeft;
        drawNumber(timeLeft, timeNumLayout, false);
    }

    /**
     * 绘制拉动距离
     */
    private void drawDistance(int distance) {
        this.distance = distance;
        drawNumber(distance, miNumLayout, false);
    }

    /**
     * 绘制数字
     */
    private void drawNumber(int number, LinearLayout container, boolean isGold) {
        // Negative values draw as 0; the digits are rebuilt from scratch on every call.
        if (number < 0) {
            number = 0;
        }
        container.removeAllViews();
        String numberText = String.valueOf(number);
        for (int i = 0; i < numberText.length(); i++) {
            // Each character becomes one ImageView; for example 27 yields two images, the 2 then
            // the 7.
            int textNumber = Integer.parseInt(numberText.charAt(i) + "");
            ImageView iv = new ImageView(activity);
            setDigitImage(textNumber, iv, isGold);
            container.addView(iv);
        }
    }

    /**
     * 取图片
     */
    private void setDigitImage(int number, ImageView imageView, boolean isGold) {
        int resId;
        // Every case picks the gold or the plain image set by isGold; the default branch cannot be
        // reached from drawNumber, which only passes single digits.
        switch (number) {
            case 0:
                resId = isGold ? R.drawable.img_fansgame_gold_0 : R.drawable.img_fansgame_0;
                break;
            case 1:
                resId = isGold ? R.drawable.img_fansgame_gold_1 : R.drawable.img_fansgame_1;
                break;
            case 2:
                resId = isGold ? R.drawable.img_fansgame_gold_2 : R.drawable.img_fansgame_2;
                break;
            case 3:
                resId = isGold ? R.drawable.img_fansgame_gold_3 : R.drawable.img_fansgame_3;
                break;
            case 4:
                resId = isGold ? R.drawable.img_fansgame_gold_4 : R.drawable.img_fansgame_4;
                break;
            case 5:
                resId = isGold ? R.drawable.img_fansgame_gold_5 : R.drawable.img_fansgame_5;
                break;
            case 6:
                resId = isGold ? R.drawable.img_fansgame_gold_6 : R.drawable.img_fansgame_6;
                break;
            case 7:
                resId = isGold ? R.drawable.img_fansgame_gold_7 : R.drawable.img_fansgame_7;
                break;
            case 8:
                resId = isGold ? R.drawable.img_fansgame_gold_8 : R.drawable.img_fansgame_8;
                break;
            case 9:
                resId = isGold ? R.drawable.img_fansgame_gold_9 : R.drawable.img_fansgame_9;
                break;
            default:
                resId = isGold ? R.drawable.img_fansgame_gold_0 : R.drawable.img_fansgame_0;
                break;
        }
        imageView.setImageResource(resId);
    }

    /**
     * 设置元素布局大小
     */
    private void layoutViews() {
        // Sizes scale with screen width. For a 1080x1920 screen at density 3, bottomValue is 75,
        // the top bar 411, the bowl 452x290, the figure 280x495, and noodleTravel works out to
        // 1001.
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        int screenHeight = DisplayUtils.getScreenHeight(activity);
        // Screens 480 px wide or narrower use a 20 dp bottom gap instead of 25 dp.
        int bottomValue = DisplayUtils.dip2px(activity, isSmallScreen(screenWidth) ? 20 : 25);
        // 1、开始取控件尺寸定位布局
        // top
        int length = (int) (screenWidth / 750f * 286);
        // Width 1080 gives 1080/750*286 = 411.84, truncated to 411; the noodle margin below reads
        // this height back.
        topLayout.getLayoutParams().height = length;
        // 碗
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wanView.getLayoutParams();
        length = (int) (0.41866666f * screenWidth);
        params.width = length;
        // Height follows width at the ratio 202/314; width 452 gives 290.
        length = (int) (params.width / 314f * 202);
        params.height = length;
        params.setMargins(0, 0, 0, bottomValue);
        wanView.setLayoutParams(params);
        // Sets the initial tag to 1, which onScroll reads to choose the next bowl state.
        setWanState(1);
        // 雅雅
        RelativeLayout.LayoutParams yayaLP = (RelativeLayout.LayoutParams) yayaView.getLayoutParams();
        int yayaLength = (int) (0.26f * screenWidth);
        yayaLP.width = yayaLength;
        // Height follows width at the ratio 345/195; width 280 gives 495.
        yayaLength = (int) (yayaLP.width / 195f * 345);
        yayaLP.height = yayaLength;
        // Left margin is 40 percent of the figure width: 112 for width 280.
        yayaLength = (int) (yayaLP.width * 0.4);
        yayaLP.setMargins(yayaLength, 0, 0, bottomValue);
        yayaView.setLayoutParams(yayaLP);
        // 手
        RelativeLayout.LayoutParams handLP = (RelativeLayout.LayoutParams) handView.getLayoutParams();
        int handLength = (int) (0.8106667f * screenWidth);
        handLP.width = handLength;
        handLength = (int) (handLP.width / 608f * 726);
        handLP.height = handLength;
        // Right margin is half the screen minus the hand width, so it is negative once the hand is
        // wider than half the screen: 540 - 875 = -335. The bottom margin pushes 15 percent of the
        // hand height below the edge.
        handLP.setMargins(0, 0, screenWidth / 2 - handLP.width, -(int) (handLP.height * 0.15));
        handView.setLayoutParams(handLP);
        // 面条
        RelativeLayout.LayoutParams noodleParams = (RelativeLayout.LayoutParams) noodleView.getLayoutParams();
        // The noodle is one screen tall and is pulled up by a negative top margin, leaving only
        // its lower end on screen.
        noodleParams.height = screenHeight;
        // With height 1920: 1920 - 411 - 143 = 1366. Subtracting bottomValue 75 and bowl height
        // 290 then gives noodleTravel 1001.
        length = screenHeight - topLayout.getLayoutParams().height - (int) (screenHeight * 0.07496252f);
        noodleParams.setMargins(0, -length, 0, 0);
        noodleView.setLayoutParams(noodleParams);
        // end
        noodleTravel = length - bottomValue - wanView.getLayoutParams().height;
        // 广告
        length = (int) (0.71466666f * screenWidth);
        RelativeLayout.LayoutParams adLP = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
        adLP.width = length;
        // Ad box keeps a 2:1 aspect ratio.
        adLP.height = length / 2;
        adLayout.setLayoutParams(adLP);
    }

    private boolean isSmallScreen(int screenWidth) {
        return screenWidth <= 480;
    }

    /**
     * 设置碗状态
     */
    private void setWanState(int state) {
        // The current state lives in the view tag; a missing tag counts as -1, so the first call
        // always loads an image.
        Object wanState = wanView.getTag();
        wanState = wanState == null ? -1 : Integer.parseInt(wanState.toString());
        // Skips the bitmap reload when the state is unchanged, which matters because onScroll
        // calls this on every completed pull.
        if (state != (Integer) wanState) {
            wanView.setTag(state);
            int wanResId;
            switch (state) {
                case 3:
                    wanResId = R.drawable.img_fansgame_wan_3;
                    break;
                case 2:
                    wanResId = R.drawable.img_fansgame_wan_2;
                    break;
                case 1:
                default:
                    wanResId = R.drawable.img_fansgame_wan_1;
                    break;
            }
            wanView.setImageBitmap(IImageUtil.readBitmap(activity, wanResId));
        }
    }

    /**
     * 播放声音
     *
     * @param rawResId
     */
    private void playSound(int rawResId) {
        // One player is created lazily and reused for every effect.
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer();
        }
        try {
            // A new sound is skipped only while the player is playing and its key matches the
            // glisten resource id as text, so pull sounds do not cut off the integral sound.
            if (!soundPlayer.isPlaying() || !String.valueOf(R.raw.glisten).equals(soundPlayer.key)) {
                soundPlayer.play(activity, rawResId);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示(更新)游戏提示框
     */
    private void showTipDialog(boolean isLoginAction) {
        // 1、提示对话框布局
        View v = mInflater.inflate(R.layout.dialog_star_fansgame_tip_layout, null);
        // Rebuilt from scratch on every call so login, follow and data changes are all reflected;
        // listeners are reattached to the new views.
        tipDialog.setContentView(v);
        // end
        // 元素
        View loginTopLayout = v.findViewById(R.id.login_top_layout), // 顶部 - 未登录状态
                starTopLayout = v.findViewById(R.id.star_top_layout); // 顶部 -明星相关
        ImageView starHeadIcon = (ImageView) v.findViewById(R.id.star_head_icon); // 头像
        TextView starNameTxt = (TextView) v.findViewById(R.id.star_name_txt), // 名称
                attentionTipTxt = (TextView) v.findViewById(R.id.attention_tip_txt); // 提示文字
        View starNumLayout = v.findViewById(R.id.star_num_layout); // 游戏相关数字
        TextView starGameNumTxt = (TextView) v.findViewById(R.id.star_gamenum_txt), // 次数
                starIntegralTxt = (TextView) v.findViewById(R.id.star_integral_txt), // 积分
                starFansNumTxt = (TextView) v.findViewById(R.id.star_fansnum_txt); // 粉丝
        Button loginBtn = (Button) v.findViewById(R.id.login_btn), // 登录/关注
                beginBtn = (Button) v.findViewById(R.id.begin_btn); // 开始游戏
        TextView ruleTxt = (TextView) v.findViewById(R.id.rule_txt); // 规则
        // This back button lives inside the dialog layout, apart from the activity's own back_btn.
        v.findViewById(R.id.back_btn).setOnClickListener(new FansGameBackButtonListener(this));
        // end
        // 游戏规则
        String ruleText = getString(R.string.fans_game_rule);
        // Server rule text wins when present and non-empty; otherwise the built-in string is used.
        ruleText = fansGameRule != null && !StringUtils.isEmpty(fansGameRule.rule) ? fansGameRule.rule : ruleText;
        ruleTxt.setText(ruleText);
        // end
        LoginUser loginUser = getLoginUser();
        // Three layouts: guest (login prompt), logged in and following or just logged in (own
        // stats), or logged in but not following (star details plus follow button).
        if (loginUser.isLogin) {
            loginTopLayout.setVisibility(View.GONE);
            starTopLayout.setVisibility(View.VISIBLE);
            // isLoginAction forces the stats view right after login even before the star's follow
            // state is known to be true.
            if ((star != null && star.isFocus()) || isLoginAction) {
                ImageDisplay.displayImageDefault(activity, starHeadIcon, loginUser.headUrl);
                starNameTxt.setText(StringUtils.toString(loginUser.nickName));
                attentionTipTxt.setVisibility(View.GONE);
                starNumLayout.setVisibility(View.VISIBLE);
                loginBtn.setText(R.string.ok);
                beginBtn.setText(R.string.begin_game);
                loginBtn.setVisibility(View.GONE);
                beginBtn.setVisibility(View.VISIBLE);
                // Missing game data shows zeros; the fans figure is taken from fansGame.pullIndex.
                int gameNum = fansGame == null ? 0 : fansGame.pullTimes, // 游戏次数
                        integral = fansGame == null ? 0 : fansGame.integral, // 积分
                        fansNum = fansGame == null ? 0 : fansGame.pullIndex; // 粉丝
                starGameNumTxt.setText(formatNumberText(gameNum, getString(R.string.enter_game_num)));
                starIntegralTxt.setText(formatNumberText(integral, getString(R.string.enter_gold_num)));
                starFansNumTxt.setText(formatNumberText(fansNum, getString(R.string.enter_fans_num)));
            } else {
                // Without a star, an empty URL and name are passed.
                ImageDisplay.displayImageDefault(activity, starHeadIcon, star == null ? "" : star.portrait);
                starNameTxt.setText(StringUtils.toString(star == null ? "" : star.realName));
                attentionTipTxt.setVisibility(View.VISIBLE);
                starNumLayout.setVisibility(View.GONE);
                loginBtn.setText(R.string.attention_ta);
                beginBtn.setText(R.string.begin_game);
                loginBtn.setVisibility(View.VISIBLE);
                beginBtn.setVisibility(View.VISIBLE);
                // The follow outcome comes back as TYPE_STARHOME_FOCUS_STAR, which redraws this
                // dialog.
                loginBtn.setOnClickListener(new FansGameShareClickListener(this));
            }
        } else {
            starTopLayout.setVisibility(View.GONE);
            loginTopLayout.setVisibility(View.VISIBLE);
            loginBtn.setText(R.string.login_title);
            beginBtn.setText(R.string.begin_game);
            loginBtn.setVisibility(View.VISIBLE);
            beginBtn.setVisibility(View.VISIBLE);
            // Login completion arrives in onLogin, which re-requests data and redraws this dialog.
            loginBtn.setOnClickListener(new FansGameLoginClickListener(this));
        }
        // Start is offered in all three layouts, guest included; a guest's result is just never
        // submitted.
        beginBtn.setOnClickListener(new FansGameStartClickListener(this));
        // 该对话框显示的时候不能被覆盖
        if (!tipDialog.isShowing()) {
            // Checked first so a redraw of an open dialog only swaps content instead of showing it
            // again.
            tipDialog.show();
        }
    }

    /**
     * 显示游戏结果
     */
    private void showResultDialog(boolean isSubmitSuccessful, String content) {
        // Reuses tipDialog, replacing the start prompt with the result layout.
        View v = mInflater.inflate(R.layout.dialog_star_fansgame_result_layout, null);
        tipDialog.setContentView(v);
        TextView resultTxt = (TextView) v.findViewById(R.id.result_txt), // 结果
                tipTxt = (TextView) v.findViewById(R.id.tip_txt); // 提示
        Button beginBtn = (Button) v.findViewById(R.id.begin_btn);
        v.findViewById(R.id.back_btn).setOnClickListener(new FansGameTitleBackListener(this)); // 返回
        // The prefix before the number is five characters including the trailing space, so the
        // number starts at index 5.
        String resultContent = "本次共嗦 " + distance + " 米";
        // default
        if (TextUtils.isEmpty(content)) {
            SpannableString resultSpanText = new SpannableString(resultContent);
            // Colours only the number; distance 12 gives the span 5 to 7.
            resultSpanText.setSpan(new ForegroundColorSpan(getResources().getColor(com.prinodor.chat.ui.R.color.main_color)), 5, 5 + String.valueOf(distance).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            resultTxt.setText(resultSpanText);
        } else {
            SpannableString resultSpanText = new SpannableString(content);
            // Server text is coloured digit by digit, so every number inside it is highlighted
            // wherever it appears.
            char[] chars = content.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if ('0' <= chars[i] && chars[i] <= '9') {
                    resultSpanText.setSpan(new ForegroundColorSpan(getResources().getColor(com.prinodor.chat.ui.R.color.main_color)), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            resultTxt.setText(resultSpanText);
        }
        // end
        if (!getLoginUser().isLogin) {
            // Guests see a hint that logging in earns integral.
            String tipContent = "登录后嗦粉可以赢积分哦";
            tipTxt.setText(tipContent);
            tipTxt.setVisibility(View.VISIBLE);
        } else {
            tipTxt.setVisibility(View.GONE);
        }
        // The dialog's start button is given FansGameDialogCloseListener instead of starting a
        // round directly.
        beginBtn.setOnClickListener(new FansGameDialogCloseListener(this));
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    private SpannableString formatNumberText(int number, String text) {
        // Number 12 with text "次" gives "12次" with characters 0 to 2 coloured.
        SpannableString ss = new SpannableString(number + text);
        // 数字部分着色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.prinodor.chat.ui.R.color.main_color)), 0, String.valueOf(number).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 开始游戏入场动画
     */
    final void playIntroAnimation() {
        // Any exception thrown while starting the round is swallowed, so the dialog flow carries
        // on.
        try {
            // Clears a pending flag from an earlier pause so a reconnect or onResume cannot
            // restart the old clock mid-intro.
            resumePending = false;
            drawTimeLeft(DEFAULT_TIME_LIMIT);
            drawDistance(0);
            gameRunning = true;
            ObjectAnimator up1 = ObjectAnimator.ofFloat(noodleView, "translationY", 100);
            ObjectAnimator down1 = ObjectAnimator.ofFloat(noodleView, "translationY", 0);
            ObjectAnimator up2 = ObjectAnimator.ofFloat(handView, "translationY", 100);
            ObjectAnimator down2 = ObjectAnimator.ofFloat(handView, "translationY", 0);
            count = 0;
            if (showHandGuide) { // 第一次提示手势
                // The stored flag is written to false here, and showHandGuide takes the value
                // setBoolean returns.
                showHandGuide = app.getCacheManager().getPreferences().setBoolean(CACHE_HAND_GUIDE_KEY, false);
                playHandGuide(true);
            } else {
                handView.setVisibility(View.GONE);
            }
            AnimatorSet set = new AnimatorSet();
            // Noodle and hand drop 100 px together, then both return to 0; each step lasts 200 ms.
            set.play(up1).with(up2).before(down1);
            set.play(down1).with(down2);
            // The listener receives this set and runs when the intro ends.
            set.addListener(new FansGameCounterAnimListener(this, set));
            set.setDuration(200);
            set.start();
        } catch (Exception e) {
        }
    }

    /**
     * 重置游戏元素并提交结果
     */
    final void resetAndSubmit() {
        // Clears both clock flags so neither back() nor resumeTimer sees a live clock, then puts
        // the noodle back at rest before submitting.
        resumePending = false;
        isTicking = false;
        ViewHelper.setTranslationY(noodleView, 0);
        submitResult();
    }

    /**
     * 播放手势指引
     *
     * @param showGuideTip true: 播放指引时;
     *                     false: 指引结束时;
     */
    final void playHandGuide(boolean showGuideTip) {
        handView.setVisibility(View.VISIBLE);
        // Showing runs 0 to 1 with zero duration, an instant appear; hiding fades 1 to 0 over 200
        // ms; the update listener applies each value.
        ValueAnimator alpha = ValueAnimator.ofFloat(showGuideTip ? 0 : 1, showGuideTip ? 1 : 0);
        alpha.setDuration(showGuideTip ? 0 : 200);
        alpha.addUpdateListener(new FansGameAlphaUpdateListener(this));
        alpha.start();
    }

    /**
     * 面条弹跳
     */
    private void playNoodleBounce() {
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(noodleView, "translationY", 50);
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(noodleView, "translationY", 0);
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.play(moveUp).before(moveDown);
        moveSet.play(moveDown);

        CycleInterpolator ci = new CycleInterpolator(2);

        moveSet.setInterpolator(ci);
        moveSet.setDuration(800);
        moveSet.start();

    }

    /**
     * 播放'sou'音效
     */
    private void playSouAnimation() {
        // The sound plays on every call even when the fade animation is not restarted.
        playSound(R.raw.sou_two);
        // While the icon is still visible from the last pull, the fade is not restarted, so rapid
        // pulls keep it on screen.
        if (souView.getVisibility() != View.VISIBLE) {
            souView.setVisibility(View.VISIBLE);
            if (souAnimator == null) {
                souAnimator = ValueAnimator.ofFloat(1, 0);
                souAnimator.setDuration(100);
                // The icon stays fully visible for 500 ms, then fades over 100 ms; the end
                // listener is attached once with the animator.
                souAnimator.setStartDelay(500);
                souAnimator.addUpdateListener(new FansGameAlphaViewListener(this));
                souAnimator.addListener(new FansGameFadeOutListener(this));
            }
            souAnimator.start();
        }

    }

    /**
     * 播放获取积分动画
     */
    private void playGoldAnimation(int totalGold) {
        playSound(R.raw.glisten);
        // Integral digits use the gold images.
        drawNumber(totalGold, goldNumLayout, true);
        goldLayout.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Rises 60 px in 200 ms; the fade is ordered after it and also carries its own 200 ms
        // start delay.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(goldLayout, "translationY", -60);
        moveUp.setDuration(200);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(goldLayout, "alpha", 0);
        alpha.setDuration(200);
        alpha.setStartDelay(200);
        set.play(moveUp).before(alpha);
        set.play(alpha);
        // The end listener receives this activity, so its end handling can hide the integral view.
        set.addListener(new FansGameHideListener(this));
        set.start();
    }

    /**
     * 播放光线和碗动画
     */
    private void playLightAnimation(boolean addLight) {
        // 光线
        lightView.setVisibility(View.VISIBLE);
        if (lightAnimator == null) {
            lightAnimator = new AnimatorSet();
            ObjectAnimator ra = ObjectAnimator.ofFloat(lightView, "rotation", 10);
            ObjectAnimator rb = ObjectAnimator.ofFloat(lightView, "rotation", 0);
            ObjectAnimator rc = ObjectAnimator.ofFloat(lightView, "rotation", 10);
            ObjectAnimator rd = ObjectAnimator.ofFloat(lightView, "rotation", 0);

            ObjectAnimator xa = ObjectAnimator.ofFloat(lightView, "scaleX", 0.95f);
            ObjectAnimator ya = ObjectAnimator.ofFloat(lightView, "scaleY", 0.95f);
            lightAnimator.play(ra).before(rb);
            // Second step rotates back to 0 while shrinking to 0.95; the set duration of 300 ms
            // applies to each step.
            lightAnimator.play(rb).with(xa).with(ya).before(rc);
            lightAnimator.play(rc).before(rd);
            lightAnimator.play(rd);
            lightAnimator.addListener(new FansGameScaleOutListener(this));
            lightAnimator.setDuration(300);
        }
        lightAnimator.start();
        // 碗
        if (addLight) {
            // The bowl shake is built once; its four steps of 250 ms start after a 200 ms delay.
            if (wanAnimator == null) {
                wanAnimator = new AnimatorSet();
                ObjectAnimator ra = ObjectAnimator.ofFloat(wanView, "rotation", -5);
                ObjectAnimator rb = ObjectAnimator.ofFloat(wanView, "rotation", 0);
                ObjectAnimator rc = ObjectAnimator.ofFloat(wanView, "rotation", -5);
                ObjectAnimator rd = ObjectAnimator.ofFloat(wanView, "rotation", 0);
                wanAnimator.play(ra).before(rb);
                wanAnimator.play(rb).before(rc);
                wanAnimator.play(rc).before(rd);
                wanAnimator.play(rd);
                wanAnimator.setDuration(250);
                wanAnimator.setStartDelay(200);

            }
            wanAnimator.start();
        }
        // Line and sound effects run on every completed pull, whether or not the bowl shakes.
        playLineAnimation();
        playSouAnimation();
    }

    /**
     * 播放线条动画
     */
    private void playLineAnimation() {
        lineView.setVisibility(View.VISIBLE);
        // Counter is zeroed before each run, while the animator itself is built once.
        lineCounter = 0;
        if (lineAnimator == null) {
            lineAnimator = new AnimatorSet();
            ObjectAnimator xa = ObjectAnimator.ofFloat(lineView, "translationX", 25);
            ObjectAnimator xb = ObjectAnimator.ofFloat(lineView, "translationX", 0);
            ObjectAnimator ya = ObjectAnimator.ofFloat(lineView, "translationY", 25);
            ObjectAnimator yb = ObjectAnimator.ofFloat(lineView, "translationY", 0);
            lineAnimator.play(xa).with(ya).before(xb);
            lineAnimator.play(xb).with(yb);
            lineAnimator.addListener(new FansGameBlinkListener(this));
            // Each step lasts 15 ms; the line jumps 25 px diagonally and back.
            lineAnimator.setDuration(15);
        }
        lineAnimator.start();
    }

    /**
     * 初始化广告
     */
    private void updateAd() {
        // No game data or an empty URL hides the ad box entirely.
        if (fansGame == null || StringUtils.isEmpty(fansGame.adImageUrl)) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        ImageDisplay.displayImageDefault(activity, adImage, fansGame.adImageUrl);
        adLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置手势
     */
    private void setupGestures() {
        // Events on the main layout go through FansGameTouchListener, which receives this
        // detector.
        GestureDetector gd = new GestureDetector(new ScrollGestureListener());
        findViewById(R.id.main_layout).setOnTouchListener(new FansGameTouchListener(this, gd));
    }

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Larger values shrink the noodle step per scroll pixel.
         */
        private int scrollDivisor = 120;

        public ScrollGestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only vertical-dominant scrolls count; mostly horizontal ones are ignored.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    lastScrollDistance = distanceY;
                    // GestureDetector reports distanceY as previous minus current position, so a
                    // negative value means the finger moved down.
                    if (distanceY < 0) {
                        // Once the noodle sits exactly at noodleTravel, further scrolls move
                        // nothing until its translation changes elsewhere.
                        if (ViewHelper.getTranslationY(noodleView) != noodleTravel) {
                            // noodleTravel / scrollDivisor is integer division: travel 1001 gives
                            // 8, so a 30 px drag adds 8*30/3 = 80 px. Travel under 120 px gives a
                            // step of 0.
                            float target = ViewHelper.getTranslationY(noodleView) + noodleTravel / scrollDivisor * Math.abs(distanceY) / 3;
                            // Clamping makes the end position hit noodleTravel exactly, which the
                            // equality check below relies on.
                            target = target > noodleTravel ? noodleTravel : target;
                            // Reaching the end counts one pull: distance goes up by one and the
                            // digits redraw.
                            if (target == noodleTravel) {
                                distance++;
                                drawDistance(distance);
                                // All conditions must hold, and equality means it fires only on
                                // the pull that lands exactly on pullTargetIndex.
                                if (pullTargetIndex > 0 && distance == pullTargetIndex && fansGameRule != null && availablePullCount > 0 && fansGameRule.integral > 0 && canPlay()) {
                                    playGoldAnimation(fansGameRule.integral);
                                }
                                Object wanState = wanView.getTag();
                                wanState = wanState == null ? -1 : Integer.parseInt(wanState.toString());
                                // The first pull after the initial tag 1 moves the bowl to state 2
                                // without the bowl shake; every later pull sets state 3 and shakes
                                // the bowl.
                                if ((Integer) wanState <= 1) {
                                    setWanState(2);
                                    playLightAnimation(false);
                                } else {
                                    setWanState(3);
                                    playLightAnimation(true);
                                }
                            }
                            ViewHelper.setTranslationY(noodleView, target);
                        }
                    }
                }
            // Returns the superclass value, which SimpleOnGestureListener gives as false.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        if (loginUser != null && loginUser.isLogin) {
            // Passing true makes the later TYPE_FANS_GAME_INIT result treat the redraw as a login
            // action.
            app.getConfigManager().getStarHomeService().requestFansGame(true, this);
            if (tipDialog != null && tipDialog.isShowing()) {
                // Redrawn at once as a login action so the stats layout shows before the fresh
                // data lands.
                showTipDialog(true);
            }
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {

    }

    @Override
    public void onAction(ActionTypes actionTypes, Object object) {
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object object, Object result) {
        // Results arriving after finish() are ignored, so no dialog is shown on a closing
        // activity.
        if (!this.isFinishing()) {
            switch (actionType) {
                case TYPE_FANS_GAME_INIT: // 初始化数据
                    FansGame fgd = null;
                    if (result != null) {
                        fgd = (FansGame) result;
                    }
                    if (fgd != null) {
                        fansGame = fgd;
                        availablePullCount = fansGame.availablePullCount;
                        updateAd();
                        if (tipDialog != null && tipDialog.isShowing()) {
                            // The Boolean in object, when present, becomes isLoginAction; anything
                            // else counts as false.
                            showTipDialog(object != null && object instanceof Boolean ? (boolean) object : false);
                        }
                    }
                    break;
                case TYPE_FANS_GAME_RULE: // 游戏配置
                    FansGameRule fansGameRule = null;
                    if (result != null) {
                        fansGameRule = (FansGameRule) result;
                    }
                    if (fansGameRule != null) {
                        this.fansGameRule = fansGameRule;
                        // As in initData, a non-positive integral keeps the existing
                        // pullTargetIndex.
                        if (fansGameRule.integral > 0) {
                            pullTargetIndex = fansGameRule.pullIndex;
                        }
                    }
                    break;
                case TYPE_FANS_GAME_REPORT: {
                    dismissLoadingDialog();
                    showResultDialog(true, object != null ? object.toString() : null);
                    // The remaining pull count is read from the result's text; a missing result
                    // sets it to 0, which blocks the integral animation.
                    availablePullCount = result != null ? Integer.parseInt(result.toString()) : 0;
                }
                break;
                case TYPE_STARHOME_FOCUS_STAR:
                    dismissLoadingDialog();
                    // Redraws the prompt so the follow state, as updated through onActionChanged,
                    // is shown.
                    showTipDialog(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String cause, Object object) {
        if (!this.isFinishing()) {
            switch (actionType) {
                case TYPE_FANS_GAME_REPORT: {
                    dismissLoadingDialog();
                    // Error code 9000 is treated as no network and gets the network toast.
                    if (errorCode == 9000) {
                        showToastRes(R.string.no_network_to_remind);
                    }
                    // A failed submit still shows the result dialog, with the default distance
                    // text.
                    showResultDialog(false, null);
                }
                break;
                case TYPE_STARHOME_FOCUS_STAR:
                    dismissLoadingDialog();
                    if (errorCode == 9000) {
                        showToastRes(R.string.no_network_to_remind);
                    } else {
                        showToastText("关注失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showExitDialog() {
        // The clock is paused before the dialog appears; the cancel listener handles the way back.
        pauseTimer();
        View v = mInflater.inflate(R.layout.dialog_star_fansgame_exit_layout, null);
        exitDialog = new CustomDialog(activity, v, false);

        v.findViewById(R.id.cancel_btn).setOnClickListener(new FansGameRestartClickListener(this));
        v.findViewById(R.id.ok_btn).setOnClickListener(new FansGameExitClickListener(this));
        exitDialog.show();
    }

    public void back() {
        // Either flag counts as a round in progress; otherwise the activity simply closes.
        if (gameRunning || isTicking) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumed here so the back key cannot finish a running round without confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onToggled(boolean connected) {
        // Losing the network pauses the clock; reconnecting only resumes one that was pending.
        if (!connected) {
            this.showToastResWithDuration(R.string.no_network_to_remind, 3000);
            pauseTimer();
        } else {
            resumeTimer();
        }
    }

    @Override
    public void onActionChanged(String action, Object value, Object key) {
        if (!this.isFinishing() && "ACTION_STAR_INFO_CHANGED".equals(action) && value != null && value instanceof Star) {
            Star newStar = (Star) value;
            // Only the follow flag is copied, and only for the star this screen was opened with;
            // an open dialog is redrawn to match.
            if (star != null && star.id == newStar.id) {
                star.isFocus = newStar.isFocus;
                if (tipDialog != null && tipDialog.isShowing()) {
                    showTipDialog(false);
                }
            }
        }
    }

}
