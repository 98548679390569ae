package com.orange.care.account.ui.account.changecivility

import account.changecivility.ChangeCivilityPresetActionsFragment
import androidx.fragment.app.Fragment
import app.account.contact.FinishAfterConfirmationActivity

/**
 * Entry of the civility change (account screen, preset-action deep link): the preset actions of
 * ChangeCivilityPresetActionsFragment, whose cancel comes back here when the civility form is not
 * loaded yet.
 */
class AccountChangeCivilityPresetActionActivity : FinishAfterConfirmationActivity() {
    override fun onCreatePane(): Fragment = ChangeCivilityPresetActionsFragment()
}
