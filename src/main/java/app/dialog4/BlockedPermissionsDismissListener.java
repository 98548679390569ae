/*
 * Button listener that dismisses its BlockedPermissionsDialog on any click; the dialog interface
 * and button index it receives are ignored.
 */
package app.dialog4;

import android.content.DialogInterface;

public final class BlockedPermissionsDismissListener implements DialogInterface.OnClickListener {
    public final BlockedPermissionsDialog dialog;

    public BlockedPermissionsDismissListener(BlockedPermissionsDialog blockedPermissionsDialog) {
        this.dialog = blockedPermissionsDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
