/*
 * Dialog button handler that dismisses the owning PDF dialog fragment and then the clicked dialog,
 * whichever button index is reported.
 */
package app.deeplink3;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final PdfDialogFragment owner;

    public CancelClickListener(PdfDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.dismiss();
        dialogInterface.dismiss();
    }
}
