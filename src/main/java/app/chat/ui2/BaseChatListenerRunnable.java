package app.chat.ui2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/** Posted to move accessibility focus onto a structured content's first view (AgentStructuredContentViewHolder). */
public final class BaseChatListenerRunnable implements Runnable {
    public final AgentStructuredContentViewHolder holder;
    public final View view;

    public BaseChatListenerRunnable(AgentStructuredContentViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }
}
