/*
 * Runs a live room screen with a video area on top, a room info bar, and a tab pager holding the
 * chat, gift and rank fragments. When the device turns to landscape, the video fills the screen,
 * the info bar and tabs are hidden, and a scrolling comment (danmaku) overlay is shown; in
 * portrait the overlay is paused and hidden. onCreate must call initViews first, because it
 * assigns consoleView, danmakuView and bigGiftIcon, which the later setup steps use. The gift
 * fragment's callbacks share the giftCount field: the String-argument callbacks drive the
 * on-screen combo animation, and the QueryStarInfo-argument callbacks send the gift with the
 * current count.
 */
package com.prinodor.chat.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextSwitcher;
import android.widget.VideoView;

import com.framework.common.utils.DisplayUtils;
import app.common.ImageLoader;
import app.chat.model.Gift;

import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;
import com.prinodor.chat.ui.adapter.LiveFragmentAdapter;
import com.prinodor.chat.ui.fragment.RankFragment;
import com.prinodor.chat.ui.fragment.RoomChatFragment;
import com.prinodor.chat.ui.fragment.SendGiftFragment;
import com.prinodor.chat.ui.view.LiveConsoleView;
import com.prinodor.chat.ui.view.YayaGiftAnimationView;
import com.caltetia.yaya.common.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 房间直播视图
 *
 */
public class YayaChatActivity extends FragmentActivity implements android.view.View.OnLayoutChangeListener,
		RoomChatFragment.OnChatFragmentSendMsgListener, SendGiftFragment.SendGiftListener {
	/**
	 * Set in onCreate to the most recently created activity; onSendGiftStart passes it to the
	 * image loader as its context.
	 */
	public static YayaChatActivity instance = null;
	final String TAG = YayaChatActivity.class.getSimpleName();

	private RelativeLayout videoViewLayout;
	private LinearLayout liveChatLayout;
	private LiveConsoleView consoleView;
	private String roomName;

	// 屏幕高度
	private int screenHeight = 0;
	// 屏幕宽度
	private int screenWidth = 0;
	private Button shareButton;
	TextSwitcher peopleSwitcher;
	private LinearLayout roomInfoLayout;
	private VideoView videoView;
	private YayaGiftAnimationView giftAnimationView;
	/**
	 * Combo count for gift sending: starts at 1, rises by one on each onSendGiftEnd(Gift, String),
	 * is sent as the gift quantity, and returns to 1 in onSendGiftEnd(Gift, QueryStarInfo).
	 */
	private int giftCount = 1;

	List<String> extraList = new ArrayList<String>();
	/**
	 * Pixel threshold (100dp) that onLayoutChange compares against a change in the chat layout's
	 * bottom edge.
	 */
	private int keyHeight = 0;
	/**
	 * Receives message 1, which fetchOnlineAmountFromServer posts with a 5 second delay; onDestroy
	 * removes any pending copy.
	 */
	public Handler handler = new ChatMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		roomName = getIntent().getStringExtra("roomName");
		setContentView(R.layout.activity_yaya_chat);

		instance = this;
		screenHeight = DisplayUtils.getScreenHeight(this);// 获取屏幕高度
		screenWidth = DisplayUtils.getScreenWidth(this);// 获取屏幕宽度
		keyHeight = DisplayUtils.dip2px(this, 100);// 键盘高度

		// Order matters here: initConsoleListeners dereferences consoleView and initRoomInfo uses
		// screenWidth, so both must run after the fields are set; setupDanmakuView only prepares
		// the overlay if initViews found it.
		initViews();
		initConsoleListeners();
		initRoomInfo();
		initTabs();
		setupDanmakuView();

		fetchOnlineAmountFromServer();
	}

	/**
	 * Asks the chat API for the room's user number when an instance exists, and schedules message
	 * 1 after 5000 ms either way.
	 */
	private void fetchOnlineAmountFromServer() {
		chatApi = YayaChatApi.getInstance();
		if (chatApi != null) {
			chatApi.getRoomUserNumber();
		}
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;

	/**
	 * 聊天、送礼和排行标签的初始化
	 *
	 */
	private void initTabs() {
		liveChatLayout = (LinearLayout) findViewById(R.id.live_chat_layout);
		liveChatLayout.addOnLayoutChangeListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewpage);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setDividerColor(0);
		tabStrip.setIndicatorColor(getResources().getColor(R.color.live_page_indicator_selected));
		tabStrip.setDividerPadding(0);
		tabStrip.setIndicatorHeight(DisplayUtils.dip2px(this, 3));
		tabStrip.setTextSize(DisplayUtils.dip2px(this, 15));
		tabStrip.setTextColorResource(R.color.live_title_indicator_selector);
		tabStrip.setShouldExpand(true);

		// With three pages, a limit of 3 keeps every page's fragment alive while the user swipes
		// between tabs.
		viewPager.setOffscreenPageLimit(3);
		fragments = new ArrayList<Fragment>();
		// Fragment order must match the titles list below: index 0 is chat, 1 is gift, 2 is rank.
		fragments.add(RoomChatFragment.newInstance(1080, (byte) 0));
		fragments.add(SendGiftFragment.newInstance("param1", "param2"));
		fragments.add(RankFragment.newInstance("param1", "param2"));

		titles = new ArrayList<String>();
		titles.add(getString(R.string.live_title_chat));
		titles.add(getString(R.string.live_title_sendgift));
		titles.add(getString(R.string.live_title_rank));
		adapter = new LiveFragmentAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(adapter);

		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new PageChangeListener(this));
	}

	private List<Fragment> fragments;
	private List<String> titles;
	private LiveFragmentAdapter adapter;

	/**
	 * 顶部房间信息
	 *
	 */
	@SuppressWarnings("deprecation")
	private void initRoomInfo() {

		roomInfoLayout = (LinearLayout) findViewById(R.id.live_room_info);

		LayoutParams videoViewParams = new LayoutParams(screenWidth, roomInfoLayout.getLayoutParams().height);
		peopleSwitcher = (TextSwitcher) findViewById(R.id.tv_room_peoples);
		// The factory must be set before any text is shown; new counts then slide in upward while
		// the old one slides out downward.
		peopleSwitcher.setFactory(new TextViewFactory(this));

		// Set the in and out animations
		Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
		peopleSwitcher.setInAnimation(in);
		peopleSwitcher.setOutAnimation(out);

		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * 设置横竖屏监听
	 *
	 */
	private void initConsoleListeners() {
		// Each listener receives this activity so that console actions (rotation, buttons, danmaku
		// toggle, clarity) can act on it.
		consoleView.setScaleListener(new OrientationToggleListener(this));
		consoleView.setOnLiveConsolwViewBtnClickListener(new ConsoleActionListener(this));
		consoleView.setOnDanmuChangeListener(new DanmakuToggleListener(this));
		consoleView.setOnDefinitionChangeListener(new ClarityChangeListener(this));
	}

	YayaChatApi chatApi;

	/**
	 * 初始化控件
	 *
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		videoView = (VideoView) findViewById(R.id.videoView);// 直播播放器
		videoView.setBackgroundResource(R.drawable.live_sdk_no_video_bg);
		// The overlay starts hidden because the screen opens in portrait; onConfigurationChanged
		// shows it in landscape.
		danmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);// 弹幕
		if (danmakuView != null) {
			danmakuView.hide();
		}

		consoleView = (LiveConsoleView) findViewById(R.id.live_console_view);// 横竖屏切换的控制条
		consoleView.setRoomName(roomName);
		videoViewLayout = (RelativeLayout) findViewById(R.id.videoview_layout);
		giftAnimationView = (YayaGiftAnimationView) findViewById(R.id.send_gift_ainmation);
		bigGiftIcon = (ImageView) findViewById(R.id.iv_big_gift);
		// Portrait video area is 16:9 at full width; for example, a width of 1080 gives 1080 * 9 /
		// 16 = 607 px after integer division.
		LayoutParams videoLayoutParam = new LayoutParams(screenWidth, screenWidth * 9 / 16);
		videoViewLayout.setLayoutParams(videoLayoutParam);
		consoleView.setIsLand_scr(false);
		// The big gift image is a square the width of the screen, centred vertically; landscape
		// switches it to a square the size of the screen height.
		LayoutParams params = new LayoutParams(screenWidth, screenWidth);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		bigGiftIcon.setLayoutParams(params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in landscape only returns to portrait; back in portrait logs out of the room (if
		// the API is present) and closes. Every key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				consoleView.setIsLand_scr(false);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				if (chatApi != null) {
					chatApi.logoutRoom();
				}
				finish();// 关闭页面
			}
		}
		return false;
	}

	@Override
	public void addLocalMessage(final String nickName, final int type, final String content, final String giftNumber) {
		// A local message becomes danmaku only in landscape, where the overlay is visible; the
		// content argument is passed in the picName slot, so non-empty content takes the gift path
		// in showDanmaku.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			showDanmaku(false, nickName, type, content, giftNumber);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait restores the 16:9 area and the info and chat panels, then pauses (if prepared)
		// and hides the overlay. These local width and height values shadow the fields, which keep
		// their onCreate values.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int screenWidth = DisplayUtils.getScreenWidth(this);
			LayoutParams params = new LayoutParams(screenWidth, screenWidth * 9 / 16);
			videoViewLayout.setLayoutParams(params);
			consoleView.setIsLand_scr(false);
			roomInfoLayout.setVisibility(View.VISIBLE);
			liveChatLayout.setVisibility(View.VISIBLE);
			if (danmakuView != null && danmakuView.isPrepared()) {
				danmakuView.pause();
			}
			if (danmakuView != null) {
				danmakuView.hide();
			}
		} else { // 横屏
			// Landscape goes fullscreen, hides the info and chat panels, and resumes the overlay
			// only if it was prepared and paused before showing it.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			videoView = (VideoView) findViewById(R.id.videoView);
			videoView.setBackgroundResource(R.drawable.live_sdk_no_video_bg);
			consoleView = (LiveConsoleView) findViewById(R.id.live_console_view);// 中间控制台
			consoleView.setIsLand_scr(true);

			int screenWidth = DisplayUtils.getScreenWidth(this);
			int screenHeight = DisplayUtils.getScreenHeight(this);
			LayoutParams params = new LayoutParams(screenWidth, screenHeight);
			videoViewLayout.setLayoutParams(params);
			// The gift square uses the screen height as its side so that it fits the shorter
			// landscape dimension.
			LayoutParams giftParam = new LayoutParams(screenHeight, screenHeight);
			giftParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bigGiftIcon.setLayoutParams(giftParam);

			roomInfoLayout.setVisibility(View.GONE);
			liveChatLayout.setVisibility(View.GONE);

			if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
				danmakuView.resume();
			}
			if (danmakuView != null) {
				danmakuView.show();
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * An empty picName produces a plain text danmaku showing only the nickname; anything else is
	 * passed to showGiftDanmaku. Type 0 is a pink-red, type 1 is white, and other types keep the
	 * factory's default colour.
	 */
	final void showDanmaku(boolean islive, String nickName, int type, String picName, String giftNumber) {
		if (TextUtils.isEmpty(picName)) {
			BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
			if (danmaku != null && danmakuView != null) {
				danmaku.text = nickName;
				danmaku.padding = 5;
				danmaku.priority = 1; // 保证显示
				danmaku.isLive = islive;
				// Scheduled 2000 ms past the overlay's current time, so it enters two seconds
				// later; gift items use 1200 ms.
				danmaku.time = danmakuView.getCurrentTime() + 2000;
				danmaku.textSize = DisplayUtils.dip2px(this, 14);
				if (type == 0) {
					danmaku.textColor = 0xffe73850;
				} else if (type == 1) {
					danmaku.textColor = Color.WHITE;
				}
				danmaku.textShadowColor = Color.GRAY;
				danmakuView.addDanmaku(danmaku);
			}
		} else {
			showGiftDanmaku(islive, nickName, type, picName, giftNumber);
		}
	}

	ImageView bigGiftIcon;

	/**
	 * picName is stored as both name and URL, while nickname and count go in extStr and coutnStr
	 * beside the spanned text. A 40dp default gift icon is drawn where the picture name sits. Type
	 * 0 is red, type 1 is orange, and a shadow colour of 0 is fully transparent.
	 */
	private void showGiftDanmaku(boolean islive, String nickName, int type, String picName, String giftNumber) {
		BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		if (danmaku != null && danmakuView != null) {
			danmaku.picName = picName;
			danmaku.picUrl = picName;
			danmaku.extStr = nickName;
			danmaku.coutnStr = giftNumber;
			Drawable drawable = getResources().getDrawable(R.drawable.yaya_gift_defualt_icon);
			drawable.setBounds(0, 0, DisplayUtils.dip2px(this, 40), DisplayUtils.dip2px(this, 40));
			danmaku.text = buildGiftText(drawable, danmaku.picName, nickName, giftNumber);
			danmaku.padding = 5;
			danmaku.priority = 1; // 保证显示
			danmaku.isLive = islive;
			danmaku.time = danmakuView.getCurrentTime() + 1200;
			danmaku.textSize = DisplayUtils.dip2px(this, 14);
			if (type == 0) {
				danmaku.textColor = Color.RED;
			} else if (type == 1) {
				danmaku.textColor = Color.parseColor("#FD9316");
			}
			danmaku.textShadowColor = 0;
			danmakuView.addDanmaku(danmaku);
		}
	}

	/**
	 * Builds nickName + picName + giftName and places the image span over the picName characters.
	 * For example, "Ann" + "rose" puts the span on indices 3 to 7, so the drawable replaces
	 * "rose". nickName and picName must be non-null because their lengths are read.
	 */
	final SpannableStringBuilder buildGiftText(final Drawable drawable, final String picName,
			final String nickName, final String giftName) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(nickName);
		ssb.append(picName);
		ssb.setSpan(new ImageSpan(drawable), nickName.length(), nickName.length() + picName.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.append(giftName);
		// An alpha of 00 makes this background span fully transparent across the whole text.
		ssb.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0, ssb.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return ssb;
	}

	private BaseDanmakuParser mParser;
	private DanmakuContext danmakuContext;
	IDanmakuView danmakuView;
	/**
	 * Passed together with a SpannedCacheStuffer in setupDanmakuView so that spanned,
	 * image-bearing text can be drawn.
	 */
	private BaseCacheStuffer.Proxy cacheStuffer = new DanmakuStuffer(this);

	/**
	 * Scrolling items are limited to 10 lines, and overlap is prevented for scrolling and
	 * top-fixed types. Items get a stroke width of 3, no merging of duplicates, and 1.2x speed and
	 * text scale. The context is created even without a view, because showDanmaku reads its
	 * factory before checking the view.
	 */
	@SuppressWarnings("deprecation")
	private void setupDanmakuView() {
		// 设置最大显示行数
		HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10); // 滚动显示模式的最大显示行数限制为10
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
		// 设置弹幕样式
		danmakuContext = DanmakuContext.create();
		danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
				.setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f).setCacheStuffer(new SpannedCacheStuffer(), cacheStuffer)
				.setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);

		if (danmakuView != null) {
			// The overlay is prepared with this parser; items reach the screen through the
			// addDanmaku calls in showDanmaku and showGiftDanmaku.
			mParser = new EmptyDanmakuParser(this);
			danmakuView.setCallback(new DanmakuCallback(this));
			danmakuView.prepare(mParser, danmakuContext);
			danmakuView.enableDanmakuDrawingCache(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing requires a prepared overlay, and onResume resumes only one that is both prepared
		// and paused.
		if (danmakuView != null && danmakuView.isPrepared()) {
			danmakuView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
			danmakuView.resume();
		}

		// Retries getting the API in case it was null during onCreate.
		if (chatApi == null) {
			chatApi = YayaChatApi.getInstance();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestroy");
		// The overlay is released and nulled so that later null checks in this class skip it.
		// Removing message 1 drops any poll still pending after the screen is gone.
		if (danmakuView != null) {
			danmakuView.clearDanmakusOnScreen();
			danmakuView.release();
			danmakuView = null;
		}
		if (handler != null) {
			handler.removeMessages(1);
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// 现在认为只要控件屏幕尺寸变大bottom增大就属于键盘收起
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			LayoutParams chatParams = (LayoutParams) liveChatLayout.getLayoutParams();
			// addRule changes the existing params object in place, so invalidate is called to
			// redraw with the new anchor.
			chatParams.addRule(RelativeLayout.BELOW, R.id.videoview_layout);
			liveChatLayout.invalidate();
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
			LayoutParams chatParams = (LayoutParams) liveChatLayout.getLayoutParams();
			chatParams.addRule(RelativeLayout.BELOW, R.id.live_room_info);
			liveChatLayout.invalidate();
		}
	}

	/**
	 * 开始送礼：显示送礼动画
	 */
	@Override
	public void onSendGiftStart(Gift gift, String numType) {
		// Fills the combo animation view with the gift image and the current user's name and icon;
		// numType goes into the star-name field. giftCount is left unchanged.
		giftAnimationView.setVisibility(View.VISIBLE);
		giftAnimationView.setIvGiftIcon(gift.getQueryItemInfo().getImageUrl());
		if (chatApi != null) {
			giftAnimationView.setTvUserName(chatApi.getUserInfo().getNickName());
			giftAnimationView.setIvUserIcon(chatApi.getUserInfo().getIconUrl());
		}
		giftAnimationView.setTvStarName(numType);
	}

	/**
	 * 连送礼物：累加数量并播放动画
	 */
	@Override
	public void onSendGiftEnd(Gift gift, String numType) {
		// The count rises before display, so the first combo tap shows 2.
		giftCount++;
		giftAnimationView.setVisibility(View.VISIBLE);
		giftAnimationView.setSendGiftCount(giftCount);
		giftAnimationView.playAnimation();
	}

	/**
	 * 送出礼物并播放大礼物动画
	 */
	@Override
	public void onSendGiftStart(Gift paramGift, final QueryStarInfo queryStarInfo) {
		// Sends the gift with giftCount as both count arguments to the star's id (queryStarInfo
		// must be non-null when the API exists), then loads the big image and plays the large-gift
		// animation over it.
		bigGiftIcon.setVisibility(View.VISIBLE);
		if (chatApi != null) {
			chatApi.userGiveGift(paramGift.getQueryItemInfo(), queryStarInfo.getYayaId(), giftCount, "remark", "", "", giftCount, "1", "ext");
		}
		ImageLoader.loadGiftImageWithError(instance, paramGift.getQueryItemInfo().getBigImageUrl(), bigGiftIcon);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.yaya_big_gift_animation);
		animation.setAnimationListener(new HideAnimationListener(this));
		bigGiftIcon.startAnimation(animation);
	}

	/**
	 * 送出礼物并重置连送数量
	 */
	@Override
	public void onSendGiftEnd(Gift paramGift, final QueryStarInfo queryStarInfo) {
		// The gift is sent only when both arguments are non-null, but the count reset and the
		// hiding of the combo view always happen.
		if (paramGift != null && queryStarInfo != null) {
			if (chatApi != null) {
				chatApi.userGiveGift(paramGift.getQueryItemInfo(), queryStarInfo.getYayaId(), giftCount, "remark", "", "", giftCount, "1", "ext");
			}
		}
		giftCount = 1;
		giftAnimationView.setSendGiftCount(giftCount);
		giftAnimationView.setVisibility(View.GONE);
	}
}
