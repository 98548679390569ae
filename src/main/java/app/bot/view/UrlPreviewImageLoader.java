/*
 * loadPreviewImage posts this to the image view. The resolved URL is written back to
 * holder.imageUrl; an empty result skips loading and leaves the view as it is.
 */
package app.bot.view;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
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
        viewHolder.imageUrl = UrlResolver.resolveUrl(viewHolder.originalUrl, viewHolder.imageUrl);
        if (!viewHolder.imageUrl.isEmpty()) {
            RequestCreator request = Picasso.get().load(viewHolder.imageUrl);
            // Scales the image to 250 by 250 pixels with centre-crop, so a non-square image is
            // cropped to fill. noFade shows it without a fade-in.
            request.resize(250, 250);
            request.centerCrop();
            request.noFade();
            request.into(imageView, new UrlPreviewImageCallback(viewHolder));
        }
    }
}
