/*
 * Dialog button listener that makes the owning fragment's EvsaZaViewModel reload, whichever button
 * index it receives.
 */
package app.evsaza;

import android.content.DialogInterface;
import app.diagnostics.EvsaZaViewModel;

public final class ReloadClickListener implements DialogInterface.OnClickListener {
    public final EvsazaAutodiagProcessFragment dialog;

    public ReloadClickListener(EvsazaAutodiagProcessFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The view model is fetched from the fragment when the click happens, not when the
        // listener is built.
        EvsaZaViewModel evsazaViewModel = dialog.getEvsaZaViewModel();
        evsazaViewModel.reload();
    }
}
