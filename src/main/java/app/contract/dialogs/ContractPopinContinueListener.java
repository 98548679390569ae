/*
 * Handles the continue button of the add-contract close popin: it logs an analytics event and then
 * finishes the held activity, which closes the add-contract screen.
 */
package app.contract.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import analytics4.AnalyticsTracker;

public final class ContractPopinContinueListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ContractPopinContinueListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AnalyticsTracker.trackEvent(496, "popin_fermer", "continuer", "ajouter_contrat_popin_fermer", "contrat_ajout", null, null, null);
        // This runs after tracking, so the event is sent before the activity is torn down.
        this.activity.finish();
    }
}
