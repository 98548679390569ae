/*
 * Click handler for any message bubble. Only when the holder's action resolver exists and has a
 * click action does it resolve a click for the message id and hand the resulting action to the
 * holder.
 */
package ams.voice;

import android.view.View;

import actions.ActionResolver;

public final class RetryClickListener implements View.OnClickListener {
    public final BaseMessageViewHolder holder;

    public RetryClickListener(BaseMessageViewHolder holder) {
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
