/*
 * Runnable posted to the preview image view. It passes the page and image URLs through UrlResolver
 * and stores the result back in imageUrl. When that result is non-empty, it loads the image with
 * Picasso, and ImageLoadCallback then shows or hides the view.
 */
package app.chat.ui2;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import com.squareup.picasso.RequestCreator;

import app.ui3.UrlResolver;

/**
 * Loads and displays page's image
 */
public final class LinkPreviewImageLoader implements Runnable
{
    public final LinkPreviewViewHolder viewHolder;

    public LinkPreviewImageLoader(LinkPreviewViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run()
    {
        ImageView imageView = viewHolder.previewImage;
        viewHolder.imageUrl = UrlResolver.resolveUrl(viewHolder.urlToParse, viewHolder.imageUrl);
        if (!viewHolder.imageUrl.isEmpty())
        {
            RequestCreator request = Picasso.get().load(viewHolder.imageUrl);
            // Picasso's centerCrop needs a prior resize. The image is scaled to fill 250 by 250
            // pixels and the overflow is cropped.
            request.resize(250, 250);
            request.centerCrop();
            request.noFade();
            request.into(imageView, new ImageLoadCallback(viewHolder));
        }
    }
}
