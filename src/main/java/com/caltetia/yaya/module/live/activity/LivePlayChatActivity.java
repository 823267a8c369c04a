/*
 * Runs a live-stream room screen on top of the base player. It joins the room, polls its head
 * count and shows chat, gift and ranking pages in a pager kept in step with a tab bar. ChatManager
 * reports connection states through onLoginState, which toggles an overlay showing progress,
 * no-room or no-network icons. STATE_ACTIVE also arms a 15-second timeout that shows the no-data
 * overlay unless STATE_UNSET or STATE_DEFAULT arrives first. Room messages become scrolling
 * danmaku only in landscape, and gift sends play a big-image fade and a banner animation. One
 * Handler carries both the 10-second head-count poll and that timeout, and onDestroy leaves the
 * room and releases the danmaku view.
 */
package com.caltetia.yaya.module.live.activity;

import app.AppManager;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IFragmentPagerAdapter;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.tablayout.CommonTabLayout;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.live.fragment.ChatFragment;
import com.caltetia.yaya.module.live.fragment.GiftFragment;
import com.caltetia.yaya.module.live.fragment.RankFragment;
import com.caltetia.yaya.module.live.view.LivePlayController;
import com.caltetia.yaya.module.live.view.YayaGiftAnimationView;
import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;

import app.chat.ChatManager;
import app.chat.ChatStateListener;
import com.framework.common.utils.DisplayUtils;
import app.gift2.SendGiftDialog;
import app.tab.contract.TabEntity;
import app.tab.contract.TabSelectListener;
import app.tab.model.TabEntityImpl;
import app.image.ImageDisplay;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 直播播放页
 */
public class LivePlayChatActivity extends BaseLivePlayActivity implements
		Handler.Callback, TabSelectListener, LoginUserListener,
		GiftFragment.OnSendGiftListener, ChatStateListener {
	/**
	 * Gap between head-count polls, 10 * 1000 ms = 10 s. It is re-armed after every reply or
	 * error.
	 */
	public static final int PEOPLE_REFRESH_DELAY = 10 * 1000;
	public static final int MSG_QUERY_PEOPLE = 1;
	/**
	 * Sent 15 s after STATE_ACTIVE; if no UNSET or DEFAULT state came in meanwhile, handleMessage
	 * shows the no-data overlay.
	 */
	public static final int MSG_START_TIMEOUT = 144;
	private TextSwitcher peoplesSwitcher;
	private LiveAd liveAd;
	private ViewPager viewPager;
	private ChatFragment chatFragment;
	private GiftFragment giftFragment;
	YayaGiftAnimationView giftAnimationView;
	private SendGiftDialog profileDialog;
	IDanmakuView danmakuView;
	private DanmakuContext danmakuContext;
	private BaseDanmakuParser danmakuParser;
	private View frameLayout;
	ImageView bigGiftImage;
	CommonTabLayout tabLayout;
	private ImageView noDataIcon;
	private ProgressLayout progressLayout;
	private ChatManager chatManager;
	private Handler handler;

	/**
	 * Count for the next repeat-gift request. resendGiftByName increments it, and resendGift sends
	 * it and resets it to 1; e.g. two repeats send 3.
	 */
	int sendGiftCount = 1;
	/**
	 * Set true by UNSET, DEFAULT and the timeout, and cleared by ACTIVE. The timeout acts only
	 * while it is false, so an answered state is not overwritten by the no-data overlay.
	 */
	private boolean liveEnded = false;
	private BaseCacheStuffer.Proxy danmakuProxy = new SpannedDanmakuImageStuffer(
			this);

	/**
	 * The LiveAd travels under the key "live", which setContentView reads back with
	 * getSerializableExtra.
	 */
	public static void start(Context context, LiveAd liveAd) {
		Intent intent = new Intent(context, LivePlayChatActivity.class);
		intent.putExtra("live", liveAd);
		context.startActivity(intent);
	}

	@Override
	public void setContentView() {
		Intent intent = getIntent();
		// A missing intent or extra leaves liveAd null. initData then uses chat room 7 and skips
		// joining, polling and naming, and showShareDialog does nothing.
		if (intent != null && intent.hasExtra("live")) {
			liveAd = (LiveAd) intent.getSerializableExtra("live");
		}
		setContentView(R.layout.activity_live_chat);
		// Paired with removeLoginListener in onDestroy; onLogin pushes the login state into the
		// fragments and the gift dialog.
		app.getSessionManager().addLoginListener(this);
	}

	@Override
	public void initViews() {
		super.initViews();
		findViewById(R.id.share_btn).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
		tabLayout.setOnTabSelectListener(this);
		// The tab order must match the fragment order added in initData, because onTabSelected and
		// PageChangeListener both map positions one to one.
		ArrayList<TabEntity> tabEntities = new ArrayList<TabEntity>();
		tabEntities.add(new TabEntityImpl("谈星"));
		tabEntities.add(new TabEntityImpl("送礼"));
		tabEntities.add(new TabEntityImpl("榜单"));
		tabLayout.setTabData(tabEntities);
		initGiftAnimation();
		initDanmaku();
	}

	private void initGiftAnimation() {
		giftAnimationView = (YayaGiftAnimationView) findViewById(R.id.send_gift_ainmation);
		bigGiftImage = (ImageView) findViewById(R.id.iv_big_gift);
		frameLayout = findViewById(R.id.frame_layout);
		frameLayout.setOnClickListener(this);

		noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
		progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

		initPeopleSwitcher();
	}

	/**
	 * 初始化弹幕
	 */
	private void initDanmaku() {
		danmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
		// Stays hidden until resumeDanmaku shows it in landscape with bullets enabled.
		danmakuView.hide();
		HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 10); // 滚动弹幕最大显示10行

		// Overlap prevention is turned on for scrolling and top-fixed comments.
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
		
		danmakuContext = DanmakuContext.create();
		// No duplicate merging, scrolling 1.2 times faster and text 1.2 times larger.
		// SpannedCacheStuffer draws the Spannable text that buildGiftSpan builds.
		danmakuContext
				.setDanmakuStyle(2, 3)
				.setDuplicateMergingEnabled(false)
				.setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
			    .setCacheStuffer(new SpannedCacheStuffer(), danmakuProxy)
				.setMaximumLines(maxLinesPair)
				.preventOverlapping(overlappingEnablePair);

		// The parser supplies no preset comments, so everything shown comes through addDanmaku.
		danmakuParser = new ChatDanmakuParser(this);
		danmakuView.setCallback(new DanmakuCallback(this));
		danmakuView.prepare(danmakuParser, danmakuContext);
		// onPause, onResume and pauseDanmaku all check isPrepared before pausing or resuming this
		// view.
		danmakuView.enableDanmakuDrawingCache(false);
	}

	private void initPeopleSwitcher() {
		findViewById(R.id.share_btn).setOnClickListener(this);
		peoplesSwitcher = (TextSwitcher) findViewById(R.id.room_peoples_txt);
		// The factory supplies both children, each starting at "0". Later count updates compare
		// against the current child's text.
		peoplesSwitcher.setFactory(new ChatViewFactory(this));
		peoplesSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_in_up));
		peoplesSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_out_down));
	}

	@Override
	public void initData() {
		super.initData();
		// Bound to this thread's looper and dispatching to handleMessage. onLoginState null-checks
		// it because a state may arrive before this line runs.
		handler = new Handler(this);

		if (liveAd != null) {
			// Action 0 here and 1 in leaveRoom, both with the same key and id. The first
			// head-count poll follows 10 s later.
			AppManager.getInstance().getConfigManager().getVideoService()
					.enterOrLeaveRoom(0, liveAd.liveKey, liveAd.activeId, this);
			handler.sendEmptyMessageDelayed(MSG_QUERY_PEOPLE,
					PEOPLE_REFRESH_DELAY);
		}

		if (liveAd != null) {
			onRoomName(liveAd.activeName);
		}

		chatManager = ChatManager.getInstance();
		chatManager.setListener(this);
		chatManager
				.setRoomId(liveAd == null ? 7L : liveAd.liveKey);
		chatManager.startInit(instance);

		List<BaseFragment> list = new ArrayList<BaseFragment>();
		list.add(chatFragment = new ChatFragment());
		list.add(giftFragment = new GiftFragment());
		list.add(new RankFragment());
		viewPager.setOffscreenPageLimit(3);
		IFragmentPagerAdapter adapter = new IFragmentPagerAdapter(
				getSupportFragmentManager());
		adapter.setFragments(list);
		viewPager.setAdapter(adapter);
		// With the limit equal to the list size (3), every page stays loaded. chatFragment and
		// giftFragment therefore exist off screen and can take login updates.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_btn:
			showShareDialog();
			break;
		// The overlay is clickable only in showNoData's no-network case, so a tap is a retry. Once
		// online, it shows progress, re-arms the 15 s timeout and re-runs chat initialisation.
		case R.id.frame_layout:
			if (NetworkUtils.getInstance().isConnected()
					&& chatManager != null) {
				onLoginState(ChatManager.STATE_ACTIVE);
				chatManager.initComplete();
			}
			break;
		}
	}

	@Override
	protected LivePlayController.LiveParam buildPlayConfig() {
		return new LivePlayController.LiveParam().setLiveAd(liveAd);
	}

	@Override
	public void onTabSelected(int position) {
		viewPager.setCurrentItem(position);
		// Position 1 is the gift page and 2 the ranking page, following the tab order set in
		// initViews; the chat page needs no refresh.
		switch (position) {
		case 1:
			if (chatManager != null) {// 每次点击检查一下是否有星，如果没有重新拉取数据
				chatManager.refreshIfEmpty();
			}
			break;
		case 2:
			if (chatManager != null) {
				chatManager.refreshBillboardIfEmpty();
			}
			break;
		}
	}

	@Override
	public void onTabReselected(int arg0) {
	}

	/**
	 * The icon and clickability depend on connectivity. Offline shows the no-net icon and allows a
	 * retry tap through onClick; online shows the no-room icon and ignores taps.
	 */
	private void showNoData() {
		frameLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		noDataIcon.setVisibility(View.VISIBLE);
		if (!NetworkUtils.getInstance().isConnected()) {
			noDataIcon.setImageResource(R.drawable.icon_no_net);
			frameLayout.setClickable(true);
		} else {
			noDataIcon.setImageResource(R.drawable.icon_no_room);
			frameLayout.setClickable(false);
		}
	}

	@Override
	public void onLoginState(int code) {
		// Each state sets liveEnded so the pending timeout can tell whether an answer arrived.
		// UNSET shows no data, DEFAULT hides the overlay, and ACTIVE shows progress.
		switch (code) {
		case ChatManager.STATE_UNSET:
			liveEnded = true;
			frameLayout.setVisibility(View.VISIBLE);
			showNoData();
			break;
		case ChatManager.STATE_DEFAULT:
			liveEnded = true;
			frameLayout.setVisibility(View.GONE);
			break;
		case ChatManager.STATE_ACTIVE:
			liveEnded = false;
			if (handler != null) {
				// Removing first means repeated ACTIVE states, such as retries from onClick,
				// restart the 15 s window instead of stacking several timeouts.
				handler.removeMessages(MSG_START_TIMEOUT);
				handler.sendEmptyMessageDelayed(MSG_START_TIMEOUT, 15 * 1000);// 15s后判断一次直播是否结束
			}
			Logger.e(TAG, "---YaYaChatManager.CODE_START");
			frameLayout.setVisibility(View.VISIBLE);
			frameLayout.setClickable(false);
			progressLayout.setVisibility(View.VISIBLE);
			noDataIcon.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onRoomMessage(String context, int type, String superRoot,
			String city) {
		// Only landscape turns room messages into danmaku; in portrait they are not drawn here.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			addDanmaku(false, context, type, superRoot, city);
		}
	}
	
	/**
	 * 添加弹幕
	 */
	private void addDanmaku(boolean islive, String coutnStr, int leix,
			String catNickName, String city) {
		// A null or empty catNickName gives a plain text comment. Any other value goes to the gift
		// path, which draws an image span.
		if (TextUtils.isEmpty(catNickName)) {
			BaseDanmaku danmaku = danmakuContext.mDanmakuFactory
					.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
			// onDestroy nulls danmakuView, so messages arriving after teardown return here.
			if (danmaku == null || danmakuView == null) {
				return;
			}
			danmaku.text = coutnStr;
			danmaku.padding = 5;
			danmaku.priority = 1; // 一定会显示, 一般用于本机发送的弹幕
			danmaku.isLive = islive;
			// Scheduled 2000 ms ahead on the danmaku clock, so it enters 2 s after it is added.
			danmaku.time = danmakuView.getCurrentTime() + 2000;
			danmaku.textSize = DisplayUtils.dip2px(this,
					14);
			// Type 0 gets its own ARGB colour and type 1 white; any other type keeps the factory
			// default.
			if (leix == 0) {
				danmaku.textColor = 0xffe73850;
			} else if (leix == 1) {
				danmaku.textColor = Color.WHITE;
			}
			danmaku.textShadowColor = Color.BLACK;
			danmakuView.addDanmaku(danmaku);
		} else {
			addGiftDanmaku(islive, coutnStr, leix, catNickName, city);
		}
	}
	
	/**
	 * 添加礼物弹幕
	 */
	private void addGiftDanmaku(boolean islive, String coutnStr, int leix,
			String catNickName, String city) {
		BaseDanmaku danmaku = danmakuContext.mDanmakuFactory
				.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		if (danmaku == null || danmakuView == null) {
			return;
		}
		// Text at 14dp and the icon at 20dp square, both converted to pixels for this screen.
		int dmTextSize = DisplayUtils.dip2px(this, 14);
		int dwImgSize = DisplayUtils.dip2px(this, 20);
		danmaku.picName = catNickName;
		danmaku.picUrl = catNickName;
		danmaku.extStr = coutnStr;
		danmaku.coutnStr = city;
		
		Drawable d = getResources().getDrawable(
				R.drawable.yaya_gift_defualt_icon);
		// ImageSpan draws the drawable within its bounds, and a fresh drawable's bounds are empty,
		// so the icon would not appear without this.
		d.setBounds(0, 0, dwImgSize, dwImgSize);
		danmaku.text = buildGiftSpan(d, danmaku.picName, coutnStr,
				city);
		danmaku.padding = 5;
		danmaku.priority = 1; // 一定会显示, 一般用于本机发送的弹幕
		danmaku.isLive = islive;
		// Gift comments enter 1.2 s ahead, sooner than the 2 s used for plain text.
		danmaku.time = danmakuView.getCurrentTime() + 1200;
		danmaku.textSize = dmTextSize;
		// Type 0 red and type 1 yellow, with no shadow; other types keep the default colour.
		if (leix == 0) {
			danmaku.textColor = Color.RED;
		} else if (leix == 1) {
			danmaku.textColor = Color.YELLOW;
		}
		danmaku.textShadowColor = Color.TRANSPARENT;
		danmakuView.addDanmaku(danmaku);
	}
	
	/**
	 * 构建礼物显示
	 */
	SpannableStringBuilder buildGiftSpan(Drawable d, String string0,
			String string1, String string2) {
		// Produces string1 + string0 + string2 with string0's range drawn as the image. For
		// example, "hi" + "gift" + "!" puts the icon over indices 2 to 6, so it reads hi[icon]!.
		// string0 must be non-empty or the image covers nothing; the caller guarantees this.
		SpannableStringBuilder sb = new SpannableStringBuilder(string1);
		sb.append(string0);
		sb.setSpan(new ImageSpan(d, 0), string1.length(), string1.length()
				+ string0.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sb.append(string2);
		sb.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0,
				sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return sb;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only once the view is prepared; onResume resumes only a view that is actually
		// paused.
		if (danmakuView != null && danmakuView.isPrepared()) {
			danmakuView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (danmakuView != null && danmakuView.isPrepared()
				&& danmakuView.isPaused()) {
			danmakuView.resume();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the head-count poll and leaves the room before the base class tears down.
		handler.removeMessages(MSG_QUERY_PEOPLE);
		leaveRoom(); 
		super.onDestroy();
		if (danmakuView != null) {
			danmakuView.clearDanmakusOnScreen();
			// After release the field is nulled, so later addDanmaku and pause or resume calls
			// skip the view.
			danmakuView.release();
			danmakuView = null;
		}
		if (chatManager != null){
			chatManager.onDestroy();
		}
		app.getSessionManager().removeLoginListener(this);
		// Clears every sticky event on the default bus, not only this screen's.
		EventBus.getDefault().removeAllStickyEvents();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait closes the gift dialog and hides the danmaku. Landscape shows it again only if
		// bullets are enabled. The chat input dialog closes on every change.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (profileDialog != null && profileDialog.isShowing()) {
				profileDialog.dismiss();
			}
			pauseDanmaku();
		} else {
			resumeDanmaku();
		}
		if (chatFragment != null) {
			chatFragment.dismissInputDialog();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Clears on-screen comments as well as pausing, so nothing stale remains when the view is
	 * shown again.
	 */
	private void pauseDanmaku(){
		if (danmakuView != null) {
			danmakuView.setVisibility(View.GONE);
			if (danmakuView.isPrepared()) {
				danmakuView.pause();
				danmakuView.clearDanmakusOnScreen();
			}
			danmakuView.hide();
		}
	}
	
	private void resumeDanmaku(){
		// Falls back to pauseDanmaku when there is no controller or bullets are switched off, so
		// this path never shows comments against that setting.
		if (livePlayController != null && livePlayController.isBulletsChecked()) {
			if (danmakuView != null) {
				danmakuView.setVisibility(View.VISIBLE);
				if (danmakuView.isPrepared() && danmakuView.isPaused()) {
					danmakuView.resume();
				}
				danmakuView.show();
			}
		} else{
			pauseDanmaku();
		}
	}
	
	@Override
	public void onRoomUserCount(int count) {
		// Reads the visible child's text first, so an unchanged count does not replay the slide
		// animation.
		String strPeople = ((TextView) peoplesSwitcher.getCurrentView())
				.getText().toString();
		String people = StringUtils.formatCount(count);
		if (!people.equals(strPeople)) {
			peoplesSwitcher.setText(people);
		}
	}

	@Override
	public void onRoomName(String name) {
		if (livePlayController != null) {
			livePlayController.setNameText(name);
		}
	}

	@Override
	public void onLogin(LoginUser user) {
		// Only a logged-in user is pushed on; onLogout is empty, so a logout leaves the fragments
		// as they were.
		if (user!=null && user.isLogin){
			if (chatFragment != null){
				chatFragment.updateLoginState(user);
			}
			if (giftFragment != null){
				giftFragment.updateLoginState(user);
			}
			if (profileDialog != null && profileDialog.isShowing()){
				profileDialog.updateLoginState(user);
			}
			if (chatManager != null){
				chatManager.initComplete();
			}
		}
	}

	@Override
	public void onLogout(LoginUser user) {
	}

	@Override
	public void onLiveEnded() {
		// The gift dialog is created once and reused, and show is skipped while it is already up.
		if (profileDialog == null) {
			profileDialog = new SendGiftDialog(instance,
					new GiftPanelCallbackAdapter(this));
		}
		if (!profileDialog.isShowing()) {
			profileDialog.show();
		}

	}

	@Override
	public void sendGiftByName(QueryItemInfo info, String starName) {
		// Plays the banner only. Unlike sendGift, it sends no gift request.
		giftAnimationView.setVisibility(View.VISIBLE);
		giftAnimationView.setIvGiftIcon(info.getImageUrl());
		giftAnimationView.setTvUserName(getLoginUser().nickName);
		giftAnimationView.setIvUserIcon(getLoginUser().headUrl);
		giftAnimationView.setTvStarName(starName);
		giftAnimationView.playGiftAnimation();
	}

	@Override
	public void resendGiftByName(QueryItemInfo info, String starName) {
		// Each repeat bumps the count shown on the banner. The request goes out later in
		// resendGift with the accumulated count.
		sendGiftCount++;
		giftAnimationView.setVisibility(View.VISIBLE);
		giftAnimationView.setSendGiftCount(sendGiftCount);
		giftAnimationView.playGiftAnimation();
	}

	@Override
	public void sendGift(QueryItemInfo info, QueryStarInfo starInfo) {
		// Sends the gift with the current count, then runs a 3 s fade-and-grow of the big image
		// and the banner at count 1.
		bigGiftImage.setVisibility(View.VISIBLE);
		// 赠送礼物
		if (chatManager != null) {
			if (chatManager.getChatApi() != null) {
				chatManager.getChatApi().userGiveGift(info,
						starInfo.getYayaId(), sendGiftCount, "remark", "", "",
						sendGiftCount, "1", "ext");
			}
		}
		ImageDisplay.displayImageWithSize(instance, bigGiftImage,
				info.getBigImageUrl(), R.drawable.yaya_gift_defualt_icon);
		// Alpha goes from 1 to 0 while both scales grow from 0.4 to 1, all three together over
		// 3000 ms.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(bigGiftImage, "alpha",
				1f, 0f);
		ObjectAnimator sx = ObjectAnimator.ofFloat(bigGiftImage, "scaleX",
				0.4f, 1f);
		ObjectAnimator sy = ObjectAnimator.ofFloat(bigGiftImage, "scaleY",
				0.4f, 1f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(3000);
		animatorSet.play(alpha).with(sx).with(sy);
		animatorSet.addListener(new ChatAnimatorListener(this));
		animatorSet.start();

		giftAnimationView.setVisibility(View.VISIBLE);
		giftAnimationView.setTvUserName(getLoginUser().nickName);
		giftAnimationView.setIvUserIcon(getLoginUser().headUrl);
		if (starInfo != null){
			giftAnimationView.setTvStarName(starInfo.getStarName());
		}
		giftAnimationView.setSendGiftCount(1);
		giftAnimationView.setIvGiftIcon(info.getImageUrl());
		giftAnimationView.playGiftAnimation();
		// Posted 4000 ms later, which is 1 s after the 3000 ms image animation ends.
		mHandler.postDelayed(new HideViewRunnable(this), 4000);
	}

	@Override
	public void resendGift(QueryItemInfo info, QueryStarInfo starInfo) {
		// The accumulated count is sent only when both info and starInfo exist; the count and
		// banner reset either way. For example, after two resendGiftByName calls, 3 is sent.
		if (info != null && starInfo != null) {
			if (chatManager != null) {
				if (chatManager.getChatApi() != null) {
					chatManager.getChatApi().userGiveGift(info,
							starInfo.getYayaId(), sendGiftCount, "remark", "",
							"", sendGiftCount, "1", "ext");
				}
			}
		}
		sendGiftCount = 1;
		giftAnimationView.setSendGiftCount(1);
		giftAnimationView.setVisibility(View.GONE);
	}

	@Override
	public void onLiveStateChanged(boolean isLive) {
		// Live shows danmaku, subject to the bullets setting; not live hides and clears it.
		if (isLive){
			resumeDanmaku();
		} else{
			pauseDanmaku();
		}
	}
	
	private void leaveRoom() {
		if (liveAd != null) {
			// No listener is passed, so the leave reply is not handled.
			AppManager.getInstance().getConfigManager().getVideoService()
					.enterOrLeaveRoom(1, liveAd.liveKey, liveAd.activeId, null);
		}
	}

	private void queryRoomPeople() {
		// The reply is handled in onActionResult or onActionError, whose
		// TYPE_LIVE_ROOM_PEOPLE_NUMBER branches queue the next poll. Without a liveAd no poll runs
		// and the chain stops.
		if (liveAd != null) {
			AppManager.getInstance().getConfigManager().getVideoService()
					.getRoomPeopleNumber(liveAd.liveKey, liveAd.activeId, this);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_QUERY_PEOPLE:
			queryRoomPeople();
			break;
		case MSG_START_TIMEOUT:// 15s后判断一次直播是否结束
			if (!liveEnded) {
				liveEnded = true;
				showNoData();
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run too, and a plain Handler does
		// nothing there.
		return false;
	}

	@Override
	public void onAction(ServiceListener.ActionTypes actionType, Object data) {
		super.onAction(actionType, data);
	}

	@Override
	public void onActionResult(ServiceListener.ActionTypes actionType, Object data,
			Object result) {
		// Replies that arrive while the screen is finishing are dropped without touching views.
		if (!isFinishing()) {
			super.onActionResult(actionType, data, result);
			switch (actionType) {
			case TYPE_LIVE_ROOM_PEOPLE_NUMBER:
				String strPeople = ((TextView) peoplesSwitcher.getCurrentView())
						.getText().toString();
				// A null result counts as 0; otherwise the text must parse as an int.
				int nResultCount = result == null ? 0 : Integer.parseInt(result
						.toString());
				String people = StringUtils.formatCount(nResultCount);
				if (!people.equals(strPeople)) {
					peoplesSwitcher.setText(people);
				}
				// Removing before re-arming leaves exactly one pending poll.
				handler.removeMessages(MSG_QUERY_PEOPLE);
				handler.sendEmptyMessageDelayed(MSG_QUERY_PEOPLE,
						PEOPLE_REFRESH_DELAY);
				break;
			case TYPE_LIVE_ROOM_PEOPLE_ANALYTICS:
				// Sets the count directly, with no unchanged-text check, and does not reschedule
				// polling.
				int nPeopleResult = result == null ? 0 : Integer
						.parseInt(result.toString());
				peoplesSwitcher.setText(StringUtils.formatCount(nPeopleResult));
				break;
			}
		}
	}

	@Override
	public void onActionError(ServiceListener.ActionTypes actionType, int resultCode,
			String errString, Object data) {
		if (!isFinishing()) {
			super.onActionError(actionType, resultCode, errString, data);
			switch (actionType) {
			case TYPE_LIVE_ROOM_PEOPLE_NUMBER:
				// A failed poll is retried after the usual 10 s, so polling continues through
				// errors.
				handler.removeMessages(MSG_QUERY_PEOPLE);
				handler.sendEmptyMessageDelayed(MSG_QUERY_PEOPLE,
						PEOPLE_REFRESH_DELAY);
				break;
			}
		}
	}
	
	private ShareDialog shareDialog = null;

	@Override
	public void showShareDialog() {
		// Ignores rapid repeat taps, a missing LiveAd and no network, the last with a toast.
		if (UrlUtils.isFastClick()) {
			return;
		}
		if (liveAd == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToastRes(R.string.no_network_to_remind);
			return;
		}
		// The next-to-last ShareDialog argument is true in landscape and false in portrait. Any
		// other orientation builds nothing and reuses the previous dialog, if there is one.
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			shareDialog = new ShareDialog(this, liveAd.title, liveAd.content,
					liveAd.shareUrl, liveAd.getShareImageUrl(),
					liveAd.getShareType(), liveAd.activeId, true, null);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			shareDialog = new ShareDialog(this, liveAd.title, liveAd.content,
					liveAd.shareUrl, liveAd.getShareImageUrl(),
					liveAd.getShareType(), liveAd.activeId, false, null);
			break;
		}
		if (shareDialog != null && !shareDialog.isShowing()) {
			shareDialog.show();
		}
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also forwarded to ShareManager.
		ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
