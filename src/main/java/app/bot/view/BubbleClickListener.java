/*
 * Handles a tap on a bot bubble. Only when the holder's listener exists and has a click action is
 * the action resolved for the message id, cast to int, and performed; otherwise the tap is
 * ignored.
 */
package app.bot.view;

import android.view.View;

public final class BubbleClickListener implements View.OnClickListener {
    public final BotBubbleViewHolder holder;

    public BubbleClickListener(BotBubbleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final BotBubbleViewHolder botBubbleViewHolder = holder;
        if (botBubbleViewHolder.messageListener != null && botBubbleViewHolder.messageListener.hasClickAction()) {
            botBubbleViewHolder.performClickAction(botBubbleViewHolder.messageListener.resolveClick((int) botBubbleViewHolder.messageId, botBubbleViewHolder, null));
        }
    }
}
