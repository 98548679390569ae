/*
 * Handles a long press on a bot bubble. Any selection in Spannable message text is cleared first,
 * even when no listener is set. Without a listener it returns false, leaving the press unconsumed;
 * otherwise the resolved long-click for the message id, cast to int, decides the result.
 */
package app.bot.view;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

public final class BubbleLongClickListener implements View.OnLongClickListener {
    public final BotBubbleViewHolder holder;

    public BubbleLongClickListener(BotBubbleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        final BotBubbleViewHolder botBubbleViewHolder = holder;
        final CharSequence sequence = botBubbleViewHolder.messageView.getText();
        if (sequence instanceof Spannable) {
            Selection.removeSelection((Spannable) sequence);
        }
        if (botBubbleViewHolder.messageListener == null) {
            return false;
        }
        return botBubbleViewHolder.consumeLongClick(botBubbleViewHolder.messageListener.resolveLongClick((int) botBubbleViewHolder.messageId, botBubbleViewHolder, null));
    }
}
