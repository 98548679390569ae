package com.orange.care.account.ui.account

import androidx.fragment.app.Fragment
import app.account.contact.AccountCheckFragment
import app.account.contact.FinishAfterConfirmationActivity

/**
 * Contact-details check, opened by the dashboard when the check is due and by the account-check
 * link: the check form, then its confirmation in the same screen, after which back finishes it.
 */
class AccountCheckActivity : FinishAfterConfirmationActivity() {
    override fun onCreatePane(): Fragment = AccountCheckFragment()
}
