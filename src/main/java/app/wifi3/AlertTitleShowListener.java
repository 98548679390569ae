/*
 * Raises the line cap of an AlertDialog's title once the dialog is shown, so long titles can wrap
 * to up to five lines.
 */
package app.wifi3;

import android.content.DialogInterface;
import android.widget.TextView;

import com.orange.mysosh.R;

public final class AlertTitleShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public AlertTitleShowListener(androidx.appcompat.app.AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The title is looked up on show rather than at construction, since the dialog's views are
        // created with it; if no title view is found, nothing changes.
        TextView textView = (TextView) this.dialog.findViewById(R.id.alertTitle);
        if (textView != null) {
            textView.setMaxLines(5);
        }
    }
}
