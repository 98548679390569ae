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
    // viewedReport stays non-null after the first report, so reportViewed runs only once.
    if (fragment.viewedReport == null) {
      fragment.reportViewed();
    }
    // requireActivity throws if the fragment is no longer attached.
    fragment.requireActivity().runOnUiThread(new OrientationRestoreRunnable(fragment));
  }
}
