/*
 * Dialog click listener that closes the stored install activity. It calls finish the same way for
 * every button, since onClick ignores both the dialog and the button index.
 */
package app.install;

import android.content.DialogInterface;

import com.orange.care.equipment.ui.install.SafranInstallActivity;

public final class InstallFinishClickListener implements DialogInterface.OnClickListener {
    public final SafranInstallActivity activity;

    public InstallFinishClickListener(SafranInstallActivity zenlaniaInstallActivity) {
        this.activity = zenlaniaInstallActivity;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
