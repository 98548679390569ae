/*
 * Loads an image into a Bitmap through Glide on the calling thread, returning null for an empty
 * path or any failure.
 */
package app.carrier;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlideImageLoader {
    /**
     * Both callbacks return false, so Glide goes on to deliver the bitmap or the failure to the
     * future as usual.
     */
    public static final RequestListener<Bitmap> listener = new RequestListener<Bitmap>() {
        @Override
        public final boolean onLoadFailed(@Nullable GlideException e, Object model, @Nullable Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public final boolean onResourceReady(Bitmap resource, Object model, @Nullable Target<Bitmap> target, @Nullable DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    @Nullable
    public static Bitmap loadBitmap(final Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                // submit().get() blocks the calling thread until Glide has decoded the bitmap or
                // failed.
                return Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .listener(listener)
                        .submit()
                        .get();
            } catch (Exception e) {
                // Any exception, including interruption, ends in null instead of propagating; an
                // interruption is kept on the thread.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }
        return null;
    }
}
