/*
 * Dialog button listener that opens the system Wi-Fi settings screen from the owning fragment,
 * using the platform's standard action string for that screen.
 */
package app.evsaza;

import android.content.DialogInterface;
import android.content.Intent;

public final class WifiSettingsListener implements DialogInterface.OnClickListener {
    public final EvsazaAutodiagProcessFragment dialog;

    public WifiSettingsListener(EvsazaAutodiagProcessFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialog.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
