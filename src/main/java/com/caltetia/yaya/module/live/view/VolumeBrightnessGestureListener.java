/*
 * Base gesture listener for a video view: a single tap toggles the controls, a double tap toggles
 * play/pause, horizontal drags seek, and vertical drags change brightness on the left half of the
 * video rect or volume on the right half. onDown resets the per-gesture state and picks the half.
 * onScroll decides the direction and dispatches, while gestureLocation records which adjustment
 * has begun so that the rest of the drag keeps driving only that one. The owner must call
 * onActionUp when the touch lifts to finish the gesture. Subclasses supply the video rect, the
 * play position, the seek and handling checks, and the toggles.
 */
package com.caltetia.yaya.module.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.framework.common.utils.Logger;

/**
 * 音量和亮度响应的手势监听listener，抽象类<br>
 */
public abstract class VolumeBrightnessGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * 不能确定处理的是音量还是亮度位置
     */
    public final static int LOCATION_NONE = -1;
    /**
     * 处理亮度位置
     */
    public final static int LOCATION_BRIGHTNESS = 0;
    /**
     * 处理音量位置
     */
    public final static int LOCATION_VOLUME = 1;

    /**
     * 处理视频滑动位置
     */
    public final static int LOCATION_VIDEO = 2;

    /**
     * The audio service and the music-stream maximum are read once in the constructor;
     * adjustVolume scales against mMaxVolume.
     */
    protected AudioManager mAudioManager;
    protected int mMaxVolume;

    /**
     * 是否是视频水平滑动
     */
    private boolean horizontalScroll;

    /**
     * Touch-down coordinates; onScroll measures total travel from here to decide whether a drag
     * has started.
     */
    private float downX;
    private float downY;

    /**
     * 是否是垂直滑动
     */
    private boolean verticalScroll;
    /**
     * Last brightness written to the window, between 0.1 and 1.0; it stays 0 until a brightness
     * drag happens.
     */
    private float brightness;
    /**
     * Music volume in device steps, read at touch-down and overwritten by each volume adjustment.
     */
    private int currentVolume;
    // -1 表示尚未根据系统音量初始化
    private float volume = -1.0f;
    protected Activity mActivity;

    /**
     * Position units moved per pixel of horizontal scroll; for example, a 10-pixel drag to the
     * right (distanceX -10) adds 8000 to seekPosition.
     */
    private final float seekScale = 800f;

    /**
     * Seek target, seeded from getCurrentPosition at touch-down, shifted on each horizontal step
     * and passed to onSeekEnd on release.
     */
    private int seekPosition;

    /**
     * Half of the video rect where the touch began, fixed for the whole gesture; it is
     * LOCATION_NONE outside the rect or when gestures cannot be handled.
     */
    private int gestureArea = LOCATION_NONE;

    /**
     * Adjustment this gesture has started. Once set, onScroll skips the other kinds until the next
     * onDown resets it.
     */
    private int gestureLocation = LOCATION_NONE;

    public VolumeBrightnessGestureListener(Activity activity) {
        this.mActivity = activity;
        mAudioManager = (AudioManager) mActivity
                .getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        horizontalScroll = false;
        verticalScroll = false;
        gestureArea = LOCATION_NONE;
        gestureLocation = LOCATION_NONE;
        // Volume, seek start and area are captured only when the subclass allows gestures;
        // otherwise gestureArea stays LOCATION_NONE and vertical drags do nothing.
        if (canHandleGesture()) {
            currentVolume = mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            seekPosition = getCurrentPosition();
            int x = (int) event.getX();
            int y = (int) event.getY();
            gestureArea = locateArea(x, y);
        }  else {
            Logger.warn("onDown", "[liveplay]can not handle event");
        }
        // Returning true claims the gesture when it landed in a brightness or volume half;
        // otherwise the superclass result, false, is returned.
        return LOCATION_NONE == gestureArea ? super.onDown(event) : true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Logger.d("onSingleTapConfirmed", "[liveplay]onSingleTapConfirmed");
        toggleControls();
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Logger.d("onDoubleTap", "[liveplay]onDoubleTap");
        togglePlayPause();
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Total travel since touch-down in whole pixels. The per-step distances decide direction,
        // and these totals decide whether a drag has started.
        int t_x = (int) Math.abs(e2.getX() - downX);
        int t_y = (int) Math.abs(e2.getY() - downY);
        // Each step is classified by its larger component, with ties going horizontal. Horizontal
        // handling starts after 3 pixels of total x travel and vertical after 2 pixels of y; the
        // flags keep a started direction active afterwards.
        if (Math.abs(distanceX) >= Math.abs(distanceY)) {
            if (t_x >= 3 || horizontalScroll) {
                horizontalScroll = true;
                if (canSeek() && (LOCATION_NONE == gestureLocation ||
                        LOCATION_VIDEO == gestureLocation)) {
                    // distanceX is the previous x minus the current x, so dragging right makes it
                    // negative and moves seekPosition forward; for example, -2.5 adds 2000.
                    seekPosition -= (seekScale * distanceX);
                    onSeekScroll(seekPosition);
                }
            }
        } else if (t_y >= 2 || verticalScroll) {
            verticalScroll = true;
            switch (gestureArea) {
                case LOCATION_BRIGHTNESS:
                    if (LOCATION_NONE == gestureLocation ||
                            LOCATION_BRIGHTNESS == gestureLocation) {
                        // Dividing by 100 maps pixels to brightness fractions, so a 20-pixel
                        // upward step (distanceY 20) raises brightness by 0.2.
                        adjustBrightness(distanceY / 100);
                    }
                    break;
                case LOCATION_VOLUME:
                    if (LOCATION_NONE == gestureLocation ||
                            LOCATION_VOLUME == gestureLocation) {
                        // Raw pixels go to adjustVolume, whose 0..300 scale means a 300-pixel
                        // upward drag spans the full volume range.
                        adjustVolume(distanceY);
                    }
                    break;
            }
        }
        // The superclass returns false, so a scroll is never reported as consumed.
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * 在用户停止互动时，调用此方法<br>
     */
    public void onActionUp() {
        // Brightness and volume share one completion hook, and a seek reports its final
        // seekPosition. LOCATION_NONE, as after a plain tap, does nothing, and the state is only
        // cleared by the next onDown.
        switch (gestureLocation) {
            case LOCATION_BRIGHTNESS:
            case LOCATION_VOLUME:
                Logger.d("onActionUp", "[liveplay]LOCATION_VIDEO_BRIGHTNESS, LOCATION_VIDEO_VOLUME");
                finishBrightnessVolumeAdjust();
                break;
            case LOCATION_VIDEO:
                Logger.d("onActionUp", "[liveplay]LOCATION_VIDEO");
                onSeekEnd(seekPosition);
                break;
        }
    }

    /**
     * 判断屏幕位置属于哪个区域，根据位置更改滑动时的响应<br>
     *
     * @param x x位置
     * @param y y位置
     * @return 表示屏幕位置类型
     */
    protected int locateArea(int x, int y) {
        // The rect is split at its horizontal midpoint into brightness on the left and volume on
        // the right. For example, with a rect from x 0 to 1000, x 499 is brightness and x 500 is
        // volume, because Rect.contains excludes the right edge.
        int area = LOCATION_NONE;
        Rect rect = getVideoRect();
        if (rect.contains(x, y)) {
            Rect rect2 = new Rect(rect.left, rect.top, rect.left
                    + rect.width() / 2, rect.bottom);
            Rect rect3 = new Rect(rect.left + rect.width() / 2, rect.top,
                    rect.right, rect.bottom);
            if (rect2.contains(x, y)) {
                area = LOCATION_BRIGHTNESS;
            } else if (rect3.contains(x, y)) {
                area = LOCATION_VOLUME;
            }
        }
        return area;
    }

    /**
     * 视频水平滑动时调用<br>
     *
     * @param position 更新后的时间位置
     */
    protected void onSeekScroll(int position) {
        // Records the gesture as a seek, which onScroll uses to block brightness and volume for
        // the rest of the drag; the position is unused here.
        gestureLocation = LOCATION_VIDEO;
    }

    /**
     * 更新视频滑动结束时的位置信息<br>
     *
     * @param position 视频的时间位置
     */
    protected void onSeekEnd(int position) {
        gestureLocation = LOCATION_VIDEO;
    }


    /**
     * 更新屏幕亮度<br>
     *
     * @param distanceY y方向的滑动距离
     */
    protected void adjustBrightness(float distanceY) {
        // Failures reading the setting or updating the window are caught and printed, leaving the
        // brightness field unchanged.
        try {
            gestureLocation = LOCATION_BRIGHTNESS;
            //更改亮度
            Window mWindow = mActivity.getWindow();
            // A negative screenBrightness (following the system setting) starts from the system
            // brightness instead.
            float old = mWindow.getAttributes().screenBrightness;
            if (old < 0f) {
                // The 0..255 system setting is scaled to 0..1, defaulting to 255 when absent; for
                // example, 128 gives about 0.5.
                old = Settings.System.getInt(mActivity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
            }
            // The attributes are changed in place and only take effect once written back with
            // setAttributes.
            WindowManager.LayoutParams l = mWindow.getAttributes();
            l.screenBrightness = old + distanceY;
            // Clamped to 0.1..1.0 so a drag cannot darken the window completely; for example, 0.95
            // plus 0.2 stores 1.0.
            if (l.screenBrightness > 1.0f) {
                l.screenBrightness = 1.0f;
            } else if (l.screenBrightness < 0.1f) {
                l.screenBrightness = 0.1f;
            }
            mWindow.setAttributes(l);
            brightness = l.screenBrightness;
            Logger.d("updateBrightness", "[liveplay]percent=" + distanceY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得当前的亮度信息<br>
     *
     * @return 返回表示亮度的float值
     */
    public float getBrightness() {
        return brightness;
    }

    /**
     * 更新音量信息<br>
     *
     * @param distanceY y方向的滑动距离
     */
    protected void adjustVolume(float distanceY) {
        try {
            // A step counts as the first of its gesture while gestureLocation is not yet
            // LOCATION_VOLUME, and onDown resets gestureLocation on every touch.
            boolean firstStep = LOCATION_VOLUME != gestureLocation;
            gestureLocation = LOCATION_VOLUME;
            int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The first adjustment of each gesture seeds the virtual 0..300 scale from the system
            // volume; e.g. 5 of 15 gives 100.
            if (-1.0f == volume || firstStep) {
                volume = curVolume * getVolumeRange() / mMaxVolume;
            }
            // The pixel distance adds straight to the virtual scale, which is clamped to 0..300;
            // for example, 100 plus 30 gives 130.
            volume = volume + distanceY;
            if (volume < 0f) {
                volume = 0f;
            } else if (volume > getVolumeRange()) {
                volume = getVolumeRange();
            }
            // Converting back to device steps truncates: 130 of 300 with a maximum of 15 gives
            // 6.5, stored as 6.
            currentVolume = (int) ((volume / (float) getVolumeRange()) * mMaxVolume);
            // This clamp keeps the step count within 0..mMaxVolume before it reaches AudioManager.
            if (currentVolume < 0) {
                currentVolume = 0;
            } else if (currentVolume > mMaxVolume) {
                currentVolume = mMaxVolume;
            }
            // Flags of 0 change the volume without showing the system volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    currentVolume, 0);
            Logger.d("updateBrightness", "[liveplay]mCurrVolume=" + currentVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得更新时音量变化的范围<br>
     *
     * @return 返回变化的范围
     */
    protected int getVolumeRange() {
        // Size of the virtual volume scale, which also equals the pixels of vertical drag from
        // silent to maximum; an override changes the drag sensitivity.
        return 300;
    }

    /**
     * 获得当前的音量<br>
     *
     * @return 表示音量信息的float值
     */
    public float getVolume() {
        // Value on the virtual scale from 0 to 300, or -1 before any volume drag.
        return volume;
    }

    /**
     * 获得视频的显示区域<br>
     *
     * @return 视频显示区域的rect
     */
    protected abstract Rect getVideoRect();

    /**
     * 获得播放器当前的播放位置<br>
     *
     * @return 播放位置
     */
    protected abstract int getCurrentPosition();

    /**
     * 播放器是否可以进行跳转<br>
     *
     * @return 播放器是否可以进行跳转
     */
    protected abstract boolean canSeek();

    /**
     * 当前播放器是否可以处理手势<br>
     *
     * @return 当前播放器是否可以处理手势
     */
    protected abstract boolean canHandleGesture();

    /**
     * 在亮度或音量改变结束调用<br>
     */
    protected abstract void finishBrightnessVolumeAdjust();

    /**
     * 单击时调用<br>
     */
    protected abstract void toggleControls();

    /**
     * 双击时调用<br>
     */
    protected abstract void togglePlayPause();

}
