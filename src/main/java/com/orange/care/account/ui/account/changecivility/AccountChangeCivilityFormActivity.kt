/*
 * Hosts ChangeCivilityFragment. Back pops the fragment back stack first and falls to the base
 * behaviour only when the stack is empty, while the home button finishes the activity outright.
 * Activity results reach the pane before the base handling.
 */
package com.orange.care.account.ui.account.changecivility

import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import account.changecivility.ChangeCivilityFragment
import app.account.contact.FinishAfterConfirmationActivity
import com.orange.mysosh.R

class AccountChangeCivilityFormActivity : FinishAfterConfirmationActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * For example, with two stacked entries a back press pops one and stays here. At zero entries,
     * super.backPressed() runs.
     */
    override fun backPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.backPressed()
        }
    }

    override fun onCreatePane(): Fragment {
        // The title is applied each time the pane is created.
        setTitle(R.string.account_change_civility)
        return ChangeCivilityFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // relay activity result to fragment
        pane?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

}
