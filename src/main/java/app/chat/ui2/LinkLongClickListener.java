package app.chat.ui2;

import android.view.View;

/**
 * Resolves URL message's bubble long click
 */
public final class LinkLongClickListener implements View.OnLongClickListener
{
    public final LinkPreviewViewHolder viewHolder;

    public LinkLongClickListener(LinkPreviewViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Returns false without a resolver, leaving the long press unconsumed; otherwise the
        // result of consumeLongClick decides.
        return viewHolder.messageActions != null && viewHolder.consumeLongClick(viewHolder.messageActions.resolveLongClick((int) viewHolder.messageId, viewHolder, null));
    }
}
