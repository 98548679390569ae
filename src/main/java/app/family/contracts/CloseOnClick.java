/*
 * Click handler that closes the contract association screen by going through the activity's back
 * handling, so any logic in onBackPressed also runs.
 */
package app.family.contracts;

import android.view.View;

import com.orange.care.family.ui.member.FamilyAssociateMemberContractActivity;

public final class CloseOnClick implements View.OnClickListener {
   public final FamilyAssociateMemberContractActivity activity;

   public CloseOnClick(FamilyAssociateMemberContractActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
