package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import antispam.ActivatePermissionsFragment;

/** Result of the call screening role request: once granted, the screen moves on to the next step. */
public final class RequestRoleCallback implements ActivityResultCallback<ActivityResult> {
    public final ActivatePermissionsFragment fragment;

    public RequestRoleCallback(ActivatePermissionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.refreshPermissionStatus();
            fragment.requestNextPermission();
        }
    }
}
