/*
 * Runs a live video screen around a LivePlayController, leaving subclasses to supply the play
 * configuration through buildPlayConfig. initViews must run before initData, because initData and
 * every lifecycle and callback method use the controller that initViews looks up. initData
 * attaches the controller, routes touches and gestures to it, opens the live detail and starts
 * listening for connectivity changes. Back presses and the fullscreen toggle flip the requested
 * orientation, and onConfigurationChanged then sets or clears the fullscreen window flags. A
 * changed live id starts a status check whose service callbacks tell the controller whether to
 * play or complete.
 */
package com.caltetia.yaya.module.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.StatusInfo;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.receiver.NetworkChangedReceive;
import com.caltetia.yaya.module.live.view.LivePlayController;

public abstract class BaseLivePlayActivity extends BaseFragmentActivity implements ServiceListener,
        LivePlayController.LiveEventListener, LivePlayController.LiveIdCallback {
    protected LivePlayController livePlayController;
    protected GestureDetector gestureDetector;
    protected Handler mHandler = new Handler();

    /**
     * Created with the activity but registered only in initData, while onDestroy unregisters it
     * unconditionally, so teardown relies on initData having run.
     */
    private ConnectionChangeReceiver connectionChangeReceiver = new ConnectionChangeReceiver();

    @Override
    public void initViews() {
        livePlayController = (LivePlayController) findViewById(R.id.live_play_controller);
    }

    @Override
    public void initData() {
        // buildPlayConfig is called here, so any subclass state it reads must already be set; this
        // activity is passed twice, once per listener role it implements.
        livePlayController.attach(this, this, buildPlayConfig());
        gestureDetector = new GestureDetector(livePlayController.getGestureListener());

        getRootView().setOnTouchListener(new LiveTouchListener(this));

        // The live detail is opened before the connectivity receiver is registered.
        livePlayController.openLiveDetail();
        connectionChangeReceiver.register();

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called once, from initData.
     */
    protected abstract LivePlayController.LiveParam buildPlayConfig();

    protected View getRootView() {
        return findViewById(R.id.content);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than portrait or landscape leaves the window flags unchanged, but
        // the layout is still refreshed.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                clearFullscreenFlags();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullscreenFlags();
                break;
        }
        livePlayController.refreshLayout();
    }

    @Override
    public void onFullscreenToggle() {
        // Removing the pending task before reposting keeps only one pending, running 5000 ms after
        // the most recent toggle.
        mHandler.removeCallbacks(hideControlsTask);

        // Only the requested orientation changes here; the fullscreen flags follow in
        // onConfigurationChanged once the new orientation is reported.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }

        mHandler.postDelayed(hideControlsTask, 5000);
    }

    @Override
    public void onShareClick() {
        // In landscape this leaves fullscreen; in portrait it closes the activity.
        onBackPressed();
    }

    @Override
    public void showShareDialog() {
    }

    @Override
    public void onLiveStateChanged(boolean isLive) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        livePlayController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        livePlayController.onPause();
    }

    @Override
    public void onLiveIdChanged(String liveId) {
        Logger.d("onCheckLiveStatus", "[liveplay]check status, liveId=" + liveId);
        // This activity is passed as the ServiceListener, so the answer arrives through
        // onActionResult or onActionError.
        app.getConfigManager().getVideoService().checkLiveStatus(liveId, this);
    }

    @Override
    public void onAction(ActionTypes actionType, Object caller) {
        switch (actionType) {
            case TYPE_LIVE_COMPLETE:
                Logger.d("[liveplay] serviceBefore");
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorKey, String message, Object caller) {
        // The isFinishing guard keeps late responses from driving the controller of a closing
        // activity.
        if (!isFinishing()) {
            switch (actionType) {
                case TYPE_LIVE_COMPLETE: {
                    Logger.e("[liveplay] serviceFailure live complete = false");
                    livePlayController.playOrComplete(false);
                    break;
                }
            }
        }
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object caller, Object object) {
        if (!isFinishing()) {
            switch (actionType) {
                case TYPE_LIVE_COMPLETE: {
                    // Assumes the TYPE_LIVE_COMPLETE result object is a StatusInfo; its isAbnormal
                    // flag decides the playOrComplete argument.
                    StatusInfo status = (StatusInfo) object;
                    Logger.e("[liveplay] serviceSuccess live complete = %b",
                            status.isAbnormal());
                    livePlayController.playOrComplete(status.isAbnormal());
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back toggles to portrait instead of leaving; any other orientation value
        // does nothing.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                super.onBackPressed();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                onFullscreenToggle();
                break;
        }
    }

    final void setFullscreenFlags() {
        // Passing FLAG_FULLSCREEN as both value and mask sets just that bit, and
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void clearFullscreenFlags() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit, so other window flags stay as they were.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        livePlayController.onStop();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the controller is destroyed, so no network change
        // reaches a destroyed controller.
        connectionChangeReceiver.unregister();
        livePlayController.onDestroy();
        super.onDestroy();
        NetworkChangedReceive.release();
    }

    /**
     * OrientationRunnable receives this activity; onFullscreenToggle reposts it 5000 ms after each
     * toggle.
     */
    private Runnable hideControlsTask = new OrientationRunnable(this);

    /**
     * A non-static inner class, so it uses the activity's registerReceiver and its
     * livePlayController.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(this, intentFilter);
        }

        public void unregister() {
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, info is null and both flags stay false.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            boolean isNetworkAvailable = false;
            boolean isWifi = false;
            if (info != null) {
                // A connecting network already counts as available, and isWifi depends only on the
                // network type.
                isNetworkAvailable = info.isConnectedOrConnecting();
                isWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            }
            livePlayController.onNetworkChanged(isNetworkAvailable, isWifi);
        }
    }
}
