/*
 * Resizes a StarGameAdapter's game image once, on the first global layout after it is registered,
 * and logs the measured width.
 */
package app.star.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.framework.common.utils.Logger;

/**
 * Sets the game image height to its width times the given ratio after the first layout.
 */
class StarGameLayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    final StarGameAdapter owner;
    final float ratio ;
    StarGameLayoutSizer(StarGameAdapter adapter, float heightPercent){
        owner = adapter;
        ratio = heightPercent;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before resizing, so the layout pass this triggers does not call it again.
        owner.gameImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = owner.gameImage.getWidth();
        Logger.d("adjustViewSize", "width="+width);
        int height = owner.gameImage.getHeight();
        int newHeight = (int) (width * ratio);
        // Width and height are both set in the layout params only when the truncated product
        // differs; e.g. width 600 at ratio 0.17 gives 102.
        if(newHeight != height) {
            ViewGroup.LayoutParams params = owner.gameImage.getLayoutParams();
            params.width = width;
            params.height = newHeight;
            owner.gameImage.setLayoutParams(params);
            owner.itemView.requestLayout();
        }
    }
}
