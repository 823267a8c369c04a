/*
 * Once the star info row has been laid out, gives each of its image views a height of three
 * quarters of its width, and requests a new layout wherever that changes. It removes itself first,
 * so it runs once per registration.
 */
package app.star.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class ImageRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final StarInfoAdapter adapter;

    ImageRatioLayoutListener(StarInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout() {
        // we are ready, remove the global layout listener
        adapter.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        for (ImageView imageView : adapter.imageViews) {
            int actualWidth = imageView.getWidth();
            int actualHeight = imageView.getHeight();
            // 4:3 aspect ratio
            int desiredHeight = (int) (actualWidth * 0.75F);
            if (desiredHeight != actualHeight) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = desiredHeight;
                imageView.setLayoutParams(layoutParams);
                adapter.itemView.requestLayout();
            }
        }
    }
}
