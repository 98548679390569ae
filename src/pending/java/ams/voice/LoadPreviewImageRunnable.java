package ams.voice;

import android.widget.ImageView;

import com.orange.mysosh.R;

import app.conversation2.ImageLoader;
import app.ui3.UrlResolver;
import imaging.ImageRequest;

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
        // The empty check runs after resolution, so an empty result loads nothing and leaves the
        // view as it was.
        if (!this.holder.imageUrl.isEmpty()) {
            ImageRequest request = ImageLoader
                .with(previewImage.getContext())
                .load(this.holder.imageUrl);
            {
                request.placeholder(R.drawable.lp_messaging_ui_icon_image_broken);
                request.options.override(250, 250);
                request.fitCenter();
                request.dontAnimate();
                // The callback decides visibility, so the image stays hidden until the load
                // succeeds.
                request.into(previewImage, new PreviewImageCallback(this.holder));
            }
        }
    }
}
