package callbacks;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import antispam.ActivatePermissionsFragment;

/** Result of the runtime permission request: once every asked permission is granted, the screen moves on. */
public final class RequestPermissionsCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final ActivatePermissionsFragment fragment;

    public RequestPermissionsCallback(ActivatePermissionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> granted) {
        if (!granted.isEmpty() && !granted.containsValue(Boolean.FALSE)) {
            fragment.refreshPermissionStatus();
            fragment.requestNextPermission();
        }
    }
}
