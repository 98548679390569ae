/*
 * Receives the result of a multi-permission request for the conversation fragment. It runs the
 * fragment's pending action only when every permission was granted, and clears the pending state
 * either way.
 */
package app.chat.ui;

import java.util.Map;

import androidx.activity.result.ActivityResultCallback;

import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final ConversationFragment fragment;

    public PermissionResultCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> results) {
        ConversationFragment fragment = this.fragment;
        fragment.permissionPending = false;

        boolean allGranted = true;
        // An empty result map leaves allGranted true, so the pending action still runs.
        for (Boolean granted : results.values()) {
            allGranted &= granted;
        }

        if (allGranted) {
            Runnable task = fragment.pendingAction;
            if (task != null) {
                task.run();
            }
        }

        // Cleared even on denial, so a later attempt needs a new pendingAction to be set.
        fragment.pendingAction = null;
    }
}
