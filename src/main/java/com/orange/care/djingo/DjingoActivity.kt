/*
 * Hosts the assistant chat inside the bottom-navigation shell, unless callers are routed to the
 * redesigned help screen instead. getIntent picks the target: HelpActivity when both the remote
 * flag and the session's help availability hold, otherwise this activity with the user's text, an
 * initial bot id and the contract id as extras. onCreatePane turns those extras into the
 * DjingoFragment's arguments. That fragment shares this activity's DjingoViewModel, which also
 * receives the unread-message count.
 */
package com.orange.care.djingo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.care.help.HelpActivity
import com.orange.mysosh.R
import app.config4.RemoteConfig
import app.config4.UrlResolver
import appointment2.IntentHelper
import app.IntentFactory
import session.AppSession
import app.util5.AppUtils
import app.util5.ContractIds

class DjingoActivity : BottomNavFragActivity() {

    companion object {
        const val USER_INPUT = "userInput"
        const val INITIAL_BOT_ID = "initialBotId"

        @JvmStatic
        fun getIntent(context: Context, contractId: String, userInput: String? = null, initialBotId: String? = null): Intent {
            // Both conditions must hold. With the flag on but help unavailable, the chat activity
            // is still opened.
            return if (RemoteConfig.getBoolean("refonte_assistance_enabled") && AppSession.currentState().helpAvailable) {
                IntentFactory.createIntent(context, HelpActivity::class.java,  contractId)
            } else {
                // DjingoFragment later reads USER_INPUT from its arguments as the view model's
                // first intention.
                IntentHelper.createIntentWithExtra(context, DjingoActivity::class.java, USER_INPUT, userInput).apply {
                    putExtra(INITIAL_BOT_ID, initialBotId)
                    ContractIds.putContractIdInIntent(contractId, this)
                }
            }
        }
    }

    private val viewModel: DjingoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tab index 2 is marked selected here and again in onResume, where it is set before
        // super.onResume.
        setTabItemSelected(2)
        // With the redesign flag on, the toolbar home button acts as back.
        if(RemoteConfig.getBoolean("refonte_assistance_enabled")){
            setHomeAsBackAction()
        }
    }

    override fun onCreatePane(): Fragment {
        return DjingoFragment().apply {
            // The arguments are built from the launching intent, so the fragment can read the
            // extras that getIntent put there.
            arguments = AppUtils.intentToBundle(intent)
        }
    }

    override fun onResume() {
        setTabItemSelected(2)
        super.onResume()
        AnalyticsTracker.trackPage(
            376,
            "djingo",
            "aide_affichage_djingo",
            "aide_hp",
            null,
            null,
            if (UrlResolver.useSoshTheme) "Z0JxUIQt" else "fmR7kKDA",
            null
        )
    }

    override fun onUnreadMessages(number: Int) {
        super.onUnreadMessages(number)
        // The count reaches the view model only when help or messaging is available. For example,
        // 3 unread with neither available stores 0.
        val sendBadge: Boolean = AppSession.currentState().helpAvailable || AppSession.currentState().messagingAvailable
        if (sendBadge) {
            viewModel.unreadMessage = number
        } else {
            viewModel.unreadMessage = 0
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val returnedValue = super.onCreateOptionsMenu(menu)
        // Hides and disables the search item if the inherited menu has one, and returns the super
        // result unchanged.
        val item = menu.findItem(R.id.menu_search)
        item?.isVisible = false
        item?.isEnabled = false
        return returnedValue
    }
}
