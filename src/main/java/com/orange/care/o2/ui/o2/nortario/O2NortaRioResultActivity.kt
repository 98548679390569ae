/*
 * Shows NortarioFragment for a trip between two destinations, using the search title.
 * IntentFactory puts the contract id and the from and to values into the intent. onActivityResult
 * passes two result codes of request 2 on to the fragment.
 */
package com.orange.care.o2.ui.o2.nortario

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util5.ContractIds
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R
import kotlin.jvm.JvmStatic

class O2NortaRioResultActivity : BottomNavFragActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.o2_nortario_search_title)
        setHomeAsBackAction()
    }

    override fun onResume() {
        // Tab 0 is selected again before super.onResume each time the screen returns to the front.
        setTabItemSelected(0)
        super.onResume()
    }

    override fun onCreatePane(): Fragment = NortarioFragment()

    object IntentFactory {
        // Lets Java callers call createIntent without going through INSTANCE.
        @JvmStatic
        fun createIntent(
            context: Context,
            cid: String,
            from: String,
            to: String
        ) = Intent(context, O2NortaRioResultActivity::class.java).apply {
            ContractIds.putContractIdInIntent(cid, this)
            putExtra("from_dest", from)
            putExtra("to_dest", to)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 2: 2002 refreshes the result screen, 2003 scrolls it back to the top
        if (requestCode == 2 && resultCode == 2002 && fragment is NortarioFragment) {
            (fragment as NortarioFragment).loadDestinationInfos()
        }
        // The two checks are separate ifs, so any other code for request 2 only reaches super.
        if (requestCode == 2 && resultCode == 2003 && fragment is NortarioFragment) {
            (fragment as NortarioFragment).scrollView?.smoothScrollTo(0, 0)
        }
        // super runs after the fragment handling for every result.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
