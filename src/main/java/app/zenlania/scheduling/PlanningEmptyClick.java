/*
 * Click handler for the empty planning state. It logs an analytics event tagged with the session's
 * selected contract id. When hosted in a SchedulingDayActivity, it then opens the add/edit
 * scheduling screen built by the navigation provider.
 */
package app.zenlania.scheduling;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics4.AnalyticsTracker;

import app.config4.ProviderRegistry;

import app.DeeplinkIntentFactory;

import app.scheduling.SchedulingDayActivity;

import session.AppSession;

import session.AppSessionMembers;

public final class PlanningEmptyClick implements View.OnClickListener {
   public final ZenlaniaSchedulingDaysFragment fragment;

   public PlanningEmptyClick(ZenlaniaSchedulingDaysFragment schedulingDaysFragment) {
      this.fragment = schedulingDaysFragment;
   }

   @Override
   public final void onClick(View view) {
      // The analytics event is sent first, before the host check, so it is logged even when no
      // screen opens.
      AnalyticsTracker.trackEvent(432, "planifier_aucune_plage_elbedex", "ajouter_bouton_planifier_aucune_plage_elbedex", "planifier_aucune_plage_elbedex", "ajouter_bouton_planifier_aucune_plage_elbedex", AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid(), null, null);
      FragmentActivity activity = this.fragment.getActivity();
      // If the host is another activity, or getActivity returns null for a detached fragment, the
      // click ends after the analytics event.
      SchedulingDayActivity dayActivity = activity instanceof SchedulingDayActivity ? (SchedulingDayActivity) activity : null;
      if (dayActivity != null) {
         String contractId = dayActivity.getViewModel().getDeviceId();
         // Both values are read from the activity's view model at click time and handed to
         // zenlaniaSchedulingAddEdit along with two null arguments.
         boolean isEditable = dayActivity.getViewModel().isInternetRestriction();
         // The cast assumes the registry returns a DeeplinkIntentFactory. Any other
         // provider throws ClassCastException here.
         dayActivity.startActivity(((DeeplinkIntentFactory) ProviderRegistry.getNavigationProvider()).zenlaniaSchedulingAddEdit(dayActivity, contractId, null, null, isEditable));
      }
   }
}
