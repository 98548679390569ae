/*
 * Moves accessibility focus to the given view and logs whether the holder's item view is now
 * accessibility-focused. The logged state is that of the item view, so it can be false when focus
 * went to a child view.
 */
package app.bot.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.chat.ui2.AgentStructuredContentViewHolder;
import app.common.Log2;

public final class StructuredContentFocusRunnable implements Runnable {
    public final AgentStructuredContentViewHolder holder;
    public final View view;

    public StructuredContentFocusRunnable(AgentStructuredContentViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        Log2.debug("AmsBotStructuredContentViewHolder",
                "moveFocusToLast. isFocused = " + holder.itemView.isAccessibilityFocused());
    }
}
