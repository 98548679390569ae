/*
 * Dialog button listener that closes the dialog whichever button was pressed, ignoring the which
 * index.
 */
package app.util5;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /** Cierra el diálogo. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
