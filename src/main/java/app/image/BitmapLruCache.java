package app.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Raw LruCache, so keys and values are cast to String and Bitmap here.
 */
class BitmapLruCache extends LruCache {
    final BitmapCache owner;

    BitmapLruCache(BitmapCache bitmapCache, int maxMemory) {
        super(maxMemory);
        this.owner = bitmapCache;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        recycleEntry(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override
    protected int sizeOf(Object url, Object bitmap) {
        return bitmapSize((String) url, (Bitmap) bitmap);
    }

    protected int bitmapSize(String url, Bitmap bitmap) {
        // Size in bytes, so it matches the byte budget in BitmapCache; for example 400 rows of
        // 1600 bytes give 640000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    protected void recycleEntry(boolean evicted,
            String url, Bitmap oldBitmap, Bitmap newBitmap) {
        // The old bitmap is recycled on eviction, removal and replacement by a different bitmap, so
        // a caller still holding it must not draw it afterwards.
        if (oldBitmap != newBitmap) {
            oldBitmap.recycle();
        }
    }
}
