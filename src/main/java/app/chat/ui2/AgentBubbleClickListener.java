/*
 * Forwards taps on an agent bubble to the row's ActionResolver, which resolves the click by
 * message id, then hands the result to the view holder's performClickAction.
 */
package app.chat.ui2;

import android.view.View;

import actions.ActionResolver;

public final class AgentBubbleClickListener implements View.OnClickListener
{
    public final AgentBubbleViewHolder viewHolder;

    public AgentBubbleClickListener(AgentBubbleViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view)
    {
        ActionResolver actions = viewHolder.messageActions;
        // Taps do nothing until onDialogLoaded has stored a resolver, or when that resolver
        // reports no click action.
        if (actions != null && actions.hasClickAction())
        {
            viewHolder.performClickAction(actions.resolveClick((int) viewHolder.messageId, viewHolder, null));
        }
    }
}
