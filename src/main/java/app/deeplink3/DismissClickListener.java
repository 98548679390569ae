/*
 * Stateless dialog button handler that only dismisses the clicked dialog, ignoring which button
 * was pressed.
 */
package app.deeplink3;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
