/*
 * Sets a video item's image height to its width times the given ratio, once, after the first
 * global layout.
 */
package app.video.list;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class VideoImageRatioListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoAdapter adapter;
    final VideoAdapter.VideoViewHolder holder;
    final float ratio;

    VideoImageRatioListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder, float ratio) {
        this.adapter = adapter;
        this.holder = holder;
        this.ratio = ratio;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps the requestLayout below from starting another pass.
        holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = holder.image.getWidth();
        int height = holder.image.getHeight();
        // E.g. width 340 with ratio 0.6 gives 204; the params change only when that differs from
        // the current height.
        int expectHeight = (int) (width * ratio);
        if (expectHeight != height) {
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            lp.height = expectHeight;
            holder.image.setLayoutParams(lp);
            holder.itemView.requestLayout();
        }
    }
}
