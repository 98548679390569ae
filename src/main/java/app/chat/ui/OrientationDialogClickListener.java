package app.chat.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog, reports the view at most once, then restores orientation.
 */
public final class OrientationDialogClickListener implements DialogInterface.OnClickListener {
  public final SecuredFormFragment fragment;

  public OrientationDialogClickListener(SecuredFormFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    SecuredFormFragment fragment = this.fragment;
    // pciState stays non-null once the form's page has reported a state, so reportViewed runs
    // only while none came.
    if (fragment.pciState == null) {
      fragment.reportViewed();
    }
    // requireActivity throws if the fragment is no longer attached.
    fragment.requireActivity().runOnUiThread(new OrientationRestoreRunnable(fragment));
  }
}
