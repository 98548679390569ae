/*
 * Screen that shows LanmeZoFragment as its pane. IntentFactory builds the launch intent with the
 * contract id and a universe string.
 */
package com.orange.care.o2.ui.o2.detail

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.lanmezo.LanmeZoFragment
import app.util5.ContractIds
import com.orange.care.core.ui.BottomNavFragActivity

class LanmeZoDetailActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment {
        return LanmeZoFragment()
    }

    object IntentFactory {
        /**
         * universe is put under the UNIVERSE extra even when it is null.
         */
        fun createIntent(context: Context?, contractId: String?, universe: String?): Intent {
            return Intent(context, LanmeZoDetailActivity::class.java).apply {
                ContractIds.putContractIdInIntent(contractId, this)
                putExtra("UNIVERSE", universe)
            }
        }
    }
}
