/*
 * Closes the held dialog fragment when any dialog button is pressed, whatever the button index.
 */
package app.nortario.handlers;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final ResultInfoDialogFragment dialog;

    public DismissDialogClickListener(ResultInfoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This uses the stored fragment, not the DialogInterface passed in.
        this.dialog.dismiss();
    }
}
