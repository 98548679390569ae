/*
 * Button listener that closes its UngrantedPermissionsDialog whatever button is pressed; the
 * dialog interface and which-index arguments play no part.
 */
package app.dialog4;

import android.content.DialogInterface;

public final class UngrantedPermissionsDismissListener implements DialogInterface.OnClickListener {
    public final UngrantedPermissionsDialog dialog;

    public UngrantedPermissionsDismissListener(UngrantedPermissionsDialog ungrantedPermissionsDialog) {
        this.dialog = ungrantedPermissionsDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
