/*
 * Handles the buttons of a dialog shown before a speed test. The positive button starts the test
 * on the stored activity, the negative button does not, and any other button is ignored.
 */
package app.speedtest2;

import android.content.DialogInterface;

import app.dialog3.ResourceLookup;
import com.orange.labs.speedtestui.ui.LaunchSpeedTestActivity;
import service.locator.AppServices;

public final class LaunchDialogClickListener implements DialogInterface.OnClickListener {

    public final LaunchSpeedTestActivity activity;

    public LaunchDialogClickListener(LaunchSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(which){
            case DialogInterface.BUTTON_POSITIVE:
                // The icon provider is read from secondaryStore only when primaryStore is set, and
                // the test starts either way.
                if(AppServices.getInstance().primaryStore != null) { ResourceLookup lookup = AppServices.getInstance().secondaryStore.getIconProvider(); }
                activity.startTestRunning();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                if(AppServices.getInstance().primaryStore != null) { ResourceLookup lookup = AppServices.getInstance().secondaryStore.getIconProvider(); }
        }
    }
}
