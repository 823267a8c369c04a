// Stand-in for KSYun's player SDK (no registry serves it): own code written from its callers in this app.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.Map;

/**
 * Stand-in for the KSYun player (no decoder or stream client is rebuilt). It keeps the player's
 * states and tells its listeners, on the main thread, what a player would: prepareAsync on a
 * source reports prepared, start reports the first frame (onInfo 3), seekTo reports the seek as
 * done; pause, stop, reset and release change the state. The position is the time played since
 * start; the duration and the video size are unknown (0), as no media is read. A missing source
 * is reported to the error listener.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, END }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String source;
    private SurfaceHolder display;
    private boolean screenOnWhilePlaying;
    private long playedMs;
    private long startedAt;

    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekCompleteListener;

    private KSYMediaPlayer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    /** No media is read, so playback never completes. */
    public void setOnCompletionListener(OnCompletionListener l) {
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    /** The video size stays unknown, so it never changes. */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    public void setScreenOnWhilePlaying(boolean on) {
        screenOnWhilePlaying = on;
        applyScreenOn();
    }

    /**
     * The buffer limit is ignored here, as nothing is buffered; the SDK's player caps how many
     * seconds it buffers by it.
     */
    public void setBufferTimeMax(float seconds) {
    }

    /**
     * The scaling mode is ignored here, as no frame is drawn; the SDK's player fits the video to
     * its surface by it.
     */
    public void setVideoScalingMode(int mode) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        applyScreenOn();
    }

    private void applyScreenOn() {
        if (display != null && screenOnWhilePlaying) {
            display.setKeepScreenOn(state == State.STARTED);
        }
    }

    public void setDataSource(String path) {
        setDataSource(path, null);
    }

    /**
     * The headers are ignored here; the SDK's player sends them with its requests for the source.
     */
    public void setDataSource(String path, Map<String, String> headers) {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        source = path;
        state = State.INITIALIZED;
    }

    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        final String preparing = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING || preparing != source) {
                    return;
                }
                if (preparing == null || preparing.trim().length() == 0) {
                    state = State.IDLE;
                    if (errorListener != null) {
                        errorListener.onError(KSYMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                state = State.PREPARED;
                playedMs = 0;
                if (preparedListener != null) {
                    preparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    /**
     * Switches to another source (a live stream's new address) and prepares it.
     */
    public void reload(String path, boolean flushBuffer) {
        // flushBuffer is ignored here, as nothing is buffered.
        state = State.IDLE;
        setDataSource(path);
        prepareAsync();
    }

    public void start() {
        if (state != State.PREPARED && state != State.PAUSED) {
            return;
        }
        boolean first = state == State.PREPARED;
        state = State.STARTED;
        startedAt = SystemClock.uptimeMillis();
        applyScreenOn();
        if (first) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == State.STARTED && infoListener != null) {
                        infoListener.onInfo(KSYMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            playedMs = getCurrentPosition();
            state = State.PAUSED;
            applyScreenOn();
        }
    }

    public void stop() {
        if (state == State.STARTED || state == State.PAUSED || state == State.PREPARED) {
            playedMs = 0;
            state = State.STOPPED;
            applyScreenOn();
        }
    }

    @Override
    public void reset() {
        state = State.IDLE;
        source = null;
        playedMs = 0;
    }

    public void release() {
        reset();
        state = State.END;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    /**
     * Whether the source is prepared, so start can play it.
     */
    public boolean isPlayable() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED;
    }

    public long getCurrentPosition() {
        if (state == State.STARTED) {
            return playedMs + SystemClock.uptimeMillis() - startedAt;
        }
        return playedMs;
    }

    /**
     * Always 0 here, where the SDK's player gives the media's length once it is prepared.
     */
    public long getDuration() {
        return 0;
    }

    public void seekTo(long ms) {
        if (!isPlayable()) {
            return;
        }
        playedMs = ms;
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
