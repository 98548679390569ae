/*
 * Picasso callback for the preview image: the view becomes visible once the image loads, and is
 * removed from layout with GONE if loading fails.
 */
package app.bot.view;

import android.view.View;

import com.squareup.picasso.Callback;

public final class UrlPreviewImageCallback implements Callback {
    public final UrlPreviewViewHolder holder;

    public UrlPreviewImageCallback(UrlPreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        holder.previewImage.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        holder.previewImage.setVisibility(View.VISIBLE);
    }
}
