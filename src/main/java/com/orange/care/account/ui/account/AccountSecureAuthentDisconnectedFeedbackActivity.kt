/*
 * Shows a floating confirmation screen. Back presses are swallowed and the toolbar's navigation
 * icon is removed, which leaves the confirm button, calling finish(), as the exit this code
 * offers.
 */
package com.orange.care.account.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.orange.care.core.ui.FloatingWindowActivity
import com.orange.mysosh.R
import app.util5.bind
import ui.binding.CoordinatorBinding

class AccountSecureAuthentDisconnectedFeedbackActivity : FloatingWindowActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun backPressed() {
        // nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned here before any access; reading it earlier
        // throws.
        binding = CoordinatorBinding.inflate(layoutInflater)

        setTitle(R.string.profile_secure_authent_title)
        val toolbar = binding.footer.secondaryToolbar
        setSupportActionBar(binding.footer.secondaryToolbar)
        // The icon is cleared after the toolbar becomes the action bar, which removes its up
        // arrow.
        toolbar.navigationIcon = null

        setContentView(binding.root)

        binding.confirmButton.bind {
            finish()
        }
    }

    class DisconnectedFeedbackIntentFactory {
        companion object {
            /**
             * Lets Java callers call DisconnectedFeedbackIntentFactory.createIntent as a plain
             * static method.
             */
            @JvmStatic
            fun createIntent(context: Context?): Intent {
                return Intent(context, AccountSecureAuthentDisconnectedFeedbackActivity::class.java)
            }
        }
    }

    lateinit var binding: CoordinatorBinding
}
