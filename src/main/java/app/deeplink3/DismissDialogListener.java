/*
 * Dialog button handler that dismisses the owning PDF dialog fragment first and then the clicked
 * dialog, for any button index.
 */
package app.deeplink3;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public final PdfDialogFragment owner;

    public DismissDialogListener(PdfDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.dismiss();
        dialogInterface.dismiss();
    }
}
