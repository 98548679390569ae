/*
 * Click handler for a URL bubble. Only when the holder has an action resolver with a click action
 * does it resolve a click for the holder's message id and let the holder perform it.
 */
package ams.voice;

import android.view.View;

import actions.ActionResolver;

public final class ReplyClickListener implements View.OnClickListener {
    public final UrlViewHolder holder;

    public ReplyClickListener(UrlViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ActionResolver resolver = holder.actionResolver;
        if (resolver != null && resolver.hasClickAction()) {
            holder.performClickAction(resolver.resolveClick(
                (int) holder.messageId,
                holder,
                null));
        }
    }
}
