/*
 * A click listener whose behavior is fixed by an integer action at construction. Action 0 tracks a
 * tap and opens the scheduling add/edit screen for the view model's getCfsId value. Any other
 * value tracks a profile tap and opens the member identity screen in add-from-scratch mode for the
 * host's contract. The host fragment must match the action, or the cast throws.
 */
package parentalcontrol;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.orange.care.family.ui.member.FamilyAssociateMemberFragment;
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity;
import com.orange.care.family.ui.member.FamilyMemberFragment;

import app.DeeplinkIntentFactory;
import analytics4.AnalyticsTracker;
import app.config4.ProviderRegistry;
import app.navigation.links.LinkIntentFactory;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Host and action are fixed per listener, so one class serves several buttons.
     */
    public ClickHandler(Fragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 expects a DeviceRestrictionFragment host; every other value is treated as a
        // FamilyAssociateMemberFragment.
        switch (this.action) {
            case 0:
                DeviceRestrictionFragment asterModifyFragment = (DeviceRestrictionFragment) this.host;
                asterModifyFragment.trackDeviceTap("ajouter_plage_controle_parental_elbedex_equipement", null);
                Context context = asterModifyFragment.getContext();
                // A fragment that is not attached returns a null context; the tap is still
                // tracked, but nothing is opened.
                if (context != null) {
                    LinkIntentFactory linkIntentFactory = ProviderRegistry.getNavigationProvider();
                    // The navigation provider must be a DeeplinkIntentFactory; any other
                    // LinkIntentFactory makes this cast throw.
                    context.startActivity(((DeeplinkIntentFactory) linkIntentFactory).zenlaniaSchedulingAddEdit(
                            asterModifyFragment.getContext(),
                            asterModifyFragment.getViewModel().getCfsId(), null,
                            null, true));
                    return;
                }
                return;
            default:
                FamilyAssociateMemberFragment familyAssociateMemberFragment = (FamilyAssociateMemberFragment) this.host;
                // Tracking happens before navigation, so the event is sent even if starting the
                // activity fails.
                AnalyticsTracker.track(432, "choix_profil", "ajouter_un_profil",
                        "qui_utilise_contrat", "ajouter_un_profil",
                        familyAssociateMemberFragment.contractId, null, null);
                familyAssociateMemberFragment.startActivity(
                        FamilyEditMemberIdentityActivity.IdentityIntentBuilder.newIntent(
                                familyAssociateMemberFragment.getContext(), null,
                                FamilyMemberFragment.Mode.ADD_FROM_SCRATCH,
                                familyAssociateMemberFragment.contractId));
        }
    }

    public final int action;
    public final Fragment host;
}
