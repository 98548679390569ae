/*
 * Accessibility delegate that fills the node info as usual but always marks the node as not
 * accessibility-focused.
 */
package app.chat.holder;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ClearFocusDelegate extends View.AccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setAccessibilityFocused(false);
    }
}
