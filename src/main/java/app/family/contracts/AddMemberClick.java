/*
 * Click handler that logs a create-new-member analytics event and opens the member identity editor
 * in ADD_FROM_SCRATCH mode under the fragment's contract id.
 */
package app.family.contracts;

import android.view.View;

import analytics4.AnalyticsTracker;

import com.orange.care.family.ui.member.AddMemberFragment;
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity;
import com.orange.care.family.ui.member.FamilyMemberFragment;

public final class AddMemberClick implements View.OnClickListener {
   public final AddMemberFragment fragment;

   public AddMemberClick(AddMemberFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      AddMemberFragment fragment = this.fragment;
      AnalyticsTracker.trackEvent(432, "ajouter_un_membre", "Cr\u00e9er un nouveau membre", "ajouter_un_membre", "famille", fragment.contractId, null, null);
      // A null member id is passed because no existing member is involved. The result returns
      // under request code 1984, shared with AddHiddenMemberClick.
      fragment.startActivityForResult(FamilyEditMemberIdentityActivity.IdentityIntentBuilder.newIntent(fragment.getContext(), null,
              FamilyMemberFragment.Mode.ADD_FROM_SCRATCH, fragment.contractId), 1984);
   }
}
