/*
 * Back-button handler for the payment-mode edit fragment: a click first logs a tracking event with
 * the fragment's contract id, then finishes the host activity, which throws if the fragment is
 * detached.
 */
package payment.ui;

import android.view.View;

import analytics4.AnalyticsTracker;

public final class ModePaymentBackClickListener implements View.OnClickListener {
    public final SoldeNixEditFragment fragment;

    public ModePaymentBackClickListener(SoldeNixEditFragment soldeNixEditFragment) {
        this.fragment = soldeNixEditFragment;
    }

    @Override
    public final void onClick(View view) {
        SoldeNixEditFragment soldeNixEditFragment = this.fragment;
        AnalyticsTracker.trackEvent(432, "bandeau", "Precedent", "mode_de_paiement_choix_modification", "factures",
                soldeNixEditFragment.getContractId(), null, null);
        soldeNixEditFragment.requireActivity().finish();
    }
}
