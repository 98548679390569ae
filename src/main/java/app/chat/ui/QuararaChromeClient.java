/*
 * Bridges WebView permission requests from the page to Android runtime permissions through the
 * fragment. A request is stored on the fragment, and its resources are translated to the
 * microphone or camera permissions. Those permissions are then launched through the fragment's
 * permission launcher. A canceled request closes the child dialog tagged "dialog", if there is
 * one.
 */
package app.chat.ui;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import androidx.fragment.app.DialogFragment;

public final class QuararaChromeClient extends WebChromeClient {
  public final QuararaFragment fragment;

  public QuararaChromeClient(QuararaFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void onPermissionRequest(PermissionRequest request) {
    QuararaFragment fragment = this.fragment;
    // With no context the fragment is detached, and the request is neither stored, granted nor
    // denied.
    if (fragment.getContext() != null) {
      fragment.setPermissionRequest(request);
      String[] resources = request.getResources();
      // The array keeps the same indices as resources. For example, [AUDIO_CAPTURE, VIDEO_CAPTURE]
      // becomes [RECORD_AUDIO, CAMERA].
      String[] array = new String[resources.length];
      // Map the requested WebView resources to Android permissions
      for (int i=0; i<resources.length;i++) {
        switch(resources[i]) {
          case "android.webkit.resource.AUDIO_CAPTURE":
            array[i] = "android.permission.RECORD_AUDIO";
            break;
          case "android.webkit.resource.VIDEO_CAPTURE":
            array[i] = "android.permission.CAMERA";
            break;
          default:
            // A resource with no matching Android permission cannot be requested.
            request.deny();
            // The request was already stored on the fragment before this deny.
            return;
        }
      }
      fragment.getPermissionLauncher().launch(array);
    }
  }

  @Override
  public final void onPermissionRequestCanceled(PermissionRequest request) {
    QuararaFragment fragment = this.fragment;
    if (fragment.getContext() != null) {
      DialogFragment dialog = (DialogFragment)fragment.getChildFragmentManager().findFragmentByTag("dialog");
      if (dialog != null) {
        dialog.dismiss();
      }

    }
  }
}
