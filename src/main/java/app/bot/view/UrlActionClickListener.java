/*
 * Handles a tap on a URL preview bubble. Only when the holder's listener has a click action is the
 * action resolved for the message id, cast to int, and performed; otherwise nothing happens.
 */
package app.bot.view;

import android.view.View;

public final class UrlActionClickListener implements View.OnClickListener {
    public final UrlPreviewViewHolder holder;

    public UrlActionClickListener(UrlPreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final UrlPreviewViewHolder urlPreviewViewHolder = holder;
        if (urlPreviewViewHolder.messageListener != null && urlPreviewViewHolder.messageListener.hasClickAction()) {
            urlPreviewViewHolder.performClickAction(urlPreviewViewHolder.messageListener.resolveClick((int) urlPreviewViewHolder.messageId, urlPreviewViewHolder, null));
        }
    }
}
