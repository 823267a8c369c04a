/*
 * Keeps decoded bitmaps in memory under their URL strings through one lazily created shared
 * instance, backed by BitmapLruCache, which measures each entry in bytes and recycles bitmaps that
 * leave the cache.
 */
package app.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 描述 缓存图片
 */
public class BitmapCache {

    private static BitmapCache instance;
    private LruCache<String, Bitmap> cache;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    BitmapCache() {
        // Bitmap sizes are counted as row bytes times height, so a 64 MB heap limit gives an 8 MB
        // budget.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);// 根据该APP可获得的最大内存空间的1/8来分配Cache的大小。
        cache = new BitmapLruCache(this, maxMemory);
    }

    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    public void removeBitmap(String url) {
        cache.remove(url);
    }

    public void clear() {
        cache.evictAll();
    }
}
