/*
 * Hosts the home OfferFragment from app.valrerex as the pane of a bottom-navigation activity.
 * IntentFactory builds the Intent that starts it, carrying a contract id and four boolean flags as
 * extras.
 */
package com.orange.care.o2.ui.o2.home

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.valrerex.OfferFragment
import app.util5.ContractIds
import com.orange.care.core.ui.BottomNavFragActivity
import java.io.Serializable

class LanmeZoHomeActivity : BottomNavFragActivity() {
    override fun onCreatePane(): Fragment = OfferFragment()
    object IntentFactory{
        fun createIntent(
            context: Context?,
            contractId: String?,
            autoScrollOption: Boolean,
            changeOfferLink: Boolean,
            discover5G: Boolean,
            inscriptionDiscover5G: Boolean
        ): Intent {
            val intent = Intent(context, LanmeZoHomeActivity::class.java)
            ContractIds.putContractIdInIntent(contractId, intent)
            // SUSPENDED_REASON is always written as an explicit null, and the cast to
            // Serializable? selects one putExtra overload, since a bare null would be ambiguous.
            intent.putExtra("SUSPENDED_REASON", null as Serializable?)
            intent.putExtra("KEY_AUTO_SCROLL_OPTION", autoScrollOption)
            intent.putExtra("CHANGE_OFFER_LINK", changeOfferLink)
            intent.putExtra("DISCOVER_5G", discover5G)
            intent.putExtra("INSCRIPTION_DISCOVER_5G", inscriptionDiscover5G)
            return intent
        }

    }
}
