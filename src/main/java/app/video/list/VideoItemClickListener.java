/*
 * Forwards a click on a video row to the VideoAdapter's listener with the stored Video, and does
 * nothing when no listener is set.
 */
package app.video.list;

import android.view.View;

import com.caltetia.yaya.common.bean.Video;

class VideoItemClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final Video video;

    VideoItemClickListener(VideoAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(android.view.View view) {
        if (adapter.listener != null) {
            adapter.listener.onVideoClick(video);
        }
    }
}
