package app.bot.view;

import android.widget.ImageView;

import app.conversation2.ImageLoader;
import ny.z_2;
import app.ui3.UrlResolver;

/** Resolves the preview image URL and loads it into the preview image view. */
public final class UrlPreviewImageLoader implements Runnable {
    public final UrlPreviewViewHolder holder;

    public UrlPreviewImageLoader(UrlPreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        final UrlPreviewViewHolder viewHolder = holder;
        final ImageView imageView = viewHolder.previewImage;
        // The resolved URL is written back to the holder, so later emptiness checks see the
        // resolved value.
        viewHolder.imageUrl = UrlResolver.resolveImageUrl(viewHolder.originalUrl, viewHolder.imageUrl);
        // An empty resolved URL skips loading and leaves the image view unchanged.
        if (!viewHolder.imageUrl.isEmpty()) {
            z_2 request = ImageLoader.get(imageView.getContext()).f(viewHolder.imageUrl);
            request.b.a(250, 250);
            request.g();
            request.a();
            // The callback shows the image on success and hides it on failure.
            request.e(imageView, new UrlPreviewImageCallback(viewHolder));
        }
    }
}
