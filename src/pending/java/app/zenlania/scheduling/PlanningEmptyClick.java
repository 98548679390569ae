package app.zenlania.scheduling;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics4.AnalyticsTracker;

import app.config4.ProviderRegistry;

import app.DeeplinkIntentFactory;

import app.navigation.links.LinkIntentFactory;

import app.scheduling.SchedulingDayActivity;

import session.AppSession;

public final class PlanningEmptyClick implements View.OnClickListener {
   public final SchedulingDaysFragment fragment;

   public PlanningEmptyClick(SchedulingDaysFragment schedulingDaysFragment) {
      this.fragment = schedulingDaysFragment;
   }

   @Override
   public final void onClick(View view) {
      // Tracked before the host check, so the event is logged even when no screen opens.
      AnalyticsTracker.trackEvent(432, "planifier_aucune_plage_elbedex", "ajouter_bouton_planifier_aucune_plage_elbedex", "planifier_aucune_plage_elbedex", "ajouter_bouton_planifier_aucune_plage_elbedex", AppSession.INSTANCE.getCurrentUser().getId(), null, null);
      FragmentActivity activity = this.fragment.getActivity();
      // If the host is not a SchedulingDayActivity, or getActivity() is null after detach, nothing
      // happens after tracking.
      SchedulingDayActivity dayActivity = activity instanceof SchedulingDayActivity ? (SchedulingDayActivity) activity : null;
      if (dayActivity != null) {
         LinkIntentFactory navigationProvider = ProviderRegistry.getNavigationProvider();
         String contractId = dayActivity.getViewModel().contractId;
         boolean isEditable = dayActivity.getViewModel().isEditable;
         // The cast assumes the registry returns a DeeplinkIntentFactory. Any other
         // LinkIntentFactory throws ClassCastException here.
         dayActivity.startActivity(((DeeplinkIntentFactory) navigationProvider).schedulingAddEdit(dayActivity, contractId, null, null, isEditable));
      }
   }
}
