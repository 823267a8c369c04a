/*
 * Click handler bound to one video of a MultiTypeVideoAdapter row. It reads the adapter's listener
 * field at click time, so a listener set after the row was bound still gets the video.
 */
package app.video.list;

import android.view.View;

import com.caltetia.yaya.common.bean.Video;

import com.framework.common.utils.UrlUtils;

/**
 * Like VideoItemClickListener, but clicks that come too fast are dropped.
 */
class MultiTypeVideoClickListener implements View.OnClickListener {
    final MultiTypeVideoAdapter adapter;
    final Video video;

    MultiTypeVideoClickListener(MultiTypeVideoAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(android.view.View view) {
        // A click right after an earlier one is ignored, so one tap cannot open the video twice.
        if (UrlUtils.isFastClick()) {
            return;
        }
        // With no listener set, the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onVideoClick(video);
        }
    }
}
