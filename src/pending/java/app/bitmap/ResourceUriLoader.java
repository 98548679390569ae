/*
 * Decodes android.resource URIs: canDecode accepts only that scheme, and decode loads the URI
 * through the UriLoader, then wraps the resulting Drawable for the requested size using the bitmap
 * pool.
 */
package app.bitmap;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.cache.BitmapPool;
import app.drawable.DrawableResource;
import app.drawable.UriLoader;
import app.engine.Resource;
import app.load.ModelLoader2;
import app.load.Options;

import java.io.IOException;

public final class ResourceUriLoader implements ModelLoader2 {
    public final UriLoader uriLoader;
    public final BitmapPool bitmapPool;

    public ResourceUriLoader(final UriLoader uriLoader, final BitmapPool bitmapPool) {
        this.uriLoader = uriLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean canDecode(final Object uri, final Options options) throws IOException {
        // The model must be a Uri, and the scheme check is exact, so content or file URIs return
        // false.
        return "android.resource".equals(((Uri)uri).getScheme());
    }

    @Override
    public final Resource decode(final Object o, final int n, final int n2, final Options options) throws IOException {
        final Resource load = this.uriLoader.load((Uri)o, options);
        // A failed load yields null; otherwise the resource must be a DrawableResource, because it
        // is cast before get().
        if (load == null) {
            return null;
        }
        return ImageDecoder.wrap(this.bitmapPool, (Drawable)((DrawableResource)load).get(), n, n2);
    }
}
