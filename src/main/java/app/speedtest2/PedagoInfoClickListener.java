/*
 * Click listener that records one analytics event with fixed labels for the info icon on the speed
 * test result screen.
 */
package app.speedtest2;

import android.view.View;

import analytics4.AnalyticsTracker;
import app.dialog3.ResourceLookup;
import service.locator.AppServices;

public final class PedagoInfoClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

        // Nothing is tracked while secondaryStore is null.
        if(AppServices.getInstance().secondaryStore != null) {
            ResourceLookup lookup = AppServices.getInstance().secondaryStore.getIconProvider();
            AnalyticsTracker.trackEvent(496, "icone",
                    "info_pedago", "resultat_test_debit", "test_debit", null, null, null);
        }
    }
}
