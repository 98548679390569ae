/*
 * Handles a long press on a URL preview bubble. With no listener it returns false and leaves the
 * press unconsumed. Unlike the plain bubble's handler, it does not clear any text selection first.
 */
package app.bot.view;

import android.view.View;

public final class UrlLinkLongClickListener implements View.OnLongClickListener {
    public final UrlPreviewViewHolder holder;

    public UrlLinkLongClickListener(UrlPreviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        final UrlPreviewViewHolder urlPreviewViewHolder = holder;
        if (urlPreviewViewHolder.messageListener == null) {
            return false;
        }
        // Whether the event counts as consumed comes from consumeLongClick.
        return urlPreviewViewHolder.consumeLongClick(urlPreviewViewHolder.messageListener.resolveLongClick((int) urlPreviewViewHolder.messageId, urlPreviewViewHolder, null));
    }
}
