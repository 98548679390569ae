/*
 * Single-pane screen hosting FamilyMemberFragment to edit or add a member's identity.
 * IdentityIntentBuilder, callable statically from Java, builds the launching intent with three
 * extras: the member id, the fragment mode under AddMode and the contract id under CID.
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import appointment2.IntentHelper

class FamilyEditMemberIdentityActivity : SinglePaneActivity(){

    override fun onCreatePane(): Fragment {
        return FamilyMemberFragment()
    }

    object IdentityIntentBuilder {

        @JvmStatic
        fun newIntent(context: Context?, memberId: String?, addMode: FamilyMemberFragment.Mode?, cid: String?): Intent {
            val intent = IntentHelper.createIntentWithExtra(context, FamilyEditMemberIdentityActivity::class.java, "FamilyMemberIdKey", memberId)
            // AddMode and CID are put on the intent even when null.
            intent.putExtra("AddMode", addMode)
            intent.putExtra("CID", cid)
            return intent
        }
    }

    companion object {

        internal const val DEFAULT_VALUE  = 0
    }
}
