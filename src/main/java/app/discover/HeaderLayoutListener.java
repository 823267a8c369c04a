/*
 * Sizes the star header once it has been laid out. On its first global layout it unregisters
 * itself and sets the header height to its width times the given aspect ratio, then reports the
 * resulting size to the adapter's header callback. StarHomeAdapter registers it with a 0.6 ratio
 * when it creates the header holder.
 */
package app.discover;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StarHomeAdapter adapter;
    final StarHomeAdapter.StarHeaderViewHolder holder;
    final float aspect;

    HeaderLayoutListener(StarHomeAdapter adapter, StarHomeAdapter.StarHeaderViewHolder holder, float f) {
        this.adapter = adapter;
        this.holder = holder;
        this.aspect = f;
    }

    @Override
    public void onGlobalLayout() {
        holder.root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = holder.root.getWidth();
        int targetHeight = holder.root.getHeight();

        // Example: a header 1080 px wide with aspect 0.6 gets 648 px; the int cast drops any
        // fraction.
        int newHeight = (int) (width * aspect);
        if (newHeight != targetHeight) {
            ViewGroup.LayoutParams lp = holder.root.getLayoutParams();
            lp.height = newHeight;
            holder.root.setLayoutParams(lp);
            holder.root.requestLayout();
        }
        // The callback receives the computed height even when no resize was needed, because
        // newHeight then already equals the current height.
        if (adapter.headerListener != null) {
            adapter.headerListener.onHeaderSizeChanged(width, newHeight);
        }
    }
}
