/*
 * Abstract MessageViewHolder that adds nothing beyond passing the view to its constructor.
 */
package app.chat.holder;

import android.view.View;

public abstract class StatusViewHolder extends MessageViewHolder {

    public StatusViewHolder(View view) {
        super(view);
    }
}
