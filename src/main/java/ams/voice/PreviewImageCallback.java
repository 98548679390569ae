/*
 * Picasso result callback for the URL preview image: a successful load makes the image view
 * visible, and a failed load sets it to GONE so it takes no layout space.
 */
package ams.voice;

import android.view.View;

import com.squareup.picasso.Callback;

public final class PreviewImageCallback implements Callback {
    public final UrlViewHolder holder;

    public PreviewImageCallback(UrlViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSuccess() {
        holder.previewImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(Exception ex) {
        holder.previewImage.setVisibility(View.GONE);
    }
}
