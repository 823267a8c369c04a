/*
 * Main-thread step that applies one blurred frame to a RingMasterHeaderHolder's star image; the
 * holder posts it with the blurred bitmap, its radius and whether it should be shown. It reads the
 * image's current drawable first, sets the new bitmap only while the holder's Activity is not
 * finishing, passes the new bitmap to onUpdate and the previous bitmap to onError when the context
 * is a DataCallback, and after the radius-4 frame restores the holder's unblurred bitmap.
 */
package app.star.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.framework.common.utils.Logger;

import callbacks.DataCallback;

class BlurRunnable implements Runnable {
	final RingMasterHeaderHolder holder;
	final boolean blurFlag;
	final int radius;
	final Bitmap bitmap;

	BlurRunnable(RingMasterHeaderHolder holder, boolean blurFlag, int radius, Bitmap bitmap) {
		this.holder = holder;
		this.blurFlag = blurFlag;
		this.radius = radius;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// 释放旧图片
		Drawable oldDrawable = holder.starImg.getDrawable();
		if (blurFlag) {// 显示反映模糊效果的图片
			// A context that is not an Activity, or an Activity that is finishing, gets no new
			// image or callback.
			if (holder.mContext instanceof Activity && !((Activity) (holder.mContext)).isFinishing()) {
				Logger.i(holder.TAG, "[blur]set " + radius);
				holder.starImg.setImageBitmap(bitmap);
				if (holder.mContext instanceof DataCallback) {
					((DataCallback) holder.mContext).onUpdate(bitmap);
				}
			}
		}
		// The previous drawable was captured before setImageBitmap, so this is the bitmap being
		// replaced, not the new one.
		if (oldDrawable instanceof BitmapDrawable) {
			Bitmap oldBitmap = (((BitmapDrawable) oldDrawable).getBitmap());
			if (null != oldBitmap && !oldBitmap.isRecycled()) {
				Logger.d(holder.TAG, "[blur]释放上一张图片");
				if (holder.mContext instanceof DataCallback) {
					((DataCallback) holder.mContext).onError(oldBitmap);
				}
				oldBitmap.isRecycled();
			}
		}
		// Radius 4 ends a spread run: 7 minus one per step over four frames gives 7, 6, 5, 4, so
		// the last frame is swapped for the sharp original.
		if (4 == radius && null != holder.noBlurBitmap) {
			// 模糊效果显示完毕
			holder.starImg.setImageBitmap(holder.noBlurBitmap);
		}
	}
}
