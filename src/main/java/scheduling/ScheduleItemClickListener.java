/*
 * Click listener for one row of a day's schedule list. Unless the adapter is loading, it logs an
 * edit analytics event whose names depend on the adapter's internet-restriction flag. It then
 * starts the add/edit scheduling screen for the slot at the captured position. The activity is
 * started from the list item's context.
 */
package scheduling;

import android.view.View;

import com.orange.ob1.ui.Ob1ListItem;

import analytics4.AnalyticsTracker;
import app.DeeplinkIntentFactory;
import app.config4.ProviderRegistry;
import session.AppSession;
import session.AppSessionMembers;

public final class ScheduleItemClickListener implements View.OnClickListener {
    public final int position;
    public final ScheduleDayAdapter adapter;
    public final Ob1ListItem item;

    /**
     * The position is fixed when the listener is built, while the loading state, restriction flag
     * and slot list are read from the adapter at click time.
     */
    public ScheduleItemClickListener(ScheduleDayAdapter scheduleDayAdapter, Ob1ListItem ob1ListItem, int i) {
        this.adapter = scheduleDayAdapter;
        this.item = ob1ListItem;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Clicks while loading are ignored completely: no event is tracked and no screen is
        // opened.
        if (!this.adapter.getLoading()) {
            // The flag selects the "controle_parental" or the "planifier" event names and is
            // passed again to the screen.
            if (this.adapter.getInternetRestriction()) {
                AnalyticsTracker.track(0x1b0, "journalier_controle_parental_elbedex_equipement", "modifier_plage_journalier_controle_parental_elbedex_equipement", "journalier_controle_parental_elbedex_equipement", "modifier_plage_journalier_controle_parental_elbedex_equipement", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
            } else {
                AnalyticsTracker.track(0x1b0, "planifier_journalier_elbedex", "modifier_plage_planifier_journalier_elbedex", "planifier_journalier_elbedex", "modifier_plage_planifier_journalier_elbedex", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
            }
            // position was captured at bind time and must still index slots. This passes the slot
            // id and a null day, whereas AddScheduleButtonListener passes the day and a null id.
            this.item.getContext().startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).zenlaniaSchedulingAddEdit(this.item.getContext(), AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), this.adapter.getSlots().get(this.position).getId(), null, this.adapter.getInternetRestriction()));
        }
    }
}
