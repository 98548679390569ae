package app.avatar;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * An LruCache<Integer, Bitmap> with automatic size calculation
 */
public final class BitmapLruCache extends LruCache<Integer, Bitmap> {

    /**
     * @param maxSize for caches that do not override {@link #sizeOf} this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Each entry weighs its bitmap's byte count, so maxSize is a byte budget: a 100x100 ARGB_8888
     * bitmap counts 40,000.
     */
    @Override
    public final int sizeOf(Integer key, Bitmap value) {
        return value.getByteCount();
    }
}
