/*
 * Supplies a new AddContractFragment as this AddContractBaseActivity's pane each time the base
 * class asks for one.
 */
package com.orange.care.portfolio.ui.add

import androidx.fragment.app.Fragment
import app.contract.otp.AddContractBaseActivity
import app.contract.otp.AddContractFragment

class ContractCredentialsActivity : AddContractBaseActivity() {
    override fun onCreatePane(): Fragment? {
        return AddContractFragment()
    }
}
