/*
 * Runnable that requests accessibility focus on the file holder's message image and then logs
 * whether that view reports focus.
 */
package ams.voice;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.common.Log2;

/**
 * Moves accessibility focus to the last element of the file bubble.
 */
public final class FocusLastRunnable implements Runnable {
    public final AmsConsumerFileViewHolder holder;

    public FocusLastRunnable(AmsConsumerFileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        View last = holder.messageImage;
        last.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        // The focus state is read right after the request, so the log shows whether focus moved by
        // the time the call returned.
        Log2.info(
            "AmsConsumerFileViewHolder",
            "moveFocusToLast. isFocused = " + last.isAccessibilityFocused());
    }
}
