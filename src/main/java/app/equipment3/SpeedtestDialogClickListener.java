/*
 * Dialog button listener that starts a navigation intent for the source, choosing between two
 * routes by a remote boolean. The speed-test router is used when toggle_speedtest_nperf_enabled is
 * true, and the mobile network home otherwise. Which button was pressed makes no difference.
 */
package app.equipment3;

import android.content.Context;
import android.content.DialogInterface;

import app.DeeplinkIntentFactory;
import app.config4.ProviderRegistry;
import app.config4.RemoteConfig;

public final class SpeedtestDialogClickListener implements DialogInterface.OnClickListener {
    public final Context $context;
    public final String $source;

    public SpeedtestDialogClickListener(Context context, String source) {
        this.$context = context;
        this.$source = source;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RemoteConfig.INSTANCE.getClass();
        // The flag is read at click time, not when the listener is built.
        if (RemoteConfig.getBoolean("toggle_speedtest_nperf_enabled")) {
            this.$context.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).speedTestRouter(this.$context, this.$source));
        } else {
            this.$context.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).mobileNetworkHome(this.$context, this.$source));
        }
    }
}
