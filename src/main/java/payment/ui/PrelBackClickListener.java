/*
 * Back-button handler for the mobile direct-debit change page: a click logs a tracking event with
 * the stored page name, sets result code 1338, then calls the activity's onBackPressed.
 */
package payment.ui;

import android.view.View;

import analytics4.AnalyticsTracker;

public final class PrelBackClickListener implements View.OnClickListener {
    public final String pageName;

    public final SoldeNixEditActivity activity;

    public PrelBackClickListener(String str, SoldeNixEditActivity soldeNixEditActivity) {
        this.pageName = str;
        this.activity = soldeNixEditActivity;
    }

    @Override
    public final void onClick(View view) {
        String str = this.pageName;
        int i = SoldeNixEditActivity.NO_RESULT;

        AnalyticsTracker.trackEvent(432, "page_choix_modification_prel_mobile", "retour",
                "choix_modification_prel_mobile", "retour", str, null, null);
        // The result is set before onBackPressed so it is already in place if the back press
        // finishes the activity.
        this.activity.setResult(1338);
        this.activity.onBackPressed();
    }
}
