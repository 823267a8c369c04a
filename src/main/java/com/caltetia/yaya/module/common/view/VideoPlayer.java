/*
 * Embeddable video view that binds a data-bound layout to a media player view and drives it
 * through three statuses: IDLE, PLAY and PAUSE. Callers must call setupScene or bindScene with a
 * holder listener that supplies the Video and an activity listener before any action works. Each
 * action first runs isInited, and most go through checkInited, which shows an error tip when a
 * check fails. Starting a video posts playTask to a private worker thread, while the progress,
 * time, resume and control-visibility tasks run on the main handler and are removed on pause and
 * stop. Pause and stop save the position per video id, and activity lifecycle calls pause, resume
 * and release the player.
 */
package com.caltetia.yaya.module.common.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.symeren.app.databinding.VideoPlayerBinding;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseActivity;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.listener.LifecycleListener;
import com.caltetia.yaya.common.listener.NetworkListener;
import com.caltetia.yaya.common.receiver.NetworkChangedReceive;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.live.view.VolumeBrightnessGestureListener;
import com.ksyun.media.player.IMediaPlayer;

import app.AppManager;
import app.image.ImageDisplay;
import app.image.ToastUtils;

/**
 * 可以复用在多种场景下的视频播放布局。
 */
public class VideoPlayer extends FrameLayout implements LifecycleListener, NetworkListener {

    /**
     * Log text shared by the status checks; logPauseRefused takes the video id as its %d argument.
     */
    private final String logPlaying         = "[vp]Video is playing.";
    private final String logNotPlaying      = "[vp]Video is not playing.";
    private final String logNotRealPlaying  = "[vp]Video is not real playing";
    private final String logStopped         = "[vp]Video has been stop.";
    private final String logNoCallback      = "[vp]Neither video play callback nor activity callback can be null.";
    private final String logPauseRefused    = "[vp]Video %d can not be paused for some reason now.";
    private final String logSeekRefused     = "[vp]Video can not be seeked for some reason now.";

    /**
     * Milliseconds between showing the controls, or pausing, and hideControlsTask hiding them
     * again.
     */
    private final int hideDelayMs = 3000;

    /**
     * Assigned in initView before any other use; every child view is reached through it.
     */
    VideoPlayerBinding binding;

    /**
     * These observables are handed to the layout binding in initView, so setting them updates the
     * bound views without touching the views directly.
     */
    ObservableBoolean collected = new ObservableBoolean();
    ObservableInt position      = new ObservableInt();
    ObservableInt seekPosition  = new ObservableInt();
    ObservableInt sizeState     = new ObservableInt();
    ObservableBoolean loading       = new ObservableBoolean();
    ObservableBoolean controlsShown = new ObservableBoolean();
    ObservableBoolean finished      = new ObservableBoolean();
    ObservableBoolean replayShown   = new ObservableBoolean();
    ObservableBoolean started       = new ObservableBoolean();
    /**
     * Refreshed from the current configuration on every onConfigurationChanged call, including the
     * forced call in bindScene.
     */
    private ObservableBoolean landscape     = new ObservableBoolean();
    /**
     * When true, resetState skips the stop callbacks to the activity listener; skipAd sets it back
     * to false.
     */
    ObservableBoolean adSkipped     = new ObservableBoolean();
    /** 是否播放过广告 */
    private boolean adPlayed        = false;
    /**
     * Starts true and is handed to the layout binding in initView.
     */
    ObservableBoolean screenOnWhilePlaying = new ObservableBoolean(true);

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds this
     * view; all UI-side tasks are posted here.
     */
    Handler mHandler = new Handler();
    /**
     * Started in initView and quit in release, or in onDestroy when the player was never inited;
     * workHandler runs on its looper.
     */
    private HandlerThread mHandlerThread;
    private Handler workHandler;

    /**
     * Width used for portrait layout, cached the first time it is computed so later rotations
     * reuse it; for example a 720 px holder view gives a 403 px tall player.
     */
    private int portraitWidth;
    /** 是否全屏显示 */
    private ObservableBoolean fullScreen=new ObservableBoolean();

    /**
     * NORMAL when bindScene gets no list listener, otherwise SUSPEND_ON_LIST; touch handling,
     * seeking and layout following all branch on it.
     */
    ObservableField<SCENE_USED> scene = new ObservableField<>(SCENE_USED.NORMAL);
    /**
     * These three listeners are replaced together in bindScene; isInited requires the first two,
     * and the list listener as well in SUSPEND_ON_LIST.
     */
    VideoViewHolderListener videoViewHolderListener;
    ActivityListener activityListener;
    ListVideoLayoutListener listVideoLayoutListener;

    /**
     * Rebuilt from the activity on every bindScene call.
     */
    VideoGestureListener gestureListener;
    GestureDetector gestureDetector;

    /**
     * Copy of status taken in onPause, so onResume restarts only when the video was playing;
     * stopPlayback resets it to IDLE.
     */
    private PLAYSTATUS lastStatus = PLAYSTATUS.IDLE;
    /**
     * Read by isPlayingStatus, isPausedStatus and isIdleStatus, and written only by
     * setPlayingState, setPausedState and resetState.
     */
    private PLAYSTATUS status = PLAYSTATUS.IDLE;

    /**
     * The tip last passed to showTip, HIDE included.
     */
    TIP tip = TIP.HIDE;

    /**
     * Shared singleton, so positions saved by any player instance are visible to every other.
     */
    VideoPositionStore positionStore;
    /**
     * Screenshot taken when pausing; it is recycled and nulled by clearLastFrame, and shown over
     * the video by showLastFrame.
     */
    private Bitmap lastFrame;

    long pendingPosition;

    /**
     * Player callbacks, each holding this view; initView attaches them to the video view once.
     */
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PlayerSizeChangedListener(this);

    private IMediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);

    private IMediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);

    //视频播放出错
    private IMediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);

    IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new PlayerSeekCompleteListener(this);

    /**
     * Reaches the seek bar through the layout binding instead of a direct setter call.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new PlayerSeekBarListener(this);

    /**
     * Click listeners each holding this view; initView attaches them to their buttons.
     */
    private View.OnClickListener playButtonListener = new PlayButtonClickListener(this);

    private View.OnClickListener retryButtonListener = new RetryButtonClickListener(this);

    /** 点击重播 */
    private View.OnClickListener replayButtonListener = new ReplayButtonClickListener(this);

    View.OnClickListener controlBarListener = new ControlBarClickListener(this);

    private View.OnClickListener fullScreenButtonListener = new FullScreenButtonClickListener(this);

    private View.OnClickListener closeButtonListener = new CloseButtonClickListener(this);

    /**
     * Set on this view in initView and removed again by bindScene in the NORMAL scene;
     * getVideoViewTouchClick returns it for use on other views.
     */
    private View.OnTouchListener touchListener = new PlayerTouchListener(this);

    //点击继续播放
    private View.OnClickListener continueButtonListener = new ContinueButtonClickListener(this);

    private View.OnClickListener collectButtonListener = new CollectButtonClickListener(this);

    /**
     * Posted to mHandler together with timeTask and resumeTask; pause and stopPlayback remove all
     * three, and showTip removes the time and progress tasks.
     */
    Runnable progressTask = new ProgressUpdateTask(this);

    Runnable timeTask = new TimeUpdateTask(this);

    /**
     * The only task posted to workHandler, from start().
     */
    private Runnable playTask = new PlayVideoTask(this);

    Runnable resumeTask = new ResumeCheckTask(this);

    Runnable hideControlsTask = new HideControlsTask(this);

    private Runnable showControlsTask = new ShowControlsTask(this);

    private View.OnClickListener shareButtonListener = new ShareButtonClickListener(this);

    private View.OnClickListener backButtonListener = new BackButtonClickListener(this);

    private View.OnClickListener moreButtonListener = new MoreButtonClickListener(this);

    /**
     * 网络状态改变接收者
     */
    private BroadcastReceiver networkReceiver = new PlayerNetworkReceiver(this);

    /**
     * 视频数据
     */
    public interface VideoViewHolderListener {

        /**
         * 获取当前播放的视频
         */
        Video getVideo();

        /**
         * 设置正在播放的视频
         *
         * @param video 要播放的视频
         */
        void setVideo(Video video);

        /**
         * Index of the current item as reported by the holder.
         */
        int getIndex();

        /**
         * Its width becomes the portrait player width when portraitWidth has not been computed
         * yet.
         */
        View getVideoView();
    }

    /**
     * Passing one to bindScene selects SUSPEND_ON_LIST; onStop then calls stopFollow on its
     * layout.
     */
    public interface ListVideoLayoutListener {
        BaseListVideoLayout getListVideoLayout();
    }

    /**
     * Supplies the Activity for gestures, toasts and orientation notice, and receives the stop
     * callbacks from resetState.
     */
    public interface ActivityListener {
        PlayerFragment.Callback getFragmentCallback();

        /**
         * Called from resetState when playback stops while the screen is landscape.
         */
        void onVideoPlayerAttached(VideoPlayer videoPlayer);

        Activity getActivity();

        void onPlayerBack();

        void onPlayerRetry();
    }

    /**
     * 播放状态
     */
    private enum PLAYSTATUS {
        /**
         * IDLE before the first start and after any stop, PLAY after start or resumePlay, PAUSE
         * after pause.
         */
        IDLE, PLAY, PAUSE
    }

    /**
     * 提示状态
     */
    enum TIP {
        /**
         * HIDE only hides the tip layout; each other value shows it with its own message and
         * continue-button label, chosen in showTip.
         */
        HIDE, NOT_WIFI, PLAY_ERROR, NO_NETWORK
    }

    public enum SCENE_USED {
        /**
         * NORMAL is used when no list listener is bound, SUSPEND_ON_LIST when one is.
         */
        NORMAL, SUSPEND_ON_LIST
    }

    /**
     * 按视频id保存播放位置
     */
    public static class VideoPositionStore {
        /**
         * Created lazily by getInstance and kept for the life of the process.
         */
        private static VideoPositionStore instance;
        /**
         * Keys are the video id as a decimal string; values are positions in milliseconds.
         */
        private SharedPreferences prefs;

        private VideoPositionStore() {
            // Opens a private preferences file through the application instance, so it needs the
            // application object to exist first.
            this.prefs = YaYaApliction.getInstance().getSharedPreferences("videoplayer.video.position", Context.MODE_PRIVATE);
        }

        public static VideoPositionStore getInstance() {
            if (null == instance) {
                synchronized (VideoPositionStore.class) {
                    if (null == instance) {
                        instance = new VideoPositionStore();
                    }
                }
            }
            return instance;
        }

        /**
         * commit() writes synchronously and returns whether the write succeeded; the log converts
         * milliseconds to seconds, so 125000 is shown as 02:05.
         */
        public boolean savePosition(long videoId, long position) {
            Logger.d("[vp][position]save video %d position %s", videoId, formatTime(position / 1000));
            return prefs.edit().putLong(videoId + "", position).commit();
        }

        public long getPosition(long videoId) {
            // Falls back to 0 when the id has no entry, so a video never played before starts from
            // its beginning.
            long position = prefs.getLong(videoId + "", 0);
            Logger.d("[vp][position]read video %d position %s", videoId, formatTime(position / 1000));
            return position;
        }

        /**
         * Removes every saved position at once and returns the commit result.
         */
        public boolean clearPositions() {
            Logger.i("[vp][position]in");
            return prefs.edit().clear().commit();
        }
    }

    /**
     * Collection helpers; a null video is logged and reported as false.
     */
    public static class VideoCollector {

        public static boolean isCollected(Video video) {
            boolean result = false;
            if (null == video) {
                Logger.warn("[vp] video is null");
            } else {
                // Answers from the in-memory interaction cache, not from the database.
                result = InteractionCache.isCollected(video.id);
            }
            return result;
        }

        public static boolean collect(Video video) {
            boolean result = false;
            if (null == video) {
                Logger.warn("[vp] video is null");
            } else {
                // The cache id set is updated and the toast shown only when the database insert
                // succeeds, so the cache follows the database.
                result = AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().addCollect(video);
                if (result) {
                    InteractionCache.collectIds.add(video.id);
                    ToastUtils.showToast(YaYaApliction.getInstance().getString(R.string.collect_success));
                }
            }
            return result;
        }

        public static boolean cancelCollect(Video video) {
            boolean result = false;
            if (null == video) {
                Logger.warn("[vp] video is null");
            } else {
                // Mirrors collect: the id leaves the cache only after the database row is removed.
                result = AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().removeByVideoId(video.id);
                if (result) {
                    InteractionCache.collectIds.remove(video.id);
                    ToastUtils.showToast(YaYaApliction.getInstance().getString(R.string.collect_cancel_success));
                }
            }
            return result;
        }
    }

    /**
     * Adapts the volume/brightness gesture listener to this player's views and seek rules.
     */
    class VideoGestureListener extends VolumeBrightnessGestureListener {

        public VideoGestureListener(Activity activity) {
            super(activity);
        }

        @Override
        protected boolean canSeek() {
            // Seeking is always allowed in NORMAL; in SUSPEND_ON_LIST it is allowed only while the
            // screen is landscape.
            return SCENE_USED.NORMAL == scene.get() || (SCENE_USED.SUSPEND_ON_LIST == scene.get() && isLandscape());
        }

        @Override
        protected boolean canHandleGesture() {
            // Gestures are handled only while the video view reports that it is playing.
            return binding.videoView.isPlaying();
        }

        @Override
        protected int getCurrentPosition() {
            return (int) binding.videoView.getCurrentPosition();
        }

        @Override
        protected void finishBrightnessVolumeAdjust() {
            binding.gestureHintLayout.setVisibility(View.GONE);
        }

        @Override
        protected void adjustBrightness(float distance) {
            super.adjustBrightness(distance);
            binding.gestureHintLayout.setVisibility(View.VISIBLE);
            binding.gestureHintLayout.setBackgroundResource(R.drawable.icon_video_brightness_bg);

            binding.gestureProgressBar.setMax(100);
            // The bar max is 100 and brightness is multiplied by 100, so a brightness of 0.5 shows
            // as 50.
            binding.gestureProgressBar.setProgress((int) (100 * getBrightness()));
        }

        @Override
        protected void adjustVolume(float distance) {
            super.adjustVolume(distance);
            binding.gestureHintLayout.setVisibility(View.VISIBLE);
            binding.gestureHintLayout.setBackgroundResource(R.drawable.icon_video_volumn_bg);

            // The bar uses the volume range as its max, so the raw volume can be used as the
            // progress value directly.
            binding.gestureProgressBar.setMax(getVolumeRange());
            binding.gestureProgressBar.setProgress((int) getVolume());
        }

        @Override
        protected void onSeekScroll(int seekTo) {
            super.onSeekScroll(seekTo);
            // Clamps the target into 0..duration ms before showing it; with a 60000 ms video,
            // 65000 becomes 60000 and -500 becomes 0.
            int duration = (int) getDuration();
            if (seekTo < 0) {
                seekTo = 0;
            } else if (seekTo > duration) {
                seekTo = duration;
            }
            binding.seekTimeText.setVisibility(View.VISIBLE);
            binding.seekTimeText.setText(String.format("%s / %s", formatTime(seekTo / 1000), formatTime(binding.videoView.getDuration() / 1000)));
        }

        @Override
        protected void onSeekEnd(int seekTo) {
            super.onSeekEnd(seekTo);
            // Uses the same clamp as onSeekScroll, then hides the time text, seeks the player and
            // records the clamped target in seekPosition.
            int duration = (int) getDuration();
            if (seekTo < 0) {
                seekTo = 0;
            } else if (seekTo > duration) {
                seekTo = duration;
            }
            binding.seekTimeText.setVisibility(View.GONE);
            binding.videoView.seekTo(seekTo);
            seekPosition.set(seekTo);
        }

        @Override
        protected Rect getVideoRect() {
            Rect rect = new Rect();
            // getHitRect gives the frame's bounds in its parent's coordinates.
            binding.videoFrame.getHitRect(rect);
            return rect;
        }

        @Override
        protected void toggleControls() {
            Logger.d("[vp]here");
            // Routes taps to the outer player's control toggle.
            VideoPlayer.this.toggleControls();
        }

        @Override
        protected void togglePlayPause() {
            Logger.d("[vp]here");
            // play() pauses when playing and otherwise starts or resumes, so one double-tap
            // toggles playback.
            play();
        }
    }

    /**
     * All three constructors go through initView, so every instance gets the same bindings and
     * worker thread.
     */
    public VideoPlayer(Context context) {
        super(context);
        initView(context, null);
    }
    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Inflates with attachToRoot false and then adds the root, binds the observables and
     * listeners, configures the video view and starts the worker thread; attrs is accepted but not
     * read here.
     */
    private void initView(Context context, AttributeSet attrs) {
        binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.videoplayer, this, false));
        binding.setCollected(collected);
        binding.setPosition(position);
        binding.setSeekPosition(seekPosition);
        binding.setSizeState(sizeState);
        binding.setLoading(loading);
        binding.setControlsShown(controlsShown);
        binding.setFinished(finished);
        binding.setReplayShown(replayShown);
        binding.setStarted(started);
        binding.setLandscape(landscape);
        binding.setAdSkipped(adSkipped);
        binding.setScreenOnWhilePlaying(screenOnWhilePlaying);
        binding.setCloseButtonListener(closeButtonListener);
        binding.setSeekBarListener(seekBarListener);
        binding.setScene(scene);
        binding.setFullScreen(fullScreen);
        // The inflated root becomes the only child this method adds, so the layout fills this
        // FrameLayout.
        addView(binding.getRoot());

        this.setOnTouchListener(touchListener);

        // Player options and callbacks are set once here, before any video is bound through
        // bindScene.
        binding.videoView.setVideoScalingMode(1);
        binding.videoView.setOnPreparedListener(preparedListener);
        binding.videoView.setOnCompletionListener(completionListener);
        binding.videoView.setOnErrorListener(errorListener);
        binding.videoView.setOnVideoSizeChangedListener(videoSizeListener);
        binding.videoView.setScreenOnWhilePlaying(true);
        binding.videoView.setBufferTimeMax(1f);
        binding.videoView.setTimeout(5, 30);

        // The play/pause button goes through the control-bar listener, not through
        // playButtonListener.
        binding.playPauseButton.setOnClickListener(controlBarListener);

        binding.replayLayout.setOnClickListener(fullScreenButtonListener);

        binding.continueButton.setOnClickListener(continueButtonListener);

        binding.collectButton.setOnClickListener(collectButtonListener);

        binding.playButton.setOnClickListener(playButtonListener);
        binding.retryButton.setOnClickListener(retryButtonListener);
        binding.replayButton.setOnClickListener(replayButtonListener);

        binding.shareButton.setOnClickListener(shareButtonListener);
        binding.backButton.setOnClickListener(backButtonListener);
        binding.moreButton.setOnClickListener(moreButtonListener);

        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that has not started.
        mHandlerThread = new HandlerThread("VideoPlayer");
        mHandlerThread.start();
        workHandler = new Handler(mHandlerThread.getLooper());

        // Cached reference to the shared position store.
        positionStore = VideoPositionStore.getInstance();
    }


    /**
     * Stores the full-screen flag before bindScene, because bindScene runs the layout pass that
     * reads it.
     */
    public boolean setupScene(@NonNull VideoViewHolderListener videoViewHolderListener, @NonNull ActivityListener activityListener, @Nullable ListVideoLayoutListener listVideoLayoutListener, boolean fullScreen) {
        //设置是否全屏
        this.fullScreen.set(fullScreen);
        return bindScene(videoViewHolderListener, activityListener, listVideoLayoutListener);
    }


    /**
     * Stops the current video while the old holder is still set, so its position is saved under
     * its own id; it then swaps the listeners, picks the scene, lays out and returns false if
     * isInited fails.
     */
    public boolean bindScene(@NonNull VideoViewHolderListener videoViewHolderListener, @NonNull ActivityListener activityListener, @Nullable ListVideoLayoutListener listVideoLayoutListener) {
        Logger.d("[vp]here");
        //停止播放视频
        stop();
        this.videoViewHolderListener = videoViewHolderListener;
        this.activityListener = activityListener;
        this.listVideoLayoutListener = listVideoLayoutListener;
        this.gestureListener = new VideoGestureListener(activityListener.getActivity());
        this.gestureDetector = new GestureDetector(activityListener.getActivity(), this.gestureListener);

        this.scene.set(null == this.listVideoLayoutListener ? SCENE_USED.NORMAL : SCENE_USED.SUSPEND_ON_LIST);

        // In the NORMAL scene this view does not keep its own touch listener.
        if(SCENE_USED.NORMAL == this.scene.get()){
            setOnTouchListener(null);
        }

        // A null config forces a layout pass based on the current orientation, so the new scene's
        // size applies at once.
        onConfigurationChanged(null);

        if (!checkInited()) {
            return false;
        }

        //获取到视频显示数据
        Video video = this.videoViewHolderListener.getVideo();
        // checkInited has just confirmed that the video exists and has a url.
        Logger.e("[vp]%s in scene mode %s", video.toSimpleString(), scene.get().toString());

        binding.titleText.setText(video.title);
        // Collected state comes from the cache, so the collect button matches the stored
        // collections.
        collected.set(VideoCollector.isCollected(video));
        return true;
    }
    //播放
    public boolean play() {
        // Toggle used by taps and gestures: PLAY pauses, PAUSE resumes at the player's position
        // and IDLE starts fresh; a failed network check returns false with a tip shown.
        Logger.d("[vp]here");
        boolean result = false;
        if (checkInited()) {
            if (isPlayingStatus()) {
                result = pause();
            } else {
                // Set before the network check; when the check fails, showTip sets loading back to
                // false.
                loading.set(true);
                if (checkNetwork()) {
                    result = isPausedStatus() ? resumePlay() : start();
                }
            }
        }
        return result;
    }
    //开始播放视频
    boolean start() {
        // Returns true as soon as playTask is posted to the worker thread, not when frames appear;
        // a call while already playing only logs and returns false.
        Logger.d("[vp]here");
        if (checkInited()) {
            if (isPlayingStatus()) {
                Logger.i(logPlaying);
            } else {
                setPlayingState();
                // Time task runs on the main thread while the worker prepares the video.
                mHandler.post(timeTask);
                started.set(false);
                replayShown.set(false);

                binding.videoView.requestFocus();
                workHandler.post(playTask);
                // Shows a toast only when WiFi is not active; the network check in play() has
                // already allowed this case.
                showWifiHint();
                return true;
            }
        }
        return false;
    }
    //暂停播放
    public boolean pause() {
        // Returns false when not inited or not in PLAY status; otherwise it switches to PAUSE,
        // stops the periodic tasks and pauses the player, and any Throwable along the way returns
        // false.
        Logger.d("[vp]here");
        if (!checkInited()) {
            return false;
        } else if (!isPlayingStatus()) {
            Logger.i(logNotPlaying);
            return false;
        }
        try {
            Video video = videoViewHolderListener.getVideo();
            Logger.i("[vp]-----pause video %s-----", video.toSimpleString());

            // The PAUSE status and controls are set before asking the player, so the UI is paused
            // even when the player cannot pause.
            setPausedState();
            mHandler.removeCallbacks(progressTask);
            mHandler.removeCallbacks(timeTask);
            mHandler.removeCallbacks(resumeTask);

            // When the player cannot pause, no position is saved and no frame is captured; only a
            // log is written, and the method still returns true.
            if (binding.videoView.canPause()) {
                long position = getCurrentPosition();

                // Position is saved in milliseconds under the video id before the player pauses.
                positionStore.savePosition(video.id, position);
                Logger.e("[vp]Video pause position %s", formatTime(position / 1000));

                binding.videoView.pause();
                // The screenshot is taken after pausing and shown at once, so the paused picture
                // stays on screen when the surface is gone.
                captureLastFrame();
                showLastFrame();
            } else {
                Logger.i(logPauseRefused, video.id);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e("", e);
            return false;
        }
    }
    //重新恢复播放
    public boolean resumePlay() {
        // Continues the paused player from where it stopped, unlike start, which posts playTask;
        // the three periodic tasks are posted again here.
        Logger.d("[vp]here");
        if (checkInited()) {
            if (isPlayingStatus()) {
                Logger.i(logPlaying);
            } else {
                setPlayingState();
                replayShown.set(false);

                Logger.e("[vp]-----Resume to play video %s-----", videoViewHolderListener.getVideo().videoUrl);
                binding.videoView.start();

                mHandler.post(progressTask);
                mHandler.post(timeTask);
                mHandler.post(resumeTask);

                return true;
            }
        }
        return false;
    }
    //停止播放
    public boolean stop() {
        // A plain stop keeps the current position, so the next start of the same video can
        // continue from it.
        return stopPlayback(false, false);
    }
    /**
     * isComplete saves position 0 so the next start begins again; returns false when not inited,
     * already IDLE, or when any step throws.
     */
    final boolean stopPlayback(boolean isComplete, boolean invalidate) {
        Logger.d("[vp]here");
        if (!isInited()) {
            return false;
        }
        if (isIdleStatus()) {
            Logger.i(logStopped);
            return false;
        }
        try {
            Logger.i("[vp]-----stop video %s-----", videoViewHolderListener.getVideo().toSimpleString());
            // resetState runs first, so the network receiver is unregistered and the activity is
            // notified before the player is stopped.
            resetState(isComplete, invalidate);
            mHandler.removeCallbacks(progressTask);
            mHandler.removeCallbacks(timeTask);
            mHandler.removeCallbacks(resumeTask);

            Video video = videoViewHolderListener.getVideo();

            // A stop at 95000 ms saves 95000, while a completed video saves 0.
            long position = isComplete ? 0 : getCurrentPosition();
            positionStore.savePosition(video.id, position);
            Logger.e("[vp]Video stop position %s", formatTime(position / 1000));

            // Keeps onResume from restarting a video that was stopped.
            lastStatus = PLAYSTATUS.IDLE;

            binding.videoView.stop();
            // reset() follows stop() so the player can take a new data source on the next start.
            binding.videoView.reset();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e("", e);
            return false;
        }
        return true;
    }
    //释放播放器和线程资源
    public boolean release() {
        // Stops and releases the player only when inited, but always clears both handlers and
        // quits the worker thread, so this instance cannot play again afterwards.
        Logger.d("[vp]here");
        boolean result = false;
        if (checkInited()) {
            stop();
            binding.videoView.release();
            result = true;
        }
        mHandler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        return result;
    }
    //跳过广告
    final void skipAd() {
        // Marks the ad as played so hasAdToPlay turns false, then starts the main video through
        // play().
        Logger.d("[vp]in");
        adPlayed = true;
        adSkipped.set(false);
        play();
    }

    /**
     * Pauses and shows the NOT_WIFI tip only when WiFi is gone, mobile data is on and the cache
     * manager is enabled; other changes are ignored.
     */
    @Override
    public void onNetworkChanged(boolean isWifiConnectedOrConnectiong, boolean isMobileConnectedOrConnectiong) {
        Logger.d("[vp]isWifiConnectedOrConnectiong %b, isMobileConnectedOrConnectiong %b", isWifiConnectedOrConnectiong, isMobileConnectedOrConnectiong);
        if (!isInited()) {
            return;
        }
        if (!isWifiConnectedOrConnectiong && isMobileConnectedOrConnectiong && AppManager.getInstance().getCacheManager().isEnabled()) {
            pause();
            showTip(TIP.NOT_WIFI);
        }
    }

    /**
     * Gives callers the same touch listener this view uses, so other views can share its gesture
     * handling.
     */
    public View.OnTouchListener getVideoViewTouchClick(){
        return touchListener;
    }
    /**************************************    触发 控制视频布局的显示和隐藏   ******************************/
    public void toggleControls() {
        // Showing the controls schedules a hide after hideDelayMs; hiding them cancels that
        // pending hide, so only one timer is live per shown period.
        controlsShown.set(!controlsShown.get());
        if (controlsShown.get()) {
            mHandler.postDelayed(hideControlsTask, hideDelayMs);
        } else {
            mHandler.removeCallbacks(hideControlsTask);
        }
    }
    /**************************************    当前为竖屏   ******************************/
    public boolean isPortrait() {
        // Read from the current configuration each time, not cached.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    /**************************************    当前为横屏   ******************************/
    public boolean isLandscape() {
        // Read from the current configuration each time; the gesture listener uses it to allow
        // seeking in the list scene.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    /**************************************    显示提示布局   ******************************/
    final void showTip(TIP tip) {
        // Any visible tip stops the time and progress tasks and hides loading, controls and
        // replay. For PLAY_ERROR while offline, checkNetwork calls showTip(NO_NETWORK), so the
        // no-network text shows and tip becomes NO_NETWORK.
        this.tip = tip;
        if (TIP.HIDE == tip) {
            binding.tipLayout.setVisibility(View.GONE);
        } else {
            mHandler.removeCallbacks(timeTask);
            mHandler.removeCallbacks(progressTask);
            loading.set(false);
            controlsShown.set(false);
            binding.replayLayout.setVisibility(View.GONE);
            binding.tipLayout.setVisibility(View.VISIBLE);
            switch (tip) {
                // HIDE returns in the branch above, so this case is never reached.
                case HIDE:
                    break;
                case NO_NETWORK:
                    binding.tipText.setText(R.string.net_unconnected_please_check_settings);
                    binding.continueButton.setText(R.string.click_retry);
                    break;
                case NOT_WIFI:
                    binding.tipText.setText(R.string.video_unwifi_state);
                    binding.continueButton.setText(R.string.continue_to_play);
                    break;
                case PLAY_ERROR:
                    if(checkNetwork()){
                        binding.tipText.setText(R.string.video_play_error);
                        binding.continueButton.setText(R.string.click_retry);
                    }
                    break;
            }
        }
    }
    /**************************************    生命周期函数管理   ********************************/
    /**
     * 界面前后展示和隐藏时控制播放
     */
    @Override
    public void onResume() {
        // Returns the player to the foreground; if it was playing at onPause it shows the saved
        // frame and calls play(), which resumes because status is PAUSE.
        Logger.d("[vp]in");
        if (!isInited()) {
            return;
        }
        //视频前台显示SDK要处理的回调
        binding.videoView.runInForeground();

        if (PLAYSTATUS.PLAY == lastStatus) {
            showLastFrame();
            play();
        } else {
            // When the replay layout is visible, the last frame is not drawn over it.
            boolean isReplayShown = binding.replayLayout.getVisibility() == View.VISIBLE;
            Logger.d("[vp]replay layout is %s visible", isReplayShown ? "" : "not");
            if (!isReplayShown) {
                showLastFrame();
            }
        }
    }

    /**
     * Records the status before pausing, since pause changes status to PAUSE and onResume needs
     * the earlier value.
     */
    @Override
    public void onPause() {
        Logger.d("[vp]in");
        if (!isInited()) {
            return;
        }
        binding.videoView.runInBackground(true);
        lastStatus = status;
        if (isPlayingStatus()) {
            pause();
        }
    }

    /**
     * In the list scene the floating player stops following its list item when the screen stops.
     */
    @Override
    public void onStop() {
        Logger.i("[vp]in");
        if (!isInited()) {
            return;
        }
        if (SCENE_USED.SUSPEND_ON_LIST == scene.get()) {
            Logger.i("[vp]In %s mode, stop follow when onStop", scene.get());
            listVideoLayoutListener.getListVideoLayout().stopFollow();
        }
    }

    /**
     * Quits the worker thread even when the player was never inited, so the thread does not
     * outlive the view.
     */
    @Override
    public void onDestroy() {
        Logger.i("[vp]in");
        if (!isInited()) {
            mHandlerThread.quit();
            return;
        }
        release();
    }

    /**
     * 界面大小发生改变时，如切换横竖屏时，调整视频view和container的尺寸
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Landscape sizes the player to the whole screen and applies the frame after 10 ms;
        // portrait uses the cached width with height at 0.56 of it, close to 9:16, so 1080 px wide
        // gives 604 px tall.
        super.onConfigurationChanged(newConfig);
        Logger.d("[vp]in");
        landscape.set(isLandscape());
        if (!isInited()) {
            Logger.i("[vp]This video player has not been inited.");
        } else {
            Activity activity = activityListener.getActivity();
            // Activities that implement OrientationListener are told about the change.
            if (activity instanceof OrientationListener) {
                ((OrientationListener) activity).onOrientationChanged();
            }
            Logger.i("[vp]Video %s here", videoViewHolderListener.getVideo().toSimpleString());
        }

        final Point screenSize = new Point();
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getRealSize needs KITKAT or later; older versions use the display metrics instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenSize.set(dm.widthPixels, dm.heightPixels);
        } else {
            display.getRealSize(screenSize);
        }

        final ViewGroup.LayoutParams playerParams = getLayoutParams();
        final ViewGroup.LayoutParams playerViewParams = binding.videoRoot.getLayoutParams();

        // A null config, as passed by bindScene, falls back to the current resource orientation.
        int orientation = null == newConfig ? getResources().getConfiguration().orientation : newConfig.orientation;
        //横屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.d("[vp]orientation landscape");
            playerParams.width = screenSize.x;
            playerParams.height = screenSize.y;
            playerViewParams.width = screenSize.x;
            playerViewParams.height = screenSize.y;
            Logger.d("[vp]VideoView target size %d,%d", playerViewParams.width, playerViewParams.height);

            final RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(playerViewParams.width, playerViewParams.height);
            frameParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            // The frame params are applied by a delayed task instead of directly here.
            binding.videoFrame.postDelayed(new LandscapeLayoutTask(this, frameParams, playerViewParams, playerParams), 10);
        }
        //竖屏
        else {
            Logger.d("[vp]orientation portrait");

            // After the first portrait pass, the cached width keeps the size stable across
            // rotations.
            if (portraitWidth > 0) {
                playerViewParams.width = portraitWidth;
            } else {
                View tempView = videoViewHolderListener == null ? null : videoViewHolderListener.getVideoView();
                playerViewParams.width = tempView == null ? screenSize.x : tempView.getWidth();
                portraitWidth = playerViewParams.width;
            }
            playerViewParams.height = (int) (playerViewParams.width * 0.56f);

            playerParams.width = playerViewParams.width;
            playerParams.height = playerViewParams.height;

            Logger.d("[vp]VideoView target size %d,%d", playerViewParams.width, playerViewParams.height);

            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(playerViewParams.width, playerViewParams.height);
            frameParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            binding.videoFrame.setLayoutParams(frameParams);
            // Full screen makes the container and this view match their parent, while the video
            // frame keeps the sized params set just above.
            if(fullScreen.get()){
            /*全屏设置宽高*/
                binding.videoRoot.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                playerParams.width = LayoutParams.MATCH_PARENT;
                playerParams.height = LayoutParams.MATCH_PARENT;
                setLayoutParams(playerParams);
            }else{
                binding.videoRoot.setLayoutParams(playerViewParams);
                setLayoutParams(playerParams);
            }
            // In the list scene a layout listener is added so the player can track its list
            // position.
            watchLayoutInScene();
        }
    }

    /**
     * Does nothing in NORMAL; otherwise each call adds a new ContainerLayoutListener to the view
     * tree.
     */
    final void watchLayoutWhenNotNormal() {
        if (SCENE_USED.NORMAL == scene.get()) {
            Logger.i("[vp]Normal scene");
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));
    }

    /**
     * Does nothing in NORMAL; otherwise each portrait layout pass adds a FollowLayoutListener.
     */
    private void watchLayoutInScene() {
        if (SCENE_USED.NORMAL == scene.get()) {
            Logger.i("[vp]Normal scene");
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new FollowLayoutListener(this));
    }

    /**************************************    视频是否需要播放  ******************************/
    final boolean hasAdToPlay() {
        // True only while no ad has been played or skipped and the video has an ad with a
        // non-empty url.
        Video video = videoViewHolderListener.getVideo();
        boolean result=!adPlayed && video.videoAd != null && !TextUtils.isEmpty(video.videoAd.videoUrl);
        Logger.d("[vp]has ad to play %b", result);
        return result;
    }

    /**************************************    VideoPlayer的类初始化监测   ******************************/
    private boolean isInited() {
        // Checks in order: holder set, video present, url non-empty, activity listener set, and
        // list listener set when in list scene; it shows no tip.
        if (null == videoViewHolderListener) {
            Logger.warn("[vp]null == mVideoViewHolderListener");
            return false;
        } else if (null == videoViewHolderListener.getVideo()) {
            Logger.warn("[vp]null == mVideoViewHolderListener.getVideo()");
            return false;
        } else if (TextUtils.isEmpty(videoViewHolderListener.getVideo().videoUrl)) {
            Logger.warn("[vp]mVideoViewHolderListener.getVideo().videoUrl is empty");
            return false;
        } else if (null == activityListener) {
            Logger.warn("[vp]null == mActivityListener");
            return false;
        } else if (SCENE_USED.SUSPEND_ON_LIST == scene.get() && null == listVideoLayoutListener) {
            Logger.warn("[vp]null == mListVideoLayoutListener, in list mode");
            return false;
        }
        return true;
    }
    /**
     * Same checks as isInited, but a failure also shows the PLAY_ERROR tip.
     */
    final boolean checkInited() {
        boolean result = isInited();
        if (!result) {
            showTip(TIP.PLAY_ERROR);
        }
        return result;
    }
    /** 检测网络 */
    private boolean checkNetwork() {
        // No connection shows NO_NETWORK; a non-WiFi connection shows NOT_WIFI when the cache
        // manager is enabled; only other cases return true.
        if (!NetworkUtils.getInstance().isConnected()) {
            showTip(TIP.NO_NETWORK);
        } else if (!NetworkUtils.getInstance().isWifi() && AppManager.getInstance().getCacheManager().isEnabled()) {
            showTip(TIP.NOT_WIFI);
        } else {
            return true;
        }
        return false;
    }
    /**************************************    监测视频当前的状态  ******************************/
    //播放状态
    final boolean isPlayingStatus() {
        // Reads the holder's video for logging, so callers must check inited first.
        boolean result = PLAYSTATUS.PLAY == status;
        Logger.v("[vp]Video %s is %s play status", videoViewHolderListener.getVideo().toSimpleString(), result ? "" : "not");
        return result;
    }
    /**
     * Clears the tip and cover and shows the last frame under the video; the network receiver is
     * registered for the playing period and unregistered again on pause and reset.
     */
    private void setPlayingState() {
        Logger.d("[vp]in");
        status = PLAYSTATUS.PLAY;
        binding.videoView.setKeepScreenOn(true);
        binding.playPauseButton.setImageResource(R.drawable.player_stop);
        controlsShown.set(false);
        binding.tipLayout.setVisibility(View.GONE);
        loading.set(true);
        showLastFrame();
        binding.coverImage.setImageBitmap(null);
        binding.replayLayout.setVisibility(View.GONE);
        mHandler.post(showControlsTask);
        NetworkChangedReceive.register(networkReceiver);
    }
    //暂停状态
    boolean isPausedStatus() {
        // Like isPlayingStatus, this needs the holder to be set because of its log line.
        boolean result = PLAYSTATUS.PAUSE == status;
        Logger.d("[vp]Video %s is %s paused status", videoViewHolderListener.getVideo().toSimpleString(), result ? "" : "not");
        return result;
    }
    /**
     * Releases the screen wake, unregisters the network receiver and schedules the controls to
     * hide after hideDelayMs.
     */
    private void setPausedState() {
        Logger.d("[vp]in");
        status = PLAYSTATUS.PAUSE;
        binding.videoView.setKeepScreenOn(false);
        binding.playPauseButton.setImageResource(R.drawable.player_play);
        loading.set(false);
        replayShown.set(false);
        NetworkChangedReceive.unregister(networkReceiver);
        mHandler.postDelayed(hideControlsTask, hideDelayMs);
    }
    //播放结束状态
    private boolean isIdleStatus() {
        // Reads the holder's video for logging, so callers must check inited first.
        boolean result = PLAYSTATUS.IDLE == status;
        Logger.d("[vp]Video %s is %s stop status", videoViewHolderListener.getVideo().toSimpleString(), result ? "" : "not");
        return result;
    }
    /**
     * success restores the cover image and resets the seek position; the second argument is not
     * read. Unless adSkipped is set, the activity listener is told about the stop, landscape and
     * portrait taking different callbacks.
     */
    private void resetState(boolean success, boolean invisible) {
        Logger.d("[vp]in");
        status = PLAYSTATUS.IDLE;
        binding.videoView.setKeepScreenOn(false);
        NetworkChangedReceive.unregister(networkReceiver);
        binding.playPauseButton.setImageResource(R.drawable.player_play);
        loading.set(false);

        if (!adSkipped.get()) {
            if (isLandscape()) {
                activityListener.onVideoPlayerAttached(this);
            } else {
                activityListener.getFragmentCallback().onPlayerStop();
            }
        }


        // The saved frame is dropped on every stop, so a stopped video never shows an old picture.
        clearLastFrame();

        finished.set(true);
        if (success) {
            seekPosition.set(0);
            Video video = videoViewHolderListener.getVideo();
            if (!TextUtils.isEmpty(video.titleImage)) {
                ImageDisplay.displayImage(getContext(), binding.coverImage, video.titleImage);
            } else {
                // A video without a title image gets a black cover instead.
                binding.coverImage.setImageResource(com.prinodor.chat.ui.R.color.black);
            }
        }
        replayShown.set(false);
    }
    /**************************************    视频播放时中间状态管理帧的信息  ******************************/
    //暂停时截取当前帧，便于状态恢复
    private void captureLastFrame() {
        // Recycles any earlier screenshot first, so only one bitmap is held; lastFrame stays null
        // if the player returns none.
        Logger.d("[vp]in");
        clearLastFrame();
        lastFrame = binding.videoView.getScreenShot();
        Logger.d("[vp]get last video frame %s", null == lastFrame ? "failed" : "success");
    }
    //回收帧截图，释放内存
    private void clearLastFrame() {
        // The image view is cleared before recycle so it never draws a recycled bitmap.
        Logger.i("[vp]in");
        if (null != lastFrame && !lastFrame.isRecycled()) {
            binding.lastFrameView.setImageBitmap(null);
            lastFrame.recycle();
            lastFrame = null;
        }
    }
    //显示最后的帧截图，没有时显示黑色
    private void showLastFrame() {
        // A missing or recycled frame falls back to black.
        Logger.d("[vp]in");
        if (null != lastFrame && !lastFrame.isRecycled()) {
            binding.lastFrameView.setImageBitmap(lastFrame);
        } else {
            Logger.i("[vp]No last video frame bitmap, so use black");
            binding.lastFrameView.setImageResource(com.prinodor.chat.ui.R.color.black);
        }
    }
    /**************************************    视频播放进度计时管理  ******************************/
    public static String formatTime(long seconds) {
        // Takes seconds, not milliseconds; 3725 gives 01:02:05 and 125 gives 02:05, since the hour
        // field is left out when it is zero.
        long hour = seconds / (60 * 60);
        long minute = seconds % (60 * 60) / 60;
        long second = seconds % 60;
        if (0 != hour) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 当前不是WiFi网络时提示用户
     */
    private void showWifiHint() {
        // The toast is shown only when the activity is a BaseActivity.
        if (!NetworkUtils.getInstance().isWifi()) {
            Activity activity = activityListener.getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showToastRes(R.string.video_unwifi_state);
            }
        }
    }

    /**
     * Any Throwable from the player gives 0, so a failed read saves position 0.
     */
    public long getCurrentPosition() {
        long result = 0;
        try {
            result = binding.videoView.getCurrentPosition();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e("", e);
            return 0;
        }
        return result;
    }

    /**
     * Returns 0 on failure, which makes the gesture clamp pin every seek target to 0.
     */
    public long getDuration() {
        long result = 0;
        try {
            result = binding.videoView.getDuration();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e("", e);
            return 0;
        }
        return result;
    }
}
