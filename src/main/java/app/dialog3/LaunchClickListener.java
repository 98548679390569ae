/*
 * Opens a screen for the stored deep link when a dialog button is clicked, choosing the
 * destination from NetworkState.networkType and a remote feature flag; the clicked button index is
 * ignored.
 */
package app.dialog3;

import android.content.Context;
import android.content.DialogInterface;

import app.DeeplinkIntentFactory;
import app.config4.ProviderRegistry;
import app.config4.RemoteConfig;
import app.util5.NetworkState;

// SAM (single abstract method) implementation
public final class LaunchClickListener implements DialogInterface.OnClickListener {
    public final String deepLink;
    public final Context context;

    public LaunchClickListener(Context context, String deepLink) {
        this.context = context;
        this.deepLink = deepLink;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The speed-test route is taken only when the network type is 2 and the remote flag
        // checked below is on; in every other case control falls through to mobileNetworkHome.
        if (NetworkState.networkType() == 2) {
            RemoteConfig.INSTANCE.getClass();
            if (RemoteConfig.isFeatureEnabled("toggle_speedtest_nperf_enabled")) {
                this.context.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).speedTestRouter(this.context, deepLink));
                return;
            }
        }
        // Type 4 and any other type both end in mobileNetworkHome with the same context and deep
        // link.
        if (NetworkState.networkType() == 4) {
            this.context.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).mobileNetworkHome(this.context, deepLink));
        } else {
            this.context.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).mobileNetworkHome(this.context, deepLink));
        }
    }
}
