/*
 * Dialog click handler that opens the system application-details settings screen for this app. It
 * starts the screen from the stored activity whichever dialog button was pressed, because the
 * button index is never read.
 */
package antispam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.orange.care.antispam.ui.AntiSpamActivatePermissionsActivity;

public final class AntiSpamPermissionListener implements DialogInterface.OnClickListener {
    public final AntiSpamActivatePermissionsActivity activity;

    public AntiSpamPermissionListener(AntiSpamActivatePermissionsActivity antiSpamActivatePermissionsActivity) {
        this.activity = antiSpamActivatePermissionsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultIndex = AntiSpamActivatePermissionsActivity.DEFAULT_INDEX;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Context context = this.activity;
        // The "package" URI is built from the activity's own package name, which picks this app's
        // page rather than a generic settings list.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
