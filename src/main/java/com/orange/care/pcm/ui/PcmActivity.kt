/*
 * Builds the intent that opens a programme screen inside the bottom-navigation activity shell, and
 * supplies that screen as the activity's pane. The factory adds a title extra, a start flag and
 * the optional contract id, and onCreatePane returns a ProgrammeFragment.
 */
package com.orange.care.pcm.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.changemobile.ProgrammeFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R
import appointment2.IntentHelper
import app.util5.ContractIds

class PcmActivity : BottomNavFragActivity() {

    object PcmIntentFactory {
        @JvmStatic
        fun createIntent(context: Context, contractId: String?): Intent {
            // The title is resolved from a string resource through the caller's context, and the
            // extra named execute_link_at_start is set to false.
            val pcmBrowserIntent = IntentHelper.createIntentWithExtra(context,
                    PcmActivity::class.java,
                    "title_pcm_key",
                    context.resources.getString(R.string.advantages_change_mobile_webview_title))
                    .putExtra("execute_link_at_start", false)
            // The contract id is nullable and passed through unchanged; ContractIds decides how a
            // null is stored.
            ContractIds.putContractIdInIntent(contractId, pcmBrowserIntent)
            return pcmBrowserIntent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back button is a Home button
        setHomeAsBackAction()
    }

    /**
     * The base activity calls this to obtain its pane, and each call returns a new fragment
     * instance.
     */
    override fun onCreatePane(): Fragment {
        return ProgrammeFragment()
    }
}
