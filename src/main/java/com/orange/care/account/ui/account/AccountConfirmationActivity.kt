/*
 * Copies the message, message action and contact-confirmation flag from the launching intent into
 * the arguments of a new AccountConfirmFragment, with its finish button switched off.
 */
package com.orange.care.account.ui.account

import androidx.fragment.app.Fragment
import app.account.contact.AccountConfirmFragment
import app.account.contact.FinishAfterConfirmationActivity
import app.chat.ui.BundleFactory

class AccountConfirmationActivity : FinishAfterConfirmationActivity() {

    override fun onCreatePane(): Fragment {

        val message = intent.getStringExtra("bundle_key_message")
        val messageAction = intent.getStringExtra("bundle_key_message_action")
        // A missing flag reads as false, and missing string extras come back as null and are
        // passed on unchanged.
        val isContactConfirmation = intent.getBooleanExtra("bundle_is_contact_confirmation", false)

        return AccountConfirmFragment().apply {
            // The title key is paired with null here, so no title value is taken from the intent.
            arguments = BundleFactory.newBundle("bundle_key_title", null,
                    "bundle_key_message", message).apply {
                putString("bundle_key_message_action", messageAction)
                putBoolean("bundle_is_contact_confirmation", isContactConfirmation)
                // Set to false whatever the caller sent.
                putBoolean("bundle_key_show_finish_button", false)
            }
        }
    }
}
