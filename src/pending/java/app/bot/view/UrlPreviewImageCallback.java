package app.bot.view;

import android.view.View;

import ny.e_2;

public final class UrlPreviewImageCallback implements e_2 {
    public final UrlPreviewViewHolder holder;

    public UrlPreviewImageCallback(UrlPreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        // Any load failure hides the image view, so the card shows no image area.
        holder.previewImage.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        holder.previewImage.setVisibility(View.VISIBLE);
    }
}
