/*
 * Sets a multi-type list item's image height to its width times a fixed ratio, once, after the
 * first global layout.
 */
package app.video.list;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class MultiImageRatioListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MultiTypeVideoAdapter adapter;
    final MultiTypeVideoAdapter.MultiVideoViewHolder holder;
    final float ratio;

    MultiImageRatioListener(MultiTypeVideoAdapter adapter, MultiTypeVideoAdapter.MultiVideoViewHolder holder, float ratio) {
        this.adapter = adapter;
        this.holder = holder;
        this.ratio = ratio;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes the adjustment run only once, so the requestLayout below does
        // not start it again.
        holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = holder.image.getWidth();
        int height = holder.image.getHeight();
        // For example, width 720 with ratio 0.5 gives 360; the layout params change only when this
        // differs from the current height.
        int expectHeight = (int) (width * ratio);
        if (expectHeight != height) {
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            lp.height = expectHeight;
            holder.image.setLayoutParams(lp);
            holder.itemView.requestLayout();
        }
    }
}
