/*
 * Tap handler for the video cover in StarDynamicDetailAdapter; it passes its bound position to the
 * adapter listener's onVideoClicked and does nothing when no listener is set.
 */
package app.discover;

import android.view.View;

class VideoClickListener implements View.OnClickListener {

    final StarDynamicDetailAdapter adapter;
    final int position;

    VideoClickListener(StarDynamicDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onVideoClicked(position);
        }
    }
}
