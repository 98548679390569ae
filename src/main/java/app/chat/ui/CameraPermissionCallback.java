/*
 * Handles the result of the camera permission request for a conversation fragment: a grant opens
 * the camera, and a denial clears the pending camera flag and passes the per-conversation "asked
 * before" preference to PermissionHelper for photo sharing.
 */
package app.chat.ui;

import android.Manifest;

import androidx.activity.result.ActivityResultCallback;

import app.util3.PermissionHelper;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;
import app.permission.PermissionType;
import storage.PreferenceStore;

public class CameraPermissionCallback implements ActivityResultCallback<Boolean> {
    public final ConversationFragment fragment;

    public CameraPermissionCallback(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Boolean result) {
        fragment.permissionPending = false;
        if (result) {
            fragment.openCamera();
            return;
        }
        fragment.cameraPending = false;
        PreferenceStore pref = PreferenceStore.getInstance();
        // Reads whether the camera permission dialog was already shown for this conversation; a
        // value that was never stored reads as false.
        boolean isPermissionAsked = pref.getBoolean("pref_camera_permission_dialog_status", fragment.conversationId, false);
        // Without an attached activity there is nothing to pass to PermissionHelper, so the denial
        // is dropped here.
        if (fragment.getActivity() == null) {
            return;
        }
        PermissionHelper.handleNotGrantedPermission(fragment.conversationId, 2, Manifest.permission.CAMERA, PermissionType.PHOTO_SHARING, isPermissionAsked, fragment.getActivity());
    }
}
