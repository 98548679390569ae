/*
 * Forwards taps on the link preview card to the row's ActionResolver. Unlike the bubble tap, this
 * never opens the URL itself, so without a resolver or a click action the tap does nothing.
 */
package app.chat.ui2;

import android.view.View;

import actions.ActionResolver;

/**
 * Resolves URL preview clicks
 */
public final class LinkPreviewClickListener implements View.OnClickListener
{
    public final LinkPreviewViewHolder viewHolder;

    public LinkPreviewClickListener(LinkPreviewViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view)
    {
        ActionResolver actions = viewHolder.messageActions;
        if (actions != null && actions.hasClickAction())
        {
            viewHolder.performClickAction(actions.resolveClick((int) viewHolder.messageId, viewHolder, null));
        }
    }
}
