/*
 * Swaps a bitmap into a StarHomeInfoHolder's person image and passes bitmaps to the holder's
 * presenter. When rounded is set and the holder's context is an Activity that is not finishing,
 * the new bitmap is shown and passed on. Separately, any live bitmap the image held before is
 * passed on too. A radius of 4 with a source bitmap present ends by showing the source bitmap
 * instead.
 */
package app.star.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.framework.common.utils.Logger;

class BitmapUpdateRunnable implements Runnable {
    final StarHomeInfoHolder holder;
    final boolean rounded;
    final int radius;
    final Bitmap newBitmap;

    BitmapUpdateRunnable(StarHomeInfoHolder starHomeInfoHolder, boolean b, int i, Bitmap bitmap) {
        holder = starHomeInfoHolder;
        rounded = b;
        radius = i;
        newBitmap = bitmap;
    }

    @Override
    public void run() {
        // Captured before any setImageBitmap call, since afterwards getDrawable would return the
        // new bitmap's drawable.
        Drawable originalDrawable = holder.personImg.getDrawable();

        if (rounded && holder.mContext instanceof Activity && !((Activity)holder.mContext).isFinishing()) {
            Logger.d("set radius = %d" + radius);
            holder.personImg.setImageBitmap(newBitmap);

            if (null != holder.presenter) {
                // The bitmap on screen is kept off the list that is recycled later.
                holder.presenter.onError(newBitmap);
            } else {
                Logger.warn("null = mIRubbish");
            }
        }

        if (originalDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)originalDrawable).getBitmap();
            if (null != bitmap && !bitmap.isRecycled()) {
                if (null != holder.presenter) {
                    // The replaced bitmap is recycled when the page goes.
                    holder.presenter.onUpdate(bitmap);
                } else {
                    Logger.warn("null = mIRubbish");
                }
                bitmap.isRecycled();
            }
        }

        // This runs after both presenter steps, so the source bitmap replaces whatever the rounded
        // branch just set.
        if (4 == radius &&
                null != holder.sourceBitmap) {
            holder.personImg.setImageBitmap(holder.sourceBitmap);
        }
    }
}
