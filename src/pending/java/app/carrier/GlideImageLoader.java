package app.carrier;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Returns null for an empty path or when loading throws.
 */
public final class GlideImageLoader {
    public static final ja.g_2 listener = new ja.g_2() {
        @Override
        public final boolean onLoadFailed(@Nullable t9.s_2 e, Object model, @Nullable com.bumptech.glide.request.target.i_2 target, boolean isFirstResource) {
            return false;
        }

        @Override
        public final boolean onResourceReady(Object resource, Object model, @Nullable com.bumptech.glide.request.target.i_2 target, @Nullable r9.a_2 dataSource, boolean isFirstResource) {
            return false;
        }
    };

    @Nullable
    public static Bitmap loadBitmap(final Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                return (Bitmap) com.bumptech.glide.b_2.d(context)
                        .b()
                        .I(path)
                        .y(listener)
                        .J()
                        .get();
            } catch (Exception e) {
                // Any exception, including interruption, ends in null instead of propagating.
                return null;
            }
        }
        return null;
    }
}
