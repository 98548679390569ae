/*
 * Click listener for the add button of a day's schedule. It logs an analytics event whose names
 * depend on the view model's internet-restriction flag. It then starts the add/edit scheduling
 * screen. That screen receives the selected cid, a null slot id, the view model's day of week and
 * the same restriction flag.
 */
package scheduling;

import android.view.View;

import analytics4.AnalyticsTracker;
import app.DeeplinkIntentFactory;
import app.config4.ProviderRegistry;
import session.AppSession;
import session.AppSessionMembers;

public final class AddScheduleButtonListener implements View.OnClickListener {
    public final SchedulingDayFragment fragment;

    public AddScheduleButtonListener(SchedulingDayFragment schedulingDayFragment) {
        this.fragment = schedulingDayFragment;
    }

    @Override
    public final void onClick(View view) {
        // The restriction flag chooses the event names here and is read again for the intent
        // below.
        if (this.fragment.getViewModel().isInternetRestriction()) {
            AnalyticsTracker.track(0x1b0, "journalier_controle_parental_elbedex_equipement", "ajouter_bouton_journalier_controle_parental_elbedex_equipement", "journalier_controle_parental_elbedex_equipement", "ajouter_bouton_journalier_controle_parental_elbedex_equipement", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        } else {
            AnalyticsTracker.track(0x1b0, "planifier_journalier_elbedex", "ajouter_bouton_planifier_journalier_elbedex", "planifier_journalier_elbedex", "ajouter_bouton_planifier_journalier_elbedex", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
        }
        // The activity is started from the fragment with requireContext, which throws
        // IllegalStateException if the fragment is not attached.
        this.fragment.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).zenlaniaSchedulingAddEdit(this.fragment.requireContext(), AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, this.fragment.getViewModel().getDayOfWeek(), this.fragment.getViewModel().isInternetRestriction()));
    }
}
