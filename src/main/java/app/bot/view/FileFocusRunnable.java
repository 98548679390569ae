package app.bot.view;

import android.view.accessibility.AccessibilityNodeInfo;

import app.chat.ui2.AgentFileViewHolder;
import app.common.Log2;

/** Moves accessibility focus to the file view and logs whether it is focused. */
public final class FileFocusRunnable implements Runnable {
    public final AgentFileViewHolder holder;

    public FileFocusRunnable(AgentFileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.imageView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        // Focus is read back right after the request, so the log shows whether the focus action
        // took effect.
        Log2.debug("AmsBotFileViewHolder",
                "moveFocusToLast. isFocused = " + holder.imageView.isAccessibilityFocused());
    }
}
