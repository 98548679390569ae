/*
 * Handles the return from the overlay-permission settings screen by asking
 * Settings.canDrawOverlays directly and ignoring the ActivityResult's code or data.
 */
package antispam;

import android.provider.Settings;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

public final class OverlayPermissionCallback implements ActivityResultCallback<ActivityResult> {
    public final ActivatePermissionsFragment fragment;

    public OverlayPermissionCallback(ActivatePermissionsFragment activatePermissionsFragment) {
        this.fragment = activatePermissionsFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ActivatePermissionsFragment activatePermissionsFragment = this.fragment;
        // If the permission is still denied, the status is not refreshed and no further permission
        // is requested.
        if (Settings.canDrawOverlays(activatePermissionsFragment.requireContext())) {
            // The displayed status is refreshed before the next permission request starts.
            activatePermissionsFragment.refreshPermissionStatus();
            activatePermissionsFragment.requestNextPermission();
        }
    }
}
