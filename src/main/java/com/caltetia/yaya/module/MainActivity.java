/*
 * Hosts the five bottom-tab fragments and routes tab selection, notification intents, back-key
 * exit and messages from other modules. A RadioGroup selects the tab, and onCheckedChanged swaps
 * the fragment by its index in the fragments array and tracks page stats for the recreation
 * fragment. Other modules post to mHandler through the app.handlers map, which is registered in
 * setContentView and removed in onDestroy, to force the my or discover tab. Posted runnables and
 * the home-key handler share package-private flags with this activity. initData checks the default
 * tab through views that initViews looks up, so initViews must run first.
 */
package com.caltetia.yaya.module;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.chat.ChatManager;
import app.AppManager;

import com.symeren.app.R;
import com.symeren.app.jpush.NotifyMessage;
import com.framework.common.base.IBaseFragment;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.listener.SwitchListener;
import com.caltetia.yaya.common.receiver.HomeWatcher;
import com.caltetia.yaya.common.receiver.NetworkChangedReceive;
import com.caltetia.yaya.module.common.CommonDialogFragmentActivity;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.discover.DiscoverHomeFragment;
import com.caltetia.yaya.module.my.MyFragment;
import com.caltetia.yaya.module.recreation.RecreationFragment;
import com.caltetia.yaya.module.star.StarFragment;
import com.caltetia.yaya.module.star.StarPlanetFragment;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.bb_2;

/**
 * 主页面
 *
 */
public class MainActivity extends CommonDialogFragmentActivity implements Handler.Callback, RadioGroup.OnCheckedChangeListener,SwitchListener {
    /**
     * Tab constants match each fragment's index in fragments and the index passed to
     * switchFragment.
     */
    public static final int TAB_RECREATION = 0;
    /**
     * Message codes handled in handleMessage; senders find mHandler under this class's canonical
     * name in app.handlers.
     */
    public static final int MSG_LOGIN_EXPIRED = 0x3e9;
    private RadioGroup tabLayout;
    //底部tab按钮
    private RadioButton recreationTab, // 娱乐主页
            starPlanetTab, // 星球广场
            discoverTab, // 发现
            myTab, // 个人中心
            starTab;
    private HomeWatcher homeKeyReceiver;//home按键处理
    public static final int MSG_SHOW_DISCOVER = 0x3ea;

    public static final int TAB_STAR = 1;
    public static final int TAB_STAR_PLANET = 2;
    public static final int TAB_DISCOVER = 3;
    public static final int TAB_MY = 4;

    private Handler mHandler;
    boolean recreationReady = false;
    private boolean recreationSelected = false;

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false in every case, so the Handler still runs its own handleMessage after this
        // callback.
        switch (msg.what) {
            case MSG_LOGIN_EXPIRED:
                if (null != myTab) {
                    String tip = ((String) msg.obj);
                    // A null or empty obj falls back to the stock session-expired string;
                    // otherwise the sender's text is shown.
                    if (null == tip || StringUtils.isEmpty(tip)) {
                        showToastText(getString(R.string.session_pastdue_please_login));
                    } else {
                        showToastText(tip);
                    }
                    // Checking the tab fires onCheckedChanged, which switches to fragment 4.
                    myTab.setChecked(true);
                }
                break;
            case MSG_SHOW_DISCOVER:
                    if (null != discoverTab) {
                        discoverTab.setChecked(true);
                    }
                break;
        }
        return false;
    }

	@Override
	public void setContentView() {
        // A launch from a push notification is dispatched before the layout is inflated;
        // onNewIntent runs the same path for later launches.
        handleNotifyIntent(getIntent());
		setContentView(R.layout.activity_main);
		mHandler = new Handler(this);
		app.handlers.put(MainActivity.class.getCanonicalName(), mHandler);
	}
	
	@Override
	public void initViews() {
		tabLayout = (RadioGroup) findViewById(R.id.tab_layout);
		tabLayout.setOnCheckedChangeListener(this);
		//初始化tab按钮组件
		recreationTab = (RadioButton) findViewById(R.id.recreation_tab);
		starPlanetTab = (RadioButton) findViewById(R.id.star_planet_tab);
		discoverTab = (RadioButton) findViewById(R.id.discover_tab);
		myTab = (RadioButton) findViewById(R.id.my_tab);
        starTab = (RadioButton) findViewById(R.id.star_tab);
		
		// Top icons become 25dp squares, except the star planet icon, which is 30dp wide and 25dp
		// high; each size is converted to pixels for this screen.
		int smallSize = DisplayUtils.dip2px(this, 25);
		int largeSize = DisplayUtils.dip2px(this, 30);
		setTabDrawableSize(recreationTab, smallSize, smallSize);
		setTabDrawableSize(starPlanetTab, largeSize, smallSize);
		setTabDrawableSize(discoverTab, smallSize, smallSize);
		setTabDrawableSize(myTab, smallSize, smallSize);
        setTabDrawableSize(starTab, smallSize, smallSize);
		// Only the recreation tab forwards clicks to onClick, where a repeat tap reaches
		// RecreationFragment.onTabClicked.
		recreationTab.setOnClickListener(this);
	}
	
	@Override
	public void initData() {
        app.refreshUserTracking();
		// Slot order must match the tab indices used in onCheckedChanged. The array must be filled
		// before any tab is checked, because that callback casts fragments[0] and fragments[2] or
		// fragments[3].
		fragments = new IBaseFragment[5];
		IBaseFragment fragment = null;
		fragment = new RecreationFragment();
		fragments[0] = fragment;

        fragment = new StarFragment();
        fragments[1] = fragment;

		fragment = new StarPlanetFragment();
		fragments[2] = fragment;
		
		fragment = new DiscoverHomeFragment();
		fragments[3] = fragment;
		
		fragment = new MyFragment();
		fragments[4] = fragment;
		//设置星球为默认显示的页面
		starPlanetTab.setChecked(true);
		// Checking the star planet tab above has already run onCheckedChanged and shown fragment
		// 2; this flag is set after that call.
		recreationSelected = true;

		homeKeyReceiver = new HomeWatcher(this);
		homeKeyReceiver.setListener(new HomeKeyHandler(this));
		// The watcher stays registered until onDestroy unregisters it.
		homeKeyReceiver.register();

        InteractionCache.init();

        UmsAgent.a(this, new UmsCallbackHandler(this));
        AppManager.getInstance().refreshLocationIfStale(getApplicationContext());
        ChatManager.getInstance().init(getApplicationContext());

        // 初始化网络变化接受器
        NetworkChangedReceive.init();

        // Registers this activity so that onToggled receives session switch changes.
        app.getSessionManager().addSwitchListener(this);
	}

	private void setTabDrawableSize(RadioButton rb, int w, int h) {
		try {
			// getCompoundDrawables returns left, top, right and bottom; only the top icon at index
			// 1 is resized. A missing top drawable throws inside the try and is only logged.
			Drawable[] ds = rb.getCompoundDrawables();
			ds[1].setBounds(0, 0, w, h);
			rb.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (null != fragments) {
			// The cast assumes slot 0 holds a RecreationFragment. onPageStats and onPageStatsEnd
			// are paired, so the end call fires only when leaving the recreation tab, not on every
			// change between other tabs.
			RecreationFragment recreationFragment = (RecreationFragment) fragments[0];
			if (checkedId == R.id.recreation_tab) {
				recreationSelected = true;
				recreationFragment.onPageStats();
			} else {
				if (recreationSelected) {
					recreationFragment.onPageStatsEnd();
				}
				recreationSelected = false;
			}
		}

		switch (checkedId) {
		case R.id.recreation_tab:
			Logger.i(TAG, "---onCheckedChanged recreation_tab");
			UmsAgent.x(this, "RecreateFragment");
			switchFragment(R.id.content_frame, 0);

			// Tap forwarding is turned off here and turned back on by ShowRecreationRunnable 1000
			// ms later. Each selection posts its own runnable, so one still pending from an
			// earlier selection can turn it on sooner.
			recreationReady = false;
			AppManager.mainHandler.postDelayed(new ShowRecreationRunnable(this), 1000);
			break;
		case R.id.star_tab:
			UmsAgent.x(this,"MyStarFragment");
			switchFragment(R.id.content_frame, 1);
			break;
		case R.id.star_planet_tab:
			UmsAgent.x(this,"StarPlanetFragment");
			switchFragment(R.id.content_frame, 2);
			((StarPlanetFragment) fragments[2]).resumePendingUpdates();
			break;
		case R.id.discover_tab:
			UmsAgent.x(this,"InteractFragment");
			switchFragment(R.id.content_frame, 3);
			((DiscoverHomeFragment) fragments[3]).resumeLoad();
			break;
		case R.id.my_tab:
			UmsAgent.x(this,"MyFragment");
			switchFragment(R.id.content_frame,4);
			break;
		default:
			break;
		
		}
	}

	public boolean isStarPlanetTabChecked()
	{
		// Returns false while tabLayout is unset, so it can be called before initViews.
		return tabLayout != null && R.id.star_planet_tab == tabLayout.getCheckedRadioButtonId();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recreation_tab:
				// A RadioButton tap checks the button before its click listener runs, so the tap
				// that selects this tab finds recreationReady false. Only a repeat tap at least a
				// second later calls onTabClicked.
				if (recreationReady) {
					Logger.i(TAG, "---mRecreationBtn onClick");
					if (null != fragments) {
						RecreationFragment recreationFragment = (RecreationFragment) fragments[0];
						recreationFragment.onTabClicked();
					}
				}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the latest launch.
		setIntent(intent);
		handleNotifyIntent(intent);
	}

	private void handleNotifyIntent(Intent intent){
		if (null != intent) {
			//推送资讯点进来的
			if (intent.hasExtra("notifyMessage")) {
				NotifyMessage message = (NotifyMessage) intent.getSerializableExtra("notifyMessage");
				if (null != message) {
					// Types other than video, info, recreate and interact are ignored; info and
					// recreate share the web view path.
					switch (message.tp) {
						case NotifyMessage.MessageType.TYPE_VIDEO: //视频
							VideoPlayActivity.launchFromNotification(this, message);
							UmsAgent.b(this, "video_click", "3", message.id);
							break;
						case NotifyMessage.MessageType.TYPE_INFO://资讯
						case NotifyMessage.MessageType.TYPE_RECREATE://资讯
							InfoWebViewActivity.launchFromNotify(this, message);
							UmsAgent.b(this, "recreate_click", "3", message.id);
							break;
						case NotifyMessage.MessageType.TYPE_INTERACT://惊喜互动
							InteractWebActivity.startFromNotify(this, message);
							UmsAgent.b(this, "interact_click", "3", message.id);
							break;
					}
				}
			}
		}
	}

    /**
     * True from the first back press until ExitResetRunnable clears it 2000 ms later.
     */
    boolean exitPending = false;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press shows the warning, arms the reset and consumes the event so
			// super never sees it. A second press within the window clears chat state and passes
			// on to super.onKeyUp. For example, a press at 0 ms and another at 1500 ms take the
			// exit path, while a second press at 2500 ms only warns again. Other keys go straight
			// to super.
			if (!exitPending) {
				exitPending = true;
                showToastText("再按一次退出程序!");
                AppManager.mainHandler.postDelayed(new ExitResetRunnable(this), 2000);
				return true;
			}
            ChatManager.getInstance().clearAll();
        }
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
        //关闭网络变化接受器
        NetworkChangedReceive.destroy();
		// Removed here so no sender can reach this handler after the activity is gone.
		app.handlers.remove(MainActivity.class
                .getCanonicalName());
        ChatManager.getInstance().clearAll();
        app.clear();
		if (homeKeyReceiver != null) {
			homeKeyReceiver.unregister();
		}

		super.onDestroy();
	}

	/**
	 * Static, so the fields are shared by every instance; HomeKeyHandler writes them and leaves
	 * homePressTime unchanged on later presses.
	 */
	public static boolean homePressed = false;
	public static long homePressTime = 0L;

    /**
     * Starts at -1 and stays there until UmsCallbackHandler.gO sets it to 0. onToggled(true) then
     * calls UmsAgent.a once and moves it to 1, so later toggles do nothing until gO resets it.
     */
    int retryCount = -1;

    @Override
    public void onToggled(boolean on){
        if(on && retryCount == 0){
            retryCount = 1;
            UmsAgent.a(this, (bb_2.a_2) null);
        }
    }

    /**
     * 娱乐页已显示（切到娱乐tab一秒后）
     */
    public boolean isReady() {
        return recreationReady;
    }
}
