/*
 * Click handler that logs an analytics event for adding a hidden member. It then opens the member
 * identity editor in ADD_HIDDEN mode for the captured member, under the fragment's contract id.
 */
package app.family.contracts;

import android.view.View;

import analytics4.AnalyticsTracker;

import com.orange.care.family.model.FamilyMember;
import com.orange.care.family.ui.member.AddMemberFragment;
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity;
import com.orange.care.family.ui.member.FamilyMemberFragment;

public final class AddHiddenMemberClick implements View.OnClickListener {
   public final AddMemberFragment fragment;
   public final FamilyMember member;

   public AddHiddenMemberClick(AddMemberFragment fragment, FamilyMember member) {
      this.fragment = fragment;
      this.member = member;
   }

   @Override
   public final void onClick(View view) {
      AddMemberFragment fragment = this.fragment;
      // contractId is read from the fragment at click time, not captured at construction. A later
      // change to it therefore shows up in both the event and the intent.
      AnalyticsTracker.trackEvent(432, "ajouter_un_membre", "Ajouter un membre masqu\u00e9", "ajouter_un_membre", "famille", fragment.contractId, null, null);
      // The result comes back under request code 1984, the same code AddMemberClick uses, so the
      // fragment's result handling receives both add flows under one code.
      fragment.startActivityForResult(FamilyEditMemberIdentityActivity.IdentityIntentBuilder.newIntent(fragment.getContext(), this.member.getId(),
              FamilyMemberFragment.Mode.ADD_HIDDEN, fragment.contractId), 1984);
   }
}
