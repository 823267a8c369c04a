// Stand-in for KSYun's player SDK (no registry serves it): own code written from its callers in this app.
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.Map;

/**
 * Stand-in for the KSYun player's video view: a TextureView that plays through a KSYMediaPlayer
 * (see there for what it reports) and hands the calls on to it.
 */
public class KSYTextureView extends TextureView {
    private final KSYMediaPlayer player;

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This view's surface is never handed to the player, so nothing is drawn on it and
        // getScreenShot shows no video, unlike the SDK's view, which renders the playing video
        // here.
        player = new KSYMediaPlayer.Builder(context).build();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        player.setOnPreparedListener(l);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        player.setOnCompletionListener(l);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        player.setOnErrorListener(l);
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l);
    }

    public void setScreenOnWhilePlaying(boolean on) {
        player.setScreenOnWhilePlaying(on);
    }

    public void setBufferTimeMax(float seconds) {
        player.setBufferTimeMax(seconds);
    }

    /**
     * Seconds allowed for preparing and for each read (no stream is read here).
     */
    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setVideoScalingMode(int mode) {
        player.setVideoScalingMode(mode);
    }

    public void setDataSource(String path) {
        player.setDataSource(path);
    }

    public void setDataSource(String path, Map<String, String> headers) {
        player.setDataSource(path, headers);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean canPause() {
        return player.isPlaying();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void seekTo(long ms) {
        player.seekTo(ms);
    }

    /**
     * The frame on screen, or null when none is shown.
     */
    public Bitmap getScreenShot() {
        return isAvailable() ? getBitmap() : null;
    }

    /**
     * The screen went to the background; playback goes on only if asked to.
     */
    public void runInBackground(boolean keepPlaying) {
        if (!keepPlaying) {
            player.pause();
        }
    }

    public void runInForeground() {
    }
}
