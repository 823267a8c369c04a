/*
 * Resizes a game row's top area once the row has been measured: on its first global layout it
 * unregisters itself and sets that area's height to half its measured width.
 */
package app.discover;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class CoverHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StarGameListAdapter.StarGameViewHolder holder;

    CoverHeightListener(StarGameListAdapter.StarGameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first matters, because the requestLayout below causes another global
        // layout that would otherwise call this again.
        holder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int targetHeight = holder.topLayout.getWidth();
        int oldHeight = holder.topLayout.getHeight();
        if(targetHeight!=oldHeight){
            // the top area is sized to half its width
            ViewGroup.LayoutParams lp = holder.topLayout.getLayoutParams();
            lp.height=targetHeight/2;
            holder.topLayout.requestLayout();
        }
    }
}
