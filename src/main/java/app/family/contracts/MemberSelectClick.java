/*
 * Click handler for one avatar choice. It stores the captured id on the fragment and returns it to
 * the calling activity in the FamilyMemberIdAvatar extra with result code 1984. It then finishes
 * the activity.
 */
package app.family.contracts;

import android.content.Intent;
import android.view.View;

public final class MemberSelectClick implements View.OnClickListener {
   public final ChooseAvatarFragment fragment;
   public final String $id;

   public MemberSelectClick(ChooseAvatarFragment chooseAvatarFragment, String id) {
      this.fragment = chooseAvatarFragment;
      this.$id = id;
   }

   @Override
   public final void onClick(View view) {
      ChooseAvatarFragment fragment = this.fragment;
      fragment.avatarId = this.$id;
      Intent intent = new Intent();
      intent.putExtra("FamilyMemberIdAvatar", fragment.avatarId);
      // requireActivity throws IllegalStateException if the fragment has been detached by the time
      // the click arrives.
      fragment.requireActivity().setResult(1984, intent);
      fragment.requireActivity().finish();
   }
}
