/*
 * Abstract chat toolbar that sets the navigation button's accessibility label when it is built and
 * holds display state for subclasses. The label is a string looked up through FeatureFlags, and
 * the AppCompat up-button description replaces it when that string is null or empty. The setters
 * for agent name, brand id and full-image mode are empty hooks here. Only the
 * conversations-history state setter stores a value.
 */
package chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.broadcast2.ConversationEndState;
import config.FeatureFlags;
import app.accessibility2.AccessibilityUtils;

import com.orange.mysosh.R;

public abstract class ChatToolbar extends Toolbar {
    public boolean fullImageMode;
    public ConversationEndState conversationsHistoryState;

    public ChatToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getContext().getResources();
        String chatBackDesc = FeatureFlags.getString(R.string.lp_accessibility_back_button);
        if (TextUtils.isEmpty(chatBackDesc)) {
            chatBackDesc = resources.getString(R.string.abc_action_bar_up_description);
        }
        setNavigationContentDescription(chatBackDesc);
    }

    public void setConversationsHistoryStateToDisplay(ConversationEndState state) {
        conversationsHistoryState = state;
    }

    public void setAgentName(@Nullable String agentName) {
    }

    public void setBrandId(@Nullable String brandId) {
    }

    /**
     * A null view is skipped rather than passed to AccessibilityUtils.
     */
    public void setTitleAsAccessibilityHeading(View view) {
        if (view != null) {
            AccessibilityUtils.setHeading(view);
        }
    }

    public void setFullImageMode(boolean fullImageMode) {
    }
}
