/*
 * Forwards a click to the adapter's current listener with the video captured at bind time; while
 * the listener is null, the click is ignored.
 */
package app.video.list;

import android.view.View;

import com.caltetia.yaya.common.bean.Video;

class VideoClickListener implements View.OnClickListener {
    final VideoRelatedAdapter adapter;
    final Video video;

    VideoClickListener(VideoRelatedAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null)
            adapter.clickListener.onVideoClick(video);
    }
}
