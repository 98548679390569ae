/*
 * Long-click handler for a URL bubble. With no action resolver it reports the event as unconsumed;
 * otherwise the resolver maps the holder's message id to a long-click action, and the holder's
 * answer on consuming it is returned.
 */
package ams.voice;

import android.view.View;

import actions.ActionResolver;

public final class ReplyLongClickListener implements View.OnLongClickListener {
    public final UrlViewHolder holder;

    public ReplyLongClickListener(UrlViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ActionResolver resolver = holder.actionResolver;
        if (resolver == null) {
            return false;
        }

        boolean isConsumed = holder.consumeLongClick(resolver.resolveLongClick(
            (int) holder.messageId,
            holder,
            null));
        return isConsumed;
    }
}
