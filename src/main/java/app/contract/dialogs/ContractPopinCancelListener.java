/*
 * Handles the cancel button of the add-contract close popin by logging one analytics event and
 * leaving the dialog as it is.
 */
package app.contract.dialogs;

import android.content.DialogInterface;

import analytics4.AnalyticsTracker;

public final class ContractPopinCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AnalyticsTracker.trackEvent(496, "popin_fermer", "annuler", "ajouter_contrat_popin_fermer", "contrat_ajout", null, null, null);
    }
}
