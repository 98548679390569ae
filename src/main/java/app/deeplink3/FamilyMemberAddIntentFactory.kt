/*
 * Starts adding a family member from scratch through the identity editing screen, whatever the
 * deep link carried.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.config4.ProviderRegistry
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity
import com.orange.care.family.ui.member.FamilyMemberFragment

class FamilyMemberAddIntentFactory :
    (Context, Map<String, String>, Map<String, String>, String?, String) -> Intent {

    override fun invoke(
        context: Context,
        matchedParams: Map<String, String>,
        queryParams: Map<String, String>,
        source: String?,
        sessionId: String
    ): Intent {

        ProviderRegistry.navigationProvider

        // Both nullable slots are null and the mode is ADD_FROM_SCRATCH, so no existing member
        // data goes in. Path and query parameters are not read.
        return FamilyEditMemberIdentityActivity.IdentityIntentBuilder.newIntent(
            context, null, FamilyMemberFragment.Mode.ADD_FROM_SCRATCH, null
        )
    }
}
