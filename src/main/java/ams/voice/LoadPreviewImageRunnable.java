/*
 * Runnable that loads a URL holder's preview image with Picasso. It first resolves the holder's
 * image URL against the page's original URL and writes the result back onto the holder. If that
 * result is non-empty, it loads the image into the preview view, and PreviewImageCallback shows or
 * hides the view depending on the outcome.
 */
package ams.voice;

import android.widget.ImageView;

import com.orange.mysosh.R;

import app.ui3.UrlResolver;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class LoadPreviewImageRunnable implements Runnable {
    public final UrlViewHolder holder;

    public LoadPreviewImageRunnable(UrlViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ImageView previewImage = this.holder.previewImage;

        // Resolve the image URL against the original URL before loading it
        this.holder.imageUrl = UrlResolver
            .resolveUrl(this.holder.originalUrl, this.holder.imageUrl);
        // An empty resolved URL starts no request, so the preview view is left as it was.
        if (!this.holder.imageUrl.isEmpty()) {
            RequestCreator request = Picasso.get()
                .load(this.holder.imageUrl);
            {
                request.placeholder(R.drawable.lp_messaging_ui_icon_image_broken);
                // The image is fitted inside a 250 by 250 box, and the broken-image drawable shows
                // while it loads.
                request.resize(250, 250);
                request.centerInside();
                request.noFade();
                request.into(previewImage, new PreviewImageCallback(this.holder));
            }
        }
    }
}
