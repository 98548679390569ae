/*
 * Handles the result of a runtime permission request made for a pending WebView permission
 * request. Each granted camera or microphone permission is turned back into its WebView resource
 * name. Each denied one is passed, together with a stored per-brand dialog flag, to
 * PermissionHelper. The pending request is then denied if fewer resources were granted than it
 * asked for, and granted otherwise.
 */
package app.chat.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import androidx.activity.result.ActivityResultCallback;

import app.common.Log2;
import app.common.Logger;
import app.permission.PermissionType;
import storage.PreferenceStore;
import app.util3.PermissionHelper;

public final class PermissionMapCallback implements ActivityResultCallback<Map<String, Boolean>> {
  public final QuararaFragment quararaFragment;

  public PermissionMapCallback(QuararaFragment quararaFragment) {
    this.quararaFragment = quararaFragment;
  }

  @Override
  public final void onActivityResult(Map<String, Boolean> permissions) {
    ArrayList grantedResources = new ArrayList();

    QuararaFragment fragment = this.quararaFragment;
    Iterator iterator;
    // Map iteration order sets the order of resources in the grant array. An unknown permission
    // key adds no resource and is only logged.
    for (iterator = permissions.entrySet().iterator(); iterator.hasNext(); ) {
      Map.Entry entry = (Map.Entry) iterator.next();
      String permission = (String) entry.getKey();
      boolean granted = (Boolean) entry.getValue();
      switch (permission) {
        case "android.permission.CAMERA": {
          if (granted) {
            grantedResources.add("android.webkit.resource.VIDEO_CAPTURE");
          } else {
            PreferenceStore store = PreferenceStore.getInstance();
            String brandId = fragment.getBrandId();
            // The stored flag defaults to false when no value exists for this brand.
            boolean dialogStatus = store.getBoolean("pref_camera_permission_dialog_status", brandId, false);
            // With no attached activity, the denial is not reported further, but the permission
            // still counts as not granted.
            if (fragment.getActivity() != null) {
              PermissionHelper.handleNotGrantedPermission(brandId, 2, "android.permission.CAMERA", PermissionType.PHOTO_SHARING, dialogStatus, fragment.getActivity());
            }
          }
          break;
        }
        case "android.permission.RECORD_AUDIO": {
          if (granted) {
            grantedResources.add("android.webkit.resource.AUDIO_CAPTURE");
          } else {
            PreferenceStore store = PreferenceStore.getInstance();
            String brandId = fragment.getBrandId();
            boolean dialogStatus = store.getBoolean("pref_record_permission_dialog_status", brandId, false);
            if (fragment.getActivity() != null) {
              PermissionHelper.handleNotGrantedPermission(brandId, 3, "android.permission.RECORD_AUDIO", PermissionType.VOICE_RECORDING, dialogStatus, fragment.getActivity());
            }
          }
          break;
        }
        default: {
          Logger logger = Log2.logger;
          Log2.debug("QuararaFragment", "Unsupported permission: " + permission);
        }
      }
    }

    // If no pending request is stored, the collected resources are discarded and nothing is
    // granted or denied.
    if (fragment.getPermissionRequest() != null) {
      // Grant only when every requested resource was allowed
      if (grantedResources.size() < fragment.getPermissionRequest().getResources().length) {
        fragment.getPermissionRequest().deny();
        return;
      }
      fragment.getPermissionRequest().grant((String[]) grantedResources.toArray(new String[0]));
    }
  }
}
