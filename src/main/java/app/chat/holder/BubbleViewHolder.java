package app.chat.holder;

import android.view.View;

/**
 * Adds no behavior to MessageViewHolder; it only gives bubble holders a shared type.
 */
public abstract class BubbleViewHolder extends MessageViewHolder {
    public BubbleViewHolder(View view) {
        super(view);
    }
}
