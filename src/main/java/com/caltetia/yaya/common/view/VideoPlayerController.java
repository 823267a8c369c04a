/*
 * Plays one video, optionally preceded by an ad clip, in a VideoView and draws its own header,
 * footer, seek bar, caching spinner, network or error panel, ad bar and volume or brightness
 * overlay over it. The host calls setmActivity and setVideoData or playNextVideo, then playVideo.
 * It forwards onResume, onPause and onDestroy, and sends touches through VideoGestureListener plus
 * onRootViewActionUp at finger-up. Requests to start playback and the periodic UI refreshes go
 * through PlayerHandler messages: MSG_PLAY_VIDEO runs startVideo, and the progress tick (500 ms)
 * and caching check (1 s) reschedule themselves between onResume and onPause. mPlayerStatus moves
 * from IDLE to PREPARING in startVideo, to PREPARED in onPrepared, and back to IDLE on stop,
 * completion or error, and most gestures and refreshes test it first.
 */
package com.caltetia.yaya.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.VideoView;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.VideoAd;

import app.AppManager;

/**
 * 视频播放控件
 *
 */
public class VideoPlayerController extends FrameLayout implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
    
	/**
	 * State of the current clip: IDLE until startVideo loads a source, PREPARING from
	 * videoView.start() until onPrepared fires, PREPARED while position and duration can be read;
	 * resetStatus is the only way back to IDLE.
	 */
	enum PLAYER_STATUS {
		/** 空闲 */
		PLAYER_IDLE,
		/** 准备中 */
		PLAYER_PREPARING,
		/** 已准备 */
		PLAYER_PREPARED
	}

	/**
	 * Callbacks for actions the view does not handle itself; onClick checks that a listener is set
	 * before it handles any button, so with none set every click is ignored.
	 */
	public interface PlayerControllerListener {
		void onBackClicked();

		void onNetClicked();

		void onShareClicked();

		void onFullScreenClicked();

		void onAdStart(VideoAd videoAd);

		void onControlsToggled(boolean hidden);

		void onAdDetailClicked();
		
		int getFavoriteState();
	}
    
	public interface VideoSelectListener {
		void onVideoSelected(Video video, boolean fromUser);
	}
    
	/**
	 * Turns GestureDetector callbacks into player actions: double tap toggles play, a confirmed
	 * single tap toggles the controls, horizontal drags scrub, and vertical drags on the left or
	 * right half of the video change brightness or volume. Per-gesture state is reset in onDown.
	 * The controller's downLocation decides which kind of drag owns the gesture until
	 * onRootViewActionUp clears it.
	 */
	public static class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Coordinates of the down event; onScroll measures total travel from here to test the
		 * start thresholds of 3 px horizontal and 2 px vertical.
		 */
		private float downX;
		private float downY;

		private VideoPlayerController controller;

		/**
		 * Scrub target in milliseconds, seeded with the player position at onDown and moved by
		 * every horizontal scroll step.
		 */
		private int seekStartPosition;

		private boolean horizontalScrolling;

		private boolean verticalScrolling;

		/**
		 * Milliseconds of seek per pixel of scroll: a 10 px step to the right gives distanceX =
		 * -10 and adds 8000 ms to seekStartPosition.
		 */
		private final float SEEK_PIXELS_PER_SECOND = 800f;

		/**
		 * 0 for the left half of the video, 1 for the right half, INVALID_POSITION when the touch
		 * began outside it or the player was idle.
		 */
		private int touchRegion = INVALID_POSITION;

		public VideoGestureListener(VideoPlayerController controller) {
			this.controller = controller;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// A new down clears both axis flags, so each gesture chooses its axis afresh.
			downX = e.getX();
			downY = e.getY();
			horizontalScrolling = false;
			verticalScrolling = false;

			// Position and region are captured only for an active player; on an idle player the
			// region stays invalid and vertical drags do nothing.
			if (controller.isPlayerActive()) {
				seekStartPosition = controller.getVideoCurrentPosition();
				touchRegion = controller.getTouchRegion((int) e.getX(),
						(int) e.getY());
			} else {
				touchRegion = INVALID_POSITION;
			}

			// The down is reported as handled only for a touch inside the video on an active
			// player; otherwise the default false is returned.
			if (INVALID_POSITION != touchRegion) {
				return true;
			}

			return super.onDown(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			controller.onVideoDoubleTap();
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			controller.onVideoSingleClick();
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// distanceX and distanceY are the step since the previous callback (previous minus
			// current), while these offsets are the total travel since onDown.
			int xOffset = (int) Math.abs(e2.getX() - downX);
			int yOffset = (int) Math.abs(e2.getY() - downY);
			Logger.i("MyGestureListener", String.format(
					"[gesture]xoffset=%d,yoffset=%d", xOffset, yOffset));

			if (controller.isPlayerActive()) {
				int mVideoDownLocation = controller.getmVideoDownLocation();
				// The larger step component picks the axis. Once an axis flag is set, its
				// threshold is skipped for the rest of the gesture. Example: a step of dx = -4, dy
				// = 1 after 5 px of total travel is horizontal and seeks forward 3200 ms.
				if (Math.abs(distanceX) >= Math.abs(distanceY)) {
					if (xOffset >= 3 || horizontalScrolling) {
						horizontalScrolling = true;
						// Seeking needs a prepared player so that the duration used for clamping
						// is known, and is refused while the drag already belongs to brightness or
						// volume.
						if (controller.isPrepared()
								&& (INVALID_POSITION == mVideoDownLocation || LOCATION_VIDEO == mVideoDownLocation)) {
							seekStartPosition -= (SEEK_PIXELS_PER_SECOND * distanceX);
							controller.setVideoDurationByUserText(seekStartPosition);
						}
					}
				} else if (yOffset >= 2 || verticalScrolling) {
					verticalScrolling = true;
					switch (touchRegion) {
					// Left half. The guard lets brightness run only when no drag kind is set yet
					// or it is already brightness, so a gesture that started as volume or seek
					// never switches. distanceY is positive when the finger moves up, so a 20 px
					// upward step adds 0.2 to the window brightness.
					case 0:
						if (INVALID_POSITION != mVideoDownLocation
								&& LOCATION_BRIGHTNESS != mVideoDownLocation) {
							break;
						}
						controller.setVideoBrightnessByUser(distanceY / 100);
						break;
					// Right half, with the same ownership guard; the raw pixel step is passed on
					// as volume-bar units, whose full range is volumeScale.
					case 1:
						if (INVALID_POSITION != mVideoDownLocation
								&& LOCATION_VOLUME != mVideoDownLocation) {
							break;
						}
						if (controller.isPrepared()) {
							controller.setVideoVolumeByUser(distanceY);
						}
						break;
					}
				}
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
    
	/**
	 * Runs the deferred start and the self-rescheduling UI refreshes. It is built with the
	 * no-argument constructor, so its messages run on the looper of the thread that creates the
	 * controller. Removing a message type ends its refresh loop.
	 */
	private class PlayerHandler extends Handler{
		private static final int MSG_UPDATE_PROGRESS = 1;
		private static final int MSG_PLAY_ERROR = 2;
		private static final int MSG_PLAY_VIDEO = 5;
		private static final int MSG_HIDE_CONTROLS = 6;
		private static final int MSG_CHECK_CACHING = 7;
		/**
		 * Position seen at the previous caching check; a value unchanged one second later counts
		 * as a buffering stall.
		 */
		private int previousPosition = 0;
		
		@Override
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_HIDE_CONTROLS:
                setControlsVisible(false);
                break;
            // While paused the spinner is hidden. When prepared, it shows only if the position has
            // not moved since the last tick, and while preparing it always shows. The check
            // re-posts itself every 1000 ms on every branch until onPause or onDestroy removes it.
            case MSG_CHECK_CACHING:
                if (isVideoPaused) {
                    setCachingLayoutVisible(false);
                } else {
                    if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
                        if (getVideoCurrentPosition() == previousPosition) {
                            Logger.i(TAG, "[videoplay]UI_EVENT_CHECK_IS_CACHING,getVideoCurrentPosition() == previousVideoPosition");
                            setCachingLayoutVisible(true);
                        } else {
                            setCachingLayoutVisible(false);
                        }
                        previousPosition = getVideoCurrentPosition();
                    } else if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARING) {
                        Logger.i(TAG, "[videoplay]UI_EVENT_CHECK_IS_CACHING,mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARING");
                        setCachingLayoutVisible(true);
                    }else {
                        setCachingLayoutVisible(false);
                    }
                }
                sendEmptyMessageDelayed(MSG_CHECK_CACHING, 1000);
                break;
            case MSG_PLAY_VIDEO:
                startVideo();
                break;
            // A failed main clip, or any failure without network, shows the retry panel tagged
            // "ERROR" so that setNetStatus will not overwrite it. An ad that fails while the
            // network is up is skipped instead, and the main video is queued.
            case MSG_PLAY_ERROR:
                if (!hasAdVideo() || !NetworkUtils.getInstance().isNetworkAvailable()) {
                    netStatusLayout.setVisibility(View.VISIBLE);
                    netTipsText.setText(getResources().getString(R.string.video_play_error));
                    netClickText.setText(getResources().getString(R.string.click_retry));
                    netTipsText.setTag("ERROR");
                    playImage.setImageResource(R.drawable.icon_video_play);
                } else {
                    onAdCompleted();
                }
                break;
            case MSG_UPDATE_PROGRESS:
				// Only a prepared, unpaused player updates the texts and seek bar; otherwise the
				// ad bar is hidden. The seek bar max and progress are in milliseconds, which
				// onStopTrackingTouch relies on when it seeks.
				if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED && !isVideoPaused) {
					int position = getVideoCurrentPosition();
					int duration = getVideoDuration();
					// Clamping keeps the bar and the elapsed text from passing the total when the
					// reported position runs past the duration.
					if (position > duration) {
						position = duration;
					}

					setTimeText(playTimeText, position / 1000);
					setTimeText(totalPlayTimeText, duration / 1000);
					seekBar.setMax(duration);
					seekBar.setProgress(position);

					if (isAdVideo) {
						setAdLayoutVisible(true);
						// Ad countdown in whole seconds, left unchanged once 1000 ms or less
						// remain. Example: duration 15000 and position 9500 leave 5500 ms, shown
						// as "5".
						int timeLeft = duration - position;
						if (timeLeft > 1000) {
							adPlayTimeText.setText(timeLeft / 1000 + "");
						}
					} else {
						setAdLayoutVisible(false);
					}
				} else {
					setAdLayoutVisible(false);
				}
                // Re-posts itself on every branch, so the loop runs from onResume until onPause or
                // onDestroy removes it.
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, progressIntervalMs);

                break;
            }
        }
	};
	
	private final String TAG = VideoPlayerController.class.getSimpleName();
	/**
	 * Milliseconds before the header and footer auto-hide; also the delay before the volume or
	 * brightness overlay disappears after a drag.
	 */
	private final int controlsDelay = 3000;
	/**
	 * Milliseconds the scrub time label stays visible after the seek is committed.
	 */
	private final int shortDelay = 1500;
	
	private final int progressIntervalMs = 500;
	/**
	 * Values of downLocation. LOCATION_NONE and INVALID_POSITION are both -1, and the code
	 * compares against INVALID_POSITION.
	 */
	public final static int LOCATION_NONE = -1;
	public final static int LOCATION_BRIGHTNESS = 0;
	public final static int LOCATION_VOLUME = 1;
    public final static int LOCATION_VIDEO = 2;
    /**
     * Also the "no pending seek" value of tempNewPosition and the "outside the video" value of
     * touch regions.
     */
    private static final int INVALID_POSITION = -1;
    /**
     * Started in initView and quit in onDestroy.
     */
    private HandlerThread mHandlerThread;
    private PlayerHandler eventHandler;

	private Activity mActivity;

	private Context mContext;

	private String videoPath = "";
	private long videoId;

	private VideoAd videoAd;

	private TextView nameText;

	private ImageButton leftButton;
	private ImageView favoriteImage;
	private ImageView shareImage;
	private ImageView playImage;
	private TextView playTimeText;
	private TextView totalPlayTimeText;
	private ImageView fullscreenImage;
	private ImageView bigPlayImage;

	private View headerLayout;
	private View footerLayout;
	private View cachingLayout;
	/**
	 * Overlay showing "target / duration" while the user scrubs.
	 */
	TextView durationByUserText;

	/**
	 * One overlay shared by volume and brightness drags; whichever setter runs swaps its
	 * background image and the bar maximum.
	 */
	View volumeBrightnessLayout;
	private ProgressBar volumeBrightnessBar;

	private View netStatusLayout;
	private TextView netTipsText;
	private TextView netClickText;

	private ImageButton adPlayButton;
	private ImageButton adSoundButton;
	private ImageButton adFullscreenButton;
	private TextView adPlayTimeText;
	private View adHeaderLayout;
	private View adFooterLayout;

	private SeekBar seekBar;

	VideoView videoView;

	PlayerControllerListener playerControllerListener;

	/**
	 * Set in onPrepared; until then setVolume returns without changing anything.
	 */
	MediaPlayer mediaPlayer;
	PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;

	private AudioManager mAudioManager;

	private boolean soundMuted;
	private boolean controlsHidden = false;
	private boolean fullScreen = false;

	/**
	 * True while the ad clip, not videoPath, is the one to play; set by setVideoData and cleared
	 * by onAdCompleted.
	 */
	boolean isAdVideo;

	/**
	 * Drag kind that owns the current gesture; set by the scrub, brightness and volume setters and
	 * cleared in onRootViewActionUp.
	 */
	private int downLocation = INVALID_POSITION;
	/**
	 * Clamped scrub target in ms, committed at finger-up, or sought to by startVideo when
	 * lastPosition is 0.
	 */
	private int tempNewPosition = INVALID_POSITION;
	/**
	 * STREAM_MUSIC index last written by setVolume, always clamped to 0..stream maximum.
	 */
	private int videoVolume = 7;
	/**
	 * Position saved by the first pauseVideo; consumed by resumeVideo or startVideo and reset to 0
	 * by setVideoData and onAdCompleted.
	 */
	int lastPosition = 0;
	private int lastVolume = videoVolume;
	private final int volumeScale = 300;
	/**
	 * Volume-bar position; -1 means not yet derived from videoVolume. Once derived it is kept
	 * between drags.
	 */
	private float volumeProgress = -1;

	private PowerManager.WakeLock mWakeLock = null;

	/**
	 * Starts true, so showPlayState does nothing until onResume runs.
	 */
	private boolean isActivityPaused = true;
	private boolean wasPlayingOnPause = false;
	boolean autoPlayNext = true;
	/**
	 * Starts true, so the progress and caching ticks stay idle until resumeVideo clears it.
	 */
	private boolean isVideoPaused = true;

	private VideoGestureListener gestureListener;

	public VideoPlayerController(Context context) {
		super(context);
		initView(context);
	}

	public VideoPlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Every id looked up here is dereferenced right away, so the inflated layout must contain all
	 * of them. The fullscreen icon is picked from the orientation the view is created in.
	 */
	private void initView(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

		addView(LayoutInflater.from(context).inflate(
				R.layout.view_video_player_controller, this, false));

		headerLayout = findViewById(R.id.header_layout);
		leftButton = (ImageButton) findViewById(R.id.left_img);
		leftButton.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.name_txt);

		favoriteImage = (ImageView) findViewById(R.id.favorite_img);
		favoriteImage.setOnClickListener(this);
		shareImage = (ImageView) findViewById(R.id.share_img);
		shareImage.setOnClickListener(this);

		footerLayout = findViewById(R.id.footer_layout);
		playImage = (ImageView) findViewById(R.id.play_img);
		playImage.setOnClickListener(this);
		playTimeText = (TextView) findViewById(R.id.playtime_txt);
		seekBar = (SeekBar) findViewById(R.id.progress_sb);
		seekBar.setOnSeekBarChangeListener(this);
		totalPlayTimeText = (TextView) findViewById(R.id.totalplaytime_txt);
		fullscreenImage = (ImageView) findViewById(R.id.fullscreen_img);
		fullscreenImage.setOnClickListener(this);
		int orientation = getResources().getConfiguration().orientation;
		fullscreenImage.setImageResource(orientation == Configuration.ORIENTATION_PORTRAIT ? R.drawable.icon_video_port : R.drawable.icon_video_land);

		bigPlayImage = (ImageView) findViewById(R.id.big_play_center_img);
		bigPlayImage.setOnClickListener(this);
		cachingLayout = findViewById(R.id.center_caching_layout);
		durationByUserText = (TextView) findViewById(R.id.duration_by_user_txt);

		volumeBrightnessLayout = findViewById(R.id.volume_brightness_layout);
		volumeBrightnessBar = (ProgressBar) findViewById(R.id.volume_brightness_pb);

		netStatusLayout = findViewById(R.id.net_status_layout);
		netTipsText = (TextView) findViewById(R.id.net_tips_txt);

		netClickText = (TextView) findViewById(R.id.net_click_txt);
		netClickText.setOnClickListener(this);

		adHeaderLayout = findViewById(R.id.ad_header_layout);
		adFooterLayout = findViewById(R.id.ad_footer_layout);

		adPlayButton = (ImageButton) findViewById(R.id.ad_play_btn);
		adSoundButton = (ImageButton) findViewById(R.id.ad_sound_muted_btn);
		adFullscreenButton = (ImageButton) findViewById(R.id.ad_fullscreen_btn);
		adPlayTimeText = (TextView) findViewById(R.id.ad_playtime_txt);

		adPlayButton.setOnClickListener(this);
		adSoundButton.setOnClickListener(this);
		adFullscreenButton.setOnClickListener(this);
		findViewById(R.id.ad_detail_txt).setOnClickListener(this);
		findViewById(R.id.ad_skip_txt).setOnClickListener(this);
		
		//用于刷新UI元素高度和跳转
        mHandlerThread = new HandlerThread("baidu_player_controller");
        mHandlerThread.start();
        eventHandler = new PlayerHandler();
		
		videoView = (VideoView) findViewById(R.id.vv_video);
		videoView.setBackgroundResource(android.R.color.black);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		// Schedules the first auto-hide of the header and footer.
		eventHandler.sendEmptyMessageDelayed(PlayerHandler.MSG_HIDE_CONTROLS, controlsDelay);

		this.setAdLayoutVisible(false);

		gestureListener = new VideoGestureListener(this);
	}
    
	/**
	 * Showing the bars restarts the auto-hide timer, so each call with true gives another full
	 * controlsDelay. When hidden in full-screen portrait, the bars stay on screen, but
	 * controlsHidden still records hidden, so the next single tap calls setControlsVisible(true).
	 */
	public void setControlsVisible(boolean visible) {
		if (visible) {
			this.headerLayout.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
			
			if (eventHandler.hasMessages(PlayerHandler.MSG_HIDE_CONTROLS)) {
			    eventHandler.removeMessages(PlayerHandler.MSG_HIDE_CONTROLS);
            }
			//每次操作界面都延时
			eventHandler.sendEmptyMessageDelayed(PlayerHandler.MSG_HIDE_CONTROLS, controlsDelay);
		} else {
			if (fullScreen) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					this.headerLayout.setVisibility(View.VISIBLE);
					footerLayout.setVisibility(View.VISIBLE);
				} else {
					this.headerLayout.setVisibility(View.INVISIBLE);
					footerLayout.setVisibility(View.INVISIBLE);
				}
			} else {
				this.headerLayout.setVisibility(View.INVISIBLE);
				footerLayout.setVisibility(View.INVISIBLE);
			}
		}

		controlsHidden = !visible;
	}

	public void setWasPlayingOnPause(boolean wasPlaying) {
		wasPlayingOnPause = wasPlaying;
	}

	public void playVideo() {
		Logger.i(TAG, "[videoplay][playVideo] in");
		// Collapses repeated requests: a pending MSG_PLAY_VIDEO is dropped before one is queued,
		// so several calls before the handler runs give a single startVideo.
		if (eventHandler.hasMessages(PlayerHandler.MSG_PLAY_VIDEO)) {
			Logger.warn(TAG, "[videoplay]remove event play");
			eventHandler.removeMessages(PlayerHandler.MSG_PLAY_VIDEO);
		}

		eventHandler.sendEmptyMessage(PlayerHandler.MSG_PLAY_VIDEO);
	}

	public void playNextVideo(String videoPath, String videoName, long videoId, VideoAd videoAd, boolean autoPlay) {
		Logger.i(TAG, "[videoplay]playNextVideo");
		// Passes includeSoundMuted false, so a muted stream stays muted for the next clip.
		setVideoData(videoPath, videoName, videoId, videoAd, false);
		autoPlayNext = autoPlay;
		playVideo();
	}

	public void onResume() {
	    // Starts both refresh loops and holds a screen wake lock while the host is resumed. Any
	    // exception inside is swallowed.
	    try {
            Logger.i(TAG, "[videoplay]onResume in");
            isActivityPaused = false;
            eventHandler.sendEmptyMessage(PlayerHandler.MSG_CHECK_CACHING);
            eventHandler.sendEmptyMessage(PlayerHandler.MSG_UPDATE_PROGRESS);
            videoView.setBackgroundResource(android.R.color.black);
            if (mWakeLock == null) {
                PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            }

            if (!mWakeLock.isHeld()) {
                // Not reference-counted, so the single release in onPause drops the lock however
                // many times it was acquired.
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }

            Logger.i(TAG, "[videoplay][onResume]playvideo,mIsPlayingOnPause=" + wasPlayingOnPause);
            // Resumes only if playback was running when onPause ran; otherwise only the play icons
            // are shown.
            if (wasPlayingOnPause) {
                resumeVideo();
            } else {
                showPlayState();
            }
            updateFavoriteIcon();
        } catch (Exception e) {
        }
	}

	public void onPause() {
	    // Stops both refresh loops, notes whether video was playing, pauses, hides the controls
	    // and releases the wake lock. Exceptions are swallowed, including the one from releasing
	    // before onResume has created the lock.
	    try {
            Logger.i(TAG, "[videoplay]onPause in");
            isActivityPaused = true;
            eventHandler.removeMessages(PlayerHandler.MSG_CHECK_CACHING);
            eventHandler.removeMessages(PlayerHandler.MSG_UPDATE_PROGRESS);
            // Read before pauseVideo, which stops playback and would make isPlaying false.
            wasPlayingOnPause = videoView.isPlaying();
            Logger.i(TAG, "[videoplay]pauseVideo,mIsPlayingOnPause="
                    + wasPlayingOnPause);
            pauseVideo();
            setControlsVisible(false);
            mWakeLock.release();
        } catch (Exception e) {
        }
	}
	
	public void updateFavoriteIcon() {
        // The icon reflects whether videoId is stored in the local collection table, queried
        // synchronously on each call.
        if (AppManager.getInstance().getDbManager().getDaoSession().getCollectVideoDao().isCollected(videoId)) {
            favoriteImage.setImageResource(R.drawable.icon_video_collected);
        } else {
            favoriteImage.setImageResource(R.drawable.icon_video_collection);
        }
    }

	public void onDestroy() {
	    //如果要释放，则所有的消息置空
	    eventHandler.removeCallbacksAndMessages(null);
	    mHandlerThread.quit();
	}

	public void onVideoDoubleTap() {
		togglePlayPause();
	}

	public void onVideoSingleClick() {
		// Taps are ignored until a prepared clip reports a nonzero duration and the total-time
		// text is no longer "00:00"; after that a tap flips the controls.
		if (mPlayerStatus != PLAYER_STATUS.PLAYER_PREPARED
				|| getVideoDuration() == 0
				|| totalPlayTimeText.getText().equals(formatTime(0))) {
			Logger.i(TAG, "[videoplay]onVideoViewSingleClick,ignore this click!!!");
			return;
		}
		setControlsVisible(controlsHidden);
	}

	public void onRootViewActionUp() {
		Logger.d("onRootViewActionUp", String.format(
				"[videoplay]mVideoDownLocation=%s", getLocationName(downLocation)));
		// Finishes the drag that downLocation records. A volume or brightness overlay hides after
		// controlsDelay. A scrub seeks to tempNewPosition, restarts the progress ticks that
		// setVideoDurationByUserText stopped, and hides the label after shortDelay.
		switch (downLocation) {
		case INVALID_POSITION:
			break;
		case LOCATION_VOLUME:
		case LOCATION_BRIGHTNESS:
			volumeBrightnessLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					volumeBrightnessLayout.setVisibility(View.GONE);
				}
			}, controlsDelay);
			break;
		case LOCATION_VIDEO:
			if (INVALID_POSITION == tempNewPosition) {
				Logger.i(TAG,
						"[videoplay]onRootViewActionUp,INVALID_POSITION == mTempNewPos");
				return;
			}
			Logger.i(TAG, "[videoplay]onRootViewActionUp,mTempNewPos="
					+ tempNewPosition);
			videoView.seekTo(tempNewPosition);
			tempNewPosition = INVALID_POSITION;
			eventHandler.sendEmptyMessage(PlayerHandler.MSG_UPDATE_PROGRESS);
			durationByUserText.postDelayed(new Runnable() {

				@Override
				public void run() {
					durationByUserText.setVisibility(View.GONE);
				}
			}, shortDelay);

			break;
		}

		// Clearing ownership lets the next gesture become any drag kind.
		downLocation = INVALID_POSITION;
	}

	/**
	 * Used only for logging; unknown values give an empty string.
	 */
	private String getLocationName(int location) {
		String locationName = "";
		switch (location) {
		case LOCATION_BRIGHTNESS:
			locationName = "LOCATION_VIDEO_BRIGHTNESS";
			break;
		case LOCATION_VOLUME:
			locationName = "LOCATION_VIDEO_VOLUME";
			break;
		case LOCATION_VIDEO:
			locationName = "LOCATION_VIDEO";
			break;
		}

		return locationName;
	}

	@Override
	public void onClick(View v) {
		if (playerControllerListener != null) {
			switch (v.getId()) {
			case R.id.left_img:
				playerControllerListener.onBackClicked();
				break;
			case R.id.favorite_img:
				int status = playerControllerListener.getFavoriteState();
				if (status == 0) {
				}
				break;
			case R.id.share_img:
				playerControllerListener.onShareClicked();
				break;
			// The footer, ad-bar and centre play buttons share one toggle; the skip and mute
			// controls act on the ad state.
			case R.id.play_img:
			case R.id.ad_play_btn:
			case R.id.big_play_center_img:
				togglePlayPause();
				break;
			case R.id.fullscreen_img:
			case R.id.ad_fullscreen_btn:
				playerControllerListener.onFullScreenClicked();
				break;
			case R.id.ad_skip_txt:
				skipAd();
				break;
			case R.id.ad_sound_muted_btn:
				toggleMute();
				break;
			case R.id.ad_detail_txt:
				playerControllerListener.onAdDetailClicked();
				break;
			case R.id.net_click_txt:
				playerControllerListener.onNetClicked();
				break;
			}
		}
	}

	public void resizeVideoView() {
		// Needs setmActivity to have been called. Before KitKat the size comes from
		// DisplayMetrics; from KitKat on, getRealSize gives the full physical display.
		Point screenSize = new Point();
		Display realDisplay = mActivity.getWindowManager().getDefaultDisplay();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenSize.set(dm.widthPixels, dm.heightPixels);
		} else {
			realDisplay.getRealSize(screenSize);
		}

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Landscape fills the whole screen; the new params are applied 10 ms later through a
		// posted runnable rather than at once.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutParams.width = screenSize.x;
			layoutParams.height = screenSize.y;
			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					screenSize.x, screenSize.y);
			// -1 is RelativeLayout.TRUE, which turns centering on.
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			final ViewGroup.LayoutParams childParams2 = layoutParams;
			videoView.postDelayed(new Runnable() {

				@Override
				public void run() {
					videoView.setLayoutParams(lp);
					setLayoutParams(childParams2);
				}
			}, 10);
			nameText.setVisibility(View.VISIBLE);
		} else {
			int w = screenSize.x;
			// Portrait height is 0.56 of the width, close to 16:9; a 1080 px wide screen gives 604
			// px. In full screen the container takes the full height and the video stays centred
			// at that ratio.
			int h = (int) (w * 0.56f);
			layoutParams.width = w;
			layoutParams.height = fullScreen ? screenSize.y : h;
			if (fullScreen) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						screenSize.x, h);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				videoView.setLayoutParams(lp);
			} else {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						layoutParams.width, layoutParams.height);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				videoView.setLayoutParams(lp);
			}
			setLayoutParams(layoutParams);
			nameText.setVisibility(View.GONE);
		}

		adjustControlsForOrientation();
	}

	public void adjustControlsForOrientation() {
		// Sizes are dp converted with the current density: landscape uses a 100 dp play button, a
		// 125 dp overlay and a 65 dp bar, and portrait uses 60, 80 and 45 dp. Favorite and share
		// show only in landscape without fullScreen, and the ad full-screen button only in
		// portrait. Params are changed in place and take effect at the next layout pass.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int side = DisplayUtils.dip2px(mContext, 100);
			bigPlayImage.getLayoutParams().width = side;
			bigPlayImage.getLayoutParams().height = side;

			side = DisplayUtils.dip2px(mContext, 125);
			volumeBrightnessLayout.getLayoutParams().width = side;
			volumeBrightnessLayout.getLayoutParams().height = side;

			int wb = DisplayUtils.dip2px(mContext, 65);
			volumeBrightnessBar.getLayoutParams().width = wb;
			volumeBrightnessBar.setPadding(0, 0, 0, DisplayUtils.dip2px(mContext, 20));

			leftButton.setVisibility(View.VISIBLE);
			if (fullScreen) {
				favoriteImage.setVisibility(View.GONE);
				shareImage.setVisibility(View.GONE);
			} else {
				favoriteImage.setVisibility(View.VISIBLE);
				shareImage.setVisibility(View.VISIBLE);
			}
			adFullscreenButton.setImageResource(R.drawable.icon_video_land);
			fullscreenImage.setImageResource(R.drawable.icon_video_land);

			adFullscreenButton.setVisibility(View.GONE);
			int height = mContext.getResources().getDimensionPixelSize(R.dimen.video_title_bar_height_land);
			adFooterLayout.getLayoutParams().height = height;
			adHeaderLayout.getLayoutParams().height = height;
			headerLayout.getLayoutParams().height = height;
			footerLayout.getLayoutParams().height = height;
			headerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.translucent_half));
			footerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.translucent_half));
		} else {
			int side = DisplayUtils.dip2px(mContext, 60);
			bigPlayImage.getLayoutParams().width = side;
			bigPlayImage.getLayoutParams().height = side;
			side = DisplayUtils.dip2px(mContext, 80);
			volumeBrightnessLayout.getLayoutParams().width = side;
			volumeBrightnessLayout.getLayoutParams().height = side;

			int wb = DisplayUtils.dip2px(mContext, 45);
			volumeBrightnessBar.getLayoutParams().width = wb;
			volumeBrightnessBar.setPadding(0, 0, 0, DisplayUtils.dip2px(mContext, 13));

			leftButton.setVisibility(View.VISIBLE);
			favoriteImage.setVisibility(View.GONE);
			shareImage.setVisibility(View.GONE);
			adFullscreenButton.setImageResource(R.drawable.icon_video_port);
			fullscreenImage.setImageResource(R.drawable.icon_video_port);

			adFullscreenButton.setVisibility(View.VISIBLE);
			int height = mContext.getResources().getDimensionPixelSize(R.dimen.video_title_bar_height_port);
			adFooterLayout.getLayoutParams().height = height;
			adHeaderLayout.getLayoutParams().height = height;
			headerLayout.getLayoutParams().height = height;
			footerLayout.getLayoutParams().height = height;
			headerLayout.setBackgroundResource(R.drawable.bg_video_top);
			footerLayout.setBackgroundResource(R.drawable.bg_video_bottom);
		}
	}

	private void togglePlayPause() {
		// Does nothing while no main path is set, even if an ad URL exists.
		if (!StringUtils.isEmpty(videoPath)) {
			Logger.i(TAG, "[videoplay][clickPlayVideo]in");
			if (videoView.isPlaying()) {
				pauseVideo();
			} else {
				Logger.i(TAG, "[videoplay][clickPlayVideo]resumeVideo");
				resumeVideo();
			}
		}
	}

	private void toggleMute() {
		// Decides from the live system stream volume, not soundMuted, so a volume turned down to 0
		// elsewhere is treated as muted. Muting first saves the current level in lastVolume for
		// the later restore.
		if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
			soundMuted = false;
			setVolume(lastVolume);
		} else {
			soundMuted = true;
			lastVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			setVolume(0);
		}
	}

	private void setVolume(int volume) {
		// Returns before any change until onPrepared has stored a MediaPlayer. It writes the
		// system STREAM_MUSIC volume, not a per-player level, and shows the muted ad icon exactly
		// when the clamped value is 0.
		MediaPlayer mediaPlayer = this.mediaPlayer;
		if (mediaPlayer == null) {
			return;
		}
		try {
			Logger.i(TAG, "[volume]updateVolume, videoVolume=" + volume);
			videoVolume = volume;
			clampVolume();
			if (videoVolume == 0) {
				adSoundButton.setImageResource(R.drawable.icon_video_sound_muted);
			} else {
				adSoundButton.setImageResource(R.drawable.icon_video_sound_open);
			}
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					videoVolume, 0);
		} catch (Exception e) {
			Logger.i(TAG, "[videoplay]updateVolume, exception,"
					+ (e != null ? e.getMessage() : ""));
		}
	}

	private void showStopIcons() {
		// Sets the icons for the playing state, hides the big centre button and clears any network
		// or error panel.
		playImage.setImageResource(R.drawable.icon_video_stop);
		adPlayButton.setImageResource(R.drawable.icon_video_stop);
		bigPlayImage.setImageResource(R.drawable.icon_video_big_stop);
		bigPlayImage.setVisibility(View.GONE);
		netStatusLayout.setVisibility(View.GONE);
	}

	public void showPlayState() {
		// Play icons are set only while the host is resumed.
		if (!isActivityPaused) {
			setCachingLayoutVisible(false);
			playImage.setImageResource(R.drawable.icon_video_play);
			adPlayButton.setImageResource(R.drawable.icon_video_play);
			bigPlayImage.setImageResource(R.drawable.icon_video_big_play);
			bigPlayImage.setVisibility(View.VISIBLE);
		}
	}

	private void setVideoDurationByUserText(int position) {
		// Stops the progress ticks so they cannot overwrite the scrub, claims the gesture as
		// LOCATION_VIDEO, and clamps the target to 0..duration. Example: -2000 becomes 0; 70000
		// with a 60000 duration becomes 60000, shown as "01:00 / 01:00".
		eventHandler.removeMessages(PlayerHandler.MSG_UPDATE_PROGRESS);
		downLocation = LOCATION_VIDEO;

		tempNewPosition = position;
		tempNewPosition = tempNewPosition < 0 ? 0 : tempNewPosition;
		final int duration = getVideoDuration();
		tempNewPosition = tempNewPosition > duration ? duration
				: tempNewPosition;

		durationByUserText.setVisibility(View.VISIBLE);
		String leftTime = formatTime(duration / 1000);
		Logger.i(TAG, "[videoplay][setVideoDurationByUserText]mTempNewPos="
				+ tempNewPosition);
		leftTime = String.format("%s / %s", formatTime(tempNewPosition / 1000),
				leftTime);
		durationByUserText.setText(leftTime);
	}

	public void setmActivity(Activity activity) {
		mActivity = activity;
	}

	private void setVideoBrightnessByUser(float offset) {
		downLocation = LOCATION_BRIGHTNESS;
		volumeBrightnessLayout.setVisibility(View.VISIBLE);
		volumeBrightnessLayout
				.setBackgroundResource(R.drawable.icon_video_brightness_bg);
		volumeBrightnessBar.setMax(100);

		// Changes only this window's brightness. A negative value means the window follows the
		// system, so the system setting (0..255, 255 if unreadable) is scaled to 0..1 as the
		// start. Example: 0.5 + 0.2 gives 0.7, and the bar shows 70 of 100.
		Window window = mActivity.getWindow();
		float window_brightness = window.getAttributes().screenBrightness;
		if (window_brightness < 0) {
			window_brightness = Settings.System.getInt(mContext.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
		}
		WindowManager.LayoutParams attri = window.getAttributes();
		// screenBrightness starts at -1 (follow system) when unset, so the first gesture from that
		// state starts from the system brightness setting.
		attri.screenBrightness = window_brightness + offset;// 如果要自动调节则用-1
		// The lower bound of 0.1 keeps a drag from blacking out the screen.
		if (attri.screenBrightness > 1) {
			attri.screenBrightness = 1f;
		} else if (attri.screenBrightness < 0.1f) {
			attri.screenBrightness = 0.1f;
		}
		window.setAttributes(attri);

		volumeBrightnessBar.setProgress((int) (attri.screenBrightness * 100));
	}

	private void clampVolume() {
		// Keeps videoVolume within 0..stream maximum.
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (videoVolume > maxVolume) {
			videoVolume = maxVolume;
		} else if (videoVolume < 0) {
			videoVolume = 0;
		}
	}

	private void setVideoVolumeByUser(float offset) {
		downLocation = LOCATION_VOLUME;
		volumeBrightnessLayout.setVisibility(View.VISIBLE);
		volumeBrightnessLayout
				.setBackgroundResource(R.drawable.icon_video_volumn_bg);
		// The bar runs 0..300, a finer scale than the stream's volume steps.
		volumeBrightnessBar.setMax(volumeScale);

		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The first drag derives the bar from videoVolume with integer maths: volume 7 of maximum
		// 15 gives 300 * 7 / 15 = 140.
		if (-1 == volumeProgress) {
			volumeProgress = volumeScale * videoVolume / maxVolume;
			volumeBrightnessBar.setProgress((int) volumeProgress);
		}
		// Each step adds the pixel offset, truncates, clamps to 0..300 and maps back: bar 150 is
		// 0.5, which sets volume 7 of 15.
		volumeProgress += offset;
		volumeProgress = (int) volumeProgress;
		if (volumeProgress < 0) {
			volumeProgress = 0;
		} else if (volumeProgress > volumeScale) {
			volumeProgress = volumeScale;
		}
		float percent = volumeProgress / volumeScale;

		setVolume((int) (maxVolume * percent));
		volumeBrightnessBar.setProgress((int) volumeProgress);
	}

	public void restoreVolumeIfMuted() {
		// Uses the same "0 means muted" rule as toggleMute, but leaves soundMuted as it is.
		if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
			setVolume(lastVolume);
		}
	}

	private void setCachingLayoutVisible(boolean visible) {
		cachingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setAdLayoutVisible(boolean visible) {
		adHeaderLayout.setVisibility((visible) ? View.VISIBLE : View.GONE);
		adFooterLayout.setVisibility((visible) ? View.VISIBLE : View.GONE);
		// requestLayout so the changed visibility is measured again.
		adHeaderLayout.requestLayout();
		adFooterLayout.requestLayout();
	}

	public void setVideoPath(String path) {
		// Empty paths are ignored. Failures are printed, not rethrown, so startVideo goes on to
		// call start().
		if (null != videoView && !StringUtils.isEmpty(path)) {
			try {
				videoView.setVideoPath(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 开始播放 */
	private void startVideo() {
		// Runs only from MSG_PLAY_VIDEO. Stops any loaded clip first, which sets the status to
		// IDLE, then loads the ad URL when isAdVideo is set or the main path otherwise, and tells
		// the host an ad is starting.
		try {
			stopVideo();

			showStopIcons();
			setCachingLayoutVisible(true);
			setAdLayoutVisible(false);
			updateFavoriteIcon();

			if (isAdVideo) {
				Logger.i(TAG, "[videoplay]set ad video path :"
						+ videoAd.videoUrl);
				setVideoPath(videoAd.videoUrl);
				playerControllerListener.onAdStart(videoAd);
				setControlsVisible(false);
			} else {
				Logger.i(TAG, "[videoplay]set video path :" + videoPath);
				setVideoPath(videoPath);
				setAdLayoutVisible(false);
			}
			videoView.requestFocus();

			// lastPosition wins over a pending scrub target; the target is used and cleared only
			// when lastPosition is 0.
			if (lastPosition > 0) {
				Logger.i(TAG, "[videoplay]lastpos,seek to " + lastPosition);
				videoView.seekTo(lastPosition);
			} else if (tempNewPosition != INVALID_POSITION) {
				Logger.i(TAG, "[videoplay]mTempNewPos,seek to "
						+ tempNewPosition);
				videoView.seekTo(tempNewPosition);
				tempNewPosition = INVALID_POSITION;
			}

			videoView.start();
			// Marked preparing after start(); onPrepared moves it to PREPARED.
			mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
			Logger.i(TAG, "[videoplay]start to play video");
		} catch (Exception e) {
			Logger.e(TAG, "startVideo exception:" + (e != null ? e.getMessage(): ""));
		}

	}

	public void pauseVideo() {
	    try {
            showPlayState();
            if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
                // Only the first pause position is kept while lastPosition is non-zero. Resume
                // seeks back to it and clears it.
                if (lastPosition == 0) {
                    lastPosition = videoView.getCurrentPosition();
                }
                Logger.i(TAG, "[videoplay]pauseVideo, mLastPos=" + lastPosition);
                videoView.pause();
            } else {
                // With nothing loaded, onResume is told not to resume a clip that does not exist.
                wasPlayingOnPause = false;
            }
            isVideoPaused = true;
            setCachingLayoutVisible(false);
        } catch (Exception e) {
            Logger.e(TAG, "pauseVideo exception:" + (e != null ? e.getMessage(): ""));
        }
	}

	public void resumeVideo() {
		Logger.i(TAG, "[videoplay]resumeVideo, in");
		try {
	        showStopIcons();
	        setCachingLayoutVisible(true);
	        setControlsVisible(false);
	        // A loaded clip continues in place, from lastPosition if one was saved. With nothing
	        // loaded, the full start is requeued through playVideo, where startVideo applies
	        // lastPosition. isVideoPaused is cleared either way, which re-enables the ticks.
	        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
	            if (lastPosition > 0) {
	                Logger.i(TAG, "[videoplay]resumeVideo, resume, mLastPos="
	                        + lastPosition);
	                videoView.seekTo(lastPosition);
	                lastPosition = 0;
	            } else {
	                // Without a seek, the black background is cleared here so the video surface
	                // shows.
	                videoView.setBackgroundResource(android.R.color.transparent);
	            }
	            videoView.start();
	        } else {
	            Logger.i(TAG, "[videoplay]resumeVideo, play");
	            playVideo();
	        }
	        isVideoPaused = false;
        } catch (Exception e) {
            Logger.e(TAG, "resumeVideo exception:" + (e != null ? e.getMessage(): ""));
        }
	}

	public boolean isPlaying() {
		return videoView != null ? videoView.isPlaying() : false;
	}

	/** 暂停前在播放则恢复播放 */
	public void resumeIfWasPlaying() {
		// wasPlayingOnPause comes from onPause, setWasPlayingOnPause or pauseVideo on an idle
		// player.
		if (wasPlayingOnPause) {
			resumeVideo();
		}
	}

	private void stopVideo() {
		Logger.i(TAG, "[videoplay]stopVideo, in");
		try {
	        // Only a loaded clip is stopped; resetStatus also hides the spinner, the ad bar and
	        // the controls.
	        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
	            Logger.i(TAG, "[videoplay]stopVideo, do stop");
	            videoView.stopPlayback();
	            resetStatus();
	        }
        } catch (Exception e) {
            Logger.e(TAG, "stopVideo exception:" + (e != null ? e.getMessage(): ""));
        }
	}

	private void setTimeText(TextView targetView, int seconds) {
		targetView.setText(formatTime(seconds));
	}

	private String formatTime(int seconds) {
		// Example: 3725 s gives 1 h, 2 min, 5 s, shown as "01:02:05"; 125 s gives "02:05", since
		// the hour field appears only when nonzero.
		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		seconds = seconds % 60;

		if (hours != 0) {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			return String.format("%02d:%02d", minutes, seconds);
		}
	}

	public void setPlayerControllerListener(PlayerControllerListener listener) {
		playerControllerListener = listener;
	}

	public PlayerControllerListener getPlayerControllerListener() {
		return playerControllerListener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs for both the tick's setProgress and user drags, so the elapsed text follows the
		// thumb while dragging.
		setTimeText(playTimeText, progress / 1000);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the ticks during a drag so the thumb is not pulled back to the playing position.
		eventHandler.removeMessages(PlayerHandler.MSG_UPDATE_PROGRESS);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is in milliseconds, since the tick sets the max to the duration; the tick is
		// then restarted.
		int position = seekBar.getProgress();
		videoView.seekTo(position);
		eventHandler.sendEmptyMessage(PlayerHandler.MSG_UPDATE_PROGRESS);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.i(TAG, "[videoplay]onPrepared");
		if (mp != null) {
			// Stored so that setVolume can run.
			mediaPlayer = mp;
			mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

				@Override
				public void onSeekComplete(MediaPlayer mp) {
				}
			});
		}

		videoView.setBackgroundResource(android.R.color.transparent);
		// PREPARED enables scrubbing, volume drags, progress updates and the stall check.
		mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.i(TAG, "[videoplay]MediaPlayer,onCompletion");
		// The status goes IDLE first. The player is then detached from its display and reset, and
		// the follow-up CompletionRunnable is posted so it runs after this callback returns.
		resetStatus();
		if (mp != null) {
			mp.setDisplay(null);
			mp.reset();
		}
		eventHandler.post(new CompletionRunnable(this));
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.i(TAG, "[videoplay]onError");
		resetStatus();
		eventHandler.sendEmptyMessage(PlayerHandler.MSG_PLAY_ERROR);
		// Returning true marks the error as handled, so the platform does not also call
		// onCompletion; the visible reaction happens later through MSG_PLAY_ERROR.
		return true;
	}

	private void resetStatus() {
		Logger.i(TAG, "[videoplay]resetStatus, in");
		mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
		setCachingLayoutVisible(false);
		setAdLayoutVisible(false);
		setControlsVisible(false);
	}

	private void skipAd() {
		onAdCompleted();
	}

	final void onAdCompleted() {
		// Clears the ad flag and lastPosition, so the main clip starts at 0 unless a scrub target
		// is pending. The volume is restored only if the ad mute button muted it and the stream is
		// still at 0. volumeProgress is recomputed in float: 7 of 15 gives 140.0. Then the main
		// clip is queued.
		isAdVideo = false;
		lastPosition = 0;
		setAdLayoutVisible(false);

		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		Logger.i(TAG, "[videoplay]adPlayCompletion, currentVideo=" + currentVolume);
		if (currentVolume == 0 && soundMuted) {
			soundMuted = false;
			setVolume(lastVolume);
			volumeProgress = videoVolume * (float) volumeScale / mAudioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}

		playVideo();
	}

	/**
	 * 获取点击位置 0,左边 1,右边
	 */
	public int getTouchRegion(int x, int y) {
		// x and y must be in the parent's coordinates, the space getHitRect reports in.
		// Rect.contains excludes the right and bottom edges, so with a width of 101 px the left
		// region gets 50 px and the right 51.
		int region = INVALID_POSITION;
		Rect rect = new Rect();
		videoView.getHitRect(rect);
		if (rect.contains(x, y)) {
			Rect leftRect = new Rect(rect.left, rect.top, rect.left
					+ rect.width() / 2, rect.bottom);
			if (leftRect.contains(x, y)) {
				region = 0;
			} else if (new Rect(rect.left + rect.width() / 2, rect.top,
					rect.right, rect.bottom).contains(x, y)) {
				region = 1;
			}
		}

		return region;
	}

	private boolean isPrepared() {
		return mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED;
	}

	private boolean isPlayerActive() {
		return mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE;
	}

	private int getVideoCurrentPosition() {
	    // Returns 0 if the query throws.
	    int position = 0;
	    try {
	        position = videoView.getCurrentPosition();
        } catch (Exception e) {
            Logger.e(TAG, "[videoplay]exception:getVideoCurrentPosition");
        }
	    
	    return position;
	}

	private int getVideoDuration() {
	    // Returns 0 if the query throws, so callers see an unknown duration as zero.
	    int duration = 0;
        try {
            duration = videoView.getDuration();
        } catch (Exception e) {
            Logger.e(TAG, "[videoplay]exception:getVideoDuration");
        }
        return duration;
	}

	private int getVideoBufferPercentPosition() {
		// Buffered point in ms: 60000 ms at 50 % buffered gives 30000.
		return getVideoDuration() * videoView.getBufferPercentage() / 100;
	}

	public int getmVideoDownLocation() {
		return downLocation;
	}

	public VideoGestureListener getmMyGestureListener() {
		return gestureListener;
	}

	public void setVideoData(String videoPath, String videoName, long videoId,
			VideoAd videoAd, boolean includeSoundMuted) {
		// Only records the clip and resets the UI to a loading look; playback starts with a later
		// playVideo. An ad with a non-empty URL makes the ad play first.
		this.videoPath = videoPath;
		lastPosition = 0;
		nameText.setText(StringUtils.toString(videoName));
		this.videoId = videoId;
		this.videoAd = videoAd;

		if (videoAd != null && !TextUtils.isEmpty(videoAd.videoUrl)) {
			isAdVideo = true;
		} else {
			isAdVideo = false;
		}

		// With includeSoundMuted, a stream left at volume 0 is unmuted to lastVolume.
		if (includeSoundMuted) {
			restoreVolumeIfMuted();
		}

		showStopIcons();

		setCachingLayoutVisible(true);
		setControlsVisible(false);
		durationByUserText.setVisibility(View.GONE);
	}

	public VideoAd getVideoAd() {
		return videoAd;
	}

	public boolean hasAdVideo() {
		return isAdVideo;
	}

	public boolean isNetStatusHidden() {
		return netStatusLayout.getVisibility() != View.VISIBLE;
	}

	/**
	 * 设置网络状态
	 * @param show 是否显示
	 * @param isUnWifi 是否非Wifi
	 */
	public void setNetStatus(boolean show, boolean isUnWifi) {
		// A visible error panel takes priority over network notices. Tag "NET" marks the panel as
		// a network notice so hasNetError returns false. isUnWifi picks the metered-network text
		// with "continue" over the disconnected text with "retry".
		if (hasNetError() && netStatusLayout.getVisibility() == View.VISIBLE) {
			return;
		}

		netStatusLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		netTipsText.setTag("NET");
		netTipsText.setText(getResources().getString(
				isUnWifi ? R.string.video_unwifi_state : R.string.net_unconnected_please_check_settings));
		netClickText.setText(getResources().getString(
				isUnWifi ? R.string.continue_to_play : R.string.click_retry));
	}

	public boolean hasNetError() {
		// True only while the last content written to the panel was the playback error;
		// setNetStatus replaces the tag with "NET".
		Object tag = netTipsText.getTag();
		return tag != null && "ERROR".equals(tag.toString());
	}

	public void enableFullScreen() {
		// One-way switch that changes how setControlsVisible, resizeVideoView and
		// adjustControlsForOrientation behave; nothing here clears it.
		fullScreen = true;
	}
}
