/*
 * Dialog button listener that dismisses its owning filter dialog fragment, whichever button was
 * pressed, ignoring both click arguments.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final UserActivityFilterDialogFragment dialog;

    public DismissListener(UserActivityFilterDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
