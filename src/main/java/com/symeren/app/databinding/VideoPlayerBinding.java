/*
 * Collects the player's views by id and drives six of them from its variables. Fourteen
 * observables fill slots 0 to 13, matching the count passed to the superclass, and the two
 * listeners are plain fields. Any setter or observed change marks the binding dirty and requests a
 * rebind; executeBindings then clears the flag and reapplies every bound value from the
 * observables' current state. Variables that executeBindings never reads still cause a full pass
 * when they change, so each change of seekPosition, for example, costs one.
 */
package com.symeren.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ksyun.media.player.KSYTextureView;
import com.symeren.app.R;
import com.caltetia.yaya.module.common.view.VideoPlayer;

/**
 * Binding of R.layout.videoplayer (the root view's tag is "layout/videoplayer_0"): the views that
 * VideoPlayer uses, by their ids (video_view, video_root, ...). Of the variables, collected selects
 * the collect button, replayShown shows the replay layout, position moves the seek bar (seek_bar),
 * which takes the seek bar listener, loading shows the loading view (loading_view), controlsShown
 * the control bar (control_layout), and the close listener goes to the close button (close_button).
 * The others are kept and observed; the layout binds no view that the player uses to them.
 */
public class VideoPlayerBinding extends ViewDataBinding {
    /**
     * Each public view is null if the inflated layout has no view with that id.
     */
    public final KSYTextureView videoView;
    public final RelativeLayout videoRoot;
    public final View videoFrame;
    public final ImageView coverImage;
    public final ImageView lastFrameView;
    public final View backButton;
    public final View collectButton;
    public final View shareButton;
    public final View moreButton;
    public final View playButton;
    public final ImageView playPauseButton;
    public final View replayButton;
    public final View replayLayout;
    public final View retryButton;
    public final TextView continueButton;
    public final View tipLayout;
    public final TextView tipText;
    public final TextView titleText;
    public final TextView seekTimeText;
    public final View gestureHintLayout;
    public final ProgressBar gestureProgressBar;
    /**
     * Written only by executeBindings within this class, so their state follows the variables on
     * each pass.
     */
    private final SeekBar seekBar;
    private final View loadingView;
    private final View controlLayout;
    private final View closeButton;

    /**
     * Slot ids in the setters follow this field order, from collected at 0 to fullScreen at 13;
     * while one is null, executeBindings leaves its view as it is.
     */
    private ObservableBoolean collected;
    private ObservableInt position;
    private ObservableInt seekPosition;
    private ObservableInt sizeState;
    private ObservableBoolean loading;
    private ObservableBoolean controlsShown;
    private ObservableBoolean finished;
    private ObservableBoolean replayShown;
    private ObservableBoolean started;
    private ObservableBoolean landscape;
    private ObservableBoolean adSkipped;
    private ObservableBoolean screenOnWhilePlaying;
    private ObservableField<VideoPlayer.SCENE_USED> scene;
    private ObservableBoolean fullScreen;
    /**
     * Not observed; a new listener reaches its view only through the rebind its setter requests.
     */
    private View.OnClickListener closeButtonListener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * True from any setter or observed change until executeBindings next starts.
     */
    private boolean dirty;

    public VideoPlayerBinding(DataBindingComponent component, View root) {
        // 14 slots: an updateRegistration id of 14 or more would fall outside the registration
        // array, so a new observable needs a larger count here.
        super(component, root, 14);
        videoView = (KSYTextureView) root.findViewById(R.id.video_view);
        videoRoot = (RelativeLayout) root.findViewById(R.id.video_root);
        videoFrame = root.findViewById(R.id.video_frame);
        coverImage = (ImageView) root.findViewById(R.id.cover_image);
        lastFrameView = (ImageView) root.findViewById(R.id.last_frame_view);
        backButton = root.findViewById(R.id.back_button);
        collectButton = root.findViewById(R.id.collect_button);
        shareButton = root.findViewById(R.id.share_button);
        moreButton = root.findViewById(R.id.more_button);
        playButton = root.findViewById(R.id.play_button);
        playPauseButton = (ImageView) root.findViewById(R.id.play_pause_button);
        replayButton = root.findViewById(R.id.replay_button);
        replayLayout = root.findViewById(R.id.replay_layout);
        retryButton = root.findViewById(R.id.retry_button);
        continueButton = (TextView) root.findViewById(R.id.continue_button);
        tipLayout = root.findViewById(R.id.tip_layout);
        tipText = (TextView) root.findViewById(R.id.tip_text);
        titleText = (TextView) root.findViewById(R.id.title_text);
        seekTimeText = (TextView) root.findViewById(R.id.seek_time_text);
        gestureHintLayout = root.findViewById(R.id.gesture_hint_layout);
        gestureProgressBar = (ProgressBar) root.findViewById(R.id.gesture_progress_bar);
        seekBar = (SeekBar) root.findViewById(R.id.seek_bar);
        loadingView = root.findViewById(R.id.loading_view);
        controlLayout = root.findViewById(R.id.control_layout);
        closeButton = root.findViewById(R.id.close_button);
        // Stores this binding on the root view, so it can be found from that view.
        setRootTag(root);
        // Schedules a first pass, so listeners and views start from the initial null state.
        invalidateAll();
    }

    public void setCollected(ObservableBoolean collected) {
        // Drops the listener on the observable previously in slot 0 and registers on the new one;
        // passing null only drops it.
        updateRegistration(0, collected);
        this.collected = collected;
        invalidateAll();
    }

    public void setPosition(ObservableInt position) {
        updateRegistration(1, position);
        this.position = position;
        invalidateAll();
    }

    public void setSeekPosition(ObservableInt seekPosition) {
        updateRegistration(2, seekPosition);
        this.seekPosition = seekPosition;
        invalidateAll();
    }

    public void setSizeState(ObservableInt sizeState) {
        updateRegistration(3, sizeState);
        this.sizeState = sizeState;
        invalidateAll();
    }

    public void setLoading(ObservableBoolean loading) {
        updateRegistration(4, loading);
        this.loading = loading;
        invalidateAll();
    }

    public void setControlsShown(ObservableBoolean controlsShown) {
        updateRegistration(5, controlsShown);
        this.controlsShown = controlsShown;
        invalidateAll();
    }

    public void setFinished(ObservableBoolean finished) {
        updateRegistration(6, finished);
        this.finished = finished;
        invalidateAll();
    }

    public void setReplayShown(ObservableBoolean replayShown) {
        updateRegistration(7, replayShown);
        this.replayShown = replayShown;
        invalidateAll();
    }

    public void setStarted(ObservableBoolean started) {
        updateRegistration(8, started);
        this.started = started;
        invalidateAll();
    }

    public void setLandscape(ObservableBoolean landscape) {
        updateRegistration(9, landscape);
        this.landscape = landscape;
        invalidateAll();
    }

    public void setAdSkipped(ObservableBoolean adSkipped) {
        updateRegistration(10, adSkipped);
        this.adSkipped = adSkipped;
        invalidateAll();
    }

    public void setScreenOnWhilePlaying(ObservableBoolean screenOnWhilePlaying) {
        updateRegistration(11, screenOnWhilePlaying);
        this.screenOnWhilePlaying = screenOnWhilePlaying;
        invalidateAll();
    }

    public void setScene(ObservableField<VideoPlayer.SCENE_USED> scene) {
        updateRegistration(12, scene);
        this.scene = scene;
        invalidateAll();
    }

    public void setFullScreen(ObservableBoolean fullScreen) {
        updateRegistration(13, fullScreen);
        this.fullScreen = fullScreen;
        invalidateAll();
    }

    public void setCloseButtonListener(View.OnClickListener closeButtonListener) {
        this.closeButtonListener = closeButtonListener;
        invalidateAll();
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekBarListener) {
        this.seekBarListener = seekBarListener;
        invalidateAll();
    }

    /**
     * Maps a flag to VISIBLE or GONE, so a hidden view frees its room in the layout; callers pass
     * only non-null observables.
     */
    private static int visible(ObservableBoolean shown) {
        return shown.get() ? View.VISIBLE : View.GONE;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot leads to the same full pass, so localFieldId is ignored; true lets the
        // library schedule it.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a value that changes while the views are updated sets it again and is
        // not lost.
        dirty = false;
        if (collectButton != null && collected != null) {
            // While collected is unset, the button keeps its current selected state.
            collectButton.setSelected(collected.get());
        }
        if (replayLayout != null && replayShown != null) {
            replayLayout.setVisibility(visible(replayShown));
        }
        if (seekBar != null) {
            // Set even when null, which removes an earlier listener. Setting it before setProgress
            // means the progress change below reaches the new listener, reported as not coming
            // from the user.
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            if (position != null) {
                // position is used as the raw progress, so it must lie in the bar's 0..max range;
                // SeekBar clamps anything outside, so 150 with a max of 100 shows 100.
                seekBar.setProgress(position.get());
            }
        }
        if (loadingView != null && loading != null) {
            loadingView.setVisibility(visible(loading));
        }
        if (controlLayout != null && controlsShown != null) {
            controlLayout.setVisibility(visible(controlsShown));
        }
        if (closeButton != null) {
            // A null listener clears click handling on the close button.
            closeButton.setOnClickListener(closeButtonListener);
        }
    }

    @Override
    public void invalidateAll() {
        // Several setters called in a row still lead to one pass, because the library holds back
        // new requests while one is pending.
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    // The variables are set through their setters; no BR ids are known here.
    @Override
    public boolean setVariable(int variableId, Object value) {
        // false tells the caller that no variable id is accepted here.
        return false;
    }
}
