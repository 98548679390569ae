/*
 * Handles the result of the microphone permission request for a conversation fragment: a grant
 * only clears the pending flag, and a denial passes the per-conversation "asked before" preference
 * to PermissionHelper for voice recording.
 */
package app.chat.ui;

import android.Manifest;

import androidx.activity.result.ActivityResultCallback;

import app.util3.PermissionHelper;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import app.permission.PermissionType;
import storage.PreferenceStore;

public class RecordAudioPermissionCallback implements ActivityResultCallback<Boolean> {
    public final ConversationFragment fragment;

    public RecordAudioPermissionCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean result) {
        fragment.permissionPending = false;
        if (!result) {
            PreferenceStore pref = PreferenceStore.getInstance();
            // Unlike the camera callback, no separate pending flag is cleared here; the preference
            // key is per conversation and reads as false if it was never stored.
            boolean isPermissionAsked = pref.getBoolean("pref_record_permission_dialog_status", fragment.conversationId, false);
            if (fragment.getActivity() == null) {
                return;
            }
            PermissionHelper.handleNotGrantedPermission(fragment.conversationId,3, Manifest.permission.RECORD_AUDIO, PermissionType.VOICE_RECORDING, isPermissionAsked, fragment.getActivity());
        }
    }
}
