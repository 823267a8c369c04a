/*
 * Starts playback of the reply summary's video when the summary strip is tapped, using the
 * header's context.
 */
package com.caltetia.yaya.module.common.comment;

import android.view.View;

import com.caltetia.yaya.module.video.activity.VideoPlayActivity;

class ReplyVideoClickListener implements View.OnClickListener {

    final ReplySummaryBinder binder;

    ReplyVideoClickListener(ReplySummaryBinder binder) {
        this.binder = binder;
    }


    @Override
    public void onClick(View v) {
        VideoPlayActivity.launch(binder.outer.mContext, binder.summary.video);
    }
}
