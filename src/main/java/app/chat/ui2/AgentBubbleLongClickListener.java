/*
 * Handles a long press on an agent bubble: it clears any text selection in the message, then lets
 * the row's ActionResolver resolve the long click and the view holder consume it.
 */
package app.chat.ui2;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

/**
 * Resolves normal bubble long click.
 */
public final class AgentBubbleLongClickListener implements View.OnLongClickListener
{
    public final AgentBubbleViewHolder viewHolder;

    public AgentBubbleLongClickListener(AgentBubbleViewHolder viewHolder)
    {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        CharSequence text = viewHolder.messageView.getText();
        if (text instanceof Spannable) // clear any text selection
        {
            Selection.removeSelection((Spannable) text);
        }
        // Without a resolver the press is left unconsumed by returning false.
        return viewHolder.messageActions != null && viewHolder.consumeLongClick(viewHolder.messageActions.resolveLongClick((int) viewHolder.messageId, viewHolder, null));
    }
}
