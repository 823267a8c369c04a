/*
 * Shows a live stream for a LiveAd passed in through start, adding an ad image, a share button and
 * an animated viewer count to the base live screen. setContentView reads the LiveAd before
 * initData runs, since the base initData builds the play configuration from it. initData enters
 * the live room and schedules the first viewer-count request on a Handler. Each result or error
 * reschedules the next request, so polling continues every ten seconds until onDestroy stops it
 * and leaves the room. The share dialog is built for the current orientation and dismissed on
 * rotation, and activity results are forwarded to ShareManager.
 */
package com.caltetia.yaya.module.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import app.image.NetworkUtils;

import com.symeren.app.R;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.live.view.LivePlayController;

public class LivePlayActivity extends BaseLivePlayActivity implements Handler.Callback {
    /**
     * Null when the activity is started without the "live" extra; room entry, leaving, polling and
     * sharing are then skipped.
     */
    private LiveAd liveAd;
    private ImageView liveAdImage;

    public static final int MSG_REFRESH_PEOPLE = 1;
    /**
     * 10 * 1000 = 10000 ms between viewer-count requests.
     */
    public static final int PEOPLE_REFRESH_INTERVAL_MS = 10 * 1000;// 10s
    private TextSwitcher peopleCountSwitcher;
    /**
     * Created in initData; onDestroy removes its pending messages.
     */
    private Handler handler;

    public static void start(Context context, LiveAd liveAd) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        // The key "live" must match the one setContentView reads back with getSerializableExtra.
        intent.putExtra("live", liveAd);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("live")) {
            // Must be read here, before initData, because the base initData calls buildPlayConfig,
            // which reads liveAd.
            liveAd = (LiveAd) intent.getSerializableExtra("live");
            Logger.d("LivePlayActivity", "[liveplay]live=" + liveAd.toString());
        }

        setContentView(R.layout.activity_live);
    }

    @Override
    public void initViews() {
        super.initViews();
        liveAdImage = (ImageView) findViewById(R.id.live_ad_img);
        IImageUtil.loadImage(instance, R.drawable.bg_live_ad, liveAdImage);
        findViewById(R.id.share_btn).setOnClickListener(this);

        peopleCountSwitcher = (TextSwitcher) findViewById(R.id.room_peoples_txt);
        // The factory creates the TextViews the switcher alternates between, animating each count
        // change.
        peopleCountSwitcher.setFactory(new LivePlayViewFactory(this));
        peopleCountSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_up));
        peopleCountSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_down));
    }

    @Override
    public void initData() {
        super.initData();
        handler = new Handler(this);
        if (liveAd != null) {
            // The same service call with 1 instead of 0 is made in leaveLiveRoom.
            app.getConfigManager().getVideoService().enterOrLeaveRoom(0, liveAd.liveKey,
                    liveAd.activeId, this);
            // Only the first request is scheduled here; later ones come from the result and error
            // handlers.
            handler.sendEmptyMessageDelayed(MSG_REFRESH_PEOPLE, PEOPLE_REFRESH_INTERVAL_MS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                showShareDialog();
                break;
        }
    }

    @Override
    protected LivePlayController.LiveParam buildPlayConfig() {
        // liveAd may be null if no extra was supplied.
        return new LivePlayController.LiveParam().setLiveAd(liveAd);
    }

    @Override
    public void onLiveEnded() {
    }

    @Override
    protected void onDestroy() {
        // Pending refreshes are removed first, so no count request fires during teardown; the room
        // is left before the base teardown.
        handler.removeMessages(MSG_REFRESH_PEOPLE);
        leaveLiveRoom();
        super.onDestroy();
    }

    private void leaveLiveRoom() {
        if (liveAd == null) return;
        // A null listener means no response to this call is handled.
        app.getConfigManager().getVideoService().enterOrLeaveRoom(1, liveAd.liveKey, liveAd.activeId, null);
    }

    private void requestPeopleNumber() {
        if (liveAd != null) {
            app.getConfigManager().getVideoService().getRoomPeopleNumber(liveAd.liveKey, liveAd.activeId, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler also run its own handleMessage, which for a plain
        // Handler does nothing extra.
        switch (msg.what) {
            case MSG_REFRESH_PEOPLE:
                requestPeopleNumber();
                break;
        }
        return false;
    }

    @Override
    public void onAction(ActionTypes actionType, Object caller) {
        super.onAction(actionType, caller);
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object caller, Object object) {
        if (!isFinishing()) {
            // The base class handles TYPE_LIVE_COMPLETE; the viewer-count types are handled below.
            super.onActionResult(actionType, caller, object);
            switch (actionType) {
                case TYPE_LIVE_ROOM_PEOPLE_NUMBER:
                    TextView current = (TextView) peopleCountSwitcher.getCurrentView();
                    // The result's string form is parsed as an int, so "1234" gives
                    // formatCount(1234), null gives 0 and a non-numeric string throws
                    // NumberFormatException.
                    String text = StringUtils.formatCount(object == null ? 0L : Integer.parseInt(object.toString()));
                    // Setting text only on change means the switch animation plays only for a new
                    // count.
                    if (!text.equals(current.getText().toString())) {
                        peopleCountSwitcher.setText(text);
                    }
                    // Removing before resending keeps a single pending refresh scheduled 10000 ms
                    // after this response.
                    handler.removeMessages(MSG_REFRESH_PEOPLE);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_PEOPLE, PEOPLE_REFRESH_INTERVAL_MS);
                    break;
                case TYPE_LIVE_ROOM_PEOPLE_ANALYTICS:
                    String txt = StringUtils
                            .formatCount(object != null ? Integer.parseInt(object.toString()) : 0L);
                    // Unlike the count result, this sets the text unconditionally and schedules no
                    // further refresh.
                    peopleCountSwitcher.setText(txt);
                    break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorKey, String message, Object caller) {
        if (!isFinishing()) {
            super.onActionError(actionType, errorKey, message, caller);
            switch (actionType) {
                case TYPE_LIVE_ROOM_PEOPLE_NUMBER:
                    // Failures also reschedule, so polling survives errors.
                    handler.removeMessages(MSG_REFRESH_PEOPLE);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_PEOPLE, PEOPLE_REFRESH_INTERVAL_MS);
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog was built with an orientation-specific flag, so it is dismissed when the
        // orientation changes.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    private ShareDialog shareDialog = null;

    @Override
    public void showShareDialog() {
        // Repeated fast taps are ignored before any other check.
        if (UrlUtils.isFastClick()) {
            return;
        }
        if (liveAd == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastRes(R.string.no_network_to_remind);
            return;
        }

        // The two dialogs differ only in the boolean, true in landscape; any other orientation
        // keeps the previous shareDialog.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                shareDialog = new ShareDialog(this, liveAd.title, liveAd.content, liveAd.shareUrl,
                        liveAd.getShareImageUrl(), liveAd.getShareType(), liveAd.activeId, false, null);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                shareDialog = new ShareDialog(this, liveAd.title, liveAd.content, liveAd.shareUrl,
                        liveAd.getShareImageUrl(), liveAd.getShareType(), liveAd.activeId,true, null);
                break;
        }
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result handling is forwarded to the ShareManager singleton after the base class handles
        // it.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
