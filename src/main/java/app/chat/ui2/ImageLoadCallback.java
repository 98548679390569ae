/*
 * Picasso callback for the link preview image: it shows the image view when loading succeeds and
 * sets it GONE on failure, so a broken image takes no space.
 */
package app.chat.ui2;

import android.view.View;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback
{
    public final LinkPreviewViewHolder holder;

    public ImageLoadCallback(LinkPreviewViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onSuccess()
    {
        holder.previewImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(Exception e)
    {
        holder.previewImage.setVisibility(View.GONE);
    }
}
