/*
 * Forwards a click on a video row to the adapter's current click listener, with the bound video
 * and the adapter's type, and does nothing while no listener is set.
 */
package app.video.list;

import android.view.View;

import com.caltetia.yaya.common.bean.Video;

class ScrollVideoClickListener implements View.OnClickListener {
    final ScrollVideoRecyclerAdapter adapter;
    final Video video;

    ScrollVideoClickListener(ScrollVideoRecyclerAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null)
            adapter.clickListener.onVideoSelected(video, adapter.type);
    }
}
