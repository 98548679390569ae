package app.dialog5;

import android.content.DialogInterface;

import com.orange.authentication.manager.fragment.WasSimpleDialogFragment;

/**
 * Dialog button listener that passes the dialog and clicked button index to
 * WasSimpleDialogFragment.noOpClick and adds no behavior of its own.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WasSimpleDialogFragment.noOpClick(dialogInterface, i);
    }
}
