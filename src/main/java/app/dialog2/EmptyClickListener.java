/*
 * A button listener that does nothing, so tapping only closes the dialog.
 */
package app.dialog2;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
