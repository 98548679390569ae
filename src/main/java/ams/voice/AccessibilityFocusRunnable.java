/*
 * When run, sends a notification-state-changed accessibility event from the holder's content view
 * and then requests accessibility focus on that same view.
 */
package ams.voice;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityFocusRunnable implements Runnable {
    public final BaseMessageViewHolder viewHolder;

    public AccessibilityFocusRunnable(BaseMessageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        View messageContainer = this.viewHolder.contentView;
        // If the holder has no content view, the runnable does nothing.
        if (messageContainer != null) {
            messageContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            messageContainer
                .performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }
}
