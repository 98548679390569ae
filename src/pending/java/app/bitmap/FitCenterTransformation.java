/*
 * Bitmap transformation that fits an image within the requested width and height through
 * DialogStore.fitCenter. All instances are interchangeable, so equality, hash code and disk cache
 * key depend only on the type.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import app.cache.BitmapPool;
import app.load.CacheKey;

public final class FitCenterTransformation extends BackPressCallback {
    public static final byte[] ID_BYTES;

    static {
        // Fixed identifier bytes, encoded with CacheKey.CHARSET, that form this transformation's
        // disk cache key.
        ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.CHARSET);
    }

    @Override
    public final Bitmap transform(final BitmapPool bitmapPool, final Bitmap bitmap, final int n, final int n2) {
        return DialogStore.fitCenter(bitmapPool, bitmap, n, n2);
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof FitCenterTransformation;
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
