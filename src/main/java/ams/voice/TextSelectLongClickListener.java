/*
 * Long-click handler for a text bubble. It first clears any text selection in the body, then
 * passes the resolver's long-click action for the message id to the holder. It returns whether the
 * holder consumed it, or false when there is no resolver.
 */
package ams.voice;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import actions.ActionResolver;

public final class TextSelectLongClickListener implements View.OnLongClickListener {
    public final BaseMessageViewHolder holder;

    public TextSelectLongClickListener(BaseMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Clear any text selection before handling the long click.
        CharSequence text = holder.bodyView.getText();
        // Only spannable text can carry a selection; other text is left untouched.
        if (text instanceof Spannable) {
            Selection.removeSelection((Spannable) text);
        }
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
