/*
 * Dialog click listener that ignores every button, so a click has no effect beyond the dialog's
 * own handling.
 */
package app.speedtest2;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        /* no action */
    }
}
