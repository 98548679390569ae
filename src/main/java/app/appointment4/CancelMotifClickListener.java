/*
 * Reports one fixed analytics event whenever a dialog button bound to this listener is pressed;
 * the listener keeps no state.
 */
package app.appointment4;

import android.content.DialogInterface;

import analytics4.AnalyticsTracker;

public final class CancelMotifClickListener
    implements DialogInterface.OnClickListener
{

    public CancelMotifClickListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // The dialog and button index are ignored, so every button sharing this listener logs the
        // same event.
        AnalyticsTracker.trackEvent(496, "prendre_rdv_btq_choix_motif", "annuler", "choix_motif_rdv_btq", "annuler", null, null, null);
    }
}
