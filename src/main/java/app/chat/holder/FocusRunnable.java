/*
 * Asks for accessibility focus on a holder's row view, then logs whether the view reports itself
 * as focused. The check runs straight after performAccessibilityAction, so the debug log shows
 * whether the request took effect.
 */
package app.chat.holder;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.common.Log2;
import app.common.Logger;

public final class FocusRunnable implements Runnable {
    public final ActionHandler holder;

    public FocusRunnable(ActionHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder viewHolder = this.holder;
        viewHolder.itemView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
            null);
        Logger logger = Log2.logger;
        boolean isFocused = viewHolder.itemView.isAccessibilityFocused();
        StringBuilder sb = new StringBuilder();
        sb.append("moveFocusToLast. isFocused = ");
        sb.append(isFocused);
        Log2.debug("BaseViewHolder", sb.toString());
    }
}
