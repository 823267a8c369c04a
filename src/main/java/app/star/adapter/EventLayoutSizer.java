/*
 * Resizes a StarHomeEventAdapter's event image once. On the first global layout it unregisters
 * itself and computes width times ratio, truncated to an int. Only if that differs from the
 * current height does it write both width and height into the layout params and ask the whole row
 * to lay out again.
 */
package app.star.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Sets the event image height to its width times the given ratio after the first layout.
 */
class EventLayoutSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    final StarHomeEventAdapter owner;
    final float ratio;
    EventLayoutSizer(StarHomeEventAdapter adapter, float heightPercent){
        owner = adapter;
        ratio = heightPercent;
    }

    @Override
    public void onGlobalLayout() {
        owner.eventImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int width = owner.eventImage.getWidth();
        int height = owner.eventImage.getHeight();
        int newHeight = (int) (width * ratio);
        if(newHeight != height) {
            ViewGroup.LayoutParams params = owner.eventImage.getLayoutParams();
            params.width = width;
            params.height = newHeight;
            owner.eventImage.setLayoutParams(params);
            owner.itemView.requestLayout();
        }
    }
}
