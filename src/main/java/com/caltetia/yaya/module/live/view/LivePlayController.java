/*
 * Hosts a live-stream player inside a FrameLayout: it inflates the controller layout, plays into
 * its SurfaceView through a KSYMediaPlayer, and draws overlays for buffering, network errors, the
 * non-wifi prompt, definition switching and stream end. The host calls attach first, then drives
 * playback through openLiveDetail, playOrComplete and setDefinition. These call start the first
 * time, which sets the data source and prepares, and switchUrl afterwards, which reloads the URL.
 * Nearly every overlay change is posted to the inner MessageHandler, whose status field records
 * the last message handled. The flags mPause, callStarted, playError, prepared and liveComplete
 * are shared by these paths, the host's onResume/onPause/onStop/onDestroy calls and
 * GestureHelper's guards.
 */
package com.caltetia.yaya.module.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;
import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.MarqueeTextView;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LivePlayController extends FrameLayout {
    /**
     * Delay before MSG_HIDE_CONTROLS runs, posted by showControls and hideDefinitionLayout; 5000
     * ms hides the controls five seconds after they were last shown or the picker was closed.
     */
    private final int HIDE_DELAY_MILLIS = 5000;
    /**
     * 播放界面控件
     */
    SurfaceView videoSurfaceView = null;
    /**
     * These view fields are assigned by bindViews from the inflated view_live_player_controller
     * layout during construction.
     */
    protected LinearLayout centerCachingLayout, definitionLayout;
    protected RelativeLayout footerLayout;
    protected FrameLayout volumeBrightnessLayout;
    protected ViewGroup netStatusLayout;
    protected ImageView playImage, fullscreenImage, liveFailedImage, giftImage, shareImage;
    protected TextView cacheText, netTipsText, definitionLabel, netClickText, statusText, switchDText;
    protected TextView fhdText, hdText, sdText;
    protected ProgressBar volumeBrightnessBar;
    protected LinearLayout headerLayout;
    protected ImageButton leftButton;
    protected CheckBox bulletsCheckBox;
    protected MarqueeTextView nameText;
    // 唤醒锁
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Taken from AppManager in init. When isEnabled() is true and the network is not wifi,
     * setDefinition, onResume, playOrComplete and onNetworkChanged hold playback and wait for the
     * user instead of playing.
     */
    protected CacheManager cacheManager;
    /**
     * Set by attach; null until then.
     */
    LiveEventListener eventListener;
    /**
     * 播放状态
     */
    boolean mPause = false;
    /**
     * callStarted becomes true in start and stays true, so every later play request goes through
     * switchUrl's reload instead of setDataSource. playBeforePause starts true; resume and
     * MSG_NET_RESUME read it to choose between restarting the stream and only showing the
     * controls. liveComplete is set by MSG_LIVE_COMPLETE.
     */
    boolean callStarted, playBeforePause = true, liveComplete;
    /**
     * activityPaused is set by onPause and cleared by resume; MSG_NET_RESUME does not restart
     * playback while it is true. prepared is cleared before each prepare and on completion;
     * playError is set by MSG_NET_ERROR and MSG_PLAY_FAILED, cleared by switchUrl, and stops
     * onResume from resuming.
     */
    boolean activityPaused, prepared = false, playError = false;
    /**
     * True from MSG_BUFFER_START or MSG_PLAY_START until MSG_BUFFER_END; GestureHelper ignores
     * brightness and volume drags while it is set.
     */
    private boolean buffering = false;
    private GestureHelper gestureHelper;
    /**
     * Makes refreshLayout widen the definition picker's right margin once; without it every layout
     * refresh would add the gift width again.
     */
    private boolean marginAdjusted;
    int bufferPosition;
    /**
     * Created in init and bound to the constructing thread's looper; onDestroy clears its queue
     * and sets it to null.
     */
    MessageHandler messageHandler;

    /**
     * Set by attach; hasLiveParam checks it and its LiveAd before any URL is read.
     */
    LiveParam liveParam;

    protected Activity mActivity;
    // 上下文
    private Context mContext;
    // 媒体播放器
    KSYMediaPlayer mediaPlayer;
    // 播放视频的宽度，高度
    int mVideoWidth = 0, mVideoHeight = 0;
    // SurfaceHolder
    private SurfaceHolder mSurfaceHolder = null;
    // 当前播放标清，高清，超清
    DType definition = DType.SD;
    /**
     * Both default to true, so when attach finds no active network the controller behaves as if it
     * were on wifi. attach and onNetworkChanged overwrite them.
     */
    public boolean hasNetwork = true, isWifi = true;
    /**
     * True until the non-wifi toast has been shown; onNetworkChanged clears it after the first
     * toast, so that toast appears at most once per controller.
     */
    private boolean wifiHintShown = true;
    int retryCount;
    private final int maxRetryCount = 3;
    protected View controllerView;
    // Listeners
    private View.OnClickListener playClickListener = new PlayClickListener(this);
    private View.OnClickListener fullscreenClickListener = new FullViewClickListener(this);
    private View.OnClickListener giftClickListener = new HideClickListener(this);
    private View.OnClickListener leftClickListener = new BackClickListener(this);
    private View.OnClickListener statusClickListener = new PlayToggleClickListener(this);
    private View.OnClickListener shareClickListener = new ShareClickListener(this);
    private CompoundButton.OnCheckedChangeListener bulletsCheckedListener = new ScaleCheckedChangeListener(this);
    private View.OnClickListener liveDClickListener = new ControlVisibilityClickListener(this);
    /**
     * Registered on the SurfaceView's holder in init.
     */
    private final SurfaceHolder.Callback surfaceCallback = new LiveSurfaceCallback(this);
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new LiveBufferingListener(this);
    private IMediaPlayer.OnInfoListener mOnInfoListener = new LiveInfoListener(this);
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new LivePreparedListener(this);
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new LiveVideoSizeListener(this);
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new LiveCompletionListener(this);
    private IMediaPlayer.OnErrorListener mOnErrorListener = new LiveErrorListener(this);
    private View.OnClickListener fhdClickListener = new FhdClickListener(this);
    private View.OnClickListener hdClickListener = new HdClickListener(this);
    private View.OnClickListener sdClickListener = new SdClickListener(this);
    private View.OnClickListener switchClickListener = new ScaleModeClickListener(this);

    /**
     * getLiveUrl maps SD, HD and FHD to pullUrl360, pullUrl480 and pullUrl720, and
     * getDefinitionLabel maps them to the sd, hd and fhd strings.
     */
    public enum DType {
        SD, HD, FHD
    }

    /**
     * Each constructor delegates to init after the matching FrameLayout constructor.
     */
    public LivePlayController(Context context) {
        super(context);
        init(context, null);
    }

    public LivePlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LivePlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters here: bindViews must run before the holder is read because it assigns
     * videoSurfaceView, and mContext must be set first because bindViews' updateDefinitionColors
     * reads resources through it.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        cacheManager = AppManager.getInstance().getCacheManager();
        messageHandler = new MessageHandler();
        // 加载布局
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with this as parent but attachToRoot false builds FrameLayout params from the
        // XML; addView then attaches the result as the single child.
        controllerView = inflater.inflate(R.layout.view_live_player_controller, this, false);
        addView(controllerView);
        bindViews(controllerView);
        mSurfaceHolder = videoSurfaceView.getHolder();
        mSurfaceHolder.addCallback(surfaceCallback);
        videoSurfaceView.setKeepScreenOn(true);
        // The player is built once per controller and released only in onDestroy; its listeners
        // and the 5.0 buffer-time cap are set before any data source.
        mediaPlayer = new KSYMediaPlayer.Builder(mContext).build();
        mediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mediaPlayer.setOnInfoListener(mOnInfoListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnErrorListener(mOnErrorListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setBufferTimeMax(5.0f);
        // The layout listener is called on every global layout pass of this view's tree, not just
        // the first.
        getViewTreeObserver().addOnGlobalLayoutListener(new LivePlayLayoutListener(this));
    }

    private void bindViews(View view) {
        videoSurfaceView = (SurfaceView) view.findViewById(R.id.video_surface_view);
        centerCachingLayout = (LinearLayout) view.findViewById(R.id.center_caching_layout);
        playImage = (ImageView) view.findViewById(R.id.play_img);
        playImage.setOnClickListener(playClickListener);
        fullscreenImage = (ImageView) view.findViewById(R.id.fullscreen_img);
        fullscreenImage.setOnClickListener(fullscreenClickListener);
        footerLayout = (RelativeLayout) view.findViewById(R.id.footer_layout);
        cacheText = (TextView) view.findViewById(R.id.cache_txt);
        volumeBrightnessBar = (ProgressBar) view.findViewById(R.id.volume_brightness_pb);
        volumeBrightnessLayout = (FrameLayout) view.findViewById(R.id.volume_brightness_layout);
        netTipsText = (TextView) view.findViewById(R.id.net_tips_txt);
        netClickText = (TextView) view.findViewById(R.id.net_click_txt);
        statusText = (TextView) view.findViewById(R.id.status_txt);
        statusText.setOnClickListener(statusClickListener);
        netStatusLayout = (ViewGroup) view.findViewById(R.id.net_status_layout);
        leftButton = (ImageButton) view.findViewById(R.id.left_img);
        leftButton.setOnClickListener(leftClickListener);
        nameText = (MarqueeTextView) view.findViewById(R.id.name_txt);
        headerLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        bulletsCheckBox = (CheckBox) view.findViewById(R.id.bullets_cb);
        bulletsCheckBox.setOnCheckedChangeListener(bulletsCheckedListener);
        shareImage = (ImageView) view.findViewById(R.id.share_img);
        shareImage.setOnClickListener(shareClickListener);
        definitionLabel = (TextView) view.findViewById(R.id.liveDTxt);
        definitionLabel.setOnClickListener(liveDClickListener);

        fhdText = (TextView) view.findViewById(R.id.fhd_txt);
        fhdText.setOnClickListener(fhdClickListener);
        hdText = (TextView) view.findViewById(R.id.hd_txt);
        hdText.setOnClickListener(hdClickListener);
        sdText = (TextView) view.findViewById(R.id.sd_txt);
        sdText.setOnClickListener(sdClickListener);

        definitionLayout = (LinearLayout) view.findViewById(R.id.video_defination_layout);
        // Needs the three definition texts bound above. With the default SD, sdText gets white_90
        // and fhdText and hdText get d_unselector_color.
        updateDefinitionColors(definition);

        giftImage = (ImageView) view.findViewById(R.id.gift_live_img);
        giftImage.setOnClickListener(giftClickListener);

        liveFailedImage = (ImageView) view.findViewById(R.id.live_failed_img);
        switchDText = (TextView) view.findViewById(R.id.switch_d_txt);
    }

    /**
     * Must be called before playback: it supplies mActivity, liveParam and gestureHelper. If
     * getActiveNetworkInfo returns null, hasNetwork and isWifi keep their previous values, which
     * are true/true on a fresh controller.
     */
    public void attach(Activity activity, LiveEventListener listener, LiveParam param) {
        mActivity = activity;
        gestureHelper = new GestureHelper(mActivity, this);
        eventListener = listener;
        liveParam = param;
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNet = cm.getActiveNetworkInfo();
        if (null != activeNet) {
            hasNetwork = activeNet.isAvailable();
            isWifi = activeNet.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    /**
     * Posts MSG_PLAY_START to show the buffering spinner. With a complete param, it only reports
     * the ad's activeId as a string to an activity implementing LiveIdCallback and starts no
     * playback here. Without one, it marks the live as complete.
     */
    public void openLiveDetail() {
        messageHandler.sendEmptyMessage(MessageHandler.MSG_PLAY_START);
        if (hasLiveParam()) {
            if (mActivity instanceof LiveIdCallback) {
                String id = liveParam.getLiveAd().activeId + "";
                ((LiveIdCallback) mActivity).onLiveIdChanged(id);
            }
        } else
            playOrComplete(true);
    }

    /**
     * Returns true only when both the param and its LiveAd are non-null, logging which one is
     * missing otherwise.
     */
    final boolean hasLiveParam() {
        if (null == liveParam) {
            Logger.f("[liveplay] null == param");
            return false;
        } else if (null == liveParam.getLiveAd()) {
            Logger.f("[liveplay] null == param.mLiveAd");
            return false;
        }
        return true;
    }

    /**
     * First-time playback path. RESET_LEFT and PLAY_START are queued in that order, so the handler
     * hides the network overlay before showing the spinner. callStarted is set before the try, so
     * even a failed start sends later requests through switchUrl.
     */
    final void start() {
        // 让状态为播放
        callStarted = true;
        messageHandler.sendEmptyMessage(MessageHandler.MSG_RESET_LEFT);
        messageHandler.sendEmptyMessage(MessageHandler.MSG_PLAY_START);
        Logger.i("[liveplay] url = %s", getLiveUrl(definition));
        try {
            mPause = false;
            // mPause was just cleared, so this selects icon_video_stop, the icon shown while
            // playing.
            playImage.setImageResource(mPause ? R.drawable.icon_video_play : R.drawable.icon_video_stop);
            prepared = false;
            mediaPlayer.setDataSource(getLiveUrl(definition));
            // Preparation is asynchronous; prepared stays false here and the gesture guards keep
            // rejecting drags until it becomes true.
            mediaPlayer.prepareAsync();
            Logger.i("[liveplay] start live");
        } catch (Throwable e) {
            e.printStackTrace();
            messageHandler.sendEmptyMessage(MessageHandler.MSG_BUFFER_END);
            messageHandler.sendEmptyMessage(MessageHandler.MSG_PLAY_FAILED);
        }
    }

    /**
     * Switches the running player to another URL through reload instead of a new data source.
     * getLiveUrl returns "" rather than null, so the null guard matters only for other callers.
     * Clearing playError here lets onResume resume again after a failure overlay.
     */
    final void switchUrl(String url) {
        try {
            if (null == url) {
                Logger.f("[liveplay] null == url");
                return;
            }
            Logger.i("[liveplay] switch to %s", url);
            messageHandler.sendEmptyMessage(MessageHandler.MSG_RESET_LEFT);
            messageHandler.sendEmptyMessage(MessageHandler.MSG_PLAY_START);

            mPause = false;
            playImage.setImageResource(mPause ? R.drawable.icon_video_play : R.drawable.icon_video_stop);
            prepared = false;
            playError = false;
            mediaPlayer.reload(url, false);
        } catch (Throwable e) {
            e.printStackTrace();
            messageHandler.sendEmptyMessage(MessageHandler.MSG_BUFFER_END);
            messageHandler.sendEmptyMessage(MessageHandler.MSG_PLAY_FAILED);
        }
    }

    /**
     * Resolves the URL for a definition from the current LiveAd, for example HD gives pullUrl480.
     * It returns "" when the param or ad is missing or that URL is null, so callers never receive
     * null.
     */
    final String getLiveUrl(DType type) {
        if (hasLiveParam()) {
            String url = null;
            switch (type) {
                case SD:
                    url = liveParam.getLiveAd().pullUrl360;
                    break;
                case HD:
                    url = liveParam.getLiveAd().pullUrl480;
                    break;
                case FHD:
                    url = liveParam.getLiveAd().pullUrl720;
                    break;
            }
            if (null == url) {
                Logger.e("getLiveUrl", "[liveplay] null == url");
                return "";
            }
            return url;
        } else
            return "";
    }

    /**
     * Returns the localized label for a definition; the switch covers all three enum values, so ""
     * is returned only if the enum grows.
     */
    private String getDefinitionLabel(DType type) {
        String result = "";
        switch (type) {
            case SD:
                result = getResources().getString(R.string.sd);
                break;
            case HD:
                result = getResources().getString(R.string.hd);
                break;
            case FHD:
                result = getResources().getString(R.string.fhd);
                break;
        }
        return result;
    }

    /**
     * Inserts the definition label into the live_switch_ding format string; FHD, for example,
     * fills the placeholder with the fhd string. The local name shadows the field definition.
     */
    private String getSwitchHint(DType type) {
        String definition = getDefinitionLabel(type);
        return String.format(getResources().getString(R.string.live_switch_ding), definition);
    }

    // /////////////////////////
    // 外部可以调用的方法
    // /////////////////////////
    /**
     * 切换分辨率
     */
    public void setDefinition(DType d) {
        // The label updates even when playback is held. It returns with the new definition stored
        // when the live has ended, or when the network is not wifi and the cache manager is
        // enabled. Otherwise playback starts or reloads, and CAPTION_UPDATE is queued after
        // PLAY_START, so the switch hint replaces the live_caching text the spinner just showed.
        definition = d;
        definitionLabel.setText(getDefinitionLabel(definition));
        if (liveComplete)
            return;
        if (!isWifi && cacheManager.isEnabled())
            // 非wifi状态，需要提示用户，等待用户点击开始播放直播
            return;
        if (callStarted) {
            switchUrl(getLiveUrl(definition));
        } else {
            start();
        }
        messageHandler.sendEmptyMessage(MessageHandler.MSG_CAPTION_UPDATE);
    }

    /**
     * 在onResume中回调
     */
    public void onResume() {
        // Resumes only on wifi or when the non-wifi hold is disabled, and only when no error
        // overlay is up; the wake lock is taken in every case.
        Logger.i("[liveplay] mIsWifi = %b, getShowHintVideoNoWifi = %b, mPlayError = %b", isWifi, cacheManager.isEnabled(), playError);
        if (isWifi || !cacheManager.isEnabled()) {
            if (!playError) {// 如果有异常提示，则不恢复播放
                resume();
            }
        }
        acquireWakeLock();
    }

    /**
     * Clears activityPaused first, so later MSG_NET_RESUME messages may restart playback. If the
     * live has not ended, a paused player that was playing before the pause reconnects through
     * switchUrl or start. A pause the user chose only shows the controls, and a running player
     * just gets its icon refreshed. An ended live shows the end image instead.
     */
    public void resume() {
        Logger.d("resume", "[liveplay]resume, mPause=" + mPause + ",mPlayBeforePause=" + playBeforePause);
        activityPaused = false;
        if (!liveComplete) {
            if (mPause && playBeforePause) {
                messageHandler.sendEmptyMessage(MessageHandler.MSG_RESET_LEFT);
                mPause = false;
                if (callStarted) {
                    // Reconnects by reloading the current definition's URL instead of resuming the
                    // paused player.
                    switchUrl(getLiveUrl(definition));
                } else {
                    start();
                }
            } else if (!playBeforePause) {
                showControls();
            }
            playImage.setImageResource(mPause ? R.drawable.icon_video_play : R.drawable.icon_video_stop);
        } else {
            netStatusLayout.setBackgroundResource(android.R.color.transparent);
            videoSurfaceView.setBackgroundResource(R.drawable.live_end);
        }
    }

    /**
     * activityPaused is set before pause so MSG_NET_RESUME messages handled while in the
     * background do not restart playback.
     */
    public void onPause() {
        Logger.i("[liveplay] onPause");
        activityPaused = true;
        pause();
        releaseWakeLock();
    }

    /**
     * Calling it while already paused only refreshes the icon. Removing pending BUFFER_START
     * before posting BUFFER_END keeps a queued start from bringing the spinner back after it was
     * hidden.
     */
    public void pause() {
        Logger.i("[liveplay] mPause = %b", mPause);
        if (!mPause) {
            mPause = true;
            mediaPlayer.pause();
            messageHandler.removeMessages(MessageHandler.MSG_BUFFER_START);
            messageHandler.sendEmptyMessage(MessageHandler.MSG_BUFFER_END);
        }
        playImage.setImageResource(mPause ? R.drawable.icon_video_play : R.drawable.icon_video_stop);
    }

    /**
     * Covers the surface with the color_353535 background while stopped; resume replaces it only
     * when the live has ended.
     */
    public void onStop() {
        Logger.e("in");
        videoSurfaceView.setBackgroundDrawable(getResources().getDrawable(R.color.color_353535));
    }

    /**
     * Releases the player and drops all queued and delayed handler messages, setting both fields
     * to null. isPlayable checks mediaPlayer for null and returns false after this. Any Throwable
     * raised here is logged instead of propagated.
     */
    public void onDestroy() {
        Logger.e("in");
        try {
            if (null != mediaPlayer) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (null != messageHandler) {
                messageHandler.removeCallbacksAndMessages(null);
                messageHandler = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e("", e);
        }
    }

    /**
     * 网络状态变化触发此方法
     */
    public void onNetworkChanged(boolean hasNetwork, boolean isWifi) {
        // After completion the handler's status is MSG_LIVE_COMPLETE until a later MSG_PLAY_START,
        // and the change is ignored then. Otherwise: wifi resumes and shows the controls; mobile
        // data posts the non-wifi prompt when the cache manager is enabled; mobile data without
        // that hold resumes and shows the non-wifi toast once; no network posts MSG_NET_ERROR.
        Logger.i("[liveplay] hasNetWork = %b, isWifi = %b", hasNetwork, isWifi);
        this.hasNetwork = hasNetwork;
        this.isWifi = isWifi;
        if (MessageHandler.MSG_LIVE_COMPLETE == messageHandler.getStatus()) {
            Logger.e("onNetworkChanged", "[liveplay]live complete, so ignore network changed.");
            return;
        }
        if (hasNetwork) {
            if (isWifi) {
                messageHandler.sendEmptyMessage(MessageHandler.MSG_NET_RESUME);
                showControls();
            } else if (cacheManager.isEnabled()) {
                messageHandler.sendEmptyMessage(MessageHandler.MSG_WIFI_HINT);
            } else {
                messageHandler.sendEmptyMessage(MessageHandler.MSG_NET_RESUME);
                if (wifiHintShown) {
                    if (mActivity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) mActivity).showToastRes(R.string.video_unwifi_state);
                    }
                    wifiHintShown = false;
                }
            }
            return;
        }
        messageHandler.sendEmptyMessage(MessageHandler.MSG_NET_ERROR);
    }

    /**
     * 刷新布局
     */
    public void refreshLayout() {
        // Resizes for the current orientation, then sets visibilities. Portrait shows the
        // fullscreen button, keeps the gift's space with INVISIBLE and hides the definition label;
        // landscape does the reverse.
        scaleView();
        boolean hp = isPortrait();
        fullscreenImage.setVisibility(hp ? View.VISIBLE : View.GONE);
        giftImage.setVisibility(hp ? View.INVISIBLE : View
                .VISIBLE);
        definitionLabel.setVisibility(hp ? View.GONE : View.VISIBLE);
        // MSG_SHOW_CONTROLS gives headerLayout a background and MSG_HIDE_CONTROLS removes it, so
        // bullets and share are only toggled here while the controls are shown.
        if (null != headerLayout.getBackground()) {
            bulletsCheckBox.setVisibility(hp ? View.GONE : View.VISIBLE);
            shareImage.setVisibility(hp ? View.GONE : View.VISIBLE);
        }
        if (hp) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            // In landscape the back button follows the footer, which is visible exactly while the
            // controls are shown.
            leftButton.setVisibility(footerLayout.getVisibility());
        }
        // Runs on the first refresh only. getWidth returns the gift's width from its last layout
        // pass and 0 before one; for example, a right margin of 10 and a gift width of 120 give
        // 130.
        if (!marginAdjusted) {
            marginAdjusted = true;
            // 调整margin使数字切换按钮不遮挡礼物
            RelativeLayout.LayoutParams definitionParams = (RelativeLayout.LayoutParams) definitionLayout.getLayoutParams();
            int prev = definitionParams.rightMargin;
            definitionParams.rightMargin = prev + giftImage.getWidth();
            definitionLayout.setLayoutParams(definitionParams);
        }
        // A layout change closes an open picker; hideDefinitionLayout also schedules the controls
        // to hide five seconds later.
        if (definitionLayout.getVisibility() == View.VISIBLE) {
            hideDefinitionLayout();
        }
    }

    /**
     * Only ORIENTATION_PORTRAIT counts as portrait; square and undefined orientations take the
     * landscape branches.
     */
    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Once the live has ended this does nothing. When complete is true, it hides the spinner and
     * switch hint before the end overlay is drawn. Otherwise it won't auto-play on mobile data
     * while the hold is enabled, and it starts or reloads the stream.
     */
    public void playOrComplete(boolean complete) {
        if (liveComplete) {
            return;
        }
        Logger.e("[liveplay] isLiveComplete = %b", complete);
        if (complete) {
            messageHandler.sendEmptyMessage(MessageHandler.MSG_BUFFER_END);
            messageHandler.sendEmptyMessage(MessageHandler.MSG_SWITCH_HINT_HIDE);
            messageHandler.sendEmptyMessage(MessageHandler.MSG_LIVE_COMPLETE);
        } else {
            if (!isWifi && cacheManager.isEnabled()) {
                Logger.e("not wifi and show hint to user, so not auto play live.");
                return;
            }
            Logger.d("[liveplay] mCallStartAlready = %b", callStarted);
            if (callStarted) {
                switchUrl(getLiveUrl(definition));
            } else {
                start();
            }
        }
    }

    /**
     * Highlights the chosen definition in white_90 and dims the other two with d_unselector_color.
     */
    public void updateDefinitionColors(DType d) {
        fhdText.setTextColor(mContext.getResources().getColor(d == DType.FHD ? R.color
                .white_90 : R.color
                .d_unselector_color));
        hdText.setTextColor(mContext.getResources().getColor(d == DType.HD ? R.color
                .white_90 : R.color.d_unselector_color));
        sdText.setTextColor(mContext.getResources().getColor(d == DType.SD ? R.color
                .white_90 : R.color.d_unselector_color));
    }

    /**
     * Same result as isPlayable; GestureHelper uses it to decide whether gestures are handled.
     */
    public boolean canPlayLive() {
        return isPlayable();
    }

    /**
     * False once onDestroy has released the player and set mediaPlayer to null.
     */
    public boolean isPlayable() {
        return mediaPlayer != null && mediaPlayer.isPlayable();
    }

    /**
     * Removing the pending hide restarts the five-second timer. Calls at 0 s and 3 s hide the
     * controls at 8 s, not 5 s.
     */
    void showControls() {
        messageHandler.removeMessages(MessageHandler.MSG_HIDE_CONTROLS);
        messageHandler.sendEmptyMessage(MessageHandler.MSG_SHOW_CONTROLS);
        messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_HIDE_CONTROLS, HIDE_DELAY_MILLIS);
    }

    /**
     * A delayed hide still queued runs again later; MSG_HIDE_CONTROLS only hides views, so
     * repeating it changes nothing more.
     */
    void hideControlsNow() {
        messageHandler.sendEmptyMessage(MessageHandler.MSG_HIDE_CONTROLS);
    }

    /**
     * Cancels the auto-hide so the picker stays open until hideDefinitionLayout, which schedules a
     * new hide.
     */
    public void showDefinitionLayout() {
        messageHandler.removeMessages(MessageHandler.MSG_HIDE_CONTROLS);
        definitionLayout.setVisibility(View.VISIBLE);
    }

    public void hideDefinitionLayout() {
        definitionLayout.setVisibility(View.GONE);
        messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_HIDE_CONTROLS, HIDE_DELAY_MILLIS);
    }

    /**
     * Resizes this view and the surface. In portrait the width is the shorter screen side and the
     * height 9/16 of it, computed in integers: 1080 gives 9720 / 16 = 607, which Math.ceil leaves
     * at 607. In landscape both take the full real screen size, and the params are handed to
     * ApplyLayoutParamsRunnable posted 10 ms later.
     */
    final void scaleView() {
        Point p = getScreenRealSize();
        Logger.d("scaleControllerView", String.format("[liveplay]screen size [%d, %d]", p.x, p.y));
        int sWidth = p.x;
        int sHeight = p.y;
        // These are the views' own LayoutParams objects, so assigning width and height stores the
        // new sizes immediately.
        ViewGroup.LayoutParams params = getLayoutParams();
        ViewGroup.LayoutParams layoutParams = videoSurfaceView.getLayoutParams();
        if (isPortrait()) {
            Logger.d("scaleControllerView", "[liveplay]ORIENTATION_PORTRAIT");
            int nWidth, nHeight;
            nWidth = sWidth <= sHeight ? sWidth : sHeight;
            nHeight = (int) Math.ceil(nWidth * 9 / 16);
            Logger.d("scaleControllerView", String.format("[liveplay] width[%d], height[%d]", nWidth, nHeight));

            params.width = nWidth;
            params.height = nHeight;
            layoutParams.width = nWidth;
            layoutParams.height = nHeight;
            videoSurfaceView.setLayoutParams(layoutParams);
            setLayoutParams(params);
        } else {
            Logger.d("scaleControllerView", "[liveplay]ORIENTATION_LANDSCAPE");
            Logger.d("scaleControllerView", String.format("[liveplay] width[%d], height[%d]", sWidth, sHeight));
            params.width = sWidth;
            params.height = sHeight;
            layoutParams.width = sWidth;
            layoutParams.height = sHeight;
            messageHandler.postDelayed(new ApplyLayoutParamsRunnable(this, layoutParams, params), 10);
        }
    }

    /**
     * From KitKat on, getRealSize reports the whole display including system bars. Older versions
     * fall back to DisplayMetrics, which leaves out the space taken by system decorations.
     */
    private Point getScreenRealSize() {
        Point p = new Point();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            p.set(metrics.widthPixels, metrics.heightPixels);
        } else {
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRealSize
                            (p);
        }
        return p;
    }

    /**
     * 申请唤醒锁
     */
    private void acquireWakeLock() {
        // The lock is created lazily and made non-reference-counted before acquiring, so one
        // release frees it no matter how often onResume ran. ON_AFTER_RELEASE keeps the screen on
        // a little longer after release.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "liveplaycontroller");
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
        }
    }

    /**
     * 释放唤醒锁
     */
    private void releaseWakeLock() {
        // Dropping the reference makes the next acquireWakeLock create a new lock; calling this
        // before any acquire does nothing.
        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void setNameText(String name) {
        if (nameText != null)
            nameText.setText(StringUtils.toString(name));
    }

    /**
     * Returns false when the checkbox was not bound.
     */
    public boolean isBulletsChecked() {
        return bulletsCheckBox != null ? bulletsCheckBox.isChecked() : false;
    }

    /**
     * Hashes the string's bytes in the platform default charset, UTF-8 on Android, and writes each
     * of the 16 digest bytes as two lowercase hex digits, giving 32 characters. A missing MD5
     * provider is rethrown unchecked.
     */
    private String md5(String in) {
        MessageDigest digest;
        try {
            digest = java.security.MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(in.getBytes());
            byte[] a = digest.digest();
            int len = a.length;
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                // Masking with 0xff turns a signed byte into 0 to 255, so -1 becomes 255 and
                // prints "ff". Integer.toHexString drops the leading zero, so values below 0x10
                // get a "0" prefix and 0x0a prints "0a".
                if ((a[i] & 0xff) < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(a[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
    }

    /**
     * Connects the VolumeBrightnessGestureListener base class to controller state: gestures are
     * allowed only while the player is playable, togglePlayPause does nothing, and the reported
     * position is always 0.
     */
    public static class GestureHelper extends VolumeBrightnessGestureListener {
        private LivePlayController controller;

        public GestureHelper(Activity activity, LivePlayController controller) {
            super(activity);
            this.controller = controller;
        }

        @Override
        protected boolean canHandleGesture() {
            return controller.canPlayLive();
        }

        @Override
        protected void togglePlayPause() {
        }

        @Override
        protected boolean canSeek() {
            return controller.isPlayable();
        }

        @Override
        protected int getCurrentPosition() {
            return 0;
        }

        @Override
        protected void finishBrightnessVolumeAdjust() {
            controller.volumeBrightnessLayout.setVisibility(GONE);
        }

        /**
         * The controller's hit rectangle, in its parent's coordinates.
         */
        @Override
        protected android.graphics.Rect getVideoRect() {
            android.graphics.Rect r = new android.graphics.Rect();
            controller.getHitRect(r);
            return r;
        }

        /**
         * Closes an open definition picker first, leaving the controls up with a hide scheduled.
         * Otherwise a visible footer hides the controls at once, and hidden controls are shown
         * with the five-second timer.
         */
        @Override
        protected void toggleControls() {
            if (controller.definitionLayout.getVisibility() == VISIBLE) {
                controller.hideDefinitionLayout();
            } else if (controller.footerLayout.getVisibility() == VISIBLE) {
                controller.hideControlsNow();
            } else {
                controller.showControls();
            }
        }

        /**
         * Ignores drags while buffering, before preparation, after an error, and while the
         * handler's status is MSG_LIVE_COMPLETE. Otherwise it shows the brightness overlay with a
         * bar from 0 to 100, multiplying getBrightness() by 100 and truncating: 0.456 gives 45.
         */
        @Override
        protected void adjustBrightness(float deltaY) {
            if (controller.buffering) {
                Logger.warn("updateBrightness", "[liveplay]buffering ,so return");
                return;
            }
            if (!controller.prepared) {
                Logger.warn("updateBrightness", "[liveplay]not prepared ,so return");
                return;
            }
            if (controller.playError) {
                Logger.warn("updateVolume", "[liveplay]play error ,so return");
                return;
            }
            if (MessageHandler.MSG_LIVE_COMPLETE == controller.messageHandler.getStatus()) {
                Logger.warn("updateVolume", "[liveplay]live complete ,so return");
                return;
            }
            super.adjustBrightness(deltaY);
            controller.volumeBrightnessLayout.setVisibility(View.VISIBLE);
            controller.volumeBrightnessLayout.setBackgroundResource(R.drawable
                    .icon_video_brightness_bg);
            controller.volumeBrightnessBar.setMax(100);
            int p = (int) (100 * getBrightness());
            controller.volumeBrightnessBar.setProgress(p);
        }

        /**
         * Uses the same guards as adjustBrightness. The bar's range comes from getVolumeRange and
         * its progress from getVolume truncated to int, so a volume of 7.8 shows as 7.
         */
        @Override
        protected void adjustVolume(float deltaY) {
            if (controller.buffering) {
                Logger.warn("updateVolume", "[liveplay]buffering ,so return");
                return;
            }
            if (!controller.prepared) {
                Logger.warn("updateVolume", "[liveplay]not prepared ,so return");
                return;
            }
            if (controller.playError) {
                Logger.warn("updateVolume", "[liveplay]play error ,so return");
                return;
            }
            if (MessageHandler.MSG_LIVE_COMPLETE == controller.messageHandler.getStatus()) {
                Logger.warn("updateVolume", "[liveplay]live complete ,so return");
                return;
            }
            super.adjustVolume(deltaY);
            controller.volumeBrightnessLayout.setVisibility(VISIBLE);
            controller.volumeBrightnessLayout.setBackgroundResource(R.drawable
                    .icon_video_volumn_bg);
            int max = getVolumeRange();
            int current = (int) getVolume();
            controller.volumeBrightnessBar.setMax(max);
            controller.volumeBrightnessBar.setProgress(current);
        }
    }

    /**
     * Null until attach creates the helper.
     */
    public GestureHelper getGestureListener() {
        return gestureHelper;
    }

    /**
     * Every overlay and control-bar change posted by the controller runs here in order on the
     * handler's looper. The status field keeps the last message handled so other code can ask
     * whether playback failed or ended.
     */
    class MessageHandler extends Handler {
        // 开始缓冲
        public static final int MSG_BUFFER_START = 1;
        // 缓冲结束
        public static final int MSG_BUFFER_END = 2;
        // 显示控制栏
        public static final int MSG_SHOW_CONTROLS = 3;
        // 隐藏控制栏
        public static final int MSG_HIDE_CONTROLS = 4;

        // 直播开始
        public static final int MSG_PLAY_START = 5;
        // 网络异常
        public static final int MSG_NET_ERROR = 6;
        // 网络恢复
        public static final int MSG_NET_RESUME = 7;
        // 非wifi提示
        public static final int MSG_WIFI_HINT = 8;
        // 加载失败
        public static final int MSG_PLAY_FAILED = 9;
        // 隐藏网络状态提示
        public static final int MSG_RESET_LEFT = 10;
        // 播放结束
        public static final int MSG_LIVE_COMPLETE = 11;

        // 清晰度说明，自动消失
        public static final int MSG_SWITCH_HINT_SHOW = 12;

        public static final int MSG_SWITCH_HINT_HIDE = 13;

        public static final int MSG_CAPTION_UPDATE = 14;
        /**
         * Holds the last message's what. PLAY_FAILED and LIVE_COMPLETE stay put until a
         * MSG_PLAY_START replaces them.
         */
        private int status;

        private MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.i("[liveplay]mStatue = %d, what = %d", status, msg.what);
            switch (msg.what) {
                case MSG_BUFFER_START:
                    buffering = true;
                    cacheText.setText(R.string.live_caching);
                    centerCachingLayout.setVisibility(LinearLayout.VISIBLE);
                    break;
                case MSG_BUFFER_END:
                    buffering = false;
                    centerCachingLayout.setVisibility(LinearLayout.INVISIBLE);
                    break;
                case MSG_RESET_LEFT:
                    netStatusLayout.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_CONTROLS:
                    headerLayout.setBackgroundResource(R.drawable.bg_video_top);
                    nameText.setVisibility(View.VISIBLE);
                    leftButton.setVisibility(View.VISIBLE);
                    boolean hp = isPortrait();
                    bulletsCheckBox.setVisibility(hp ? View.GONE : View.VISIBLE);
                    shareImage.setVisibility(hp ? View.GONE : View.VISIBLE);
                    footerLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_CONTROLS:
                    headerLayout.setBackgroundDrawable(null);
                    nameText.setVisibility(View.GONE);
                    leftButton.setVisibility(isPortrait() ? View.VISIBLE : View.GONE);
                    bulletsCheckBox.setVisibility(View.GONE);
                    shareImage.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
                    definitionLayout.setVisibility(GONE);
                    break;
                // Shows the same spinner as MSG_BUFFER_START and closes the definition picker,
                // which schedules a hide. Setting status here is the one way out of a sticky
                // PLAY_FAILED or LIVE_COMPLETE.
                case MSG_PLAY_START:
                    buffering = true;
                    cacheText.setText(R.string.live_caching);
                    centerCachingLayout.setVisibility(LinearLayout.VISIBLE);
                    hideDefinitionLayout();
                    status = MSG_PLAY_START;
                    break;
                // Setting playError keeps onResume from resuming until switchUrl clears it; the
                // overlay offers refresh and a network check.
                case MSG_NET_ERROR://变成无网络提示
                    playError = true;
                    pause();
                    netStatusLayout.setVisibility(View.VISIBLE);
                    liveFailedImage.setVisibility(View.GONE);
                    netTipsText.setVisibility(View.VISIBLE);
                    netTipsText.setText(R.string.video_play_error);
                    netClickText.setText(R.string.live_check_net);
                    statusText.setText(R.string.click_refresh);
                    break;
                // Restarts the stream only while the activity is in the foreground and the player
                // was playing before the pause. The network overlay is hidden in every case.
                case MSG_NET_RESUME:
                    Logger.i("[liveplay] mPlayBeforePause = %b", playBeforePause);
                    if (!activityPaused) {
                        if (playBeforePause) {
                            resume();
                        } else {
                            showControls();
                        }
                    }
                    netStatusLayout.setVisibility(View.GONE);
                    break;
                // Pauses and asks the user to confirm playing on mobile data; playError stays
                // unchanged.
                case MSG_WIFI_HINT:
                    pause();
                    netStatusLayout.setVisibility(View.VISIBLE);
                    liveFailedImage.setVisibility(View.GONE);
                    netTipsText.setVisibility(View.VISIBLE);
                    netTipsText.setText(R.string.live_no_wifi);
                    netClickText.setText(R.string.live_no_wifi_play);
                    statusText.setText(R.string.live_rich);
                    break;
                // Ignored once status is LIVE_COMPLETE, so a late player error does not cover the
                // end screen.
                case MSG_PLAY_FAILED:
                    if (MessageHandler.MSG_LIVE_COMPLETE == status) {
                        Logger.e("[liveplay] play error ,but live complete already, so ignore this message");
                    } else {
                        playError = true;
                        pause();
                        netStatusLayout.setVisibility(View.VISIBLE);
                        liveFailedImage.setVisibility(View.VISIBLE);
                        netTipsText.setVisibility(View.GONE);
                        netClickText.setText(R.string.live_loading_failed);
                        statusText.setText(R.string.click_refresh);
                    }
                    break;
                // Clearing prepared blocks the gesture handlers. liveComplete makes playOrComplete
                // and setDefinition return early and makes resume show the end image.
                case MSG_LIVE_COMPLETE:
                    prepared = false;
                    pause();
                    netStatusLayout.setBackgroundResource(android.R.color.transparent);
                    netStatusLayout.setVisibility(View.VISIBLE);
                    netTipsText.setVisibility(VISIBLE);
                    netTipsText.setText(R.string.live_complete);
                    liveFailedImage.setVisibility(GONE);
                    netClickText.setVisibility(GONE);
                    statusText.setVisibility(GONE);
                    videoSurfaceView.setBackgroundResource(R.drawable.live_end);
                    liveComplete = true;
                    break;
                // The hint hides itself 3000 ms later through MSG_SWITCH_HINT_HIDE.
                case MSG_SWITCH_HINT_SHOW:
                    switchDText.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(MSG_SWITCH_HINT_HIDE, 3000);
                    break;
                case MSG_SWITCH_HINT_HIDE:
                    switchDText.setVisibility(View.GONE);
                    break;
                // Replaces the spinner caption with the switch hint for the current definition and
                // shows the spinner area.
                case MSG_CAPTION_UPDATE:
                    cacheText.setText(getSwitchHint(definition));
                    centerCachingLayout.setVisibility(LinearLayout.VISIBLE);
                default:
                    break;
            }
            // Runs after every case. After PLAY_FAILED, for example, a later BUFFER_END leaves
            // status at PLAY_FAILED; the next PLAY_START sets it in its case, and then this line
            // sets it to 5.
            if (status != MSG_PLAY_FAILED && status != MSG_LIVE_COMPLETE) {
                status = msg.what;
            }
        }

        /**
         * Read by onNetworkChanged and the GestureHelper guards.
         */
        public int getStatus() {
            return status;
        }
    }

    /**
     * Carries the LiveAd whose pull URLs and activeId the controller reads. setLiveAd logs a
     * non-null ad and returns this for chaining.
     */
    public static class LiveParam {
        LiveAd liveAd;

        public LiveAd getLiveAd() {
            return liveAd;
        }

        public LiveParam setLiveAd(LiveAd liveAd) {
            this.liveAd = liveAd;
            if (null != liveAd)
                Logger.d("Param", "[liveplay]" + liveAd.toString());
            return this;
        }
    }

    /**
     * Host-side callbacks, stored by attach in eventListener.
     */
    public interface LiveEventListener {
        void onFullscreenToggle();

        void onShareClick();

        void showShareDialog();

        void onLiveStateChanged(boolean liveComplete);

        void onLiveEnded();
    }

    /**
     * Implemented by the host activity; openLiveDetail passes it the ad's activeId as a string.
     */
    public static interface LiveIdCallback {
        void onLiveIdChanged(String id);
    }
}
