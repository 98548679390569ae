package app.bot.view;

import android.view.View;

import com.orange.mysosh.R;

import config.FeatureFlags;
import app.messaging.callbacks.SdkInstanceHolder;

public final class UrlLinkClickListener implements View.OnClickListener {
    public final UrlPreviewViewHolder holder;

    public UrlLinkClickListener(UrlPreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final UrlPreviewViewHolder urlPreviewViewHolder = holder;
        // A resolved message action takes priority, and the URL is only opened when there is no
        // action.
        if (urlPreviewViewHolder.messageListener != null && urlPreviewViewHolder.messageListener.hasClickAction()) {
            urlPreviewViewHolder.performClickAction(urlPreviewViewHolder.messageListener.resolveClick((int) urlPreviewViewHolder.messageId, urlPreviewViewHolder, null));
        } else {
            // With no URL the click does nothing. The flag sends the link to the SDK link opener.
            // Otherwise it goes to the conversation fragment, and the click is dropped if neither is
            // available.
            if (urlPreviewViewHolder.originalUrl != null) {
                if (FeatureFlags.isEnabled(R.bool.lp_message_link_as_callback)) {
                    SdkInstanceHolder.getInstance().state.listener.onLinkClicked(urlPreviewViewHolder.originalUrl);
                } else if (urlPreviewViewHolder.messageListener != null && urlPreviewViewHolder.messageListener.fragment != null) {
                    urlPreviewViewHolder.messageListener.fragment.X(urlPreviewViewHolder.originalUrl, null);
                }
            }
        }
    }
}
