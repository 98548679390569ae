/*
 * Restores the activity's requested orientation to the value saved on the secured form fragment
 * and logs that value. It then tells the form callback that the orientation was restored;
 * requireActivity throws if the fragment is detached.
 */
package app.chat.ui;

import app.common.Log2;
import app.common.Logger;

public final class OrientationRestoreRunnable implements Runnable {
  public final SecuredFormFragment fragment;

  public OrientationRestoreRunnable(SecuredFormFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    Logger logger = Log2.logger;
    SecuredFormFragment fragment = this.fragment;
    Log2.debug("SecuredFormFragment", "restoreOriginalOrientation: oldOrientation = " + fragment.savedOrientation);
    fragment.requireActivity().setRequestedOrientation(fragment.savedOrientation);
    fragment.formCallback.onOrientationRestored();
  }
}
