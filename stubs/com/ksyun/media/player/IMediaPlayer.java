// Stand-in for KSYun's player SDK (no registry serves it): own code written from its callers in this app.
package com.ksyun.media.player;

import android.view.SurfaceHolder;

/**
 * Stand-in for the KSYun player's interface (no decoder is rebuilt; see KSYMediaPlayer): the
 * listeners that it reports to and the calls that they make on it.
 */
public interface IMediaPlayer {
    /** onInfo what: the first frame was shown after start. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** onError what: the source could not be played. */
    int MEDIA_ERROR_UNKNOWN = 1;

    int getVideoWidth();

    int getVideoHeight();

    void setDisplay(SurfaceHolder holder);

    void reset();

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
