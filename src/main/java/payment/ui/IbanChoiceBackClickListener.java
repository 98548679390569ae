/*
 * Back-button handler for the IBAN choice fragment: a click logs a tracking event tagged with the
 * fragment's contract id, then finishes the fragment's host activity.
 */
package payment.ui;

import android.view.View;

import analytics4.AnalyticsTracker;

public final class IbanChoiceBackClickListener implements View.OnClickListener {
    public final IbanChoiceFragment fragment;

    public IbanChoiceBackClickListener(IbanChoiceFragment ibanChoiceFragment) {
        this.fragment = ibanChoiceFragment;
    }

    @Override
    public final void onClick(View view) {
        IbanChoiceFragment ibanChoiceFragment = this.fragment;
        AnalyticsTracker.trackEvent(432, "bandeau", "Precedent", "mode_de_paiement_choix_iban", "factures",
                ibanChoiceFragment.getContractId(), null, null);
        // requireActivity throws if the fragment is detached, and by then the event has already
        // been sent.
        ibanChoiceFragment.requireActivity().finish();
    }
}
