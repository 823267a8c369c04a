/*
 * Wraps a texture-based video view in a frame layout and drives it through a small state machine:
 * IDLE, then PREPARING once a prepare task is handed to a background executor, then PREPARED when
 * the player reports back, then IDLE again on stop, completion or error. Playback commands and
 * player callbacks are turned into handler messages, so UI changes, the once-a-second progress
 * loop and the caching check all run on the handler's thread. Callers first pass data to
 * setVideoData, then call playVideo, and forward the host's onPause, onResume and onDestroy. Taps
 * arrive through the nested gesture listener and map to play/pause and control toggling.
 */
package com.caltetia.yaya.module.common.video;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.annotation.LayoutRes;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.VideoAd;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;


import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频播放器视图
 */
public abstract class BaseVideoPlayerController extends FrameLayout implements Handler.Callback,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    private final String TAG = "VideoPlayerController";

    private final String logTag = "VideoPlayerController";
    private final int hideDelay = 3000;
    private final int hideDelayShort = 1500;
    private AudioManager mAudioManager;


    /**
     * Toggled by onSingleClick. setControlsVisible stores the negation of its argument, so passing
     * the current value flips it, and passing false stores true.
     */
    private boolean controlsVisible = false;
    private final int INVALID_POSITION = -1;
    private int videoDownLocation = -1;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Position in milliseconds saved when pausing an active player. It is used to seek on resume
     * or after preparing, and is zeroed by setVideoData and onCompletion.
     */
    int lastPosition = 0;
    //间接调用，seekto到指定位置
    private int tempNewPosition = -1;

    /**
     * Starts true, is cleared by onResume and set again by onPause.
     */
    protected boolean pausedInBackground = true;


    /**
     * Records whether the video was playing when the host paused, so resumeIfPlayingOnPause
     * restarts playback only in that case.
     */
    private boolean playingOnPause = false;
    private boolean autoPlayEnabled = true;

    /**
     * While true, progress ticks skip UI updates and the caching check hides the spinner. start
     * and onPrepared clear it; pauseVideo sets it.
     */
    private boolean progressPaused = true;
    private final int cachingCheckDelay = 3000;
    private final int progressDelay = 1000;

    static enum PLAYER_STATUS {
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED
    }

    /**
     * IDLE means nothing is loaded. Every stop, seek and pause path checks this before touching
     * the view.
     */
    PLAYER_STATUS playerStatus = BaseVideoPlayerController.PLAYER_STATUS.PLAYER_IDLE;

    // UI Event
    protected final int MSG_UPDATE_PROGRESS = 1;
    private final int MSG_ERROR = 2;
    private final int MSG_CHECK_CACHING = 3;
    private final int MSG_COMPLETION = 4;
    private final int MSG_PLAY = 5;
    private final int MSG_SHOW_CONTROLS = 6;

    /**
     * Created in initViews with this object as its callback, so all the message constants below
     * end up in handleMessage.
     */
    protected Handler handler;
    private SeekBar progressBar;
    private Context mContext;
    protected KSYTextureView videoView;

    private String videoPath = "";
    private TextView netTipsText;
    private TextView netClickText;
    private TextView adPlayTimeText;
    private View netStatusLayout;
    private View cachingLayout;


    private ImageView playImage;
    private View blackCover;

    protected PlayerStateListener playerListener;
    private VideoGestureListener gestureListener;
    /**
     * Position seen by the previous caching check. If it has not moved one second later, playback
     * is treated as buffering.
     */
    private long previousVideoPosition = 0;
    /**
     * Each controller owns its own cached pool. prepareVideo submits one prepare task per play
     * request.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private VideoAd videoAd;
    private boolean hasVideoAd;
    private long startPosition;

    /**
     * Inflation and view lookup happen here, so every view field is set once the constructor
     * returns.
     */
    public BaseVideoPlayerController(final Context context, @LayoutRes int layoutId) {
        super(context);
        inflateLayout(context, layoutId);
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand as the only child.
     * initViews needs every id it looks up to exist in this layout, or its casts and listener
     * calls fail.
     */
    protected void inflateLayout(Context context, @LayoutRes int layoutId) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(view);
        initViews();
    }

    /**
     * Because this runs inside the constructor, an override runs before the subclass's own field
     * initializers have run.
     */
    protected void initViews() {
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        blackCover = findViewById(R.id.black_cover);
        playImage = (ImageView) findViewById(R.id.play_img);
        playImage.setOnClickListener(this);
        progressBar = (SeekBar) findViewById(R.id.progress_sb);
        progressBar.setOnSeekBarChangeListener(this);

        cachingLayout = findViewById(R.id.center_caching_layout);
        netStatusLayout = findViewById(R.id.net_status_layout);
        netTipsText = (TextView) findViewById(R.id.net_tips_txt);
        netClickText = (TextView) findViewById(R.id.net_click_txt);
        netStatusLayout.setOnClickListener(this);
        netClickText.setOnClickListener(this);

        adPlayTimeText = (TextView) findViewById(R.id.ad_playtime_txt);
        findViewById(R.id.ad_detail_txt).setOnClickListener(this);

        // Handler(this) binds to the looper of the thread that builds the view.
        handler = new Handler(this);
        videoView = (KSYTextureView) findViewById(R.id.vv_video);
        videoView.setBackgroundResource(android.R.color.black);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // Exposed through getmMyGestureListener so it can be fed by a GestureDetector. It keeps a
        // reference back to this controller.
        gestureListener = new VideoGestureListener(this);
    }

    /**
     * @param visible 是否不显示video的控制面板
     */
    public void setControlsVisible(boolean visible) {
        // Stores the opposite of the argument. For example, setControlsVisible(false) leaves
        // controlsVisible true.
        this.controlsVisible = !visible;
    }

    /**
     * 强制中断播放后，回到这个页面，应该继续播放
     */
    public void setPlayingOnPause(boolean b) {
        this.playingOnPause = b;
    }

    /**
     * Any pending play request is dropped first, so several quick calls end in a single
     * prepareVideo.
     */
    public void playVideo() {
        Logger.d("[vp][playVideo] in");
        if (handler.hasMessages(MSG_PLAY)) {
            Logger.d("[vp]remove event play");
            handler.removeMessages(MSG_PLAY);
        }
        handler.sendEmptyMessage(MSG_PLAY);
    }

    /**
     * to notify pausedInBackground is false
     */
    public void onResume() {
        // Only marks the view as foreground and shows the paused UI. Restarting playback is left
        // to resumeIfPlayingOnPause.
        try {
            Logger.d("[vp]onResume in");
            pausedInBackground = false;
            videoView.setBackgroundResource(android.R.color.black);
            Logger.d("[vp] mIsPlayingOnPause = %b", playingOnPause);
            showPausedState();
        } catch (Exception e) {
            Logger.e("", e);
        }
    }

    public void onPause() {
        try {
            Logger.d("[vp]in");
            pausedInBackground = true;
            handler.removeMessages(MSG_CHECK_CACHING);
            handler.removeMessages(MSG_UPDATE_PROGRESS);

            // Read before pauseVideo, because pausing makes isPlaying false and the flag would
            // always end up false.
            playingOnPause = videoView.isPlaying();
            Logger.d("[vp] mIsPlayingOnPause = %b", playingOnPause);
            pauseVideo();
            setControlsVisible(false);
        } catch (Exception e) {
            Logger.e("", e);
        }
    }

    public void onDestroy() {
        try {
            Logger.d("[vp] destroy play controller");
            stopVideo();
            // A null token removes every pending message, which stops the self-rescheduling
            // progress and caching loops before the view is released.
            handler.removeCallbacksAndMessages(null);
            videoView.release();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e("", e);
        }
    }

    public void onDoubleClick() {
        togglePlayback();
    }

    /**
     * Clicks are ignored until the video is prepared with a non-zero duration. Otherwise the call
     * flips controlsVisible.
     */
    public void onSingleClick() {
        if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED && 0 != getVideoDuration()) {
            setControlsVisible(controlsVisible);
        } else {
            Logger.d("[vp]onVideoViewSingleClick,ignore this click!!!");
        }
    }

    /**
     * Does nothing until setVideoData has supplied a non-empty path. Resuming an IDLE player falls
     * through to a full prepare.
     */
    protected void togglePlayback() {
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }
        Logger.d("[vp]in");
        if (videoView.isPlaying()) {
            pauseVideo();
        } else {
            Logger.d("[vp]resumeVideo");
            resumeVideo();
        }
    }

    /**
     * Hides the network or error panel and the black cover, and shows the stop icon.
     */
    private void showPlayingState() {
        playImage.setImageResource(R.drawable.video_info_stop);
        netStatusLayout.setVisibility(View.GONE);
        blackCover.setVisibility(View.GONE);
    }

    /**
     * Also hides the caching spinner, because a paused video is not buffering.
     */
    public void showPausedState() {
        setCachingLayoutVisible(false);
        playImage.setImageResource(R.drawable.video_info_play);
        blackCover.setVisibility(View.VISIBLE);
    }

    private void setCachingLayoutVisible(boolean visible) {
        cachingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Deprecated
    private void setVideoPath(String newPath) {
        if (videoView == null || StringUtils.isEmpty(newPath)) {
            return;
        }
        try {
            HashMap<String, String> headers = new HashMap<>();
            String standardUri = UrlResolver.getInstance().resolve(newPath, headers);
            videoView.setDataSource(standardUri, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any current playback is stopped and reset before the new source is prepared. The view leaves
     * PREPARING only through onPrepared (success) or onError.
     */
    private void prepareVideo() {
        try {
            stopVideo();
            showPlayingState();
            setCachingLayoutVisible(true);
            Logger.d("[vp]set video path :" + videoPath);
            String standardPlayUrl = videoPath;
            videoView.requestFocus();
            // PREPARING makes the caching check keep the spinner visible until onPrepared.
            playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
            // The URL is passed as given. The player reports back through onPrepared or onError.
            executorService.execute(new PrepareVideoTask(this, standardPlayUrl));
            Logger.d("[vp]start to play video");
        } catch (Exception e) {
            Logger.e("", e);
        }
    }

    /**
     * Each loop message is removed before being sent, so only one progress loop and one caching
     * loop are ever pending, however often start runs.
     */
    private void start() {
        if (videoView != null) {
            videoView.start();
        }
        progressPaused = false;
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

        handler.removeMessages(MSG_CHECK_CACHING);
        handler.sendEmptyMessage(MSG_CHECK_CACHING);
    }

    /**
     * Safe to call in any state. In IDLE there is nothing to pause, so only the UI and flags
     * change.
     */
    public void pauseVideo() {
        try {
            showPausedState();
            // Saves the position before pausing so resumeVideo and onPrepared can seek back to it.
            if (playerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                lastPosition = (int) videoView.getCurrentPosition();
                Logger.d("[vp]pauseVideo, mLastPos=" + lastPosition);
                videoView.pause();
            } else {
                // An idle player was not really playing, so resumeIfPlayingOnPause must not
                // restart it.
                playingOnPause = false;
            }
            progressPaused = true;
            setCachingLayoutVisible(false);
        } catch (Exception e) {
            Logger.e("", e);
        }
    }

    /**
     * Shows the playing UI and spinner first, then restarts the existing player or prepares from
     * scratch when IDLE.
     */
    public void resumeVideo() {
        Logger.i(logTag, "[videoplay]resumeVideo, in");
        try {
            showPlayingState();
            setCachingLayoutVisible(true);
            setControlsVisible(false);
            // With a saved position the view seeks there before start. With none, the black
            // background is made transparent so the first frames are visible.
            if (playerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                if (lastPosition > 0) {
                    Logger.i(logTag, "[videoplay]resumeVideo, resume, mLastPos=" + lastPosition);
                    videoView.seekTo(lastPosition);
                } else {
                    videoView.setBackgroundResource(android.R.color.transparent);
                }
                start();
            } else {
                Logger.i(logTag, "[videoplay]resumeVideo, play");
                // From IDLE the video is prepared again, and onPrepared later applies lastPosition
                // or the start offset.
                playVideo();
            }
            progressPaused = false;
        } catch (Exception e) {
            Logger.e(logTag, "resumeVideo exception:" + (e != null ? e.getMessage() : ""));
        }
    }

    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }

    /**
     * Meant for the host's resume path, paired with onPause, which sets the flag.
     */
    public void resumeIfPlayingOnPause() {
        if (playingOnPause) {
            resumeVideo();
        }
    }

    /**
     * 停止播放
     */
    private void stopVideo() {
        Logger.d("[vp]stopVideo, in");
        try {
            // stop and reset are skipped when IDLE. resetStatus then returns the state to IDLE and
            // hides the spinner.
            if (playerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                Logger.d("[vp]stopVideo, do stop");
                videoView.stop();
                videoView.reset();
                resetStatus();
            }
        } catch (Exception e) {
            Logger.e("", e);
        }
    }

    /**
     * The "ERROR" tag is what isErrorShowing checks, so showNetStatus will not overwrite this
     * message while it is visible.
     */
    private void showErrorState() {
        netStatusLayout.setVisibility(View.VISIBLE);
        netTipsText.setText(getResources().getString(R.string.video_play_error));
        netClickText.setText(getResources().getString(R.string.click_retry));
        netTipsText.setTag("ERROR");
        playImage.setImageResource(R.drawable.video_info_play);
    }

    protected void notifyPlayCompleted() {
        if (playerListener != null) {
            playerListener.onPlayCompleted();
        }
    }

    /**
     * Returning false lets the Handler run its own handleMessage too. The default Handler
     * implementation does nothing.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            // Update ui progress
            case MSG_UPDATE_PROGRESS: {
                // For example, with duration 30000 ms and position 12500 ms, the bar gets max
                // 30000 and progress 12500, and the label shows (30000-12500)/1000 = 17s.
                if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED && !progressPaused) {
                    long position = getVideoCurrentPosition();
                    long duration = getVideoDuration();
                    // Clamps the position so the bar and the remaining-time label never pass the
                    // end.
                    if (position > duration) {
                        position = duration;
                    }
                    progressBar.setMax((int) duration);
                    progressBar.setProgress((int) position);
                    long s = (duration - position) / 1000;
                    if (s < 0) {
                        s = 0;
                    }
                    adPlayTimeText.setText(s + "s");
                }
                // Reschedules itself whether or not it updated anything, so the loop runs until
                // the message is removed by onPause, onStartTrackingTouch or onDestroy.
                handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, progressDelay);
                break;
            }
            case MSG_CHECK_CACHING: {
                // Paused playback never shows the spinner.
                if (progressPaused) {
                    setCachingLayoutVisible(false);
                } else {
                    if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
                        // If the position has not moved since the last tick one second ago,
                        // playback is treated as stalled and the spinner is shown.
                        if (getVideoCurrentPosition() == previousVideoPosition) {
                            Logger.i(logTag, "[videoplay]UI_EVENT_CHECK_IS_CACHING,getVideoCurrentPosition() == previousVideoPosition");
                            setCachingLayoutVisible(true);
                        } else {
                            setCachingLayoutVisible(false);
                        }
                        previousVideoPosition = getVideoCurrentPosition();
                    } else if (playerStatus == PLAYER_STATUS.PLAYER_PREPARING) {
                        Logger.i(logTag, "[videoplay]UI_EVENT_CHECK_IS_CACHING,mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARING");
                        setCachingLayoutVisible(true);
                    } else {
                        setCachingLayoutVisible(false);
                    }
                }
                // Like the progress loop, this reschedules itself every second until removed.
                handler.sendEmptyMessageDelayed(MSG_CHECK_CACHING, 1000);
                break;
            }
            case MSG_ERROR: {
                showErrorState();
                break;
            }
            // Posted by onCompletion so the listener is called from the handler's thread.
            case MSG_COMPLETION: {
                notifyPlayCompleted();
                break;
            }
            case MSG_PLAY: {
                prepareVideo();
                break;
            }
            // Calls setControlsVisible(false), which stores true in controlsVisible.
            case MSG_SHOW_CONTROLS: {
                setControlsVisible(false);
            }
            break;
        }
        return false;
    }

    private void setFormattedTime(TextView textView, long duration) {
        String durationText = formatTime(duration);
        textView.setText(durationText);
    }

    /**
     * Splits a count of seconds into parts. For example, 3725 gives 1 hour, 125%... that is 125/60
     * = 2 minutes and 5 seconds, so "01:02:05", while 125 gives "02:05" because the hour field is
     * dropped at zero.
     */
    private String formatTime(long timeInSeconds) {
        long hour = timeInSeconds / 3600;
        long minute = (timeInSeconds % 3600) / 60;
        long second = timeInSeconds % 60;

        String timeText;
        if (0 == hour) {
            timeText = String.format("%02d:%02d", minute, second);
        } else {
            timeText = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return timeText;
    }

    public void setPlayerControllerListener(PlayerStateListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Callbacks for the host. onPlayCompleted runs through the handler after playback ends.
     */
    public static interface PlayerStateListener {
        void onPlayCompleted();

        void onDetachedFromWindow();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Stops the progress loop so the bar does not jump back while the user drags it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Shows the spinner only when the drag lands on a new position, then seeks and restarts
        // the progress loop.
        int progress = seekBar.getProgress();
        if (progress != videoView.getCurrentPosition()) {
            setCachingLayoutVisible(true);
        }
        videoView.seekTo(progress);
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        Logger.i(logTag, "[videoplay]onPrepared");
        setCachingLayoutVisible(false);
        // Keeps the player handed over by the callback and attaches a seek-complete listener to
        // it.
        if (mediaPlayer != null) {
            this.mediaPlayer = mediaPlayer;
            this.mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
        }
        videoView.setBackgroundResource(android.R.color.transparent);
        // From this point progress updates and single clicks are accepted.
        playerStatus = PLAYER_STATUS.PLAYER_PREPARED;
        progressPaused = false;
        start();
        // A saved pause position wins over the one-shot start offset from setVideoData.
        if (lastPosition > 0) {
            Logger.d("[vp]lastpos,seek to " + lastPosition);
            videoView.seekTo(lastPosition);
        } else if (tempNewPosition != -1) {
            Logger.d("[vp]mTempNewPos,seek to " + tempNewPosition);
            videoView.seekTo(tempNewPosition);
            tempNewPosition = -1;
        }
    }

    /**
     * Assigned in onPrepared from the player passed to that callback.
     */
    IMediaPlayer mediaPlayer;

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logger.i(logTag, "[videoplay]MediaPlayer,onCompletion");
        // Zeroed so the next prepare starts from the beginning instead of the last pause point.
        lastPosition = 0;
        resetStatus();
        // Detaches the display and resets the finished player.
        if ((mp != null)) {
            mp.setDisplay(null);
            mp.reset();
        }

        // The listener is notified through the handler rather than from this callback directly.
        handler.sendEmptyMessage(MSG_COMPLETION);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Logger.i(logTag, "[videoplay]onError");
        // Returns to IDLE, so the next play request prepares from scratch, and then shows the
        // retry panel through the handler.
        resetStatus();
        handler.sendEmptyMessage(MSG_ERROR);
        return true;
    }

    /**
     * Shared by stop, completion and error. It only changes state and UI, not the player itself.
     */
    private void resetStatus() {
        Logger.d("[vp]resetStatus, in");
        playerStatus = PLAYER_STATUS.PLAYER_IDLE;
        setCachingLayoutVisible(false);
        setControlsVisible(false);
    }

    public static final int TOUCH_NONE = -1;
    public static final int TOUCH_LEFT = 0;
    public static final int TOUCH_RIGHT = 1;
    public static final int TOUCH_ZONE_THIRD = 2;

    /**
     * @param x
     * @param y
     * @return 0 左半边, 1 右半边, 不在视频区域内返回 -1
     */
    public int getTouchZone(int x, int y) {
        // Returns TOUCH_LEFT (0), TOUCH_RIGHT (1) or TOUCH_NONE (-1).
        int zone = TOUCH_NONE;

        Rect screen = new Rect();
        // getHitRect gives the view's bounds in its parent's coordinates, so x and y must be in
        // the same coordinates.
        videoView.getHitRect(screen);

        if (!screen.contains(x, y)) {
            return zone;
        }

        // Rect.contains excludes the right and bottom edges. With left 0 and width 1080, x 0 to
        // 539 is left, x 540 to 1079 is right, and x 1080 is outside.
        Rect thirdLeft = new Rect(screen.left, screen.top, screen.left + screen.width() / 2, screen.bottom);
        if (thirdLeft.contains(x, y)) {
            zone = 0;
        } else {
            Rect thirdRight = new Rect(screen.left + screen.width() / 2, screen.top, screen.right, screen.bottom);
            if (thirdRight.contains(x, y)) {
                zone = 1;
            }
        }

        return zone;
    }

    private boolean isPrepared() {
        return playerStatus == PLAYER_STATUS.PLAYER_PREPARED;
    }

    private boolean isPlayerActive() {
        return playerStatus != PLAYER_STATUS.PLAYER_IDLE;
    }

    /**
     * Converts touch events into controller calls. onDown captures the start position and zone
     * that a scroll could use.
     */
    private static class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        private BaseVideoPlayerController controller = null;

        /**
         * touch Zone on screen 0 left , 1 right
         */
        private int touchZone = TOUCH_NONE;

        private float downX;
        private float downY;
        private long downPosition;
        private boolean seekScrolling;
        private boolean volumeScrolling;
        private final float swipeThreshold = 800.0f;

        public VideoGestureListener(BaseVideoPlayerController controller) {
            this.controller = controller;
        }

        /**
         * Scroll flags are reset on every press. The position and zone are captured only when a
         * video is loaded.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            downX = e.getX();
            downY = e.getY();
            seekScrolling = false;
            volumeScrolling = false;
            if (controller.isPlayerActive()) {
                downPosition = controller.getVideoCurrentPosition();
                touchZone = controller.getTouchZone((int) e.getX(), (int) e.getY());
            } else {
                touchZone = TOUCH_NONE;
            }

            // Returns true only when the press lands inside the video with a loaded player.
            // Otherwise it returns the superclass default.
            return TOUCH_NONE != touchZone ? true : super.onDown(e);
        }

        /**
         * A double tap toggles play and pause.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            controller.onDoubleClick();

            return super.onDoubleTap(e);
        }

        /**
         * Runs only after the double-tap window passes with no second tap, so a double tap never
         * also toggles controls.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            controller.onSingleClick();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public int getmVideoDownLocation() {
        return videoDownLocation;
    }

    public VideoGestureListener getmMyGestureListener() {
        return gestureListener;
    }

    /**
     * Only stores data and resets positions. Playback starts when playVideo is called.
     */
    public void setVideoData(String videoUrl, String coverUrl, long startPosition, VideoAd videoAd) {
        this.videoPath = videoUrl;
        lastPosition = 0;
        this.startPosition = startPosition;
        // For example, startPosition 5000 gives a one-shot seek to 5000 ms in onPrepared, while 0
        // or a negative value gives -1, meaning no seek.
        tempNewPosition = startPosition > 0 ? (int) startPosition : -1;
        this.videoAd = videoAd;
        // True only when an ad is given and its videoUrl is non-empty.
        hasVideoAd = videoAd != null && !TextUtils.isEmpty(videoAd.videoUrl);
        showPlayingState();
        setControlsVisible(false);
    }

    public VideoAd getVideoAd() {
        return videoAd;
    }

    /**
     * Truncated to int milliseconds. Returns 0 if the view throws, which the progress and caching
     * checks then treat as position 0.
     */
    private long getVideoCurrentPosition() {
        int time = 0;
        try {
            time = (int) videoView.getCurrentPosition();
        } catch (Exception e) {
            Logger.e(logTag, "[videoplay]exception:getVideoCurrentPosition");
        }
        return time;
    }

    /**
     * Returns 0 on failure, which keeps onSingleClick from toggling controls.
     */
    private long getVideoDuration() {
        int duration = 0;
        try {
            duration = (int) videoView.getDuration();
        } catch (Exception e) {
            Logger.e(logTag, "[videoplay]exception:getVideoDuration");
        }
        return duration;
    }

    public boolean hasVideoAd() {
        return hasVideoAd;
    }

    public boolean isNetStatusHidden() {
        return netStatusLayout.getVisibility() != View.VISIBLE;
    }

    /**
     * The panel is updated unless a visible error is showing, so an error message stays until it
     * is hidden. After that the tag is switched to "NET".
     */
    public void showNetStatus(boolean show, boolean unwifi) {
        if (!isErrorShowing() || netStatusLayout.getVisibility() != View.VISIBLE) {
            netStatusLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            netTipsText.setTag("NET");
            netTipsText.setText(getResources().getString(unwifi ? R.string.video_unwifi_state : R.string.net_unconnected_please_check_settings));
            netClickText.setText(getResources().getString(unwifi ? R.string.continue_to_play : R.string.click_retry));
        }
    }

    /**
     * Reads the tag set by showErrorState or showNetStatus. The tag stays "ERROR" even after the
     * panel is hidden, until showNetStatus replaces it.
     */
    public boolean isErrorShowing() {
        Object tag = netTipsText.getTag();
        return tag != null && "ERROR".equals(tag.toString());
    }
}
