/*
 * Builds and shows a ShareDialog from the holder's current Video and the host's Activity. It
 * passes the title, the introduction run through ShareDialog.ellipsize, the share URL, the share
 * type, the id and the player's landscape state.
 */
package com.caltetia.yaya.module.common.view;

import android.app.Activity;
import android.view.View;

import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.module.common.ShareDialog;

/**
 * Shares the playing video; the dialog is laid out sideways in landscape.
 */
class ShareButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    ShareButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // A missing listener, or below it a missing activity or video, ends the click without a
        // dialog, because the dialog needs all of them.
        if (player.videoViewHolderListener == null || player.activityListener == null) {
            return;
        }
        Activity activity = player.activityListener.getActivity();
        Video video = player.videoViewHolderListener.getVideo();
        if (activity == null || video == null) {
            return;
        }
        new ShareDialog(activity, video.title, ShareDialog.ellipsize(video.introduction),
                video.videoShareUrl, video, video.getShareType(), video.id, player.isLandscape(), null).show();
    }
}
