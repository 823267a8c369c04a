/*
 * Caches the row's four views and fills them from a Live in bind. A preview whose start time is
 * still ahead registers itself with the LiveTimeLayout as the countdown callback. When the
 * countdown ends, onCountdownFinish switches the row to the online status text.
 */
package com.caltetia.yaya.module.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.common.bean.Live;
import com.caltetia.yaya.module.live.view.LiveTimeLayout;

import app.image.ImageDisplay;

/**
 * 直播行：封面、名称，未开播的预告显示开播倒计时，其余显示直播中或回看
 */
class LiveRowHolder extends RecyclerView.ViewHolder implements LiveListAdapter.CountdownCallback {
    final ImageView coverImage;
    final TextView nameText;
    final TextView statusText;
    final LiveTimeLayout timeLayout;

    LiveRowHolder(View itemView) {
        super(itemView);
        coverImage = (ImageView) itemView.findViewById(R.id.live_cover_img);
        nameText = (TextView) itemView.findViewById(R.id.live_name_txt);
        statusText = (TextView) itemView.findViewById(R.id.live_status_txt);
        timeLayout = (LiveTimeLayout) itemView.findViewById(R.id.live_time_layout);
    }

    void bind(Live live) {
        nameText.setText(live.liveName);
        ImageDisplay.displayImage(itemView.getContext(), coverImage, live.coverImage);
        // A row counts as coming only if it has prepare status and a start time after
        // DateUtils.getTimeMillis(). A prepare-status live whose start time has passed is shown as
        // online.
        boolean coming = live.liveStatus == Live.STATUS_PREPARE && live.liveStartDate > DateUtils.getTimeMillis();
        // Other rows get null and 0, so a recycled holder does not keep the previous live's
        // callback or start time.
        timeLayout.setListHolder(coming ? this : null);
        timeLayout.setTimeShow(coming ? live.liveStartDate : 0);
        if (coming) {
            timeLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        } else {
            // Prepare or online status shows the online text; any other status shows playback.
            showStatus(live.liveStatus == Live.STATUS_PREPARE || live.liveStatus == Live.STATUS_ONLINE);
        }
    }

    private void showStatus(boolean online) {
        timeLayout.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(online ? R.string.live_status_online : R.string.live_status_playback);
    }

    @Override
    public void onCountdownFinish() {
        showStatus(true);
    }
}
