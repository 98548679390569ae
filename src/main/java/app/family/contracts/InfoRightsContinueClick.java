/*
 * Continue handler for the rights-information step. It logs the event, updates the fragment's
 * views, then submits the fragment's selection.
 */
package app.family.contracts;

import android.view.View;

import analytics4.AnalyticsTracker;

public final class InfoRightsContinueClick implements View.OnClickListener {
   public final AssociateMemberFragment fragment;

   public InfoRightsContinueClick(AssociateMemberFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AssociateMemberFragment fragment = this.fragment;
      AnalyticsTracker.trackEvent(432, "infos_droits", "continuer", "qui_utilise_contrat_autre_profil", "continuer", fragment.contractId, null, null);
      fragment.updateViews(false, true);
      // The selection is read after updateViews runs, so any change updateViews makes to it is
      // what gets submitted.
      fragment.submitSelection(fragment.selection);
   }
}
