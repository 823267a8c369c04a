/*
 * Resizes an AskDetailHeaderAdapter's star image once, after its first layout pass.
 */
package app.star.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Sets the star image height to its width times the given ratio after the first layout.
 */
class HeaderLayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener{
    final AskDetailHeaderAdapter owner;
    final float ratio;
    HeaderLayoutSizer(AskDetailHeaderAdapter adapter, float heightPercent){
        owner = adapter;
        ratio = heightPercent;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps later layout passes, including the one the resize triggers,
        // from running this again.
        owner.starImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = owner.starImage.getWidth();
        int height = owner.starImage.getHeight();
        int newHeight = (int) (width * ratio);
        // Only the height is written; e.g. width 720 at ratio 0.36 gives 259 (259.2 truncated),
        // and nothing is laid out again if the height already matches.
        if(newHeight != height) {
            ViewGroup.LayoutParams params = owner.starImage.getLayoutParams();
            params.height = newHeight;
            owner.starImage.setLayoutParams(params);
            owner.itemView.requestLayout();
        }
    }
}
