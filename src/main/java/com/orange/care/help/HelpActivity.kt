package com.orange.care.help

import app.auth2.AuthenticationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.care.core.ui.TabItemSelectionListener
import com.orange.care.djingo.DjingoViewModel
import app.util5.ContractIds
import session.AppSession
import app.IntentFactory

/**
 * Help activity
 */
class HelpActivity : BottomNavFragActivity(), TabItemSelectionListener {

    private val djingoViewModel: DjingoViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(2)
        setupToolBar()
    }

    override fun onCreatePane(): Fragment {
        return HelpFragment()
    }

    override fun onResume() {
        setTabItemSelected(2)
        super.onResume()
    }

    override fun onUnreadMessages(number: Int) {
        super.onUnreadMessages(number)
        if (AuthenticationManager.instance?.isAuthenticated() == true) {
            djingoViewModel.unreadMessage = number
        } else {
            djingoViewModel.unreadMessage = 0
        }
    }

    override fun scrollUp(tabId: Int): Boolean {
        if (tabId == 2) {
            (fragment as HelpFragment).scrollUp()
            return true
        }
        return false
    }

    companion object {
        const val HELP_IMAGES_320 = "320x320"

        fun getIntent(context: Context, contractId: String): Intent = IntentFactory.createIntent(context, HelpActivity::class.java, contractId)

        fun getIntent(
                context: Context,
                contractId: String?,
                usageCode: String?,
                usageCodeTv: String?,
                actionId: String?
        ): Intent =
                Intent(context, HelpActivity::class.java).also {
                    ContractIds.putContractIdInIntent(contractId, it)
                    it.putExtra("usageCode", usageCode)
                    it.putExtra("action", actionId)
                    it.putExtra("usageCodeTv", usageCodeTv)
                }
    }
}
