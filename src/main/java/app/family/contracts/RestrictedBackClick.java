/*
 * Back button handler for the restricted association screen: it sets result code 2933, then runs
 * the activity's normal back handling.
 */
package app.family.contracts;

import android.view.View;

import com.orange.care.family.ui.member.FamilyAssociateMemberRestrictedActivity;

public final class RestrictedBackClick implements View.OnClickListener {
   public final FamilyAssociateMemberRestrictedActivity activity;

   public RestrictedBackClick(FamilyAssociateMemberRestrictedActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      FamilyAssociateMemberRestrictedActivity activity = this.activity;
      // The result is set before onBackPressed, so it is in place when the activity finishes and
      // hands it to its caller.
      activity.setResult(2933);
      activity.onBackPressed();
   }
}
