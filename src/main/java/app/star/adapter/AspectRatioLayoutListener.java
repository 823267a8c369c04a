/*
 * Sets a holder's item view height to its width times a ratio, once the first global layout has
 * given it real sizes. It unregisters itself before measuring, so the relayout it requests does
 * not call it again.
 */
package app.star.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StarHomeInfoHolder holder;
    final float ratio;

    AspectRatioLayoutListener(StarHomeInfoHolder starHomeInfoHolder, float f) {
        holder = starHomeInfoHolder;
        ratio = f;
    }
    @Override
    public void onGlobalLayout() {
        // we are ready, remove the global layout listener
        holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int actualWidth = holder.itemView.getWidth();
        int actualHeight = holder.itemView.getHeight();
        // For example, width 720 with ratio 0.5 gives 360, and the int cast truncates any
        // fraction.
        int desiredHeight = (int) (actualWidth * ratio);
        if (desiredHeight != actualHeight) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = desiredHeight;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.requestLayout();
        }
    }
}
