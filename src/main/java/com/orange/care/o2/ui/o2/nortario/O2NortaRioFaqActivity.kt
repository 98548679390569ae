/*
 * Single-pane screen that shows FaqFragment. IntentFactory builds its launch intent with the
 * contract id, an FAQ number and two fixed flags.
 */
package com.orange.care.o2.ui.o2.nortario

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.nortario.handlers.FaqFragment
import app.util5.ContractIds
import com.orange.care.core.ui.SinglePaneActivity

class O2NortaRioFaqActivity : SinglePaneActivity() {

    override fun onCreatePane(): Fragment = FaqFragment()

    object IntentFactory {
        // Intents from this factory always carry forResult false and hasPasses true. Other values
        // need an intent built by hand.
        fun createIntent(context: Context?, faqNumber: Int, contractId: String?): Intent {
            return Intent(context, O2NortaRioFaqActivity::class.java).apply {
                ContractIds.putContractIdInIntent(contractId, this)
                putExtra("faqNumber", faqNumber)
                putExtra("forResult",false)
                putExtra("hasPasses",true)
            }
        }
    }
}
